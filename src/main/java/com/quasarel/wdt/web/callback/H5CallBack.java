package com.quasarel.wdt.web.callback;

import com.google.gson.Gson;

import java.util.Map;

/**
 * 回调给H5页面的数据，以 javascript:callback('json') 传回
 */
public class H5CallBack {
	private String cmd;
	private Map<String, String> param;
	private Map<String, Object> result;

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public void setParam(Map<String, String> param) {
		this.param = param;
	}

	public void setResult(Map<String, Object> result) {
		this.result = result;
	}

	/** 放进 callback('...') 的 JS 字符串：Gson 把单引号转义为 \u0027，反斜杠再转义一次，页面 JSON.parse 时转义仍在 */
	public String toJSON() {
		return new Gson().toJson(this).replace("\\", "\\\\");
	}
}
