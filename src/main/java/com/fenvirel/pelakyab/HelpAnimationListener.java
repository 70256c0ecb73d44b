/*
 * Listens to the slide-out animation of EstelamNomreFragment's help line. When the slide-out ends
 * it sets helpText to GONE so the line stops taking layout space; start and repeat events do
 * nothing.
 */
package com.fenvirel.pelakyab;

import android.view.View;
import android.view.animation.Animation;

final class HelpAnimationListener implements Animation.AnimationListener {
	final EstelamNomreFragment fragment;

	HelpAnimationListener(EstelamNomreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		fragment.helpText.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
