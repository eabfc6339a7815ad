/*
 * Displays a single page whose URL arrives as the push_url intent extra. It uses a WebView with
 * JavaScript and storage enabled, and two header buttons wired to back and home click listeners.
 * The back key walks the page's own history before leaving, and hasPreviousActivity reports
 * whether the current task holds more than this one activity.
 */
package com.zenvonex.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.zenvonex.util.LogUtils;

import java.util.List;

public class WebActivity extends Activity {
    WebView webView;
    private ImageButton leftButton;
    private ImageButton rightButton;
    /**
     * Intent extra keys; only EXTRA_PUSH_URL is read in this class.
     */
    public static final String EXTRA_PUSH_URL = "push_url";
    public static final String EXTRA_WEB_TITLE = "web_title";
    
    /**
     * Looks only at the top running task: a numActivities above 1, such as 2 when another activity
     * opened this page, gives true. Any failure, such as an empty task list making get(0) throw,
     * is logged and yields false.
     */
    final boolean hasPreviousActivity() {
        boolean result = false;
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        try {
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo task = tasks.get(0);
            int previousActivityCount = task.numActivities;
            if (previousActivityCount > 1) {
                result = true;
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        return result;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        leftButton = (ImageButton) findViewById(R.id.ibLeft);
        leftButton.setOnClickListener(new WebBackClickListener(this));
        rightButton = (ImageButton) findViewById(R.id.ibRight);
        rightButton.setOnClickListener(new WebHomeClickListener(this));
        webView = (WebView) findViewById(R.id.wvPush);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient(new WebClient(this, this));
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient());
        // The extras bundle is read directly. An empty or missing URL leaves the WebView blank.
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString(EXTRA_PUSH_URL);
        LogUtils.debug("url:" + url);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.error("-----WebActivity-----");
        setContentView(R.layout.activity_web);
        initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // 如果按的是后退键并且html5有可后退浏览的历史页面
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack(); // 后退
            return true;// 已处理
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
