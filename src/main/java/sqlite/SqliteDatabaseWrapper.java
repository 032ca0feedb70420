/*
 * Implements SupportSQLiteDatabase over one Android SQLiteDatabase held for the wrapper's whole
 * life. Compiled statements come back wrapped in SqliteStatementWrapper. query goes through
 * queryWithSignal, which binds the query's values to the compiled program inside a cursor factory
 * instead of passing string arguments. Transactions follow Android's rule: work between
 * beginTransaction and endTransaction is kept only if setTransactionSuccessful was called in
 * between.
 */
package sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

import java.util.List;

import db.sqlite.SupportSQLiteDatabase;
import db.sqlite.SupportSQLiteQuery;
import db.sqlite.SupportSQLiteStatement;

/**
 * Adapts an Android SQLiteDatabase to SupportSQLiteDatabase; every call forwards to it.
 */
public class SqliteDatabaseWrapper implements SupportSQLiteDatabase {
    private final SQLiteDatabase database;

    public SqliteDatabaseWrapper(SQLiteDatabase delegate) {
        this.database = delegate;
    }

    @Override
    public SupportSQLiteStatement compileStatement(String sql) {
        // Each call compiles a new statement, so callers that reuse one must keep the returned
        // wrapper.
        return new SqliteStatementWrapper(this.database.compileStatement(sql));
    }

    @Override
    public void beginTransaction() {
        this.database.beginTransaction();
    }

    @Override
    public void endTransaction() {
        this.database.endTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        this.database.setTransactionSuccessful();
    }

    @Override
    public boolean inTransaction() {
        return this.database.inTransaction();
    }

    @Override
    public boolean isOpen() {
        return this.database.isOpen();
    }

    @Override
    public String getPath() {
        return this.database.getPath();
    }

    @Override
    public Cursor query(SupportSQLiteQuery query) {
        // Same path as queryWithSignal, with no cancellation.
        return queryWithSignal(query, null);
    }

    /**
     * The query's values are bound to the compiled program when the cursor is made.
     */
    @Override
    public Cursor queryWithSignal(SupportSQLiteQuery query, CancellationSignal cancellationSignal) {
        // rawQueryWithFactory hands this factory the compiled program before any row is read, so
        // typed values such as longs and blobs are bound as they are rather than as strings.
        return this.database.rawQueryWithFactory((db, driver, editTable, program) -> {
            // The empty selection-args array passed below leaves every placeholder to query.bind.
            query.bind(new SqliteProgramBinder(program));
            return new SQLiteCursor(driver, editTable, program);
        }, query.getSql(), new String[0], null, cancellationSignal);
    }

    @Override
    public void execSQLNoArgs(String sql) {
        this.database.execSQL(sql);
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) {
        this.database.execSQL(sql, bindArgs);
    }

    @Override
    public List getAttachedDbs() {
        return this.database.getAttachedDbs();
    }

    @Override
    public Cursor rawQuery(String query) {
        // Null selection arguments, so the SQL must have no ? placeholders.
        return this.database.rawQuery(query, null);
    }

    @Override
    public void close() {
        // After this, isOpen reports false and the in-memory database's contents are gone.
        this.database.close();
    }
}
