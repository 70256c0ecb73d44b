/*
 * Stand-in for astuetz ViewPagerExtensions' TabsAdapter (not served here): gives the tab view of
 * each page.
 */
package com.astuetz.viewpager.extensions;

import android.view.View;

public interface TabsAdapter {
	View getView(int position);
}
