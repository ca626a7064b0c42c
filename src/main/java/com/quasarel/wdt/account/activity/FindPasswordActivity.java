/*
 * Completes the phone change begun in ChangeMobileActivity: the user types the new number, gets an
 * SMS code for it and submits both. Both buttons trim the number and require it to be non-empty
 * and to pass Util.verifyPhoneNumber before any request is made. The code request uses purpose "4"
 * with the same 60-second countdown pattern as the previous screen. ChangeMobileAsync sends the
 * old number from the "username" extra together with the new number and code. On success it blanks
 * the stored portrait URL, clears login data and opens sign-in, so the user must log in again.
 */
package com.quasarel.wdt.account.activity;

import android.app.ProgressDialog;
import android.content.Context;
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

import com.quasarel.wdt.account.R;
import com.quasarel.wdt.account.third.utility.Util;
import com.quasarel.wdt.account.widget.APActionBar;
import com.quasarel.wdt.dataservice.RequestManager;
import com.quasarel.wdt.dataservice.WDTContext;
import com.quasarel.wdt.dataservice.entity.Configs;
import com.quasarel.wdt.dataservice.response.BaseResponse;
import com.quasarel.wdt.dataservice.response.UserLoginResponse;
import com.quasarel.wdt.publicresource.BaseActivity;
import com.quasarel.wdt.publicresource.util.Config;
import com.quasarel.wdt.publicresource.util.IntentHandler;
import com.quasarel.wdt.publicresource.util.Tools;

public class FindPasswordActivity extends BaseActivity implements APActionBar.OnActionBarListener {
	private Context mContext;
	private Configs configs;
	private Resources res;
	protected SharedPreferences sp;
	private EditText editTextPhone, editTextVerifyCode;
	private Button btnSendVerifyCode, btnSubmit;
	private APActionBar actionBar;
	/**
	 * accountStr is the new number typed here, not the current one; each click re-reads it, so the
	 * code request and the submit can carry different numbers if the field changed in between.
	 */
	private String accountStr, smscodeStr;
	private Util.TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpassword);
		mContext = this;
		configs = ((WDTContext) getApplicationContext()).getConfigs();
		sp = mContext.getSharedPreferences("prefs_wdt", MODE_PRIVATE);
		res = this.getResources();
		initActionBar();
		editTextPhone = (EditText) findViewById(R.id.edit_phone);
		editTextVerifyCode = (EditText) findViewById(R.id.edit_verify_code);
		btnSendVerifyCode = (Button) findViewById(R.id.btn_send_verify_code);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		btnSendVerifyCode.setBackgroundDrawable(Util.getVerifyButtonDrawable(this));
		btnSendVerifyCode.setTextColor(configs.getOtherColor());
		btnSendVerifyCode.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed so surrounding spaces neither fail the format check nor reach the
				// server.
				accountStr = editTextPhone.getText().toString().trim();
				if (accountStr.equals("")) {
					Tools.showToast(FindPasswordActivity.this, "手机号码不能为空");
				} else {
					if (!Util.verifyPhoneNumber(accountStr)) {
						Tools.showToast(FindPasswordActivity.this, "请输入格式正确的手机号");
					} else {
						new getSmsCodeAsync().execute();
					}
				}
			}
		});
		// 60 ticks of one second; stopped on request failure and when leaving via the up button.
		time=new Util.TimeCount(this,60000L, 1000L, btnSendVerifyCode,res);
		float radius = this.getResources().getDimension(R.dimen.account__corner_btn_big);
		float[] outerR = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
		ShapeDrawable d = new ShapeDrawable(new RoundRectShape(outerR, null, null));
		d.getPaint().setAntiAlias(true);
		d.getPaint().setColor(configs.getOtherColor());
		btnSubmit.setBackgroundDrawable(d);
		btnSubmit.setTextColor(configs.getTextColor());
		btnSubmit.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				accountStr = editTextPhone.getText().toString().trim();
				smscodeStr = editTextVerifyCode.getText().toString().trim();
				// Checks run in order: empty number, bad format, empty code; the first failure
				// shows its toast and no request is made.
				if (accountStr.equals("")) {
					Tools.showToast(mContext, "手机号码不能为空");
				} else {
					if (!Util.verifyPhoneNumber(accountStr)) {
						Tools.showToast(mContext, "请输入格式正确的手机号");
					} else {
						if (smscodeStr.equals("")) {
							Tools.showToast(mContext, "验证码不能为空");
						} else {
							new ChangeMobileAsync().execute();
						}
					}
				}
			}
		});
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
		Util.StopTimeCount(mContext, time, btnSendVerifyCode, res);
		finish();
	}
	@Override
	public void onActionOption() {
	}
	class getSmsCodeAsync extends AsyncTask<Void, Void, BaseResponse> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Started before the response is known; the failure branches below stop it so a new
			// code can be requested.
			time.start();
		}
        
		@Override
		protected BaseResponse doInBackground(Void... params) {
			BaseResponse resp = null;
			try {
				// Purpose "4" targets the new number in accountStr, unlike purpose "3", which the
				// previous screen uses for the current number.
				resp = RequestManager.getInstance().doSendVerifyCode(FindPasswordActivity.this, accountStr, "4");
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
					Util.StopTimeCount(mContext, time, btnSendVerifyCode, res);
				}
			} else {
				Tools.showToast(mContext, "请求失败，请稍后重试");
				Util.StopTimeCount(mContext, time, btnSendVerifyCode, res);
			}
		}
	}
	
	class ChangeMobileAsync extends AsyncTask<Void, Void, BaseResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();			
			// Indeterminate dialog shown on the UI thread before the request; being cancelable
			// only lets the user hide it, while the task keeps running and onPostExecute still
			// dismisses it.
			progressDialog = ProgressDialog.show(mContext, "提示", "请稍候...",true);
			progressDialog.setCancelable(true);
		}

		@Override
		protected BaseResponse doInBackground(Void... params) {
			BaseResponse resp = null;
			try {
				// The old number comes from the "username" extra that ChangeMobileActivity sets
				// after verifying the code; it is read on the background thread from the
				// activity's intent.
				String tmpPhone = getIntent().getStringExtra("username");
				String tmpNewphone = accountStr;
				String tmpSmsCode = smscodeStr;
				resp = RequestManager.getInstance().doModifyUserPhone(FindPasswordActivity.this, tmpPhone, tmpNewphone, tmpSmsCode,lo);
			} catch (Exception e) {
			}
			return resp;
		}

		@Override
		protected void onPostExecute(BaseResponse result) {
			super.onPostExecute(result);
			// Dismissed before any branch, so it also closes on failure or a null result.
			progressDialog.dismiss();
			if (result != null) {
				if ("0".equals(result.getRet())) {
					Tools.showToast(mContext, "手机号更换成功");
					SharedPreferences.Editor spEditor = sp.edit();
					// The portrait URL pref is blanked with a synchronous commit before the stored
					// session is cleared.
					spEditor.putString("prefs_str_user_portrait_url", "");
					spEditor.commit();
					UserLoginResponse resp=new UserLoginResponse(FindPasswordActivity.this);
					// Clearing stored login data and opening sign-in means the user must log in
					// again after the change; finish removes this screen from the back stack.
					resp.clearData(FindPasswordActivity.this);
					IntentHandler.startSignInActivity(FindPasswordActivity.this, null);
					finish();
				} else {
					String msg = result.getTxt();
					if(TextUtils.isEmpty(msg)){
						msg = "操作失败，请重试";
					}
					Tools.showToast(mContext, msg);
				}
			} else {
				Tools.showToast(mContext, "操作失败，请重试");
			}
		}
	}
}
