/*
 * Handles a tap on a number under a province in the expandable list. It reads the number and
 * province from the adapter and opens a title-less dialog with a transparent window. It then
 * queries the pelak table for the letter and city rows matching both, and fills the dialog's list
 * with them under a styled header.
 */
package com.fenvirel.pelakyab;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {

	private final CityExpandableAdapter groupAdapter;
	final PlateIndex owner;

	ChildClickListener(PlateIndex owner1, CityExpandableAdapter groupAdapter1) {
		owner = owner1;
		groupAdapter = groupAdapter1;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		// Children are number strings and groups are province names; Integer.valueOf in the query
		// throws NumberFormatException if the child is not numeric.
		String child = (String) groupAdapter.getChild(groupPosition, childPosition);
		String group = (String) groupAdapter.getGroup(groupPosition);
		
		final Dialog d = new Dialog(owner.activity);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		d.setContentView(R.layout.selectlist);
		d.setCancelable(true);
		d.show();
		
		
			PelakDatabaseHelper  dbHelper = new PelakDatabaseHelper(owner.activity);
			List lst;
			// Example: child "12" under group G builds SELECT Harf,Shahr FROM pelak where Adad=12
			// and Ostan='G'.
			lst = dbHelper
					.queryShortRecords("SELECT Harf,Shahr FROM pelak where Adad="
							+ Integer.valueOf(child) + " and Ostan" + "='"
							+ group + "'");
			PelakRecord[] records = (PelakRecord[]) lst
					.toArray(new PelakRecord[lst.size()]);
			// The rows already sit in the records array, so the helper can be closed before the
			// adapter is built.
			dbHelper.close();

			PelakRecordAdapter adapter = new PelakRecordAdapter(owner.activity,
					records);
			ListView ll = (ListView) d.findViewById(R.id.listView1select);
			LayoutInflater inflater = owner.activity.getLayoutInflater();
			View header = inflater.inflate(R.layout.listview_header_row, null);
			Typeface typeFace = Typeface.createFromAsset(owner.activity.getAssets(),
					"fonts/" + owner.fontName);
			TextView headerText = (TextView) header.findViewById(R.id.txtHeader);
			headerText.setTypeface(typeFace);
			headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			headerText.setText("شهرها");
			// The header becomes position 0 of the list, shifting every record's position by one
			// for the click listener.
			ll.addHeaderView(header);
			ll.setAdapter(adapter);
					
			ll.setOnItemClickListener(new ItemClickListener(owner));


		return true;

	}
}
