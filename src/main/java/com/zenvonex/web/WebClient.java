/*
 * Makes the web activity's WebView load each requested link itself, returning true so the URL is
 * not passed to another app.
 */
package com.zenvonex.web;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebClient extends WebViewClient{
	
	private Activity activity;
	final WebActivity owner;
	
	public WebClient(WebActivity owner, Activity activity){
		this.owner = owner;
        this.activity=activity;
    }
	
	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
    }
}
