/*
 * Database handle contract covering compiled statements, transaction begin, success and end calls,
 * queries from a SupportSQLiteQuery (optionally with a CancellationSignal) or raw SQL, execution
 * with or without bind arguments, and closing through Closeable.
 */
package db.sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

public interface SupportSQLiteDatabase extends Closeable {
    SupportSQLiteStatement compileStatement(String sql);

    void beginTransaction();

    void endTransaction();

    void setTransactionSuccessful();

    boolean inTransaction();

    boolean isOpen();

    String getPath();

    Cursor query(SupportSQLiteQuery query);

    Cursor queryWithSignal(SupportSQLiteQuery query, CancellationSignal
            cancellationSignal);

    void execSQLNoArgs(String sql);

    void execSQL(String sql, Object[] bindArgs);

    List getAttachedDbs();

    Cursor rawQuery(String query);
}
