/*
 * Runs under Robolectric on an in-memory SQLiteDatabase wrapped in SqliteDatabaseWrapper. It
 * creates a table, inserts three rows through one compiled statement rebound with
 * SimpleSQLiteQuery.bindAll, updates one row and reads rows back through a bound query. A delete
 * inside a transaction is ended without setTransactionSuccessful, so it is rolled back. The run
 * finishes with a refused bind and a close.
 */
package examples;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import device.DeviceMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import db.sqlite.SimpleSQLiteQuery;
import db.sqlite.SupportSQLiteDatabase;
import db.sqlite.SupportSQLiteStatement;
import sqlite.SqliteDatabaseWrapper;

// Runs statements, a query with typed binds and a rolled-back transaction on an in-memory database.
public class SqliteExample {
	@RunWith(RobolectricTestRunner.class)
	public static class Run {
		@Test
		public void run() throws Exception {
			// Passing a null cursor factory to create gives a memory-backed database that
			// disappears when closed.
			SupportSQLiteDatabase db = new SqliteDatabaseWrapper(SQLiteDatabase.create(null));
			db.execSQLNoArgs("CREATE TABLE score (level INTEGER, stars INTEGER, perfect INTEGER, replay BLOB)");
			SupportSQLiteStatement insert = db.compileStatement("INSERT INTO score VALUES (?, ?, ?, ?)");
			// The rows mix Integer, Long, Boolean, Short, byte[] and null values so that bindAll
			// meets each of those types.
			for (Object[] row : new Object[][] {{1, 3L, true, new byte[] {1, 2}}, {2, (short) 2, false, null}, {3, 1, false, null}}) {
				// One statement serves all three inserts; each bindAll call binds all four
				// placeholders again.
				SimpleSQLiteQuery.bindAll(insert, row);
				System.out.println("executeInsert: row id " + insert.executeInsert());
			}
			SupportSQLiteStatement update = db.compileStatement("UPDATE score SET stars = ? WHERE level = ?");
			// Binds stars = 2 for level = 3, which moves level 3 from 1 star to 2.
			SimpleSQLiteQuery.bindAll(update, new Object[] {2, 3});
			System.out.println("executeUpdateDelete: " + update.executeUpdateDelete() + " row");
			System.out.println("query stars >= 2:");
			// Level 3 meets stars >= 2 only because of the update; typeof(replay) reports SQLite's
			// storage class, so a null replay shows as "null".
			Cursor c = db.query(new SimpleSQLiteQuery("SELECT level, stars, perfect, typeof(replay) FROM score WHERE stars >= ? ORDER BY level", new Object[] {2}));
			while (c.moveToNext()) {
				System.out.println("  level " + c.getInt(0) + ", stars " + c.getInt(1) + ", perfect " + c.getInt(2) + ", replay " + c.getString(3));
			}
			// The cursor is closed before the transaction starts.
			c.close();
			db.beginTransaction();
			db.execSQL("DELETE FROM score WHERE level > ?", new Object[] {0});
			// setTransactionSuccessful was not called, so the delete is undone and the count below
			// still covers all inserted rows.
			db.endTransaction();
			System.out.println("rows after a rolled-back delete: " + db.compileStatement("SELECT count(*) FROM score").simpleQueryForLong());
			try {
				// Only IllegalArgumentException is caught; any other exception ends the test.
				SimpleSQLiteQuery.bindAll(insert, new Object[] {'x'});
			} catch (IllegalArgumentException e) {
				System.out.println("bind refused: " + e.getMessage());
			}
			System.out.println("path " + db.getPath() + ", attached " + db.getAttachedDbs());
			db.close();
			// The same wrapper is asked after close, so this reports the delegate's closed state.
			System.out.println("open after close: " + db.isOpen());
		}
	}

	public static void main(String[] args) {
		DeviceMain.run(Run.class);
	}
}
