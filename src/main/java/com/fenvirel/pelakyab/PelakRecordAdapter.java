/*
 * Shows an array of PelakRecord values as list rows, each with a symbol text and a title text in a
 * font loaded from assets. getView reuses recycled rows through a RecordViewHolder stored as the
 * row's tag. It then fills both texts from the record at that position, with fixed texts for the
 * special values of letter and city.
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

public final class PelakRecordAdapter extends ArrayAdapter {
	
	Context context;
	PelakRecord[] items = null;
	public String fontName = "BMitraBd.ttf";
	int layoutResId = R.layout.listview_item_msg;
	
	
	public PelakRecordAdapter(Context context, PelakRecord[] data) {
		super(context, R.layout.listview_item_msg, data);
		this.context = context;
		this.items = data;
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		View row = view;
		RecordViewHolder holder = null;
		
		if (row == null) {
			// The cast requires the context given to the constructor to be an Activity.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResId, parent, false);
			
			holder = new RecordViewHolder();
			holder.symbolView = (TextView) row.findViewById(R.id.txtharf);
			holder.titleView = (TextView) row.findViewById(R.id.txtTitle);
			row.setTag(holder);
			
			} else {
			holder = (RecordViewHolder)row.getTag();
		}
		
		// createFromAsset throws when the named font file is missing from the assets fonts folder.
		Typeface fnt = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
		
		PelakRecord record = items[position];
		
		holder.titleView.setTypeface(fnt);
		holder.symbolView.setTypeface(fnt);
		
		holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		holder.symbolView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		
		holder.titleView.setText("\u0647\u0645\u0647 \u0627\u0633\u062a\u0627\u0646 \u0647\u0627 ");
		
		holder.symbolView.setText("\u0647\u0645\u0647");
		
		// Letter "A" shows a fixed symbol text instead of the letter, and city "R" shows a fixed
		// title instead of the city. For example, letter "B" with city "R" shows B beside the
		// fixed title. Both fields must be non-null, or equals throws.
		if (record.letter.equals("A")) {
			if (record.city.equals("R")) {
				holder.symbolView.setText("\u0647\u0645\u0647");
				holder.titleView.setText("\u0631\u0632\u0631\u0648 \u0627\u06cc\u0646 \u0627\u0633\u062a\u0627\u0646");
				} else {
				holder.symbolView.setText("\u0647\u0645\u0647");
				holder.symbolView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
				holder.titleView.setText(record.city);
			}
			} else {
			
			if (record.city.equals("R")) {
				holder.symbolView.setText(record.letter);
				holder.titleView.setText("\u0631\u0632\u0631\u0648 \u0627\u06cc\u0646 \u0627\u0633\u062a\u0627\u0646");
				} else {
				holder.symbolView.setText(record.letter);
				holder.titleView.setText(record.city);
			}
			
			
		}
		return row;
	}
	
	
}
