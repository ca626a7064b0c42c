/*
 * Request carrying a client version string and a list of code/version pairs. The list is sent
 * under the JSON key moduleversion, even though the Java field name is plural.
 */
package com.quasarel.wdt.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetH5ZipVersionRequest extends BaseRequest {

	@Expose
	private String clientversion;
	@Expose @SerializedName("moduleversion")
	private List<ModuleVersion> moduleversions;
	
	public GetH5ZipVersionRequest(Context mContext) {
		super(mContext);
	}

	public void setClientversion(String clientversion) {
		this.clientversion = clientversion;
	}
	
	public void setModuleversions(List<ModuleVersion> moduleversions) {
		this.moduleversions = moduleversions;
	}



	/**
	 * This is a non-static inner class, so callers create each entry with request.new
	 * ModuleVersion(). They fill code and version through the setters, then pass the whole list to
	 * setModuleversions.
	 */
	public class ModuleVersion{
		
		@Expose
		private String code;
		@Expose
		private String version;
		
		public void setCode(String code) {
			this.code = code;
		}
		
		public void setVersion(String version) {
			this.version = version;
		}
	}
	

}
