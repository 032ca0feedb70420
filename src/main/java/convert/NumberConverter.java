package convert;

/**
 * Conversor numerico
 */
public abstract class NumberConverter extends NumberBase
{
	/**
	 * Converte um numero de formato double para formato long
	 * @param value	Numero que se deseja converter.
	 * @return 	O valor no formato long.
	 */
	public static long toLong(double value)
	{
		// Qualified call. An unqualified toLong(value) would resolve to this method and recurse
		// without end.
		return NumberBase.toLong(value);
	}
}
