/*
 * Hides the fragment's message view once its exit animation ends; start and repeat events need no
 * action.
 */
package com.fenvirel.pelakyab;

import android.view.View;
import android.view.animation.Animation;

final class MessageAnimationListener implements
 Animation.AnimationListener {
	
	final RouteFragment fragment;
	
	MessageAnimationListener(RouteFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {}
	
	@Override
	public void onAnimationRepeat(Animation animation) {}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the message stops taking space in the layout.
		fragment.messageView.setVisibility(View.GONE);
	}
	
}
