/*
 * Marks the owning activity busy while the hide animation runs. When it ends, the back button and
 * the image selection layout become invisible and the flag is cleared.
 */
package com.zenvonex.web;

import android.view.View;
import android.view.animation.Animation;

/**
 * 隐藏面板动画监听器
 *
 */
class HidePanelAnimationListener implements Animation.AnimationListener {
	final MainActivity owner;
	
	HidePanelAnimationListener(MainActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// The views are hidden only at the end so they stay on screen while the animation plays;
		// INVISIBLE keeps their layout space.
		owner.backButton.setVisibility(View.INVISIBLE);
		owner.imageSelectLayout.setVisibility(View.INVISIBLE);
		owner.isBusy = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.isBusy = true;
	}
	
}
