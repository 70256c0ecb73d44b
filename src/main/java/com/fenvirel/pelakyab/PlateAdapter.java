/*
 * Renders each record in a row holding one TextView, reusing recycled rows through a
 * TextViewHolder stored in the view tag. Every call sets the font, a 24sp size and an HTML
 * sentence. Its wording depends on whether the letter is the all-letters marker and whether the
 * city is the province-only marker.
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

/**
 * List adapter that renders each PelakRecord as one HTML sentence built from letter, city and
 * province.
 */
public final class PlateAdapter extends ArrayAdapter<PelakRecord> {
	Context context;
	public String fontName = "BMitraBd.ttf";
	int layoutId = R.layout.simplerow;
	/**
	 * Same array that is handed to ArrayAdapter; getView reads each row's record from it by
	 * position.
	 */
	PelakRecord[] items = null;

	public PlateAdapter(Context context, PelakRecord[] items) {
		super(context, R.layout.simplerow, items);
		this.context = context;
		this.items = items;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		TextViewHolder holder = null;
		// A row is inflated only when no recycled view is offered, and the holder spares later
		// findViewById calls. The context must be an Activity, since it is cast to one for the
		// inflater.
		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutId, parent, false);
			holder = new TextViewHolder();
			holder.label = (TextView) row.findViewById(R.id.title);
			row.setTag(holder);

		} else {
			holder = (TextViewHolder) row.getTag();
		}

		Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(),
				"fonts/" + fontName);
		PelakRecord item = items[position];
		holder.label.setTypeface(typeFace);
		holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		holder.label.setText("همه استان ها ");

		// letter and city must not be null. Letter "A" selects the all-letters wording; any other
		// letter is printed as itself. City "R" selects a sentence naming only the province; any
		// other city is printed after the city label.
		if (item.letter.equals("A")) {
			// Example: letter "A" with city "R" lands here and the sentence names only the
			// province.
			if (item.city.equals("R")) {
				String html = "\u0647\u0645\u0647 \u062d\u0631\u0648\u0641 \u0627\u06cc\u0646 \u067e\u0644\u0627\u06a9 \u0631\u0632\u0648 \u0627\u0633\u062a\u0627\u0646"
						+ "<font Color='#000'> </font>" + "<font Color=#3366bb>"
						+ item.province + "</font>"
						+ "<font Color='#000'> است";
				holder.label.setText(Html.fromHtml(html));
			} else {
				String html = "<font Color='#000'>"
						+ "همه حروف "
						+ " پلاک "
						+ "\u0628\u0631\u0627\u06cc "
						+ " استان "
						+ " </font>"
						+ "<font Color='#3366bb'>"
						+ item.province
						+ "</font><font Color='#000'> و  شهر </font><font Color='#ff0000'>"
						+ item.city + "</font>" + "<font Color='#000'> است";
				holder.label.setText(Html.fromHtml(html));
			}

		}
	
		else {
			// Letter given, city "R": the letter is printed in red and the sentence ends with the
			// province, e.g. letter "B" shows B before the province.
			if (item.city.equals("R")) {
				String html = "<font Color='#000'>" + "حرف  "
						+ "</font><font Color='#ff0000'>" + item.letter
						+ "</font>" + "<font Color='#000'> "
						+ " \u0627\u06cc\u0646 \u067e\u0644\u0627\u06a9 \u0631\u0632\u0648 "
						+ " استان "
						+ " </font>" + "<font Color=#3366bb>" + item.province
						+ "</font>" + "<font Color='#000'> است";
				holder.label.setText(Html.fromHtml(html));
			} else {
				String html = "<font Color='#000'>\u062d\u0631\u0641 "
						+ "</font><font Color='#ff0000'>" + item.letter
						+ "</font>"
						+ "<font Color='#000'> \u0627\u06cc\u0646  \u067e\u0644\u0627\u06a9 \u0628\u0631\u0627\u06cc  \u0627\u0633\u062a\u0627\u0646 "
						+ "</font>" + "<font Color=#3366bb>" + item.province
						+ "</font>"
						+ "<font Color='#000'> و  شهر </font><font Color='#ff0000'>"
						+ item.city + "</font>" + "<font Color='#000'> است";
				holder.label.setText(Html.fromHtml(html));
			}
		}
		return row;
	}

}
