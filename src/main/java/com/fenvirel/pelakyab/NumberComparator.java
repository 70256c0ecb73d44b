/*
 * Sorts plate numbers as text with String.compareTo, so "10" precedes "9"; non-String elements
 * throw ClassCastException.
 */
package com.fenvirel.pelakyab;

import java.util.Comparator;

final class NumberComparator implements Comparator {
	final PlateIndex owner;

	NumberComparator(PlateIndex plateIndex) {
		owner = plateIndex;
	}

	@Override
	public final int compare(Object n1, Object n2) {
		String numberStr1 = (String) n1;
		String numberStr2 = (String) n2;
		
		return numberStr1.compareTo(numberStr2);
	}
}
