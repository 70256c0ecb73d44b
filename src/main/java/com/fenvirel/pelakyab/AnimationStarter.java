/*
 * Runnable that forces the animation's duration to 500 ms, overriding its resource value, then
 * starts it on the owner fragment's helpText view.
 */
package com.fenvirel.pelakyab;

import android.view.animation.Animation;

final class AnimationStarter implements Runnable {
	private final Animation animation;
	final EstelamKhalafiFragment owner;

	AnimationStarter(EstelamKhalafiFragment owner1, Animation animation1) {
		owner = owner1;
		animation = animation1;		
	}

	@Override
	public final void run() {		
		this.animation.setDuration(500L);
		owner.helpText.startAnimation(this.animation);
	}
}
