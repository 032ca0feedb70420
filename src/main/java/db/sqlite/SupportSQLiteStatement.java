package db.sqlite;

/**
 * Compiled statement that runs for an update/delete count, an inserted row id or a single long.
 */
public interface SupportSQLiteStatement extends SupportSQLiteProgram {

    int executeUpdateDelete();

    long executeInsert();

    long simpleQueryForLong();
}
