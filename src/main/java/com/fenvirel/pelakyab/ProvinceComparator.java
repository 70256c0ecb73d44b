/*
 * Orders province names with String.compareTo, which compares UTF-16 code units rather than a
 * locale collation order.
 */
package com.fenvirel.pelakyab;

import java.util.Comparator;

final class ProvinceComparator implements Comparator {
	final PlateIndex owner;

	ProvinceComparator(PlateIndex plateIndex) {
		owner = plateIndex;
	}

	@Override
	public final int compare(Object str1, Object str2) {
		String province1 = (String) str1;
		String province2 = (String) str2;
		return province1.compareTo(province2);
	}
}
