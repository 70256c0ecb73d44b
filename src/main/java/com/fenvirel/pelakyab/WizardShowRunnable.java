/*
 * When run, makes the wizard's continue button visible, whichever handler or view schedules it.
 */
package com.fenvirel.pelakyab;

import android.view.View;

final class WizardShowRunnable implements Runnable {
	
	final Wizzard wizard;
	
	WizardShowRunnable(Wizzard wizard) {
		this.wizard = wizard;
	}
	
	@Override
	public void run() {
		wizard.continueButton.setVisibility(View.VISIBLE);
	}
	
}
