/*
 * Response whose parsed business list of zip entries drives a download step. saveData runs the
 * base save first, then reads the previously stored entry map from preferences, decrypts it and
 * parses it. It hands the new list, the cached map and the inherited editor to
 * FileUtils.asyncDownAndupZip.
 */
package com.quasarel.wdt.dataservice.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.quasarel.wdt.dataservice.response.BaseResponse;
import com.quasarel.wdt.dataservice.utils.FileUtils;
import com.quasarel.wdt.dataservice.utils.Utils;

import java.util.List;
import java.util.Map;

public class GetH5ZipVersionResponse extends BaseResponse {

	private List<H5ZipData> business;

	public GetH5ZipVersionResponse(){}
	
	public GetH5ZipVersionResponse(Context mContext) {
		super(mContext);
	}
	
	@Override
	public void saveData(Context mContext) {
		super.saveData(mContext);
		// Nothing is read or downloaded when the response carried no business list.
		if(business != null){
			
			//将保存的数据解密并转型
			String data = sp.getString("prefs_str_h5zipdata", "");
			data = Utils.decrypt(data, "prefs_str_h5zipdata");
			Map<String,H5ZipData> cachedatas = null;
			// If the stored string is empty or absent, cachedatas stays null, so the download
			// helper receives null rather than an empty map on first use.
			if(!TextUtils.isEmpty(data)){
				TypeToken<Map<String,H5ZipData>> listType = new TypeToken<Map<String,H5ZipData>>() {
				};
				cachedatas = (Map) Utils.json2Obj(data, listType);
			}
			
			FileUtils.asyncDownAndupZip(business,cachedatas,editor);
			
		}
	}

	public class H5ZipData{
		@Expose
		private String module_code;
		@Expose
		private String zip_url;//zip包下载链接
		@Expose
		private String zip_version;//版本号
		@Expose
		private String url_prefix;//h5加载的url前部分地址
		@Expose
		private String type;
		

		public String getModule_code() {
			return module_code;
		}
		
		public String getZip_url() {
			return zip_url;
		}
		
		public String getZip_version() {
			return zip_version == null ? "" : zip_version;
		}
		
		public String getUrl_prefix() {
			return url_prefix;
		}
		
		public String getType() {
			return type;
		}


		/**
		 * Equality looks only at zip_version, reading null as "". So entries for different modules
		 * that both carry version "1.2" are equal, and two entries with no version are equal too.
		 */
		@Override
		public boolean equals(Object o) {
			if(!(o instanceof H5ZipData)){
				return false;
			}
			return this.getZip_version().equals(((H5ZipData)o).getZip_version());
		}
	}
	
}
