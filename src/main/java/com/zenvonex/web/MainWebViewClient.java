/*
 * Keeps link navigation inside the WebView, and after a page finishes loading removes the owner's
 * splash and waiting images.
 */
package com.zenvonex.web;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MainWebViewClient extends WebViewClient {
	
	private Activity activity;
	final MainActivity owner;
	
	public MainWebViewClient(MainActivity owner, Activity activity){
		this.owner = owner;
        this.activity=activity;
    }

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// GONE also frees their layout space; this runs after every page load, not only the first
		// one.
		owner.showImage.setVisibility(View.GONE);
		owner.waitImage.setVisibility(View.GONE);
	}
	
	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loadUrl tells the WebView the host has handled the URL, so it
            // is not passed to another app.
            view.loadUrl(url);
            return true;
    }
}
