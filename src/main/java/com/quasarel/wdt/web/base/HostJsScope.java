/*
 * Static bridge methods that page script reaches, each taking the hosting WebView first: they show
 * toasts and dialogs, read device, user and app data, open other screens, and handle files and
 * photos. Results go back either as a return value or by loading a "javascript:callback('...')"
 * URL that wraps the JSON of an H5CallBack holding cmd, param and result maps. Photo selection
 * takes two steps that share static fields and the "photoup" preferences: getpicture records
 * count, crop size and scale and opens the picker dialog, then getphoto receives the request code,
 * result code and intent of an activity result. Many methods cast the view's context to Activity
 * or H5WebActivity, so the view must be hosted directly by such an activity.
 */
package com.quasarel.wdt.web.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.quasarel.wdt.dataservice.WDTContext;
import com.quasarel.wdt.dataservice.entity.Configs;
import com.quasarel.wdt.dataservice.entity.Toolbar;
import com.quasarel.wdt.dataservice.entity.User;
import com.quasarel.wdt.dataservice.response.UserLoginResponse;
import com.quasarel.wdt.publicresource.util.Config;
import com.quasarel.wdt.publicresource.util.IntentHandler;
import com.quasarel.wdt.web.ChooseFileActivity;
import com.quasarel.wdt.web.H5WebActivity;
import com.quasarel.wdt.web.ProgressWebView;
import com.quasarel.wdt.web.R;
import com.quasarel.wdt.web.callback.H5CallBack;
import com.quasarel.wdt.web.map.WebMapActivity;
import com.quasarel.wdt.web.photoup.CropImageActivity;
import com.quasarel.wdt.web.photoup.SelectPhotoDialog;
import com.quasarel.wdt.web.util.FileUtils;
import com.quasarel.wdt.web.util.H5Util;
import com.quasarel.wdt.web.util.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页提供给js的接口
 */
public class HostJsScope{
    /**
     * Request codes that getphoto compares against to tell a camera result from an album result.
     */
    private static final int PHOTO_FOR_CAMERA = 1001;// 照相
    private static final int PHOTO_FOR_ALBUM = 1002;// 图库
    public static final int PHOTO_FOR_CROP = 1004;// 成功后的裁剪
    /**
     * Static, so one pending photo request is shared by every WebView in the process; getpicture
     * sets it and getphoto passes it on to CropImageActivity as "count".
     */
    private static int newCount;//维持该值
    /**
     * Crop width and height from the last getpicture; if either is 0, photos are compressed
     * instead of cropped.
     */
    private static int pW;
    private static int pH;
    /**
     * Scale factor from the last getpicture, passed to FileUtils.compressImage when no crop is
     * done.
     */
    private static double ratio;

    /**
     * 显示一个短提示
     *
     * @param message
     */
    public static void toast(WebView webView,String message) {
        Toast.makeText(webView.getContext(), message, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * 显示一长或短提示
     *
     * @param message
     */
    public static void toast(WebView webView,String message,int isShowLong) {
        // isShowLong goes straight in as the Toast duration, so the page has to pass the value of
        // Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        Toast.makeText(webView.getContext(), message, isShowLong).show();
    }
    
    public static void testlosstime(WebView webView,long timeStamp){
        // Shows the milliseconds between the page's timestamp and now; a timestamp taken 250 ms
        // earlier shows "250".
        alert(webView,String.valueOf(System.currentTimeMillis()-timeStamp));
    }

    /**
     * 弹一个带有确定按钮的对话框，并显示message
     *
     * @param message
     */
    public static void alert(final WebView webView,String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
        // Title text comes from the app's resources; only the message comes from the page.
        builder.setTitle(webView.getContext().getString(R.string.dialog_title_system_msg));
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                return;
            }
        });
        
