/*
 * For one plate number, the constructor loads every row with that Adad into city_data and also
 * stores one matching province in ostan. play hands city_data to AddadListAdaptor on the given
 * ListView. Integer.valueOf throws NumberFormatException if adad is not numeric.
 */
package com.fenvirel.pelakyab;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

public class ListClass {
	String pelak;

	CityHarf[] city_data;
	List<String> groupList;
	List<String> childList;
	Map<String, List<String>> Collection;
	public String fonts = "BMitraBd.ttf";
	Activity mdcontext;

	String ostan;

	ListClass(Activity context, String adad) {
		mdcontext = context;
		pelak = adad;
		createCollection();
		getostan();
	}

	public View play(final ListView gv) {
		final AddadListAdaptor adapter = new AddadListAdaptor(mdcontext,
				R.layout.simplerow, city_data);
		gv.setAdapter(adapter);

		return gv;
	}

	private void createCollection() {

		DatabaseHandler db = new DatabaseHandler(mdcontext);

		// The column order Harf, Shahr, Ostan matches the indexes 0, 1 and 2 that getAllDataArray
		// reads.
		List<CityHarf> CityList = db
				.getAllDataArray("SELECT Harf,Shahr,Ostan FROM pelak where Adad="
						+ Integer.valueOf(pelak));
		city_data = CityList.toArray(new CityHarf[CityList.size()]);
		db.close();

	}

	private void getostan() {
		String nome = "";
		String query1 = "SELECT DISTINCT Ostan FROM pelak WHERE Adad="
				+ Integer.valueOf(pelak);
		DatabaseHandler db = new DatabaseHandler(mdcontext);

		Cursor cursor = db.getData(query1);

		// Only the first distinct province is kept. ostan stays "" when no row has this number.
		if (cursor.moveToNext()) {
			nome = cursor.getString(0);

		}

		this.ostan = nome;
		db.close();
		cursor.close();

	}

}
