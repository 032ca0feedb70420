/*
 * Checks that toLong truncates toward zero, keeps 2^53 exact, clamps values beyond the long range
 * to its bounds and maps NaN to 0, which is how Java casts a double to long.
 */
package convert;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberConverterTest {
	@Test
	public void toLongCastsTowardZeroAndSaturates() {
		assertEquals(3, NumberConverter.toLong(3.99));
		assertEquals(-3, NumberConverter.toLong(-3.99));
		assertEquals(1L << 53, NumberConverter.toLong(Math.pow(2, 53)));
		assertEquals(Long.MAX_VALUE, NumberConverter.toLong(1e30));
		assertEquals(Long.MIN_VALUE, NumberConverter.toLong(Double.NEGATIVE_INFINITY));
		assertEquals(0, NumberConverter.toLong(Double.NaN));
	}
}
