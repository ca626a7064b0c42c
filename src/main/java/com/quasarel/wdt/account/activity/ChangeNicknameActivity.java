/*
 * Edits the user's nickname. The current nickname arrives as the "nickname" extra and prefills the
 * field, which blocks emoji-range characters and caps input at 8 characters. Pressing the action
 * bar's option text trims the input and rejects an empty value. It then starts the modify request
 * in the background, at once returns the new nickname to the caller with result code 23, and
 * finishes. The caller therefore sees the new name before the server has answered, and a failed
 * request is only reported by a toast.
 */
package com.quasarel.wdt.account.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.quasarel.wdt.account.R;
import com.quasarel.wdt.account.widget.APActionBar;
import com.quasarel.wdt.dataservice.RequestManager;
import com.quasarel.wdt.dataservice.WDTContext;
import com.quasarel.wdt.dataservice.entity.Configs;
import com.quasarel.wdt.dataservice.entity.User;
import com.quasarel.wdt.dataservice.response.BaseResponse;
import com.quasarel.wdt.dataservice.response.UserLoginResponse;
import com.quasarel.wdt.publicresource.BaseActivity;
import com.quasarel.wdt.publicresource.util.Tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangeNicknameActivity extends BaseActivity implements APActionBar.OnActionBarListener {
	
	private APActionBar actionBar;
	private EditText editTextNickname;
	
	protected Context mContext;
	protected Configs configs;
	protected Resources res;
	protected SharedPreferences sp;
	/**
	 * Holds the incoming nickname until initView fills the field, then the trimmed input that
	 * ChangeNickNameAsync sends.
	 */
	private String strNickname;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account__activity_changenickname);
		mContext = this;
		configs = ((WDTContext) getApplicationContext()).getConfigs();
		sp = mContext.getSharedPreferences("prefs_wdt", MODE_PRIVATE);	
		res = this.getResources();
		
		Intent intent = getIntent();
		strNickname = intent.getStringExtra("nickname");
		
		initActionBar();
		initView();
	}
	
	private void initActionBar() {
		actionBar = (APActionBar) findViewById(R.id.action_bar);
		actionBar.setDisplayHomeAsUpEnabled(true);
		String title = "昵称";				
		actionBar.setTitle(title);
		actionBar.setOptionAsText("确定");
		actionBar.setOnActionBarListener(this);
	}
	
	private void initView() {
		editTextNickname = (EditText) findViewById(R.id.edit_nickname);
		
		if(strNickname != null && !strNickname.equals("")) {
			editTextNickname.setText(strNickname);
			// Puts the cursor after the prefilled text so typing appends to it.
			editTextNickname.setSelection(editTextNickname.getText().toString().length());
		}
		
		// Rejects input containing emoji or miscellaneous symbol characters
		InputFilter emojiFilter = new InputFilter() { 
			Pattern emoji = Pattern.compile ("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
				Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);  
			@Override  
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest,  
				int dstart, int dend) {  
				Matcher emojiMatcher = emoji.matcher(source);  
				// A match anywhere in the inserted chunk drops the whole chunk by returning an
				// empty replacement, while null accepts the input unchanged; e.g. pasting three
				// letters plus one emoji inserts none of the four characters.
				if ( emojiMatcher.find()) {
					return "";
				}  
				return null;  
			}  
		};  
		// The emoji filter runs first, then LengthFilter trims what is left so the field holds at
		// most 8 chars, counted in UTF-16 units.
		editTextNickname.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(8)});
	}
	
	public void handleClickApply() {
		strNickname = editTextNickname.getText().toString().trim();
		// Because of the trim, whitespace-only input is treated as empty.
		if(strNickname.equals("")) {
			Tools.showToast(mContext, "请输入昵称");
		} else {			
			new ChangeNickNameAsync().execute();
			
			Intent intent = new Intent();
			intent.putExtra("nickname", strNickname);
			// 23 is the result code the caller receives together with the new nickname; it is set
			// before the request has finished.
			setResult(23, intent);
			finish();
		}
	}

	@Override
	public void onActionUp() {
		finish();
	}

	@Override
	public void onActionOption() {
		
		handleClickApply();
	}
	
	
	class ChangeNickNameAsync extends AsyncTask<Void, Void, BaseResponse> {

		@Override
		protected BaseResponse doInBackground(Void... params) {
			BaseResponse resp = null;
			try {
				UserLoginResponse userLogin = new UserLoginResponse(ChangeNicknameActivity.this);
				User user = userLogin.getUser();
				
				// Gender and birthday are read from the stored user and sent back unchanged, so
				// only the nickname differs; a missing user throws here and the exception is
				// swallowed, leaving resp null.
				String gender = user.getSex();
				String birthday = user.getBirth();
				
				resp = RequestManager.getInstance().doModifyUser(ChangeNicknameActivity.this, gender, strNickname, birthday, "1");
			} catch (Exception e) {
			}
			return resp;
		}

		@Override
		protected void onPostExecute(BaseResponse result) {
			super.onPostExecute(result);
			if (result != null) {
				// Success needs no action because the caller already got the new nickname.
				if ("0".equals(result.getRet())) {
					
				} else {
					String msg = result.getTxt();
					if(TextUtils.isEmpty(msg)){
						msg = "修改用户信息失败";
					}
					Tools.showToast(mContext, msg);
				}
			} else {
				Tools.showToast(mContext, "修改用户信息失败");
			}
		}
	}

}
