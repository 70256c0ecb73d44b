/*
 * Only sets currentTab to 1 before HomeFragment builds its view.
 */
package com.fenvirel.pelakyab.fragment;

/**
 * The plate lookup screen opened on its plate-code tab.
 */
public class PlateCodeFragment extends HomeFragment {

	public PlateCodeFragment() {
		currentTab = 1;
	}
}
