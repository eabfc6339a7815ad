/*
 * Hosts the app's main WebView page and links it to native features: a JS bridge named leaf, an
 * animated panel for taking or picking a photo, and a multipart upload whose outcome is passed
 * back to the page through its onUploadImgEnd function. onCreate registers push, caches the app
 * version and loads the page URL, trying the server value, then the saved value, then a default.
 * It also compares a server-supplied version string with the installed one to offer an update. The
 * capture path survives recreation through the saved instance state, and the back key walks page
 * history before a two-press exit.
 */
package com.zenvonex.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvonex.service.LeafPushService;
import com.zenvonex.service.NetworkUtil;
import com.zenvonex.service.UpdateManager;
import com.zenvonex.util.AppConstants;
import com.zenvonex.util.AppInfoUtils;
import com.zenvonex.util.CommonUtils;
import com.zenvonex.util.LogUtils;
import com.zenvonex.util.PreferenceUtils;
import com.zenvonex.util.StorageUtils;
import com.zenvonex.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class MainActivity extends Activity implements OnClickListener {
	/**
	 * Request codes passed to startActivityForResult in onClick and matched again in
	 * onActivityResult to tell a camera result from a gallery pick.
	 */
	private final static int REQUEST_IMAGE_CAPTURE = 1;
	private final static int REQUEST_PICK_IMAGE = 2;
	private final static int REQUEST_CODE_DEFAULT = 101;
	/**
	 * Request handle returned by the latest HttpUtils.send call; each upload replaces it.
	 */
	HttpHandler<String> uploadHandler;
	private WebView webView;
	private AnimationDrawable waitAnimation;
	private Button takePictureButton;
	private Button selectButton;
	private Button cancelButton;

	/**
	 * Full path of the photo the camera is asked to write. It is set in onClick, read in
	 * onActivityResult, and carried across recreation by onSaveInstanceState and onCreate.
	 */
	private String imagePath;

	private Animation slideUpAnimation;
	private Animation slideDownAnimation;
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;
	LinearLayout imageSelectLayout;
	ImageView backButton;
	ImageView waitImage;
	/**
	 * Event time of the last back press that showed the leaving toast. It starts at 0, so once
	 * uptime passes ten seconds the first press always shows the toast.
	 */
	private long lastBackPressTime;

	boolean isBusy = false;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	ProgressBar uploadProgress;
	private TextView messageText;
	TextView totalText;
	TextView currentText;
	private LinearLayout progressLayout;
	private LinearLayout waitingLayout;
	private AlertDialog progressDialog;

	Handler handler = new MainHandler(this);

	/**
	 * @Title: uploadFile
	 * @Description: 上传图片
	 * @param path
	 * @return void
	 */
	private void uploadFile(String path) {
		// A null or empty path does nothing: no dialog is shown and the page gets no
		// onUploadImgEnd call.
		if (!TextUtils.isEmpty(path)) {
			// Showing the dialog first rebinds uploadProgress, currentText and totalText to fresh
			// views before the request starts.
			showProgressDialog();
			RequestParams params = new RequestParams();
			// Sent as a multipart body part named file.
			params.addBodyParameter("file", new File(path));
			HttpUtils http = new HttpUtils();
			uploadHandler = http.send(HttpMethod.POST, "http://api.example/app/pub/suggest/saveFile", params,
					new UploadCallback(this));
		}
	}

	/**
	 * @Title: notifyUploadEnd
	 * @Description: 图片上传完成回调
	 * @param success
	 *            上传是否成功
	 * @param path
	 *            上传后图片的在服务器的地址
	 * @return void
	 */
	final void notifyUploadEnd(boolean success, String path) {
		if (!TextUtils.isEmpty(path)) {
			// The regex matches a single backslash, so a server path like a\b\c.jpg becomes
			// a/b/c.jpg before it is put into JavaScript.
			path = path.replaceAll("\\\\", "/");
		}
		/*
		 * 上传成功后对WebView中的JS代码的支持，需要调用的JS方法是window.onUploadImgEnd
		 * window.onUploadImgEnd("0":Fail "1":Success,"图片地址")
		 */
		StringBuilder builder = new StringBuilder();
		// Builds javascript:onUploadImgEnd('1', 'path') on success and '0' on failure. A null path
		// is appended as the text null, giving onUploadImgEnd('0', 'null').
		builder.append("javascript:onUploadImgEnd('");
		builder.append(success ? 1 : 0);
		builder.append("', '");
		builder.append(path);
		builder.append("')");
		webView.loadUrl(builder.toString());
	}

	private boolean isWithinExitWindow(KeyEvent event) {
		boolean isWithinWindow = false;
		long backPressedTime = event.getEventTime();
		// Example: a press at 50000 ms against a stored 0 shows the toast and stores 50000. A
		// second press at 55000 differs by 5000, which is inside the window, so this returns true
		// and the caller lets the activity exit. A press at 70000 would differ by 20000 and start
		// the cycle again.
		if (backPressedTime - lastBackPressTime > 10000) {// 如果在十秒以外，则不退出
			Toast.makeText(this, getResources().getString(R.string.leaving), Toast.LENGTH_SHORT).show();
			lastBackPressTime = event.getEventTime();
		} else {
			isWithinWindow = true;
		}
		return isWithinWindow;
	}

	final void dismissProgressDialog() {
		// Only a dialog that is showing is dismissed and dropped; with no dialog this does
		// nothing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView() {
		// The frame animation of the wait image starts as soon as the image is bound.
		showImage = (ImageView) findViewById(R.id.ivShow);
		waitImage = (ImageView) findViewById(R.id.ivWait);
		waitImage.setImageResource(R.drawable.animation_wait);
		waitAnimation = (AnimationDrawable) waitImage.getDrawable();
		waitAnimation.start();
		webView = (WebView) findViewById(R.id.web_view);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		webView.setWebViewClient(new MainWebViewClient(this, this));
		// JavaScript, DOM storage and an app cache under the app's cache directory are enabled for
		// the page, and zoom controls are off.
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// Exposes a JsBridge bound to this activity to page scripts as window.leaf.
		webView.addJavascriptInterface(new JsBridge(this), "leaf");
		webView.setWebChromeClient(new WebChromeClient());

		// The page URL is requested from the server with an empty form. A non-empty reply goes
		// through AppInfoUtils.parseUrl; otherwise the last saved URL is used, and if none was
		// saved, the fixed default.
		String url = NetworkUtil.postForm("http://api.example/app/pub/staticPage/findUrlForIOS",
				new HashMap<String, Object>(), this);
		if (!TextUtils.isEmpty(url)) {
			url = AppInfoUtils.parseUrl(url);
		} else {
			url = PreferenceUtils.getString(getApplicationContext(), PreferenceUtils.KEY_HTML5_URL);
			if (TextUtils.isEmpty(url)) {
				url = "http://m.example";
			}
		}
		// The chosen URL is saved, so a later launch with an empty server reply reuses it.
		PreferenceUtils.putString(getApplicationContext(), PreferenceUtils.KEY_HTML5_URL, url);
		LogUtils.debug("loadUrl:" + url);
		webView.loadUrl(url);
	}

	/**
	 * @Title: showProgressDialog
	 * @Description: 显示进度对话框
	 * @return AlertDialog
	 */
	public AlertDialog showProgressDialog() {
		// Any earlier dialog is dismissed first, so progressDialog refers to one dialog. The
		// layout is inflated anew on each call and the progress fields are rebound to its views.
		dismissProgressDialog();
		View view = LayoutInflater.from(this).inflate(R.layout.comm_progress_dialog, null);
		uploadProgress = (ProgressBar) view.findViewById(R.id.pb_download);
		messageText = (TextView) view.findViewById(R.id.tv_message);
		currentText = (TextView) view.findViewById(R.id.tv_current);
		totalText = (TextView) view.findViewById(R.id.tv_total);
		progressLayout = (LinearLayout) view.findViewById(R.id.ll_progress);
		waitingLayout = (LinearLayout) view.findViewById(R.id.ll_waitting);
		messageText.setVisibility(View.VISIBLE);
		uploadProgress.setVisibility(View.VISIBLE);
		// Progress mode: the waiting layout is hidden, and the message, bar and progress row are
		// shown with the uploading text.
		waitingLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
		messageText.setText(getResources().getString(R.string.uploading));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Back cancels the dialog and runs DialogCancelListener, but touches outside it are
		// ignored.
		builder.setCancelable(true);
		builder.setOnCancelListener(new DialogCancelListener(this));
		builder.setView(view);
		progressDialog = builder.create();
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		return progressDialog;
	}

	/**
	 * @Title: showSelectPanel
	 * @Description: 显示图片获取方式选择界面
	 * @return void
	 */
	public void showSelectPanel() {
		// Without available external storage, only a toast is shown and the panel does not move.
		if (!CommonUtils.isExternalStorageAvailable(getApplicationContext())) {
			ToastUtils.showToastText(getApplicationContext(), getResources().getString(R.string.msg_sdcard_not_available));
		} else {
			showBackButton();
			if (slideUpAnimation == null) {
				// Created once and reused. It moves the panel from one own height below its place
				// (Y 1.0) up to its place (Y 0.0).
				slideUpAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
						Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F,
						Animation.RELATIVE_TO_SELF, 0.0F);
				slideUpAnimation.setAnimationListener(new ShowPanelAnimationListener(this));
			}
			// The duration is set on every call, not only when the animation is created.
			slideUpAnimation.setDuration(500);
			imageSelectLayout.startAnimation(slideUpAnimation);
		}
	}

	/**
	 * @Title: hideSelectPanel
	 * @Description: 隐藏图片获取方式选择界面
	 * @return void
	 */
	public void hideSelectPanel() {
		hideBackButton();
		if (slideDownAnimation == null) {
			// Mirror of the slide-up, going from Y 0.0 to 1.0 of the panel's own height, with
			// HidePanelAnimationListener attached once.
			slideDownAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 1.0F);
			slideDownAnimation.setAnimationListener(new HidePanelAnimationListener(this));
		}
		slideDownAnimation.setDuration(500);
		imageSelectLayout.startAnimation(slideDownAnimation);

	}

	Animation.AnimationListener fadeInListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
			// Made visible at the start so the 0-to-1 alpha fade can be seen.
			backButton.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
		}
	};

	Animation.AnimationListener fadeOutListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Set to GONE only after the fade ends, so the button stays on screen while fading and
			// takes no space or clicks afterwards.
			backButton.setVisibility(View.GONE);
		}
	};

	/**
	 * @Title: showBackButton
	 * @Description: 显示拍照选择后退按钮
	 * @return void
	 */
	public void showBackButton() {
		if (fadeInAnimation == null) {
			fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
			fadeInAnimation.setAnimationListener(fadeInListener);
		}
		fadeInAnimation.setDuration(500);
		backButton.startAnimation(fadeInAnimation);
	}

	/**
	 * @Title: hideBackButton
	 * @Description: 隐藏拍照选择的后退按钮
	 * @return void
	 */
	public void hideBackButton() {
		if (fadeOutAnimation == null) {
			fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
			fadeOutAnimation.setAnimationListener(fadeOutListener);
		}
		fadeOutAnimation.setDuration(500);
		backButton.startAnimation(fadeOutAnimation);
	}

	ImageView showImage;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, and the page is told nothing in that case.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_IMAGE_CAPTURE) {
				// Uploads only if the camera actually wrote a regular file at imagePath.
				File f = new File(imagePath);
				if (f.isFile()) {
					uploadFile(imagePath);
				}
			}
			else if (requestCode == REQUEST_PICK_IMAGE) {
				// A null Uri reports failure to the page straight away.
				Uri uri = data.getData();
				if (uri == null) {
					notifyUploadEnd(false, null);
				}
				// The content Uri is turned into a file path before upload; an empty result makes
				// uploadFile do nothing.
				String filePath = CommonUtils.getPathFromUri(getApplicationContext(), uri);
				uploadFile(filePath);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_picture:
			hideSelectPanel();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// imagePath first holds the picture directory and is extended with the file name
			// below.
			imagePath = StorageUtils.getPicturePath(getApplicationContext());
			// Names are 14 digits plus .jpg, so there is at most one per second. A leftover file
			// with the same name is deleted first.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String name = sdf.format(new Date()) + ".jpg";
			File file = new File(imagePath, name);
			try {
				if (file.exists()) {
					file.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The name is appended directly, so imagePath matches the path of file only when the
			// directory string ends with a separator.
			imagePath = imagePath + name;
			// EXTRA_OUTPUT makes the camera save the full image to this file instead of returning
			// a thumbnail.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
			break;
		case R.id.btn_select:
			hideSelectPanel();
			Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
			pickIntent.setType("image/*");
			startActivityForResult(pickIntent, REQUEST_PICK_IMAGE);
			break;
		case R.id.btn_cancel:
			hideSelectPanel();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera app in front may have had this screen recreated.
		if (savedInstanceState != null) {
			// Restores the photo path that onSaveInstanceState saved under the same key.
			imagePath = savedInstanceState.getString("imagePath");
		}
		setContentView(R.layout.activity_main);
		PushAgent pushAgent = PushAgent.getInstance(getApplicationContext());
		pushAgent.enable();
		// Push messages are routed to LeafPushService, and the device token below is logged at
		// error level.
		pushAgent.setPushIntentServiceClass(LeafPushService.class);
		// 调试模式
		pushAgent.setDebugMode(true);
		// 获取Device Token
		String deviceToken = UmengRegistrar.getRegistrationId(getApplicationContext());
		LogUtils.error("device_token:" + deviceToken);
		// WelcomeActivity.checkFirstLaunch reads this value; once it is non-zero, later launches
		// skip the guide.
		PreferenceUtils.putInt(getApplicationContext(), PreferenceUtils.KEY_CACHE_APP_VERSION,
				AppInfoUtils.getAppVersion(getApplicationContext()));

		// initWebView runs before the panel views are bound, and it uses only the web and wait
		// views.
		initWebView();

		imageSelectLayout = (LinearLayout) findViewById(R.id.ll_img_select);
		backButton = (ImageView) findViewById(R.id.view_back_black);
		takePictureButton = (Button) findViewById(R.id.btn_take_picture);
		selectButton = (Button) findViewById(R.id.btn_select);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		// All four views share this activity as click listener. The back image has no case in
		// onClick and falls to default.
		backButton.setOnClickListener(this);
		takePictureButton.setOnClickListener(this);
		selectButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// 升级
		String newerVer = NetworkUtil.postForm("http://api.example/app/pub/staticPage/findLeafVersion",
				new HashMap<String, Object>(), this);
		// Fallback that is compared against when the package lookup fails.
		String versionName = "2.0.2";
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pinfo.versionName;
			LogUtils.debug("versionName:" + versionName);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.error(e.getMessage());
		}
		// A null reply or an identical string skips the check. Otherwise both versions are split
		// on dots and compared part by part from the left.
		if (newerVer != null && !versionName.equals(newerVer)) {
			try {
				String[] newerParts = newerVer.split("\\.");
				String[] installedParts = versionName.split("\\.");
				boolean isNewer = false;
				// Only versions with the same number of parts are compared, so 2.1 against 2.0.2
				// never prompts. The first differing part decides: 2.1.0 against 2.0.5 is newer at
				// part 1, while 2.0.9 against 2.1.0 stops there as older. A non-numeric part
				// throws NumberFormatException, which is logged and skips the dialog.
				if (newerParts.length == installedParts.length) {
					for (int i = 0; i < newerParts.length; i++) {
						if (Long.parseLong(newerParts[i]) > Long.parseLong(installedParts[i])) {
							isNewer = true;
							break;
						}
						// 高位已较旧，不再比较低位
						if (Long.parseLong(newerParts[i]) < Long.parseLong(installedParts[i])) {
							break;
						}
					}
					LogUtils.debug("isNewer:" + isNewer);
					if (isNewer) {
						UpdateManager manager = new UpdateManager(this, newerVer);
						// 检查软件更新
						manager.showUpdateDialog();
					}
				}
			} catch (NumberFormatException e) {
				LogUtils.error(e.getMessage());
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			// 如果按的是后退键并且html5有可后退浏览的历史页面
			LogUtils.debug("wv.getUrl():" + webView.getUrl());
			// On a page whose URL contains the index anchor, history is cleared and the press
			// falls through to the exit check instead of going back.
			if (!webView.getUrl().contains(AppConstants.COMM_INDEX_ANCHOR)) {
				webView.goBack(); // 后退
				return true;// 已处理
			} else {
				webView.clearHistory();
			}
		}
		// Only the first event of a back press goes through the ten-second exit check. Outside the
		// window, result stays true and the press is consumed after the toast.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (isWithinExitWindow(event)) {
				result = super.onKeyDown(keyCode, event);
			}
			return result;
		} else {
			// Held-down back repeats and all other keys get the default handling.
			result = super.onKeyDown(keyCode, event);
			return result;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so the capture path survives if the activity is recreated while the camera is in
		// front.
		outState.putString("imagePath", imagePath);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng analytics session tracking, paired with the call in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
