/*
 * When run, starts the stored exit animation on the fragment's message view, with its duration
 * forced to 500 ms.
 */
package com.fenvirel.pelakyab;

import android.view.animation.Animation;

final class MessageFadeRunnable implements Runnable {
	
	private final Animation animation;
	final RouteFragment fragment;
	
	MessageFadeRunnable(RouteFragment fragment, Animation animation) {
		this.fragment = fragment;
		this.animation = animation;
	}
	
	@Override
	public void run() {
		animation.setDuration(500);
		fragment.messageView.startAnimation(animation);
	}
	
}
