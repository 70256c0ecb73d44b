/*
 * This runnable is posted ten seconds after EstelamNomreFragment creates its view. It sets the
 * slide-out animation's duration to 500 ms and then starts it on the fragment's help line.
 */
package com.fenvirel.pelakyab;

import android.view.animation.Animation;

final class HelpAnimationStarter implements Runnable {
	private final Animation anim;
	final EstelamNomreFragment fragment;

	HelpAnimationStarter(EstelamNomreFragment fragment, Animation anim) {
		this.fragment = fragment;
		this.anim = anim;
	}

	@Override
	public final void run() {
		anim.setDuration(500);
		fragment.helpText.startAnimation(anim);
	}
}
