/*
 * Checks mapCode against one expected value for each code from -1 to 21, indexed as want[c + 1],
 * and expects 0 for Integer.MIN_VALUE.
 */
package app.table;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CodeTableTest {
	@Test
	public void mapCodeGivesEachCodeItsValueAndZeroElsewhere() {
		int[] want = {0, 0, 10, 6, 15, 0, 40, 16, 0, 0, 0, 10, 10, 10, 13, 10, 10, 10, 0, 0, 10, 10, 0};
		CodeTable table = new CodeTable();
		for (int c = -1; c <= 21; c++) {
			assertEquals("code " + c, want[c + 1], table.mapCode(c));
		}
		assertEquals(0, table.mapCode(Integer.MIN_VALUE));
	}
}
