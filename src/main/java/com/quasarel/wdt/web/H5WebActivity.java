/*
 * Shows a web page in a ProgressWebView under a title bar with back, close and reload controls,
 * and feeds native results back into the page. onCreate takes the URL and title from the intent's
 * "bundle" extra, or from a Toolbar when no URL is given. It then installs a WebViewClient that
 * toggles the back button and a chrome client built with "HostApp" and HostJsScope. Location, map,
 * file and crop results and both broadcasts reach the page by loading javascript:callback('...')
 * with a string payload, while album and camera results go through HostJsScope.getphoto. Both
 * receivers are registered from onCreate and unregistered in onDestroy.
 */
package com.quasarel.wdt.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.quasarel.wdt.dataservice.BaseLocationActivity;
import com.quasarel.wdt.dataservice.WDTContext;
import com.quasarel.wdt.dataservice.entity.Configs;
import com.quasarel.wdt.dataservice.entity.Toolbar;
import com.quasarel.wdt.dataservice.entity.User;
import com.quasarel.wdt.dataservice.response.UserLoginResponse;
import com.quasarel.wdt.publicresource.util.Config;
import com.quasarel.wdt.web.base.HostJsScope;
import com.quasarel.wdt.web.base.InjectedChromeClient;
import com.quasarel.wdt.web.base.InjectedWebViewClient;
import com.quasarel.wdt.web.callback.H5CallBack;
import com.quasarel.wdt.web.map.WebMapActivity;
import com.quasarel.wdt.web.photoup.CropImageActivity;
import com.quasarel.wdt.web.photoup.SelectPhotoDialog;

import java.util.HashMap;
import java.util.Map;

public class H5WebActivity extends BaseLocationActivity {
	/**
	 * Set when the instance is built and passed to the InjectedWebViewClient in onCreate.
	 */
	private Context context = H5WebActivity.this;
	ProgressWebView myWebView;
	WebSettings myWebSettings;
	private TextView back;
	private TextView tv_title;
	/**
	 * Holds the title last shown by onReceivedTitle, either the page's title or the bundle
	 * fallback.
	 */
	private String str_title = "";
	private String bundle_title = "";
	private String url = "";
	private String from = "";
	private int bannerColor;
	int otherColor, textColor;
	private TextView btn_close;
	private InjectedWebViewClient webViewClient;
	private Configs configs;
	private Toolbar toolbar;
	BroadcastReceiver mBroadcastReceiver;
	private RelativeLayout topbar;
	private TextView url1;
	private TextView url2;
	private ImageView reload_url;
	RelativeLayout top_bar;
	int bgColor;

	public RelativeLayout getTop_bar() {
		return top_bar;
	}

	public void setTop_bar(RelativeLayout top_bar) {
		this.top_bar = top_bar;
	}

