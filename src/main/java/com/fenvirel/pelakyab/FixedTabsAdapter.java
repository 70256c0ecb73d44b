/*
 * Supplies the tab buttons for a ViewPager tab strip. Each call inflates a new tab_fixed button
 * and labels it with the title at that position.
 */
package com.fenvirel.pelakyab;

import android.app.Activity;
import android.view.View;

import com.astuetz.viewpager.extensions.TabsAdapter;
import com.astuetz.viewpager.extensions.ViewPagerTabButton;

/**
 * A TabsAdapter providing three fixed tab buttons with Strings.
 */
public class FixedTabsAdapter implements TabsAdapter{

	private String mTitles[] = { "استانها", "پلاک خودرو", "سایر برنامه ها" };
	private Activity mContext;

	public FixedTabsAdapter(Activity ctx) {
		mContext = ctx;
	}

	@Override
	public View getView(int position) {
		ViewPagerTabButton tab = (ViewPagerTabButton) mContext.getLayoutInflater()
				.inflate(R.layout.tab_fixed, null);
		// Positions 3 and above get a button with no title set.
		if (position < mTitles.length)
			tab.setText(mTitles[position]);
		return tab;
	}
}
