/*
 * Casts a double to long: the fraction is cut toward zero (3.99 gives 3, -3.99 gives -3), NaN
 * gives 0, and out-of-range values clamp to Long.MIN_VALUE or Long.MAX_VALUE.
 */
package convert;

/**
 * Base numerica
 */
public abstract class NumberBase
{
	public static long toLong(double value)
	{
		return (long) value;
	}
}
