/*
 * On a tap, stores the net flag as true in the same preferences that NetworkUtils.isOnline reads,
 * so that check then passes even offline, and finishes the wizard.
 */
package com.fenvirel.pelakyab;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

final class WizardAcceptListener implements View.OnClickListener {
	
	final Wizzard wizard;
	
	WizardAcceptListener(Wizzard wizard) {
		this.wizard = wizard;
	}
	
	@Override
	public void onClick(View view) {
		SharedPreferences preferences = wizard.
		getSharedPreferences("com.fenvirel.pelakyab", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("net", true);
		editor.commit();
		
		wizard.finishOnStop = true;
		wizard.finish();
	}
	
}
