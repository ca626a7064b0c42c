/*
 * Builds the body of an account request: the common fields from BaseRequest plus a nested business
 * object that the setters fill one field at a time. Gson leaves null fields out by default, so any
 * field not set is absent from the JSON.
 */
package com.quasarel.wdt.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 账户的请求：验证码(type "3" 当前手机号，"4" 新手机号)、修改资料、更换手机号
 */
public class AccountRequest extends BaseRequest {

	/**
	 * Created eagerly so every setter can write into it without a null check. It is serialized as
	 * the nested "business" object.
	 */
	@Expose
	private Business business = new Business();

	public AccountRequest(Context mContext) {
		super(mContext);
	}

	public void setMobile(String mobile) {
		business.mobile = mobile;
	}

	public void setNewmobile(String newmobile) {
		business.newmobile = newmobile;
	}

	public void setCode(String code) {
		business.code = code;
	}

	public void setType(String type) {
		business.type = type;
	}

	/**
	 * Sets all three profile fields in one call. Passing null for one of them leaves that field
	 * null.
	 */
	public void setProfile(String sex, String nickname, String birth) {
		business.sex = sex;
		business.nickname = nickname;
		business.birth = birth;
	}

	private class Business {
		@Expose
		private String mobile;
		@Expose
		private String newmobile;
		@Expose
		private String code;
		@Expose
		private String type;
		@Expose
		private String sex;
		@Expose
		private String nickname;
		@Expose
		private String birth;
	}
}
