/*
 * Request holder whose cmd and mobiletype start with the fixed values "AppInstall" and "Android",
 * while merchantid, imei, mobileostype and pid start null until set.
 */
package com.elreza.appfactory.dto;

public class RequestAppInstallDto {
    /**
     * Setters can overwrite these defaults, and nothing here restores them.
     */
    private String cmd = "AppInstall";
    private String merchantid;
    private String imei;
    private String mobiletype = "Android";
    /**
     * Kept apart from mobiletype, which defaults to a fixed platform string; this field has no
     * default.
     */
    private String mobileostype;
    private String pid;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }

    public String getMobileostype() {
        return mobileostype;
    }

    public void setMobileostype(String mobileostype) {
        this.mobileostype = mobileostype;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

}
