/*
 * Tracks the selected guide page. When the user starts dragging while on the last page, it opens
 * MainActivity and finishes the guide.
 */
package com.zenvonex.web;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * 滑动监听
 */
class GuidePageChangeListener implements OnPageChangeListener {

    /**
     * Starts at 0 and is changed only by onPageSelected.
     */
    private int currentPage;

    final GuideActivity guideActivity;

    GuidePageChangeListener(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // With three guide views the last index is 2, so a drag that begins on page 2 leaves the
        // guide, while drags on earlier pages just swipe.
        if (ViewPager.SCROLL_STATE_DRAGGING == state && currentPage == guideActivity.guideViews.size() - 1) {
            Intent intent = new Intent();
            intent.setClass(guideActivity.getApplicationContext(), MainActivity.class);
            guideActivity.startActivity(intent);
            guideActivity.finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }
}
