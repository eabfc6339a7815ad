/*
 * Splash screen: it goes full-screen, tells the push agent the app started, then posts MSG_GUIDE
 * or MSG_MAIN to its handler depending on whether an app version has been cached. run waits three
 * seconds, then opens MainActivity in a new task kept out of recents and finishes the splash.
 */
package com.zenvonex.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.zenvonex.util.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class WelcomeActivity extends Activity implements Runnable {
    static final int MSG_MAIN = 100;
    static final int MSG_GUIDE = 101;
    
    public static int startupState;
    private Handler handler = new WelcomeHandler(this);
    Thread delayThread = new SplashThread(this);
    
    // 判断是否首次启动
    private void checkFirstLaunch() {
        // 从shared中获取私有数据,第三个参数为默认值
        int cachedAppVersion = PreferenceUtils.getInt(getApplicationContext(), PreferenceUtils.KEY_CACHE_APP_VERSION, 0);
        // 0 is the default when nothing is stored. MainActivity.onCreate writes the installed
        // version under this key, so the guide branch is taken only before MainActivity has ever
        // run.
        if (cachedAppVersion == 0) {// 首次启动
            // 跳转引导界面
            handler.sendEmptyMessage(MSG_GUIDE);
        } else {
            handler.sendEmptyMessage(MSG_MAIN);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.activity_welcome);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        checkFirstLaunch();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void run() {
        try {
            // 睡眠3秒跳转至展示主页面
            Thread.sleep(3000);
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK allows the start from any context, and EXCLUDE_FROM_RECENTS keeps the new
            // task off the recents list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
            finish();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
