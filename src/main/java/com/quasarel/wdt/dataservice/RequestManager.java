package com.quasarel.wdt.dataservice;

import android.content.Context;
import android.text.TextUtils;

import com.elreza.appfactory.utility.Util;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quasarel.wdt.dataservice.request.BaseRequest;
import com.quasarel.wdt.dataservice.request.GetH5ZipVersionRequest;
import com.quasarel.wdt.dataservice.request.GetH5ZipVersionResponse;
import com.quasarel.wdt.dataservice.response.BaseResponse;
import com.quasarel.wdt.dataservice.response.LoginResponse;
import com.quasarel.wdt.dataservice.utils.Utils;
import com.quasarel.wdt.publicresource.util.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 与商户服务器的数据交换：请求以 JSON 发到服务器地址，按 cmd 区分；成功(ret 为 "0")时保存返回的数据
 */
public class RequestManager {

	private static RequestManager instance;

	public static RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	private <T extends BaseResponse> T execute(Context context, BaseRequest request, String cmd, Class<T> type)
			throws Exception {
		request.setCmd(cmd);
		String json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(request);
		T response = new Gson().fromJson(Util.run(Config.SERVER_URL_FOREIGN, json), type);
		if ("0".equals(response.getRet())) {
			response.saveData(context);
		}
		return response;
	}

	/**
	 * 设备登录：取得会话并记下设备号
	 */
	public LoginResponse doLogin(Context context) throws Exception {
		return execute(context, new BaseRequest(context), "login", LoginResponse.class);
	}

	/**
	 * 上送客户端版本和已下载的H5模块版本，返回的模块包在后台下载解压
	 */
	public GetH5ZipVersionResponse doGetH5ZipVersion(Context context) throws Exception {
		GetH5ZipVersionRequest request = new GetH5ZipVersionRequest(context);
		request.setClientversion(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		List<GetH5ZipVersionRequest.ModuleVersion> versions = new ArrayList<GetH5ZipVersionRequest.ModuleVersion>();
		String data = Utils.decrypt(context.getSharedPreferences("prefs_wdt", 0).getString("prefs_str_h5zipdata", ""),
				"prefs_str_h5zipdata");
		if (!TextUtils.isEmpty(data)) {
			Map<String, GetH5ZipVersionResponse.H5ZipData> cached = (Map) Utils.json2Obj(data,
					new TypeToken<Map<String, GetH5ZipVersionResponse.H5ZipData>>() {
					});
			for (GetH5ZipVersionResponse.H5ZipData module : cached.values()) {
				GetH5ZipVersionRequest.ModuleVersion version = request.new ModuleVersion();
				version.setCode(module.getModule_code());
				version.setVersion(module.getZip_version());
				versions.add(version);
			}
		}
		request.setModuleversions(versions);
		return execute(context, request, "GetH5ZipVersion", GetH5ZipVersionResponse.class);
	}
}
