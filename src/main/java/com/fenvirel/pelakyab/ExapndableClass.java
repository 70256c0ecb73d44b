/*
 * Builds a two-level list from the pelak table. The groups are the sorted distinct Ostan
 * (province) values, and each group's children are the sorted distinct Adad values for that
 * province. Every query opens and closes its own DatabaseHandler. The constructor must run
 * createGroupList before createCollection, because the collection iterates groupList. play
 * attaches the adapter. A child click opens a dialog listing the letters and cities for that
 * number and province, but only when NetworkUtils.isOnline reports a connection.
 */
package com.fenvirel.pelakyab;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExapndableClass {
		List<String> groupList;
		List<String> childList;
		/**
		 * LinkedHashMap keeps the provinces in groupList's sorted order. Each value is that
		 * province's own sorted list of Adad strings.
		 */
		Map<String, List<String>> Collection; 
		Activity mdcontext;
		public String fonts = "BMitraBd.ttf";

		ExapndableClass(Activity context) {
			mdcontext = context;
			createGroupList();
			createCollection();
			
		}





		/**
		 * Returns the same view it was given, now carrying the adapter and click listener.
		 */
		public  View play(final ExpandableListView gv) {
			final CityExpandableAdapter expListAdapter = new CityExpandableAdapter(
					mdcontext, getGroup(), getCollection());
			gv.setAdapter(expListAdapter);

			gv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

				@Override
				public boolean onChildClick(ExpandableListView parent, View v,
						int groupPosition, int childPosition, long id) {
					final String number = (String) expListAdapter
							.getChild(groupPosition, childPosition);

					final String province = (String) expListAdapter
							.getGroup(groupPosition);

					// When offline, only a toast is shown and no dialog opens.
					if (NetworkUtils.isOnline(mdcontext)) {
						showCityList(number, province);
					} else {

						Toast.makeText(mdcontext,
								"برای استفاده باید اینترنت وصل باشد",
								Toast.LENGTH_LONG).show();

					}

					// Returning true marks the click as handled in both the online and offline
					// cases.
					return true;

				}
			});

			return gv;
		}
		

		private void createGroupList() {


			DatabaseHandler db = new DatabaseHandler(mdcontext);
			Set<String> cityList = db.getAllData();
			db.close();


		

			List<String> myList = new ArrayList<String>(cityList);
			// Plain String.compareTo, so the order is by character codes, not by number.
			Collections.sort(myList, new Comparator<String>() {
				public int compare(String lhs, String rhs) {
					return lhs.compareTo(rhs);
				}
			});


			groupList = myList;

		}

		public List<String> getGroup() {

			return groupList;

		}

		public Map<String, List<String>> getCollection() {
			return Collection;
		}

		private void createCollection() {
			Collection = new LinkedHashMap<String, List<String>>();
			String Ostan = "";
			for (Iterator<String> iterator = groupList.iterator(); iterator
					.hasNext();) {
				Ostan = iterator.next();


				DatabaseHandler db = new DatabaseHandler(mdcontext);
				Set<String> cityList = db
						.getAllData("SELECT DISTINCT Adad FROM pelak where Ostan='"
								+ Ostan + "'");
				db.close();


				final List<String> myList = new ArrayList<String>(cityList);
				// Adad values are sorted as text, so "10" comes before "9".
				Collections.sort(myList, new Comparator<String>() {
					public int compare(String lhs, String rhs) {
						return lhs.compareTo(rhs);
					}
				});

				// loadChild assigns a fresh list each time, so each map entry keeps its own
				// children. Reusing one list would give every province the last province's
				// numbers.
				loadChild(myList);

				Collection.put(Ostan, childList);

			}

		}

		private void loadChild(List<String> codes) {

			childList = new ArrayList<String>();
			for (final Iterator<String> iterator = codes.iterator(); iterator
					.hasNext();) {
				final String code = iterator.next();

				childList.add(code);

			}

		}

		/**
		 * Adding 0.5 before the cast rounds to the nearest pixel. Example: 3 dips at density 1.5
		 * gives 4.5 + 0.5 = 5.0, so 5 rather than 4.
		 */
		public int getPixelsFromDips(float dips) {
			// Get the screen's density scale
			final float scale = mdcontext.getResources().getDisplayMetrics().density;
			// Convert the dps to pixels, based on density scale
			return (int) (dips * scale + 0.5f);
		}

		/**
		 * The dialog is shown first and its list filled afterwards. Integer.valueOf turns a child
		 * such as "07" into 7 in the query, and a non-numeric child throws NumberFormatException.
		 */
		void showCityList(String number, String province) {
			final Dialog dialog = new Dialog(mdcontext);
			// set the title bar
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// set the background partial transparent

			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			dialog.setContentView(R.layout.selectlist);

			dialog.setCancelable(true);
			dialog.show();

			DatabaseHandler db = new DatabaseHandler(mdcontext);
			// getAllDataArray1 fills only Harf and Shahr. Ostan stays null, which CityListAdapter
			// never reads.
			List<CityHarf> CityList = db.getAllDataArray1("SELECT Harf,Shahr FROM pelak where Adad="
					+ Integer.valueOf(number) + " and Ostan='" + province + "'");

			CityHarf[] city_data = CityList.toArray(new CityHarf[CityList
					.size()]);

			db.close();
			CityListAdapter adapter = new CityListAdapter(mdcontext,
					R.layout.listview_item_msg, city_data);

			ListView listView1 = (ListView) dialog
					.findViewById(R.id.listView1select);

			View header = mdcontext.getLayoutInflater().inflate(
					R.layout.listview_header_row, null);

			Typeface face = Typeface.createFromAsset(mdcontext.getAssets(),
					"font/" + fonts);

			TextView txtHerader = (TextView) header.findViewById(R.id.txtHeader);
			txtHerader.setTypeface(face);

			txtHerader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtHerader.setText("شهرها");

			// The header is added before setAdapter, which older ListView versions require. It
			// also shifts item positions by one in the click listener.
			listView1.addHeaderView(header);

			listView1.setAdapter(adapter);

			listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

				}
			});

		}
	}
