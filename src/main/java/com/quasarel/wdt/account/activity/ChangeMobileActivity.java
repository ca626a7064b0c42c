/*
 * Lets a logged-in user prove ownership of the current mobile number before changing it. onCreate
 * reads the stored user and finishes at once when there is none or it is not logged in; otherwise
 * the username is treated as the current number and shown in the description. The send button
 * starts a 60-second countdown and requests an SMS code for that number. The submit button sends
 * the typed code for validation, and only a successful check opens FindPasswordActivity, where the
 * new number is entered. Both requests use the same purpose code "3".
 */
package com.quasarel.wdt.account.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quasarel.wdt.account.R;
import com.quasarel.wdt.account.third.utility.Util;
import com.quasarel.wdt.account.widget.APActionBar;
import com.quasarel.wdt.dataservice.RequestManager;
import com.quasarel.wdt.dataservice.WDTContext;
import com.quasarel.wdt.dataservice.entity.Configs;
import com.quasarel.wdt.dataservice.entity.User;
import com.quasarel.wdt.dataservice.response.BaseResponse;
import com.quasarel.wdt.dataservice.response.UserLoginResponse;
import com.quasarel.wdt.publicresource.BaseActivity;
import com.quasarel.wdt.publicresource.util.Config;
import com.quasarel.wdt.publicresource.util.Tools;

public class ChangeMobileActivity extends BaseActivity implements APActionBar.OnActionBarListener {
	protected Context mContext;
	protected Configs configs;
	protected Resources res;
	protected SharedPreferences sp;
	
