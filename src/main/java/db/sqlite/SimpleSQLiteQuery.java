/*
 * Holds an SQL string with an optional argument array and binds those arguments, in order, onto a
 * SupportSQLiteProgram. bind delegates to the static bindAll, which walks the array and hands each
 * element to bindArgument, which picks the bind call by runtime type.
 */
package db.sqlite;

public final class SimpleSQLiteQuery implements SupportSQLiteQuery{
    private final String sql;

    private final Object[] bindArgs;

    /**
     * args is stored as given, so later changes to the array show up in the next bind.
     */
    public SimpleSQLiteQuery(String sql, Object[] args) {
        this.sql = sql;
        this.bindArgs = args;
    }

    public SimpleSQLiteQuery(String sql) {
        this(sql, null);
    }

    /**
     * Floats widen to double, every boxed integral type goes through bindLong, and Boolean becomes
     * 1 or 0; any other type, such as Character, throws IllegalArgumentException.
     */
    private static void bindArgument(SupportSQLiteProgram statement, int position, Object arg) {
        if (arg == null) {
            statement.bindNull(position);
        } else if (arg instanceof byte[]) {
            statement.bindBlob(position, (byte[]) arg);
        } else if (arg instanceof Float) {
            statement.bindDouble(position, (float) arg);
        } else if (arg instanceof Double) {
            statement.bindDouble(position, (double) arg);
        } else if (arg instanceof Long) {
            statement.bindLong(position, (long) arg);
        } else if (arg instanceof Integer) {
            statement.bindLong(position, (int) arg);
        } else if (arg instanceof Short) {
            statement.bindLong(position, (short) arg);
        } else if (arg instanceof Byte) {
            statement.bindLong(position, (byte) arg);
        } else if (arg instanceof String) {
            statement.bindString(position, (String) arg);
        } else if (arg instanceof Boolean) {
            statement.bindLong(position, ((Boolean) arg) ? 1 : 0);
        } else {
            throw new IllegalArgumentException("Cannot bind " + arg + " at index " + position
                    + " Supported types: null, byte[], float, double, long, int, short, byte,"
                    + " string");
        }
    }

    public static void bindAll(SupportSQLiteProgram statement, Object[] bindArgs) {
        // A null array binds nothing; for {"a", 5} the loop calls bindString(1, "a") then
        // bindLong(2, 5).
        if (bindArgs == null) {
            return;
        }
        // Bind positions are 1-based
        int index = 0;
        for (Object arg : bindArgs) {
            index++;
            bindArgument(statement, index, arg);
        }
    }

    @Override
    public void bind(SupportSQLiteProgram statement) {
        bindAll(statement, this.bindArgs);
    }

    @Override
    public String getSql() {
        return sql;
    }
}
