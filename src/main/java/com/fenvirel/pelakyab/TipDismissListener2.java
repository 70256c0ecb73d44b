/*
 * Handles the tip button on EstelamNomreFragment. It stores 1 under HelpEstelamNomre1 in the given
 * PelakYabPref preferences, so that onCreateView reads a non-zero value and skips the tip
 * afterwards.
 */
package com.fenvirel.pelakyab;

import android.content.SharedPreferences;

final class TipDismissListener2 implements net.frederico.showtipsview.ShowTipsViewInterface {
	final  EstelamNomreFragment fragment;
	private final SharedPreferences prefs;

	TipDismissListener2(EstelamNomreFragment fragment,
			SharedPreferences preferences) {
		this.fragment = fragment;
		this.prefs = preferences;
	}

	// Remember that the help tip has been shown
	@Override
	public final void gotItClicked() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("HelpEstelamNomre1", 1);
		// commit writes to storage synchronously on the calling thread before returning.
		editor.commit();
	}
}
