/*
 * Positional bind calls for a compiled program; SimpleSQLiteQuery numbers the positions from 1
 * when it drives them.
 */
package db.sqlite;

import java.io.Closeable;

public interface SupportSQLiteProgram extends Closeable {
    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);

    void bindNull(int index);
}
