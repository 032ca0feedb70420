/*
 * Runs SqliteDatabaseWrapper over an in-memory Android database under Robolectric. The tests check
 * typed parameter binding through SimpleSQLiteQuery, reuse of compiled statements, transaction
 * commit and rollback, and refusal of an unbindable type. They also check that rawQuery, getPath,
 * getAttachedDbs and close are forwarded to the database.
 */
package sqlite;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import db.sqlite.SimpleSQLiteQuery;
import db.sqlite.SupportSQLiteStatement;

@RunWith(RobolectricTestRunner.class)
public class SqliteDatabaseWrapperTest {
	/**
	 * Built per test instance, so each test gets a fresh empty database and can create table t
	 * again.
	 */
	private final SqliteDatabaseWrapper db = new SqliteDatabaseWrapper(SQLiteDatabase.create(null));

	@After
	public void closeDb() {
		// The isOpen check is needed because rawQueryAttachedDbsPathAndCloseForward has already
		// closed the database.
		if (db.isOpen()) db.close();
	}

	private long count(String table) {
		return db.compileStatement("SELECT count(*) FROM " + table).simpleQueryForLong();
	}

	@Test
	public void typedBindsReachTheRowAndAQueryWithArgsReadsItBack() {
		db.execSQLNoArgs("CREATE TABLE t (a, b, c, d, e, f, g, h, i, j)");
		String insert = "INSERT INTO t VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		SupportSQLiteStatement statement = db.compileStatement(insert);
		// Ten values, one per column. Booleans bind as 1 and 0, float and double as REAL, byte[]
		// as BLOB, and long, int, short and byte as INTEGER.
		new SimpleSQLiteQuery(insert, new Object[] {true, false, null, new byte[] {1, 2}, 1.5f, 2.25, 1L << 40, 7, (short) -8, (byte) 9}).bind(statement);
		assertEquals(1, statement.executeInsert());
		// A second row, so the WHERE clause below must select row 1 only.
		db.execSQL(insert, new Object[] {"x", 0, 0, 0, 0, 0, 0, 0, 0, 0});

		// true binds as 1, which matches column a of row 1, the row written from true.
		Cursor c = db.query(new SimpleSQLiteQuery("SELECT *, typeof(c), typeof(d), typeof(e) FROM t WHERE rowid = ? AND a = ?", new Object[] {1, true}));
		assertTrue(c.moveToFirst());
		assertEquals(1, c.getLong(0));
		assertEquals(0, c.getLong(1));
		assertArrayEquals(new byte[] {1, 2}, c.getBlob(3));
		// 1.5f converts to double exactly, so a delta of 0 is enough.
		assertEquals(1.5, c.getDouble(4), 0);
		assertEquals(2.25, c.getDouble(5), 0);
		// 1L << 40 is 1099511627776, above the int range, so this shows the long is bound without
		// truncation.
		assertEquals(1L << 40, c.getLong(6));
		assertEquals(7, c.getLong(7));
		assertEquals(-8, c.getLong(8));
		assertEquals(9, c.getLong(9));
		assertEquals("null blob real", c.getString(10) + " " + c.getString(11) + " " + c.getString(12));
		assertFalse(c.moveToNext());
		c.close();
		c = db.query(new SimpleSQLiteQuery("SELECT a FROM t WHERE a = ?", new Object[] {"x"}));
		assertTrue(c.moveToFirst());
		assertEquals("x", c.getString(0));
		c.close();
	}

	@Test
	public void statementsInsertUpdateDeleteAndCount() {
		db.execSQLNoArgs("CREATE TABLE pig (id INTEGER PRIMARY KEY, name TEXT, level INTEGER)");
		SupportSQLiteStatement insert = db.compileStatement("INSERT INTO pig (name, level) VALUES (?, ?)");
		insert.bindString(1, "pink");
		insert.bindLong(2, 3);
		// With INTEGER PRIMARY KEY, executeInsert returns the new rowid: 1 here, then 2.
		assertEquals(1, insert.executeInsert());
		insert.bindString(1, "brown");
		// Rebinding replaces the earlier values, so the second row gets "brown" and NULL.
		insert.bindNull(2);
		assertEquals(2, insert.executeInsert());
		SupportSQLiteStatement update = db.compileStatement("UPDATE pig SET level = ? WHERE level IS NULL OR level < ?");
		SimpleSQLiteQuery.bindAll(update, new Object[] {10, 5});
		// pink has level 3 < 5 and brown has NULL, so both rows match and both become 10. Their
		// sum below is 20.
		assertEquals(2, update.executeUpdateDelete());
		assertEquals(20, db.compileStatement("SELECT sum(level) FROM pig").simpleQueryForLong());
		assertEquals(2, db.compileStatement("DELETE FROM pig").executeUpdateDelete());
		assertEquals(0, count("pig"));
	}

	@Test
	public void rolledBackTransactionLeavesNothingAndCommittedOneStays() {
		db.execSQLNoArgs("CREATE TABLE t (v)");
		db.beginTransaction();
		db.execSQL("INSERT INTO t VALUES (?)", new Object[] {1});
		assertTrue(db.inTransaction());
		// Without setTransactionSuccessful, endTransaction rolls back, so the insert of 1 is lost.
		db.endTransaction();
		assertFalse(db.inTransaction());
		assertEquals(0, count("t"));
		db.beginTransaction();
		db.execSQL("INSERT INTO t VALUES (?)", new Object[] {2});
		db.setTransactionSuccessful();
		db.endTransaction();
		assertEquals(1, count("t"));
	}

	@Test
	public void unsupportedBindTypeIsRefused() {
		SupportSQLiteStatement statement = db.compileStatement("SELECT ?");
		try {
			SimpleSQLiteQuery.bindAll(statement, new Object[] {'c'});
			fail();
		} catch (IllegalArgumentException e) {
			// Bind indexes in the message are 1-based, so the first value is index 1.
			assertTrue(e.getMessage().startsWith("Cannot bind c at index 1"));
		}
	}

	@Test
	public void rawQueryAttachedDbsPathAndCloseForward() {
		Cursor c = db.rawQuery("SELECT 6 * 7");
		assertTrue(c.moveToFirst());
		assertEquals(42, c.getInt(0));
		c.close();
		// An in-memory database reports ":memory:" as its path, and its first attached database is
		// "main".
		assertEquals(":memory:", db.getPath());
		assertEquals("main", ((android.util.Pair) db.getAttachedDbs().get(0)).first);
		assertTrue(db.isOpen());
		db.close();
		assertFalse(db.isOpen());
	}
}
