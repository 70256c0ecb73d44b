package com.fenvirel.pelakyab;

import android.content.Intent;
import android.view.View;

/**
 * Opens the Wizzard activity, building a new Intent on each click.
 */
final class WizardClickListener implements View.OnClickListener {

	final AboutFragment fragment;

	WizardClickListener(AboutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent wizzard = new Intent(fragment.c(), Wizzard.class);
		fragment.c().startActivity(wizzard);

	}

}
