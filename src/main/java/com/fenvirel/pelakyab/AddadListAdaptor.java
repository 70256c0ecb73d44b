/*
 * Shows each CityHarf row of a list as one coloured HTML sentence in the BMitraBd asset font. It
 * picks one of four sentence templates from two checks: whether Harf is "A" and whether Shahr is
 * "R". The ArrayAdapter and getView share the same array, indexed by position. A static holder
 * caches the row's TextView in the view tag, so recycled rows skip findViewById.
 */
package com.fenvirel.pelakyab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class AddadListAdaptor extends ArrayAdapter<CityHarf> {
	Context context;
	int layoutResourceId;
	CityHarf data[] = null;

	/**
	 * Loaded from the assets "font/" folder, so renaming it requires a matching file under
	 * assets/font.
	 */
	public String fonts1 = "BMitraBd.ttf";

	public AddadListAdaptor(Context context, int layoutResourceId,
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
			// The cast means the Context passed to the constructor must be an Activity; any other
			// Context throws ClassCastException on the first new row.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new ItemSelectHolder();
			holder.txtHAC = (TextView) row.findViewById(R.id.title);

			// The tag carries the holder to the else branch when this row view is recycled for
			// another position.
			row.setTag(holder);
		} else {
			holder = (ItemSelectHolder) row.getTag();
		}

		// Resolves to "font/BMitraBd.ttf" with the default fonts1.
		Typeface face = Typeface.createFromAsset(getContext().getAssets(),
				"font/" + fonts1);

		CityHarf CitySelect = data[position];

		holder.txtHAC.setTypeface(face);

		holder.txtHAC.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		// Each of the four branches below replaces this text. A null Harf or Shahr throws
		// NullPointerException at the equals calls.
		holder.txtHAC.setText("همه استان ها ");
		// With "A" the sentence names no single letter. Otherwise the letter is shown in red
		// (#ff0000). The province is shown in blue (#3366bb) in all four templates.
		if (CitySelect.getHarf().equals("A")) {
			if (CitySelect.getShahr().equals("R")) {
				String textStr = "همه حروف این پلاک رزو استان <font Color=#3366bb>"
						+ CitySelect.getOstan()
						+ "</font><font Color='#000'> است";
				holder.txtHAC.setText(Html.fromHtml(textStr));

			} else {
				String textStr = "همه حروف  پلاک برای  استان  <font Color='#3366bb'>"
						+ CitySelect.getOstan()
						+ "</font> و  شهر <font Color='#ff0000'>"
						+ CitySelect.getShahr()
						+ "</font><font Color='#000'> است";
				holder.txtHAC.setText(Html.fromHtml(textStr));
			}
		} else {

			// With Shahr "R" the sentence mentions only the province; any other value is printed
			// as the city name in red.
			if (CitySelect.getShahr().equals("R")) {
				String textStr = "حرف  <font Color='#ff0000'>"
						+ CitySelect.getHarf()
						+ "</font>  این پلاک رزو  استان <font Color=#3366bb>"
						+ CitySelect.getOstan()
						+ "</font><font Color='#000'> است";
				holder.txtHAC.setText(Html.fromHtml(textStr));
			} else {
				String textStr = "حرف <font Color='#ff0000'>"
						+ CitySelect.getHarf()
						+ "</font> این  پلاک برای  استان <font Color=#3366bb>"
						+ CitySelect.getOstan()
						+ "</font> و  شهر <font Color='#ff0000'>"
						+ CitySelect.getShahr()
						+ "</font><font Color='#000'> است";
				holder.txtHAC.setText(Html.fromHtml(textStr));
			}
		}

		return row;
	}

	static class ItemSelectHolder {
		TextView txtHAC;

	}

}
