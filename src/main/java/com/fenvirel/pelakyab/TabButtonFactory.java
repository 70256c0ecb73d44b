/*
 * Builds the pager's tab buttons. Each call inflates a fresh tab_fixed button and labels it with
 * the title at that position.
 */
package com.fenvirel.pelakyab;

import android.app.Activity;
import android.view.View;

import com.astuetz.viewpager.extensions.ViewPagerTabButton;
import com.astuetz.viewpager.extensions.TabsAdapter;

public final class TabButtonFactory
    implements TabsAdapter
{

    public TabButtonFactory(Activity activity1)
    {
        tabTitles = (new String[] {
            "\u0627\u0633\u062A\u0627\u0646\u0647\u0627", "\u067E\u0644\u0627\u06A9 \u062E\u0648\u062F\u0631\u0648"
        });
        activity = activity1;
    }

    private Activity activity;
    private String tabTitles[];

    public final View getView(int i)
    {
        ViewPagerTabButton viewpagertabbutton = (ViewPagerTabButton)activity.getLayoutInflater().inflate(R.layout.tab_fixed, null);
        // Only positions 0 and 1 have titles; a higher position keeps the layout's own text.
        if(i < tabTitles.length)
            viewpagertabbutton.setText(tabTitles[i]);
        return viewpagertabbutton;
    }
}
