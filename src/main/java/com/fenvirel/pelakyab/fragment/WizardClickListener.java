/*
 * Starts the Wizzard activity with an explicit intent on each click, from the activity that hosts
 * the AboutFragment passed at construction.
 */
package com.fenvirel.pelakyab.fragment;

import android.content.Intent;
import android.view.View;

import com.fenvirel.pelakyab.Wizzard;

final class WizardClickListener implements View.OnClickListener {

	final AboutFragment fragment;

	WizardClickListener(AboutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent wizzard = new Intent(fragment.requireActivity(), Wizzard.class);
		fragment.requireActivity().startActivity(wizzard);

	}

}
