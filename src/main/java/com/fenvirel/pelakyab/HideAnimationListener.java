/*
 * Hides the fragment's helpText once the animation ends, using GONE so the text also gives up its
 * layout space; start and repeat do nothing.
 */
package com.fenvirel.pelakyab;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
	final EstelamKhalafiFragment fragment;

	HideAnimationListener(EstelamKhalafiFragment fragment) {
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
