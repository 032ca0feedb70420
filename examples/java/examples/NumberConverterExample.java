/*
 * Prints NumberConverter.toLong for an integral value, fractions of both signs, values beyond the
 * long range and NaN.
 */
package examples;

import convert.NumberConverter;

// Converts a few doubles to long.
public class NumberConverterExample {
	public static void main(String[] args) {
		for (double d : new double[] {42.0, 3.99, -3.99, 1e30, -1e30, Double.NaN}) {
			System.out.println("NumberConverter.toLong(" + d + ") = " + NumberConverter.toLong(d));
		}
	}
}
