/*
 * Handles the guide's start button by launching MainActivity from the adapter's activity and then
 * finishing that activity, so Back does not return to the guide.
 */
package com.zenvonex.adapter;

import android.content.Intent;
import android.view.View;

import com.zenvonex.web.MainActivity;

class GuideStartClickListener implements View.OnClickListener{

	final GuideViewPagerAdapter adapter;

	GuideStartClickListener(GuideViewPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent(adapter.activity,MainActivity.class);
		adapter.activity.startActivity(intent);
		adapter.activity.finish();
	}

}
