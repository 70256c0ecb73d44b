/*
 * Binds each CityHarf row to two TextViews, a letter column and a city column, both at 24sp in the
 * BMitraBd asset font. When Harf is "A", a fixed label replaces the letter. When Shahr is "R", a
 * fixed label replaces the city name. A static holder stored in the row tag keeps both views, so
 * recycled rows skip findViewById.
 */
package com.fenvirel.pelakyab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CityListAdapter extends ArrayAdapter<CityHarf> {
	Context context;
	int layoutResourceId;
	CityHarf data[] = null;

	public String fonts1 = "BMitraBd.ttf";

	public CityListAdapter(Context context, int layoutResourceId,
			CityHarf[] data1) {
		super(context, layoutResourceId, data1);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data1;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		ItemSelectHolder holder = null;

		if (row == null) {
			// The cast requires the constructor's Context to be an Activity.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new ItemSelectHolder();
			holder.txtHarf = (TextView) row.findViewById(R.id.txtharf);
			holder.txtcity = (TextView) row.findViewById(R.id.txtTitle);

			// Recycled rows read the holder back in the else branch, so both TextViews must be set
			// here.
			row.setTag(holder);
		} else {
			holder = (ItemSelectHolder) row.getTag();
		}

		Typeface face = Typeface.createFromAsset(getContext().getAssets(),
				"font/" + fonts1);

		CityHarf CitySelect = data[position];

		holder.txtcity.setTypeface(face);
		holder.txtHarf.setTypeface(face);

		holder.txtcity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		holder.txtHarf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		// These defaults are overwritten, because every branch below sets both columns.
		holder.txtcity.setText("همه استان ها ");
		holder.txtHarf.setText("همه");
		// Example: ("B", "R") shows B and the fixed city label. ("A", "X") shows the fixed letter
		// label and X.
		if (CitySelect.getHarf().equals("A")) {
			if (CitySelect.getShahr().equals("R")) {
				holder.txtHarf.setText("همه");
				holder.txtcity.setText("رزرو این استان");

			} else {
				holder.txtHarf.setText("همه");
				holder.txtHarf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
				holder.txtcity.setText(CitySelect.getShahr());

			}
		} else {

			if (CitySelect.getShahr().equals("R")) {
				holder.txtHarf.setText(CitySelect.getHarf());
				holder.txtcity.setText("رزرو این استان");

			} else {

				holder.txtHarf.setText(CitySelect.getHarf());
				holder.txtcity.setText(CitySelect.getShahr());

			}
		}

		return row;
	}

	static class ItemSelectHolder {
		TextView txtHarf;
		TextView txtcity;

	}

}
