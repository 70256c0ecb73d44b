/*
 * Stand-in for astuetz ViewPagerExtensions' ViewPagerTabButton (not served here): a tab's text
 * button; the selected tab shows in bold.
 */
package com.astuetz.viewpager.extensions;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class ViewPagerTabButton extends TextView {

	public ViewPagerTabButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		setTypeface(getTypeface(), selected ? Typeface.BOLD : Typeface.NORMAL);
	}
}
