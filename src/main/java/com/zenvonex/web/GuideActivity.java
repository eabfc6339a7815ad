/*
 * Shows a three-page swipeable intro. It inflates the guide layouts, hands them to a ViewPager
 * adapter, and attaches a page listener that reads guideViews to find the last page.
 */
package com.zenvonex.web;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.zenvonex.adapter.GuideViewPagerAdapter;

import java.util.ArrayList;

public class GuideActivity extends Activity {

    private ViewPager viewPager;
    private GuideViewPagerAdapter adapter;
    /**
     * Package-visible so GuidePageChangeListener can use its size to find the last page index. The
     * order of this list is the page order.
     */
    ArrayList<View> guideViews;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        guideViews = new ArrayList<View>();
        View guideOne = LayoutInflater.from(this).inflate(R.layout.guide_one, null);
        View guideThree = LayoutInflater.from(this).inflate(R.layout.guide_three, null);
        View guideTwo = LayoutInflater.from(this).inflate(R.layout.guide_two, null);
        guideViews.add(guideOne);
        // The views are added as one, two, three whatever order they were inflated in, so
        // guide_two is the middle page.
        guideViews.add(guideTwo);
        guideViews.add(guideThree);
        adapter = new GuideViewPagerAdapter(guideViews, this);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

}
