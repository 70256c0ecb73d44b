/*
 * Tips-view callback that stores the int 1 under HelpEstelamKhalafi1 in the given preferences when
 * got-it is pressed.
 */
package com.fenvirel.pelakyab;

import android.content.SharedPreferences;

final class TipDismissListener3 implements net.frederico.showtipsview.ShowTipsViewInterface {
	final EstelamKhalafiFragment fragment;
	private final SharedPreferences prefs;

	TipDismissListener3(EstelamKhalafiFragment fragment,
			SharedPreferences preferences) {
		this.fragment = fragment;
		this.prefs = preferences;
	}

	// Remember that the help tip has been shown
	@Override
	public final void gotItClicked() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("HelpEstelamKhalafi1", 1);
		// commit writes to storage on the calling thread before it returns.
		editor.commit();
	}
}
