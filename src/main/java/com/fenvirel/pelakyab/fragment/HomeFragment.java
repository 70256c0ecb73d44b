/*
 * Builds the plate screen's pager and tabs each time onCreateView runs. Any keyboard left open by
 * the previous screen is hidden first. The pager then gets a fresh PelakPagerAdapter and opens on
 * currentTab, and the FixedTabsView is bound to it. Subclasses choose the opening tab by setting
 * currentTab before the view is created.
 */
package com.fenvirel.pelakyab.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.astuetz.viewpager.extensions.FixedTabsView;
import com.fenvirel.pelakyab.PelakPagerAdapter;
import com.fenvirel.pelakyab.R;
import com.fenvirel.pelakyab.TabButtonFactory;

/**
 * Hosts a ViewPager fed by PelakPagerAdapter and a FixedTabsView fed by TabButtonFactory.
 */
public class HomeFragment extends Fragment {

	public String fontFileName = "Far_Badr.ttf";
	
	ViewPager pager;
	
	FixedTabsView tabs;
	
	PelakPagerAdapter pagerAdapter;
	
	TabButtonFactory tabsAdapter;
	
	View rootView;

	/** The tab the screen opens on: 0 provinces, 1 plate code (PlateCodeFragment). */
	int currentTab = 0;




	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is stored in a field and replaced on every call.
		rootView=inflater.inflate(R.layout.pelaklayout, container, false);
		// hide the soft keyboard if a view still has focus
		InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus returns null when no view has focus; there is then no window token and
		// nothing to hide.
		View view = getActivity().getCurrentFocus();
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

		// All pager setup runs before the tabs are linked to the pager, so the pager
		// already has its adapter at that point.
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		pagerAdapter = new PelakPagerAdapter(this.getActivity());
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(currentTab);
		// Leaves a one-pixel gap between the pages.
		pager.setPageMargin(1);
		tabs = (FixedTabsView) rootView.findViewById(R.id.fixed_tabs);
		tabsAdapter=new TabButtonFactory(getActivity());
		tabs.setAdapter(tabsAdapter);
		tabs.setViewPager(pager);

		return rootView;
	}
	


}
