/*
 * At animation start, sets the busy flag and makes the back button and image selection layout
 * visible. At the end, it clears the flag.
 */
package com.zenvonex.web;

import android.view.View;
import android.view.animation.Animation;

/**
 * 显示面板动画监听器
 *
 */
class ShowPanelAnimationListener implements Animation.AnimationListener {
	final MainActivity owner;
	
	ShowPanelAnimationListener(MainActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.isBusy = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.isBusy = true;
		// The views must be visible when the animation starts, otherwise the entering animation
		// would not be seen.
		owner.backButton.setVisibility(View.VISIBLE);
		owner.imageSelectLayout.setVisibility(View.VISIBLE);
	}
	
}
