/*
 * onCreate inflates the layout and starts GetConfigsAsync. In the background it loads the
 * configuration, then runs doLogin and doGetH5ZipVersion, whose failures are only logged.
 * onPostExecute then either shows the configuration error or builds one tab per Toolbar. The tabs
 * come from getConfigs on the application cast to WDTContext, not from anything getConfiguration
 * returns here.
 */
package com.quasarel.wdt;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.appfactory.aiqixiaowuwowo.R;
import com.elreza.appfactory.dto.RequestConfigDto;
import com.elreza.appfactory.exceptions.ServiceException;
import com.elreza.appfactory.service.impl.WebServiceImpl;
import com.quasarel.wdt.dataservice.RequestManager;
import com.quasarel.wdt.dataservice.WDTContext;
import com.quasarel.wdt.dataservice.entity.Configs;
import com.quasarel.wdt.dataservice.entity.Toolbar;
import com.quasarel.wdt.publicresource.util.Config;
import com.quasarel.wdt.publicresource.util.IntentHandler;

/**
 * 主页：启动时从服务器取得配置，按配置的栏目显示底部导航；并登录设备、检查H5模块包
 */
public class MyTabActivity extends Activity {

	/**
	 * Row the tabs are appended to, each with equal weight.
	 */
	private LinearLayout bottom;
	/**
	 * Shows the configuration error text when loading fails.
	 */
	private TextView message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		bottom = (LinearLayout) findViewById(R.id.bottom);
		message = (TextView) findViewById(R.id.message);
		// Network calls run off the main thread; views are only touched in onPostExecute.
		new GetConfigsAsync().execute((Void) null);
	}

	/**
	 * 取配置，失败时返回错误说明
	 */
	private class GetConfigsAsync extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			try {
				// A configuration failure returns early, so device login and the H5 check run only
				// after the configuration succeeds.
				new WebServiceImpl().getConfiguration(MyTabActivity.this, new RequestConfigDto(), false);
			} catch (ServiceException e) {
				return e.getMessage();
			}
			try {
				// doLogin and doGetH5ZipVersion share one try, so if doLogin throws,
				// doGetH5ZipVersion is skipped. Any exception here is only logged, and the tabs
				// still appear.
				RequestManager.getInstance().doLogin(MyTabActivity.this);
				RequestManager.getInstance().doGetH5ZipVersion(MyTabActivity.this);
			} catch (Exception e) {
				Config.Log("MyTabActivity", "设备登录或H5模块检查失败：" + e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(String error) {
			// A non-null value means the configuration step failed; the text goes into the message
			// view and no tabs are added.
			if (error != null) {
				message.setText(error);
			} else {
				// getApplication is cast to WDTContext, so the app's application class must be
				// WDTContext or a subclass, or a ClassCastException is thrown.
				showTabs(((WDTContext) getApplication()).getConfigs());
			}
		}
	}

	private void showTabs(Configs configs) {
		// One tab per Toolbar, in list order. Every tab uses the same text color and banner color
		// from configs.
		for (final Toolbar toolbar : configs.getToolbar()) {
			TextView tab = new TextView(this);
			tab.setText(toolbar.getName());
			tab.setGravity(Gravity.CENTER);
			tab.setTextColor(configs.getTextColor());
			tab.setBackgroundColor(configs.getBannerColor());
			// The Toolbar is captured by the listener and passed as a Parcelable under key
			// "toolbar" to the component it names.
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putParcelable("toolbar", toolbar);
					IntentHandler.startNativeActivityByComponentName(MyTabActivity.this,
							toolbar.getComponent(), bundle);
				}
			});
			// A width of 0 with weight 1 splits the row equally: with three tabs, each takes a
			// third of the width.
			bottom.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
	}
}
