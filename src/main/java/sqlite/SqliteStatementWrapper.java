/*
 * Adds statement execution to the binder. It keeps a second, statement-typed reference to the same
 * delegate so the execute calls can reach SQLiteStatement methods.
 */
package sqlite;

import android.database.sqlite.SQLiteStatement;

import db.sqlite.SupportSQLiteStatement;

class SqliteStatementWrapper extends SqliteProgramBinder implements SupportSQLiteStatement {
    private final SQLiteStatement statement;

    SqliteStatementWrapper(SQLiteStatement delegate) {
        super(delegate);
        this.statement = delegate;
    }

    /**
     * Returns the new row ID, or -1 when the insert fails.
     */
    @Override
    public long executeInsert() {
        return this.statement.executeInsert();
    }

    @Override
    public int executeUpdateDelete() {
        return this.statement.executeUpdateDelete();
    }

    /**
     * Throws SQLiteDoneException when the query returns no rows.
     */
    @Override
    public long simpleQueryForLong() {
        return this.statement.simpleQueryForLong();
    }
}