        // Not cancelable, so the back key does not close it and only the OK button dismisses it.
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }

    /**
     * 弹一个带有确定按钮的对话框，并显示msg
     *
     * @param msg
     */
    public static void alert(WebView webView,int msg) {
        // The int and boolean overloads only turn the value into text and reuse the String
        // version.
        alert(webView,String.valueOf(msg));
    }
    
    public static void alert(WebView webView,boolean msg) {
        alert(webView,String.valueOf(msg));
    }


    /**
     * 返回IMSI
     *
     * @return
     */
    public static String getimsi(WebView webView) {
        TelephonyManager tm = (TelephonyManager) webView.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Returns what the telephony service reports, which can be null, for example with no SIM
        // inserted.
        return tm.getSubscriberId();
    }

    /**
     * 返回android SDK版本
     *
     * @return
     */
    public static int getossdk(WebView webView) {
        // The WebView argument is not used; the value is the platform API level.
        int sdkVersion = android.os.Build.VERSION.SDK_INT; // 当前的系统版本
        return sdkVersion;
    }

    /**
     * 获取当前位置
     * @param isGetDesc :0表示不获取字符串描述，1表示获取字符串描述
     */
    public static void getlocation(WebView webView,int isGetDesc) {
        ((H5WebActivity)webView.getContext()).getLocation(isGetDesc);
    }
    
    /**
     * 打开地图
     *
     */
    public static void openmap(WebView webView,String data) {
        Log.d("mapdata", "data:"+data);
        // The page's data string goes to the map screen unparsed as the "data" extra, started with
        // request code 0.
        Intent intent = new Intent(webView.getContext(),WebMapActivity.class);
        intent.putExtra("data", data);
        ((Activity)webView.getContext()).startActivityForResult(intent, 0);
    }

    /**
     * 打开另一个webview
     * @param url    要打开的url
     * @param title  标题
     * @param tempToolbar
     * @param isblack 为true时用系统浏览器打开url
     */
    public static void openwebview(WebView webView,String url,String title,Toolbar tempToolbar,boolean isblack) {
        // isblack true hands the url to any app that handles ACTION_VIEW, usually the system
        // browser; false opens another H5WebActivity.
        if(isblack){
            Uri uri = Uri.parse(url);  
            webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW,uri)); 
        }else{
            // The new page gets its url, title and toolbar through the bundle keys "url", "title"
            // and "toolbar".
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", title);
            bundle.putParcelable("toolbar", tempToolbar);
            IntentHandler.startNativeActivityByComponentName(webView.getContext(), H5WebActivity.class.getName(), bundle);
        }
    }

    /**
     * 返回上一层窗口
     */
    public static void goback(WebView webView) {
        // Does nothing when the context is not an Activity.
        if (webView.getContext() instanceof Activity) {
            ((Activity) webView.getContext()).finish();
        }
    }

    public static String passjson2java(WebView webView,JSONObject jo) {
        // Returns "key: value" for the first key in iteration order only, so {"a":"b"} gives "a:
        // b"; an empty object or a JSONException gives null.
        String res = null;
        Iterator<String> keys = jo.keys();
        if (keys.hasNext()) {
            try {
                String keyStr = keys.next();
                res = keyStr + ": " + jo.getString(keyStr);
            } catch (JSONException e) {
            }
        }
        return res;
    }

    public static JSONObject retbackpassjson(WebView webView,JSONObject jo) {
        // The echo methods below return their input unchanged so the page can check how values
        // cross the bridge.
        return jo;
    }

    public static int overloadmethod(WebView webView,int val) {
        return val;
    }

    public static String overloadmethod(WebView webView,String val) {
        return val;
    }

    // test return a java custom defined class
    static public class RetJavaObj {
        public int intField;
        public String strField;
        public boolean boolField;
    }

    public static List<RetJavaObj> retjavaobject(WebView webView) {
        // Always returns a one-element list holding fixed values (1, "mine str", true).
        RetJavaObj obj1 = new RetJavaObj();
        obj1.intField = 1;
        obj1.strField = "mine str";
        obj1.boolField = true;
        List<RetJavaObj> rets = new ArrayList<RetJavaObj>();
        rets.add(obj1);
        return rets;
    }

    /**
     * 超出int范围的js数字回传给java
     * 
     * @param webView
     * @param value
     * @return
     */
    public static long passlongtype(WebView webView,long value) {
        // Declared as long so page numbers beyond the int range still arrive whole and go back
        // unchanged.
        return value;
    }

    /**
     * 加载本地文件分2个阶段： --通知native层。 --好了，现在文件在本地，你可以访问这个接口了
     * 
     * @param webView
     * @param filePath
     */
    public static void loadLocalH5(WebView webView,String filePath) {
        // A fresh H5Util is built on each call; nothing is kept between calls here.
        H5Util h5Util = new H5Util();
        h5Util.loadLocalH5(webView,new File(filePath));
    }
    
    
    /**
     * @param webView
     * @param schema
     */
    public static String openapp(WebView webView,String schema) {
        // The JSON is shown as a toast, sent to the page's callback and also returned, so the page
        // gets it twice.
        H5Util h5Util = new H5Util();
        String json = h5Util.openApp(webView.getContext(),schema);
        Toast.makeText(webView.getContext(),json, Toast.LENGTH_SHORT).show();
        // The JSON is placed inside single quotes in the script, so it reaches the page as a
        // string only while it has no unescaped single quote.
        webView.loadUrl("javascript:callback('" + json + "')");
        return json;
    }

    
    /**
     * 判断当前是否在本机应用
     */
    public static String isinapp(WebView webView) {
        H5Util h5Util = new H5Util();
        // The 0 argument is fixed here; the page cannot pick another value.
        String json = h5Util.isinapp(0);
        webView.loadUrl("javascript:callback('" + json + "')");
        return json;
    }

    /**
     * @param webView
     * @param schema
     */
    public static void setbannerstatus(WebView webView,String schema) {
        H5Util h5Util = new H5Util();
        h5Util.setBannerStatus(webView.getContext(),schema);
    }

    /**
     * 设置ToolBar的组件
     * 
     * @param webView
     * @param schema
     */
    public static void settoolbarstatus(WebView webView,int schema) {
        H5Util h5Util = new H5Util();
        h5Util.setToolbarStatus(schema);
    }

    /**
     * 该接口是专门用来输出 JS 产生的日志，Android 端将对参数值进行记录
     * @param msg
     */
    public static void savelog(String msg){
        // One log file per calendar day, named by this yyyy-MM-dd pattern under
        // FileUtils.getDir("wdt"); this method takes no WebView.
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
        String dateStr = formatter.format(new Date());
        LogUtils.log2File(msg,FileUtils.getDir("wdt")+dateStr+".txt");
    }
    
    /**
     * 判断一个文件在手机中是否存在
     * @param fileName 文件名
     * @param webView 
     */
    public static void isfileexist(WebView webView,String fileName){
        // Returns nothing, so any answer to the page has to come from FileUtils.
        FileUtils.isFileExist(webView,fileName);
    }
    
    /**
     * 从外部存储卡里面取手机里扩展名为extfile的文件名列表
     * @param webView
     */
    public static void getafile(WebView webView,String filetype){
        // Names of files on external storage whose extension matches filetype.
        List<String> aFile = FileUtils.getAFile(webView,filetype);
      //没找到该文件类型
        if(aFile.size() < 1){
        	// An empty list sends ret "-1" with a message, echoing the requested type as param
        	// "extfile".
        	H5CallBack callback = new H5CallBack();
        	Map<String, String> param = new HashMap<String, String>();
 	        Map<String, Object> result = new HashMap<String, Object>();
        	callback.setCmd("getafile");
        	param.put("extfile", filetype);
        	callback.setParam(param);
        	result.put("ret", "-1");
        	result.put("txt", "没有您要找的类型文件");
        	callback.setResult(result);
        	Config.Log("h5cb", "getAFile ==" +callback.toJSON());
        	webView.loadUrl("javascript:callback('" + callback.toJSON() + "')");
        }else{
			// With matches the chooser screen opens with the list, under request code 2002.
			Intent intent = new Intent(webView.getContext(), ChooseFileActivity.class);
			intent.putExtra("extfile", filetype);
			// The cast needs getAFile to return an ArrayList; any other List type throws
			// ClassCastException.
			intent.putStringArrayListExtra("filelist", (ArrayList<String>)aFile);
			((Activity) webView.getContext()).startActivityForResult(intent, 2002);
        }  
    }
    
    //将参数指定的图片文件保存到手机相册中
    public static void savetoalbum(WebView webView,String url){
        FileUtils.saveToAlbum(webView,url);
    }
    
    /**
     * 根据给定的文件名删除一个文件
     * @param webView
     * @param fileName
     */
    public static void deleteafile(WebView webView,String fileName){
        FileUtils.deleteAFile(webView,fileName);
    }
    
    /**
     * 向本地写一个文件，文件名为filename，数据为filedata,
     * 并把是否追加内容作为一个参数传入。
     * @param filename
     * @param filedata
     * @param append
     */
    public static void savefile(WebView webView,String filename,String filedata,String append){
    	// Always answers the page with cmd "savefile", an empty param map and ret "0" on success
    	// or "1" plus a message on failure.
    	H5CallBack callback = new H5CallBack();
    	callback.setCmd("savefile");
    	Map<String, String> param = new HashMap<String, String>();
        Map<String, Object> result = new HashMap<String, Object>();
        // "0" means append; any other value, null included, overwrites the file.
        if ("0".equals(append)) {//追加写入文件
        	boolean b = FileUtils.writeFile(filedata,filename,true);
			if (b) {// 成功
				result.put("ret", "0");
			}else{//失败
				result.put("ret", "1");
				result.put("txt", "文件保存失败");
			}
		}else{
			boolean b = FileUtils.writeFile(filedata,filename,false);
			if (b) {// 成功
				result.put("ret", "0");
			}else{//失败
				result.put("ret", "1");
				result.put("txt", "文件保存失败");
			}
		}
    	callback.setParam(param);
    	callback.setResult(result);
    	webView.loadUrl("javascript:callback('" + callback.toJSON() + "')");
    }
    
    /**
     * 选择一张图片路径
     * @param count   选择图片的最大数量(可选择几张图片)
     * @param pWidth  对图片截取(后)的宽度
     * @param pHeight 对图片截取(后)的高度
     * @param scale   根据size选取的图片进行缩放，0~1
     */
    public static void getpicture(WebView webView,String count,String pWidth,String pHeight,String scale){
    	// Each string must parse as a number or a NumberFormatException ends the call; count is
    	// stored first, so a bad width leaves newCount changed while pW, pH and ratio keep their
    	// old values.
    	newCount = Integer.parseInt(count);
    	int newpW = Integer.parseInt(pWidth);
    	int newpH = Integer.parseInt(pHeight);
    	double newScale = Double.parseDouble(scale);
    	// Kept in static fields because getphoto runs later, from a separate activity result, and
    	// reads them there.
    	HostJsScope.pW = newpW;
    	HostJsScope.pH = newpH;
    	HostJsScope.ratio = newScale;

		// Gives a 12-digit name per second; "hh" is the 12-hour clock.
		SimpleDateFormat formatter = new SimpleDateFormat("yyMMddhhmmss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String dateStr = formatter.format(curDate);
		String url = Environment.getExternalStorageDirectory() + "/wdt/" + dateStr + ".JPEG";

		// The target path is kept in preferences so getphoto can find the file after the camera
		// returns.
		SharedPreferences sp = webView.getContext().getSharedPreferences("photoup", Activity.MODE_PRIVATE);
		String path = sp.getString("path", "");
		// Writes only when the path changes, so two calls within the same second keep the first
		// call's pW, pH and count in preferences while the static fields hold the second call's
		// values.
		if (path == null || !url.equals(path)) {
			SharedPreferences.Editor edit = sp.edit();
			edit.putString("path", url);
			edit.putInt("pW", newpW);
			edit.putInt("pH", newpH);
			edit.putInt("count", newCount);
			edit.commit();
		}
		
		// 宽或高为0时不裁剪
		SharedPreferences.Editor edit = sp.edit();
		// Either side 0 turns cropping off: pW 300 and pH 0 gives isCroped false.
		boolean isCroped = !(pW == 0 | pH == 0);
        edit.putBoolean("isCroped", isCroped);
        edit.commit();

    	// The dialog gets the parsed values directly rather than reading them back from
    	// preferences.
    	SelectPhotoDialog selectdialog = new SelectPhotoDialog(webView.getContext(),newCount, newpW, newpH, newScale);
    	selectdialog.show();
    }
    
    public static void getphoto(WebView webView,int requestCode,int resultCode,Intent data){    
    	// The path getpicture saved; "" if getpicture never ran.
    	SharedPreferences sp = webView.getContext().getSharedPreferences("photoup", Activity.MODE_PRIVATE);
		String path = sp.getString("path", "");
    	H5CallBack callback = new H5CallBack();
    	callback.setCmd("getpicture");
    	Map<String, String> param = new HashMap<String, String>();
    	Map<String, Object> result = new HashMap<String, Object>();
    	// The success reply is built before the result is looked at, with the saved path as the
    	// only entry in picurls.
    	result.put("ret", "0");
    	result.put("picurls", new String[]{path});
    	callback.setParam(param);
    	callback.setResult(result);
    	Config.Log("h5cb", "getPicture ==" +callback.toJSON());
        // Only a RESULT_OK camera or album result does anything; other codes and cancelled results
        // send no reply.
        if (requestCode == PHOTO_FOR_CAMERA && resultCode == Activity.RESULT_OK) { //使用照相功能，并且 返回照片
        	  // Without mounted external storage the page gets a toast and no callback.
        	  if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Uses the static fields, so in a process where getpicture has not run both are 0
                // and the photo is only compressed.
                boolean noCrop = pW == 0 | pH == 0;
                if (noCrop) {//不截取，按比例压缩
                    try{
                    	// Compresses the saved file by ratio, then replies; a
                    	// FileNotFoundException is logged and the page gets no callback.
                    	FileUtils.compressImage(path, ratio);   
		            	//callback回调
        		    	webView.loadUrl("javascript:callback('" + callback.toJSON() + "')");    
		            	}catch(FileNotFoundException e){
		            		e.printStackTrace();		          
		            	}
                } else {//截取
                	// Cropping goes to CropImageActivity under request code 2001, tagged as a
                	// camera source, with the crop size and count.
                	Intent intent = new Intent(webView.getContext(), CropImageActivity.class);
                	  intent.putExtra("count", newCount);
                	  intent.putExtra("path", path);
                	  intent.putExtra("isFromCamera", "isFromCamera");
                	  intent.putExtra("pW", pW);
                	  intent.putExtra("pH", pH);
                  ((Activity) webView.getContext()).startActivityForResult(intent, 2001);
                }
            } else {
                Toast.makeText(webView.getContext(), "sd卡不可用", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PHOTO_FOR_ALBUM && resultCode == Activity.RESULT_OK) { //从图库选择
        	// data must not be null here; the picked image's URI path part is used as is.
        	Uri uri = data.getData();
        	path = uri.getPath();
        	// picurls is reset to the album path in the result map.
        	result.put("picurls", new String[]{path});
        	// Same both-nonzero rule as the camera branch: crop when both sizes are set, otherwise
        	// reply at once.
        	if (!(pW == 0 | pH == 0)) {//有尺寸：截取
				Config.Log("h5cb", "cropimage");
				Intent intent = new Intent(webView.getContext(),CropImageActivity.class);
				intent.putExtra("count", newCount);
				intent.putExtra("path", path);
				intent.putExtra("isFromCamera", "isFromAlbum");
				intent.putExtra("pW", pW);
				intent.putExtra("pH", pH);
				((Activity) webView.getContext()).startActivityForResult(intent,	2001);
			} else {
		    webView.loadUrl("javascript:callback('" + callback.toJSON() + "')");	
			}
        }
    }
    
    /**
     * 网页加载完毕后回调该方法
     * @param webView
     */
    public static void pageloaded(WebView webView){
    }
    
    /**
     * 设置加载动画的显示和隐藏
     * @param webView
     * @param loadingStatus 0表示关闭，1表示显示
     */
    public static void setloadingstatus(WebView webView,int loadingStatus){
        // Only a ProgressWebView has a progress bar; 0 hides it, 1 shows it, other values and
        // plain WebViews are ignored.
        if(webView instanceof ProgressWebView){
            if(loadingStatus==0){
                ((ProgressWebView) webView).progressbar.setVisibility(View.GONE);
            }else if(loadingStatus==1){
                ((ProgressWebView) webView).progressbar.setVisibility(View.VISIBLE);
            }
        }
    }
    
    public static void setmovestatus(WebView webView,int moveStatus){
        // 0 turns the built-in zoom controls off, 1 on; any other value leaves them as they are.
        if(moveStatus == 0){
            webView.getSettings().setBuiltInZoomControls(false);
        }else if(moveStatus == 1){
            webView.getSettings().setBuiltInZoomControls(true);
        }
    }
    
    /**
     * 分享
     * @param webView
     */
    public static void sharecontent(WebView webView,String imgSrc,String strTiltle,String strContent,String strUrl){
        Bundle bundle = new Bundle();
        bundle.putString("share_title", strTiltle);
        bundle.putString("share_url", strUrl);
        // Content and url are joined with no separator, so "abc" and "xyz" give "abcxyz".
        bundle.putString("share_text", strContent + strUrl);
        bundle.putString("share_pic", imgSrc);
        IntentHandler.startShareActivity(webView.getContext(), bundle);
    }
    
    /**
     * 返回应用主页
     */
    public static void gobackmainpage(WebView webView){
    	// Opens the main tab screen by class name with no extras.
    	IntentHandler.startNativeActivityByComponentName(webView.getContext(),
				"com.quasarel.wdt.MyTabActivity", null);
    }
    
    /**
     * 获取设备信息
     *  <pre>
        "imei": 456456456,
        "mac" : "02-00-4C-4F-4F-50",
        "ostype" : "android",
        "screenw" : 480,
        "screenh" : 800,
        "phonetype" : 1, //获取手机类型，参考TelephonyManager.getPhoneType()。如：CDMA、GSM、NONE	
        </pre>
     */
    public static void getdeviceparam(WebView webView){
    	H5CallBack callback = new H5CallBack();
    	Context context = webView.getContext();
    	TelephonyManager telemanager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    	String cmd = "getdeviceparam";
        callback.setCmd(cmd);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
         Map<String, String> param = new HashMap<String, String>();
     	 Map<String, Object> result = new HashMap<String, Object>();
     	 // Telephony and wifi values may be null and are put in as they are.
     	 result.put("imei", telemanager.getDeviceId());
     	 result.put("mac", getimac(context));
     	 // The release string is added straight after "android", with no space.
     	 result.put("ostype", "android" + Build.VERSION.RELEASE);
     	 // Screen sizes and phone type go out as strings, not numbers.
     	 result.put("screenw", "" + screenWidth);
     	 result.put("screenh", "" + screenHeight);
     	 result.put("phonetype", ""+ telemanager.getPhoneType());
     	 
     	 callback.setParam(param);
     	 callback.setResult(result);
     	 Config.Log("h5json", "json " + callback.toJSON());
     	 webView.loadUrl("javascript:callback('" + callback.toJSON() + "')");
    }

    public static String getimac(Context context) {
		// Reads the MAC address from the current wifi connection info.
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String mac = info.getMacAddress();
    	return mac;
	}

	/**
     * 获取H5沙箱信息
     * @param webView
     */
    public static void getwebsandbox(WebView webView){
    	// Returns nothing; any answer to the page has to come from FileUtils.
    	FileUtils.getWebSandbox(webView);
    }
    
    /**
     * 获取当前app信息
     * @param webView
     * 获取APP初始信息，如商户ID，应用ID，城市ID
    	@return
        {
        "ret" : 0, //操作结果,0成功，其他是失败
        "txt" : "xxxx", //操作结果说明
        "merchantid" : "1001321",
        "branchid" : 100001, //当前的网点ID
        “pid”:”1001”, //当前应用ID
        "cityid" : 100002, //当前用户已选择的城市ID
        "theme" : {
            "bannercolor" : "#000000",
            "bannertxtcolor" : "#FF00FF",
            "buttoncolor" : "#FFFFFF",
        }

        }
     */
    public static void getappinfo(WebView webView){
    	H5CallBack callback = new H5CallBack();
    	Activity context = (Activity) webView.getContext();
    	TelephonyManager telemanager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    	String cmd = "getappinfo";
        callback.setCmd(cmd);
        // Branch and city IDs are read from the "prefs_wdt" preferences, defaulting to "".
        SharedPreferences sp = context.getSharedPreferences("prefs_wdt", 0);
        Resources resources = context.getResources();
	    String packageName = context.getPackageName();
    	Map<String, String> param = new HashMap<String, String>();
    	Map<String, Object> result = new HashMap<String, Object>();
    	// Looks the string resource up by name; if no such resource exists, getIdentifier returns
    	// 0 and getString throws Resources.NotFoundException.
    	String merchantid = context.getString(resources.getIdentifier("merchantid", "string", packageName));
    	// An empty merchant ID gives ret "-1" and no other fields.
    	if(TextUtils.isEmpty(merchantid)){
        	result.put("ret", "-1");//操作结果,0成功，其他是失败
        	result.put("txt", "获取商户ID失败");//操作结果说明
        	callback.setResult(result);
    	}else{
    		result.put("ret", "0");//操作结果,0成功，其他是失败
        	result.put("txt", "获取商户ID成功");//操作结果说明
        	result.put("merchantid", merchantid);
        	String branchid = sp.getString(Config.PREFS_CHOICE_BRANCH_ID, "");
        	result.put("branchid", branchid);
        	String pid = context.getString(resources.getIdentifier("pid", "string", packageName));
        	result.put("pid", pid);
        	String cityid = sp.getString(Config.PREFS_CHOICE_CITY_ID,"");
        	result.put("cityid", cityid);
			// The Application must be a WDTContext; its Configs supplies the three theme colour
			// strings.
			WDTContext wdtContext=(WDTContext)context.getApplication();
			Configs configs =wdtContext.getConfigs();
			Map<String, String> theme = new HashMap<String, String>();
			theme.put("bannercolor", configs.getBannerColorStr());
			theme.put("bannertxtcolor", configs.getTextColorStr());
			theme.put("buttoncolor", configs.getOtherColorStr());
        	result.put("theme", theme);
    	}
    	callback.setResult(result);
    	callback.setParam(param);
    	callback.setResult(result);
    	Config.Log("h5json", "json " + callback.toJSON());
    	// Sends the reply to the page's callback with cmd "getappinfo".
    	webView.loadUrl("javascript:callback('" + callback.toJSON() + "')");
    }

    /**
     * 显示一个对话框，并显示指定按钮
     * @param webView
     * @param message
     * @param type
     */
    public static void appalert(WebView webView,String message,int type){
    	//暂用toast实现 
    	Toast.makeText(webView.getContext(), message, Toast.LENGTH_LONG).show();	
    }

    /**
     * 用于传递给H5调用helper.userinfo(userinfo)
     * @return
     */
	public static String userinfostring(User user) {
		// Builds the user JSON with no WebView, holding only ret, nick and mobile, where mobile is
		// the username.
		H5CallBack h5back = new H5CallBack();
		String cmd = "getuserinfo";
		h5back.setCmd(cmd);
		
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("ret", "0");
		map.put("nick", user.getNickname());
		map.put("mobile", user.getUsername());
		h5back.setResult(map);
		return h5back.toJSON();
	}

	public static void getuserinfo(WebView webView) {
		Config.Log("userinfo", "getUserInfo");
		// The context must be an Activity.
		Activity context = (Activity) webView.getContext();
		Resources resources = context.getResources();
		String packageName = context.getPackageName();
		// 获取商户号码
		String merchantid = context.getString(resources.getIdentifier(
				"merchantid", "string", packageName));
		// 获取用户信息
		SharedPreferences sp = context.getSharedPreferences("prefs_wdt", 0);
		UserLoginResponse resp = new UserLoginResponse(context);
		// A null user counts as not logged in.
		User user = resp.getUser();
		boolean isLogin=false;
		if(user!=null){
		 isLogin = user.peekIsLogin();
		}
		if (isLogin) {
			H5CallBack h5back = new H5CallBack();
			String cmd = "getuserinfo";
			h5back.setCmd(cmd);

			Map<String, Object> map = new HashMap<String, Object>();

			map.put("ret", "0");
			map.put("txt", "获取用户信息成功");
			// 未加密的sessionid
			String oldsessionid = sp.getString("prefs_str_sessionid", "");
			map.put("merchantid", H5Util.encrypt(merchantid, oldsessionid));
			map.put("mobile", user.getUsername());
			map.put("sessionid", oldsessionid);
			h5back.setResult(map);
			webView.loadUrl("javascript:callback('" + h5back.toJSON() + "')");
		} else { // 用户未登录， 进入登录界面
			// When not logged in, the sign-in screen opens with an empty "lo" extra and the page
			// gets no callback.
			Bundle bundle = new Bundle();
			bundle.putString("lo", "");
			IntentHandler.startSignInActivity(webView.getContext(), bundle);
		}
	}

}
