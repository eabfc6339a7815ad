/*
 * Supplies a ViewPager with a fixed list of prebuilt page views, adding a page in instantiateItem
 * and removing it in destroyItem. Each page view is also its own key object, which
 * isViewFromObject matches by identity. Every time a page is added, the start button found in the
 * pager is wired to a GuideStartClickListener, which uses the activity field.
 */
package com.zenvonex.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.zenvonex.web.R;

import java.util.List;

public class GuideViewPagerAdapter extends PagerAdapter {

	//界面列表　
	private List<View> pageViews;
	Activity activity;
	public GuideViewPagerAdapter(List<View> pageViews,Activity activity){
		super();
		this.pageViews=pageViews;
		this.activity=activity;
	}

	@Override
	public void destroyItem(View v, int position, Object object) {
		((ViewPager)v).removeView(pageViews.get(position));
	}
	@Override
	public int getCount() {
		// A null list gives zero pages.
		if(pageViews!=null){
			return pageViews.size();
		}else{
			return 0;
		}
		
	}
	@Override
	public boolean isViewFromObject(View v, Object object) {
		return v==object;
	}
	@Override
	public Object instantiateItem(View v, int position) {
		((ViewPager)v).addView(pageViews.get(position),0);
		Button btnStart=(Button)v.findViewById(R.id.button_start);
		btnStart.setOnClickListener(new GuideStartClickListener(this));
		return pageViews.get(position);
	}
	
	
}
