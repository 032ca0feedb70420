/*
 * Prints on one line the value CodeTable.mapCode gives for each code in a range.
 */
package examples;

import app.table.CodeTable;

// Maps the codes -1 to 21 through CodeTable.mapCode.
public class CodeTableExample {
	public static void main(String[] args) {
		CodeTable table = new CodeTable();
		StringBuilder out = new StringBuilder("CodeTable.mapCode, code -> value:");
		// Both bounds are inclusive, so 23 codes are mapped: -1 through 21.
		for (int c = -1; c <= 21; c++) {
			out.append(' ').append(c).append("->").append(table.mapCode(c));
		}
		System.out.println(out);
	}
}
