package db.sqlite;

/**
 * SQL text with the values bind() gives the program.
 */
public interface SupportSQLiteQuery {
    String getSql();

    void bind(SupportSQLiteProgram statement);
}
