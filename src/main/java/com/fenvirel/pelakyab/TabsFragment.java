package com.fenvirel.pelakyab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.astuetz.viewpager.extensions.FixedTabsView;

/**
 * Hosts a ViewPager fed by PelakPagerAdapter and a FixedTabsView fed by TabButtonFactory.
 */
public final class TabsFragment extends Fragment {

	public String fontFileName = "Far_Badr.ttf";
	
	ViewPager pager;
	
	FixedTabsView tabs;
	
	PelakPagerAdapter pagerAdapter;
	
	TabButtonFactory tabsAdapter;
	
	View rootView;




	@Override
	public final View a(LayoutInflater inflater, ViewGroup container) {
		// The inflated view is stored in a field and replaced on every call.
		rootView=inflater.inflate(R.layout.pelaklayout, container, false);
		// hide the soft keyboard if a view still has focus
		InputMethodManager imm = (InputMethodManager) this.c().getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = c().getCurrentFocus();
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

		// All pager setup runs before the tabs are linked to the pager at 416, so the pager
		// already has its adapter at that point.
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		pagerAdapter = new PelakPagerAdapter(this.c());
		pager.a(pagerAdapter);
		pager.a(1);
		pager.c();
		tabs = (FixedTabsView) rootView.findViewById(R.id.fixed_tabs);
		tabsAdapter=new TabButtonFactory(c());
		tabs.a(tabsAdapter);
		tabs.a(pager);

		return rootView;
	}
	


}
