/*
 * Adapts Android's SQLiteProgram to the SupportSQLiteProgram interface by passing every bind and
 * close call straight to the wrapped program it holds.
 */
package sqlite;

import android.database.sqlite.SQLiteProgram;

import db.sqlite.SupportSQLiteProgram;

class SqliteProgramBinder implements SupportSQLiteProgram {
    private final SQLiteProgram program;

    SqliteProgramBinder(SQLiteProgram delegate) {
        this.program = delegate;
    }

    /**
     * Parameter indexes are 1-based, as in SQLite.
     */
    @Override
    public void bindLong(int index, long value) {
        this.program.bindLong(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        this.program.bindBlob(index, value);
    }

    @Override
    public void bindNull(int index) {
        this.program.bindNull(index);
    }

    @Override
    public void close() {
        this.program.close();
    }

    /**
     * Android's bindString rejects null with IllegalArgumentException; bindNull is the way to bind
     * SQL NULL.
     */
    @Override
    public void bindString(int index, String value) {
        this.program.bindString(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        this.program.bindDouble(index, value);
    }
}