	private EditText editTextVerifyCode;
	private Button btnSendVerifyCode, btnSubmit;
	/**
	 * smscodeStr is written by the submit click just before checkSmsCodeAsync runs and is read on
	 * its background thread; currentMobStr is set once in onCreate from the username.
	 */
	private String smscodeStr,currentMobStr;
	private APActionBar actionBar;
	/**
	 * Countdown shared by the send button and both stop paths; it is created only for logged-in
	 * users, so it stays null on the early-finish path.
	 */
	private Util.TimeCount time;
	private TextView textViewDesc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changemobile);
		mContext = this;
		configs = ((WDTContext) getApplicationContext()).getConfigs();
		sp = mContext.getSharedPreferences("prefs_wdt", MODE_PRIVATE);	
		res=this.getResources();
		// The action bar is set up before the login check, so it is bound even on the path that
		// finishes straight away.
		initActionBar();
		UserLoginResponse resp = new UserLoginResponse(ChangeMobileActivity.this);
		User user = resp.getUser();
		boolean isLogin = false;
		if(user != null) {
			isLogin = user.peekIsLogin();
		}
		if(!isLogin) {
			// finish() does not return from onCreate; skipping the else branch is what keeps the
			// views and listeners from being bound.
			finish();
		} else {
			currentMobStr = user.getUsername();
			editTextVerifyCode = (EditText) findViewById(R.id.edit_verify_code);
			btnSendVerifyCode = (Button) findViewById(R.id.btn_send_verify_code);
			textViewDesc = (TextView) findViewById(R.id.text_desc);
			btnSubmit = (Button) findViewById(R.id.btn_submit);
			textViewDesc.setText("当前手机号" + currentMobStr + "，更换后下次登录可直接用新手机号登录");
			btnSendVerifyCode.setBackgroundDrawable(Util.getVerifyButtonDrawable(this));
			btnSendVerifyCode.setTextColor(configs.getOtherColor());
			btnSendVerifyCode.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					new getSmsCodeAsync().execute();
				}
			});
			// 60000 ms total with a 1000 ms tick gives 60 ticks of one second; the timer is handed
			// the send button and resources to work with.
			time = new Util.TimeCount(this,60000L, 1000L, btnSendVerifyCode,res);
			float radius = this.getResources().getDimension(R.dimen.account__corner_btn_big);
			// RoundRectShape takes an x and y radius for each of the four corners, so eight equal
			// values round every corner alike; null inner and inset give a filled shape with no
			// hole.
			float[] outerR = new float[] {
					radius, radius , radius, radius, radius, radius, radius, radius
			}; 
			ShapeDrawable d = new ShapeDrawable(new RoundRectShape(outerR, null, null));
			d.getPaint().setAntiAlias(true);
			d.getPaint().setColor(configs.getOtherColor());
			btnSubmit.setBackgroundDrawable(d);
			btnSubmit.setTextColor(configs.getTextColor());
			btnSubmit.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					smscodeStr = editTextVerifyCode.getText().toString().trim();
					// The code is trimmed first, so input of only spaces counts as empty and no
					// request is made.
					if(smscodeStr.equals("")) {
						Tools.showToast(mContext, "验证码不能为空");
					} else {		
						new checkSmsCodeAsync().execute();
					}
				}
			});
		}		
	}
	private void initActionBar() {
		actionBar = (APActionBar) findViewById(R.id.action_bar);
		actionBar.setDisplayHomeAsUpEnabled(true);
		String title = "更换手机号";				
		actionBar.setTitle(title);
		actionBar.setOnActionBarListener(this);
	}
	@Override
	public void onActionUp() {
		// The countdown is stopped before finishing so it does not keep ticking after the user
		// leaves.
		Util.StopTimeCount(mContext,time, btnSendVerifyCode,res);
		finish();
	}
	@Override
	public void onActionOption() {	}


	class checkSmsCodeAsync extends AsyncTask<Void, Void, BaseResponse> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
        
		@Override
		protected BaseResponse doInBackground(Void... params) {
			BaseResponse resp = null;
			try {
				// Validates the code against the current number with purpose "3", the same one
				// used when it was requested; any exception is logged and leaves resp null.
				resp = RequestManager.getInstance().doValidateCode(ChangeMobileActivity.this,currentMobStr,smscodeStr,"3");
			} catch (Exception e) {
				Config.Log("ChangeMobileActivity", "exception :" + e.getMessage());
			}
			return resp;
		}

		@Override
		protected void onPostExecute(BaseResponse result) {
			super.onPostExecute(result);
			if (result != null) {
				// ret "0" is success: the current number is handed on as "username" with type "1",
				// and this screen closes so back navigation skips the verification step.
				if ("0".equals(result.getRet())) {
					Intent intent = new Intent(mContext, FindPasswordActivity.class);
					intent.putExtra("username", currentMobStr);
					intent.putExtra("type", "1");
					startActivity(intent);
					finish();
				} else {
					// The server's text is preferred; a generic message is used when it is null or
					// empty.
					String msg = result.getTxt();
					if(TextUtils.isEmpty(msg)){
						msg = "验证失败，请稍后重试";
					}
					Tools.showToast(mContext, msg);
				}
			} else {
				Tools.showToast(mContext, "验证失败，请稍后重试");
			}
		}
	}

	class getSmsCodeAsync extends AsyncTask<Void, Void, BaseResponse> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();				
			// The countdown starts before any response is known, so it runs even when the request
			// later fails; the failure branches below stop it again so a new code can be
			// requested.
			time.start();
		}
		@Override
		protected BaseResponse doInBackground(Void... params) {
			BaseResponse resp = null;
			try {
				resp = RequestManager.getInstance().doSendVerifyCode(ChangeMobileActivity.this,currentMobStr,"3");
			} catch (Exception e) {
				Config.Log("ChangeMobileActivity", "exception :" + e.getMessage());
			}
			return resp;
		}
		@Override
		protected void onPostExecute(BaseResponse result) {
			super.onPostExecute(result);
			if (result != null) {
				if ("0".equals(result.getRet())) {
					Tools.showToast(mContext, "我们已将短信验证码发送到您的手机");
				} else {
					String msg = result.getTxt();
					if(TextUtils.isEmpty(msg)){
						msg = "请求失败，请稍后重试";
					}
					Tools.showToast(mContext, msg);
					Util.StopTimeCount(mContext,time, btnSendVerifyCode,res);
				}
			} else {
				Tools.showToast(mContext, "请求失败，请稍后重试");
				Util.StopTimeCount(mContext,time, btnSendVerifyCode,res);
			}
		}
	}
}
