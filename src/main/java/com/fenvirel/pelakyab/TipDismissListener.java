/*
 * Records that the user acknowledged RouteFragment's tip by storing 1 under TaeinMasir; commit
 * writes synchronously, so the next onCreateView already reads 1.
 */
package com.fenvirel.pelakyab;

import android.content.SharedPreferences;

final class TipDismissListener implements net.frederico.showtipsview.ShowTipsViewInterface {
	
	private final SharedPreferences preferences;
	final RouteFragment fragment;
	
	TipDismissListener(RouteFragment fragment, SharedPreferences preferences) {
		this.fragment = fragment;
		this.preferences = preferences;
	}
	
	@Override
	public void gotItClicked() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("TaeinMasir", 1); // value to store
		editor.commit();
	}
	
}
