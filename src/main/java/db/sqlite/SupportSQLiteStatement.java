package db.sqlite;

/**
 * Compiled statement that runs for an update/delete count or a single long.
 */
public interface SupportSQLiteStatement extends SupportSQLiteProgram {

    int executeUpdateDelete();

    long simpleQueryForLong();
}