	/**
	 * Camera request code, tested in onActivityResult next to SelectPhotoDialog.PHOTO_FOR_ALBUM.
	 */
	private static final int PHOTO_FOR_CAMERA = 1001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h5web);
		
		// Registered even when no bundle is present; each "loginsuccess" broadcast pushes the
		// current user's info into the page.
		IntentFilter intentFilter = new IntentFilter("loginsuccess");
		registerReceiver(br, intentFilter);
		
		myWebView = (ProgressWebView) findViewById(R.id.wdt_web);
		myWebSettings = myWebView.getSettings();

		// With LOAD_NO_CACHE, reloads and history loads go to the network rather than a cached
		// copy.
		myWebSettings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
		myWebSettings.setJavaScriptEnabled(true);
		back = (TextView) findViewById(R.id.back);
		tv_title = (TextView) findViewById(R.id.name);

		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			url = Config.isEmputy(bundle.getString("url"));
			bundle_title = bundle.getString("title");
			toolbar = bundle.getParcelable("toolbar");
			// A toolbar's istyle URL and name replace url and title only when url is still empty
			// and the toolbar has an istyle.
			if (toolbar != null && TextUtils.isEmpty(url)&& toolbar.getIstyle()!=null) {
				url = toolbar.getIstyle().getHurl();
				bundle_title = toolbar.getName();
			}
			tv_title.setText("" + bundle_title);
			from = bundle.getString("from");
			// canGoBack changes as history grows, so back visibility is worked out again after
			// every finished page.
			myWebView.setWebViewClient(new InjectedWebViewClient(context) {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					if (myWebView.canGoBack()) {
						back.setVisibility(View.VISIBLE);
					} else {
						back.setVisibility(View.GONE);
					}
				}
			});
			myWebView.setWebChromeClient(new CustomChromeClient("HostApp", HostJsScope.class));
			Config.Log("shibin", " url::" + url);
			myWebView.loadUrl(url);
			topbar = (RelativeLayout) findViewById(R.id.top_bar);
			topbar.setBackgroundColor(0xfffafafa);
			btn_close = (TextView) findViewById(R.id.close);
			btn_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
			reload_url = (ImageView) findViewById(R.id.reload_url);
			// Same view as the lookup before the bundle check; the listener below is attached to
			// it.
			back = (TextView) findViewById(R.id.back);
			top_bar = (RelativeLayout) findViewById(R.id.top_bar);
			// Steps back through WebView history and closes the activity once there is none left.
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (myWebView.canGoBack()) {
						myWebView.goBack();
					} else {
						finish();
					}

				}
			});
			// bannerColor and otherColor are read here, but the bar itself gets the fixed light
			// grey set below.
			configs = ((WDTContext)getApplication()).getConfigs();
			bannerColor = configs.getBannerColor();
			otherColor = configs.getOtherColor();
			top_bar.setBackgroundColor(0xfffafafa);

			configs.getAppconfig();
			textColor = configs.getTextColor();

			// Fixed dark text colours; onReceivedTitle later replaces the title colour with
			// configs.getTextColor().
			tv_title.setTextColor(0xff333333);
			btn_close.setTextColor(0xff333333);
			back.setTextColor(0xff333333);

			reload_url.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reloads whatever page is current, not the URL the activity started with.
					myWebView.loadUrl(myWebView.getUrl());
				}
			});
			// Sets the back button's starting state; onPageFinished and onKeyDown keep it current
			// afterwards.
			if (myWebView.canGoBack()) {
				back.setVisibility(View.VISIBLE);
			} else {
				back.setVisibility(View.GONE);
			}
		}

		registerBoradcastReceiver();
	}

	/**
	 * Stored so onReceiveLocation can echo the caller's flag back in the callback's param map.
	 */
	private int isGetDesc;

	public void getLocation(int isGetDesc) {
		this.isGetDesc = isGetDesc;
		// Clears the saved "prefs_str_lon_lat" value before a new fix is requested.
		settings.edit().putString("prefs_str_lon_lat", "").commit();
		startLocation();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		((WDTContext) getApplication()).mLocClient.stop();
		H5CallBack callBack = new H5CallBack();
		callBack.setCmd("getLocation");
		Map<String, String> param = new HashMap<String, String>();
		Map<String, Object> result = new HashMap<String, Object>();

		param.put("isGetDesc", isGetDesc + "");
		// A latitude of Double.MIN_VALUE counts as failure. Success sends ret "0" with lat, lon,
		// city and addrdesc, while failure sends ret "-1" with a txt message.
		if (location != null && location.getLatitude() != Double.MIN_VALUE) {
			isLocation = true;
			double lat = location.getLatitude();
			double lon = location.getLongitude();
			String city = location.getCity();
			String address = location.getAddrStr();

			result.put("ret", "0");
			result.put("lat", String.valueOf(lat));
			result.put("lon", String.valueOf(lon));
			result.put("city", city);
			result.put("addrdesc", address);

		} else {

			result.put("ret", "-1");
			result.put("txt", "定位失败");
		}
		callBack.setParam(param);
		callBack.setResult(result);

		// The JSON is placed inside a single-quoted JavaScript string passed to the page's
		// callback function.
		myWebView.loadUrl("javascript:callback('" + callBack.toJSON() + "')");
		super.onReceiveLocation(location);
	}

	/**
	 * Left empty; results reach the page through onReceiveLocation.
	 */
	@Override
	protected void locationEnd(boolean isLocationOk, String address) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Album and camera results are picked out by request code; all other results are
		// dispatched by resultCode instead.
		if (requestCode == SelectPhotoDialog.PHOTO_FOR_ALBUM
				| requestCode == PHOTO_FOR_CAMERA) {
			HostJsScope.getphoto(myWebView, requestCode, resultCode, data);

		} else {
			if (resultCode == WebMapActivity.MAP_SELECT) {
				String result = data.getStringExtra("result");
				if (!TextUtils.isEmpty(result)) {
					myWebView.loadUrl("javascript:callback('"
							+ result + "')");
				}

			} else if(resultCode==ChooseFileActivity.FILE_SELECT){
				String result = data.getStringExtra("result");
				if (!TextUtils.isEmpty(result)) {
					myWebView.loadUrl("javascript:callback('"
							+ result + "')");
				}
			}else if(resultCode==CropImageActivity.CROP_IMAGE){
				String result = data.getStringExtra("result");
				if (!TextUtils.isEmpty(result)) {
					myWebView.loadUrl("javascript:callback('"
							+ result + "')");
				}
				
			}else if (resultCode == 2001) {
				// Result 2001 reloads the URL the activity was opened with, not the page currently
				// shown.
				Config.Log("shibin", "onActivityResult succed=============" + url);
				myWebView.loadUrl(url);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Back navigates WebView history and returns true; at the start of history it finishes and
	 * returns false. Other keys return false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && myWebView.canGoBack()) {
			myWebView.goBack();
			if (myWebView.canGoBack()) {
				back.setVisibility(View.VISIBLE);
			} else {
				back.setVisibility(View.GONE);
			}
			returnValue = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return returnValue;
	}

	/**
	 * Alert, progress and prompt only delegate to InjectedChromeClient; the title handler also
	 * updates the bar.
	 */
	public class CustomChromeClient extends InjectedChromeClient {

		public CustomChromeClient(String injectedName, Class injectedCls) {
			super(injectedName, injectedCls);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		/**
		 * An empty page title falls back to the bundle title, so the bar keeps a label while pages
		 * have no title.
		 */
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if (!TextUtils.isEmpty(title)) {
				tv_title.setText("" + title);
				str_title = title;
			} else {
				tv_title.setText(bundle_title);
				str_title = bundle_title;
			}
			int titlecolor = configs.getTextColor();
			tv_title.setTextColor(titlecolor);
		}
	}

	/**
	 * br is always set by its field initializer, while mBroadcastReceiver exists only after
	 * registerBoradcastReceiver has run.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (br != null) {
			unregisterReceiver(br);
		}
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
	}

	/**
	 * Built with the activity instance, before onCreate registers it, so it is never null in
	 * onDestroy.
	 */
	BroadcastReceiver br = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			UserLoginResponse userinfo = new UserLoginResponse(H5WebActivity.this);
			User user = userinfo.getUser();
			myWebView.loadUrl("javascript:callback('" + HostJsScope.userinfostring(user) + "')");
		}
	};
	protected SharedPreferences sp;

	/**
	 * Listens for "crop_image"; with RECEIVER_NOT_EXPORTED, other apps' broadcasts are not
	 * delivered to it.
	 */
	private void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("crop_image");
		// 注册广播
		mBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ("crop_image".equals(action)) {
					// The "photoup" preferences hold an isCroped flag and an image path written
					// elsewhere.
					SharedPreferences sp = getSharedPreferences("photoup", 0);
					boolean iscorped = sp.getBoolean("isCroped", false);
					String path = sp.getString("path", "");
					// When the flag is set, the image goes to CropImageActivity with request code
					// 1006 and the flag is reset, so the next broadcast forwards its result
					// straight to the page. The crop's CROP_IMAGE result then comes back through
					// onActivityResult.
					if (iscorped) {
						Intent mintent = new Intent(H5WebActivity.this, CropImageActivity.class);
						mintent.putExtra("path", path);
						mintent.putExtra("isFromCamera", "");
						startActivityForResult(mintent, 1006);
						SharedPreferences.Editor editor = sp.edit();
						editor.putBoolean("isCroped", false);
						editor.commit();
					}else{
						String result = intent.getStringExtra("result");
						if (!TextUtils.isEmpty(result)) {
							myWebView.loadUrl("javascript:callback('" + result + "')");
						}
					}
				}
			}
		};
		registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);

	}
}
