/*
 * Builds, at construction, a province-to-plate-numbers index from the pelak table. Distinct
 * provinces are read and sorted; then, for each one, its distinct Adad values are queried, sorted
 * as strings and stored in a LinkedHashMap that keeps the sorted province order.
 */
package com.fenvirel.pelakyab;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PlateIndex {
	Activity activity;
	List numbers;
	public String fontName = "BMitraBd.ttf";
	List provinces;
	Map numbersByProvince;

	PlateIndex(Activity activity1) {
		activity = activity1;
		PelakDatabaseHelper dbHelper = new PelakDatabaseHelper(activity);
		
		Set provinces1 = dbHelper.getOstans();
		dbHelper.close();
		List provinceList = new ArrayList(provinces1);
		Collections.sort(provinceList, new ProvinceComparator(this));

		provinces = provinceList;
		loadNumbers();
		
		
	}
	private void loadNumbers() {
		// Each province gets its own database helper, opened and closed around a single query.
		numbersByProvince = new LinkedHashMap();
		Iterator iterator = provinces.iterator();
		while (iterator.hasNext()) {
			String province = (String) iterator.next();

			PelakDatabaseHelper dbHelper = new PelakDatabaseHelper(activity);
			Set adads = dbHelper
					.queryDistinctValues("SELECT DISTINCT Adad FROM pelak where Ostan='"
							+ province + "'");
			dbHelper.close();
			ArrayList adadList = new ArrayList(adads);
			Collections.sort(adadList, new NumberComparator(this));
			// setNumbers replaces the numbers field with a new list each time, so each map entry
			// holds a separate list and the field ends as the last province's.
			setNumbers(adadList);
			numbersByProvince.put(province, numbers);
		}
	}

	private void setNumbers(List list) {
		numbers = new ArrayList();
		Iterator numberIterator = list.iterator();
		while (numberIterator.hasNext()) {
			String n = (String) numberIterator.next();
			numbers.add(n);
		}
	}

}
