/*
 * Static helpers shared across the app. They read and write string settings in the private
 * "prefs_wdt" file and boolean settings in "data_file", convert between dp, sp and px, post a
 * string body over HTTP, and keep a chosen city as Gson JSON. A device identifier is read first
 * from a file under external storage; when that read gives an empty string, one is built from a
 * resource value, IMEI, Wi-Fi MAC and the current time, hashed with MD5 and written to the same
 * path. ConfigDto2ConfigurationBean checks a server configuration, maps it into a
 * ConfigurationBean and stores that bean on the application singleton only when every step
 * succeeds.
 */
package com.elreza.appfactory.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.elreza.appfactory.bean.ButtonStyleBean;
import com.elreza.appfactory.bean.ConfigurationBean;
import com.elreza.appfactory.bean.MoreItemBean;
import com.elreza.appfactory.dto.CityDto;
import com.elreza.appfactory.dto.ConfigDto;
import com.elreza.appfactory.dto.ModelConfigurationDto;
import com.elreza.appfactory.exceptions.ServiceException;
import com.elreza.appfactory.gui.activity.APPFactoryApplication;
import com.quasarel.wdt.tempcommon.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 工具类
 *
 */
public class Util {

	/**
	 * 向share中添加String类型值
	 *
	 * @param context
	 * @param key
	 * @param value
	 */
	@SuppressLint("WorldWriteableFiles")
	public static boolean setStringToShares(final Context context, final String key, final String value) {
		// Stays false, and nothing is written, when key or value is null or the key is blank; the
		// key is trimmed, so " city" and "city" share one slot.
		boolean result = false;
		if (key != null && value != null && !key.trim().equalsIgnoreCase("")) {
			SharedPreferences shares = context
					.getSharedPreferences("prefs_wdt",
							Activity.MODE_PRIVATE);// 名字和对应数据值

			SharedPreferences.Editor editor = shares.edit();
			editor.putString(key.trim(), value);

			// commit writes synchronously on the calling thread, and its own result is not read,
			// so true means only that the arguments passed the checks.
			editor.commit();
			result = true;
		}
		return result;

	}
	
	/**
	 * 根据key值返回SharedPreferences 的String values
	 * @param context
	 * @param key
	 * @return result
	 */
	@SuppressLint("WorldReadableFiles")
	public static String getStringFromShares(final Context context,
			final String key, final String defaultValue) {
		// Returns null rather than defaultValue when key or defaultValue is null; strings live in
		// "prefs_wdt", apart from the booleans in "data_file", so one key name can hold a value in
		// each file.
		String value = null;
		if (key != null && defaultValue != null) {
			SharedPreferences shares = context
					.getSharedPreferences("prefs_wdt",
							Activity.MODE_PRIVATE);// 名字和对应数据值

			value = shares.getString(key.trim(), defaultValue);
		} 
		return value;
	}
	
	/**
	 * 根据key值返回SharedPreferences 的boolean values
	 * @param context
	 * @param key
	 * @return result
	 */	
	public static boolean getBooleanFromShares(final Context context,
			final String key, final boolean defaultValue) {
		// With a null key the result is true whatever defaultValue was, because the file is never
		// consulted.
		boolean value = true;
		if (key != null) {
			SharedPreferences shares = context
					.getSharedPreferences("data_file",
							Activity.MODE_PRIVATE);// 名字和对应数据值

			value = shares.getBoolean(key.trim(), defaultValue);
		} 
		return value;
	}
	/**
	 * 根据key值保存SharedPreferences 的boolean values
	 * @param context
	 * @param key
	 * @param value
	 * @return result
	 */
	public static boolean setBooleanToShares(final Context context,
			final String key, final boolean value) {
		boolean result = false;
		// A boolean needs no null check, so only a null or blank key makes this return false
		// without writing.
		if (key != null && !key.trim().equalsIgnoreCase("")) {
			SharedPreferences shares = context
					.getSharedPreferences("data_file",
							Activity.MODE_PRIVATE);// 名字和对应数据值

			SharedPreferences.Editor editor = shares.edit();
			editor.putBoolean(key.trim(), value);

			editor.commit();
			result = true;
		}
		return result;

	}
	
	/**
	 * 将dp转换为与之相等的px
	 *
	 * @param context
	 * @param dpValue
	 * @return Integer to px
	 */
	public static int dp2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5f before the int cast rounds positive values to nearest: 9 dp at density 1.5
		// gives 13.5 + 0.5 = 14, where a bare cast would give 13.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 将px转换为与之相等的dp
	 *
	 * @param context
	 * @param pxValue
	 * @return Integer to dp
	 */
	public static int px2dp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Divides by density and rounds the same way: 100 px at density 3.0 gives 33.33 + 0.5 =
		// 33.83, cast to 33.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 将px转换成sp
	 *
	 * @param context
	 * @param pxValue
	 * @return Integer to sp
	 */
	public static int px2sp(Context context, float pxValue) {
		// scaledDensity includes the user's font size setting, so sp results follow system text
		// size while the dp helpers do not; 30 px at 2.0 gives 15.5, cast to 15.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	/**
	 * 将sp转换成px
	 *
	 * @param context
	 * @param spValue
	 * @return Integer to px
	 */
	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}
	
	
	/**
	 * Blocking call that posts argument as a UTF-8 body to baseURL and returns the reply body; on
	 * Android it has to run off the main thread, where network access is refused.
	 */
	public static String run(String baseURL, String argument) throws ServiceException {
		try {
			HttpPost httpPost = new HttpPost(baseURL);//发出post
			HttpEntity entity = new StringEntity(argument, "utf-8");//请求的数据
			httpPost.setEntity(entity);//将请求数据加入到post请求的具体内容中去
			HttpParams httpParams = new BasicHttpParams();
			// 15 s to open the connection and 30 s allowed between reads; the 30 s limit is per
			// read, so a slow but steady reply can take longer overall.
			HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
			HttpConnectionParams.setSoTimeout(httpParams, 30000);
			HttpClient httpclient = new DefaultHttpClient(httpParams);
			
			HttpResponse response = httpclient.execute(httpPost);//response存放了从网络请求的下来的数据
			
			// Only exactly 200 counts as success; any other status, including other 2xx codes such
			// as 204, is rejected.
			if (response.getStatusLine().getStatusCode() != 200) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			
			StringBuilder builder = new StringBuilder();//逐行读取返回的数据
			InputStream is = response.getEntity().getContent();
			// No charset is given, so the reply is decoded with the platform default charset,
			// which is UTF-8 on Android.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line = reader.readLine();
			// readLine drops line terminators, so lines are joined with nothing between them: a
			// body "a\nb" comes back as "ab".
			while (line != null) {
				builder.append(line);
				line = reader.readLine();
			}
			return builder.toString();
		} catch (Exception e) {
			
			throw new ServiceException("网络连接失败");
		}
	}
	
	/**
	 * 从share中取得常用的城市信息
	 * @param context
	 * @return
	 */
	public static CityDto getFromShareToCityDto(Context context){
		// An unsaved city gives the default "", which Gson parses to null, so callers get null
		// both before any save and for unreadable JSON.
		String json = Util.getStringFromShares(context, "choiceCity", "");
		return jsonToCityDto(json);
	}
	
	/**
	 * 将常用地址保存到share中
	 * @param context
	 * @param cityDto
	 */
	public static void setCityDtoToShare(Context context,CityDto cityDto){
		String json = CityDtoToJson(cityDto);	
		// Uses the same "choiceCity" key that getFromShareToCityDto reads; a null cityDto is
		// serialized by Gson as the text "null", which reads back as null.
		Util.setStringToShares(context, "choiceCity", json);
	}
	
	public static String CityDtoToJson(CityDto cityDto){
		String CityDtoString = "";
		Gson gson = new Gson();
		CityDtoString = gson.toJson(cityDto);
		return CityDtoString;
	}
	
	public static CityDto jsonToCityDto(String json){
		Gson gson = new Gson();
		CityDto cityDto = null;
		try {
			// Malformed JSON is swallowed and null returned, the same result as for an empty or
			// missing value.
			cityDto = gson.fromJson(json, CityDto.class);
		} catch (JsonSyntaxException e) {
		}
		return cityDto;
    }
	
	/** 
	 * 判断是否开启GPS定位
	 * @return boolean
	 */
	public static boolean isGpsOpen(Context context) {
		LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
		// Reports only the GPS provider; network-based location being on does not make this true.
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	
	/**
	 * 网络连接状态监测
	 * @param act
	 * @return netState
	 */
	public static boolean detectNetWork(Activity act)
	{
		boolean netState = false;
		ConnectivityManager connectivityManager = (ConnectivityManager)act.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectivityManager != null){
			NetworkInfo netinfo = connectivityManager.getActiveNetworkInfo();
			// Checks isAvailable, not isConnected, so true can be returned while a connection is
			// still being set up.
			if(netinfo != null && netinfo.isAvailable()){
				netState = true;
			}
		}
		return netState;
	}
	
	/**
	 * 获取meta-data中的api_key
	 * @param context
	 */
	public static String getMetaValue(Context context){
		// A null context, an unknown package, missing meta-data or a missing "api_key" entry all
		// end in null.
		if(context == null){
			return null;
		}
		
		String key = null;

		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle bundle = null;
			if (ai != null) {
				bundle = ai.metaData;
			}
			if (bundle != null) {
				// Bundle.getString gives null when the stored value is not a String, for example
				// when the manifest value is purely numeric and is parsed as a number.
				key = bundle.getString("api_key");
			}
		} catch (PackageManager.NameNotFoundException e) {

		}
		
		return key;
	}
	
	/**
	 * 获取Android手机序列号
	 * @param context
	 * @return
	 */
	public static String getUniqueIdentifer(Context applicationContext){
		return getUniqueIdentifer(applicationContext,false);
	}
	
	/**
	 * 获取Android手机序列号，优先读取外部存储中已保存的值
	 * @param isFirst 未使用
	 * @return
	 */
	public static String getUniqueIdentifer(Context applicationContext,Boolean isFirst){
		String identifer = "";
		// This path must stay identical to the one written in UniqueIdentifer, or a saved
		// identifier is never found and a new one is generated.
		String path = Environment.getExternalStorageDirectory()+File.separator+".important"+File.separator+applicationContext.getPackageName()+File.separator;
		identifer = Tools.ReadTxtFile(path);
		// Only an empty read triggers generation; any non-empty file content is returned as it is,
		// without checking its format.
		if(identifer.equals("")){
			//获取到组合生成码
			identifer = UniqueIdentifer(applicationContext);
		}
		return identifer;
	}
	
	/**
	 * 生成手机序列号，包含IMEI
	 * @param context
	 * @return
	 */
	private static String UniqueIdentifer(Context context){
		// Including the current time makes every generation different, so the identifier stays
		// stable only through the saved file.
		String identifer = "";
		//MerchantId + IMEI + WIFI的MAC + Time
		String merchantId = context.getResources().getString(R.string.merchantid);
		StringBuffer buffer = new StringBuffer(merchantId);
		// StringBuffer.append turns a null IMEI or MAC into the text "null", so a missing part
		// still yields a hashable string.
		buffer.append(getIMEI(context));
		buffer.append(getMacAddress(context));
		buffer.append(System.currentTimeMillis());
		// Yields a 32-character lowercase hex MD5, or "" when hashing fails, and that result is
		// then written to external storage.
		identifer = generate(buffer.toString());
		//把序列号保存在外部存储下
		Tools.WriteTxtFile(identifer, Environment.getExternalStorageDirectory()+File.separator+".important"+File.separator+context.getPackageName()+File.separator);
		return identifer;
	}
	
	/**
	 * 生成MD5
	 * @param str
	 * @return
	 */
	private static String generate(String str) {
		
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");

			messageDigest.reset();

			// Encoding as UTF-8 makes the same input text hash to the same digest on every device.
			messageDigest.update(str.getBytes("UTF-8"));
			
		} catch (NoSuchAlgorithmException e) {

			System.out.println("NoSuchAlgorithmException caught!");

			// A missing algorithm or charset gives "" instead of an exception, which
			// getUniqueIdentifer treats like an absent identifier.
			return "";

		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();

			return "";

		}

		byte[] byteArray = messageDigest.digest();

		StringBuffer md5StrBuff = new StringBuffer();

		for (int i = 0; i < byteArray.length; i++) {              

			// Masking with 0xFF makes the byte unsigned; a one-digit hex result gets a leading
			// zero, e.g. 0x0A gives "a" and is written as "0a", keeping two characters per byte
			// and 32 for the 16-byte digest.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {

				md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
			}else {

				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
		
		String hash = md5StrBuff.toString();
        return hash;  
    }  

	/**
	 * 获取IMEI内容
	 * @param context
	 * @return
	 */
	public static String getIMEI(Context context){
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
        // getDeviceId requires the READ_PHONE_STATE permission and can be null on devices without
        // telephony.
        return tm.getDeviceId();
	}
	
	/**
	 *  获取WIFI的MAC地址
	 * @param context
	 * @return
	 */
	public static String getMacAddress(Context context){
		 WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);      
	     WifiInfo info = wifi.getConnectionInfo();      
	     // Reading connection info requires the ACCESS_WIFI_STATE permission.
	     return info.getMacAddress(); 
	}
	
	/**
	 * 弹出Toast
	 * @param activity
	 * @param message
	 */
	public static final void toastMessage(final Activity activity ,final String message){
		// runOnUiThread lets worker threads, such as one that has just called run, show a toast;
		// on the UI thread the Runnable runs at once.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();  
			}
		});
	}
	
	public static String date2String(){
		// A new formatter per call, since SimpleDateFormat is not thread-safe; the result is a
		// 19-character local-time string in the device time zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(Calendar.getInstance().getTime());
	}
	
	/**
	 * @param
	 * @return true or false;
	 */
	public static Boolean ConfigDto2ConfigurationBean(Resources res,ConfigDto configDto) {
		// Every rejected configuration and, through the catch below, every exception during
		// mapping returns false, leaving the bean held by the application unchanged.
		if (configDto == null) {
			return false;
		}
		if (configDto.getColor().getAndroid() == null
				|| "".equals(configDto.getColor().getAndroid())) {
			return false;
		}
		if (configDto.getStyle() == null || configDto.getStyle().size() == 0) {
			return false;
		}
		try {// 错误的配置文档
			// The first style entry's name must parse as an int; a non-numeric name throws, is
			// caught below and gives false; the value picks the drawable suffix in
			// drawableName2Id.
			int iconstyle = Integer.parseInt(configDto.getStyle().get(0).getName());// 图标样式

			ConfigurationBean configurationBean = new ConfigurationBean();

			//配置首页标签
			String[] homePageName = configurationBean.getHomePageCategoryName();
			if(configDto.getAlipaypublickey()!= null){
				configurationBean.setAlipaypublickey(configDto.getAlipaypublickey());
			}
			// Keys cx, jx, pt, vote and voucher fill slots 0 to 4 of the array returned by
			// getHomePageCategoryName, writing into it in place; other keys are ignored and a
			// repeated key keeps its last name.
			if(configDto.getSpecial() != null && configDto.getSpecial().size() > 0){
				for(int i=0; i<configDto.getSpecial().size(); i++){
					ModelConfigurationDto model = configDto.getSpecial().get(i);
					if("cx".equals(model.getKey())){
						homePageName[0] = model.getName();
					}else if("jx".equals(model.getKey())){
						homePageName[1] = model.getName();
					}else if("pt".equals(model.getKey())){
						homePageName[2] = model.getName();
					}else if("vote".equals(model.getKey())){
						homePageName[3] = model.getName();
					}else if("voucher".equals(model.getKey())){
						homePageName[4] = model.getName();
					}
				}
			}

			ArrayList<MoreItemBean> moreItemList = new ArrayList<MoreItemBean>();
			// 更多栏目列表
			for (int i = 0; i < configDto.getMore().size(); i++) {
				MoreItemBean moreItemBean = new MoreItemBean();
				ModelConfigurationDto model = configDto.getMore().get(i);
				// 隐藏数据，不做采集
				if ("0".equals(model.getFlag())) {
					// A flag of "0" leaves the entry out of the more list and the title map and
					// keeps its function lists from being set.
					continue;
				} else {
					// 更多栏目列表数据
					moreItemBean.setIcon(drawableName2Id(model.getIcon(),
							iconstyle));
					moreItemBean.setIconUrl(model.getIcon());
					moreItemBean.setTargetModel(key2TargetModel(model.getKey()));
					moreItemBean.setName(model.getName());
					moreItemBean.setTargetName(model.getKey());
					moreItemList.add(moreItemBean);
					// 商品Model
					if (model.getKey().equals("goodspage")) {
						// Copies the function list into a new ArrayList; if several goodspage
						// entries appear, the last one wins, and usercenter below follows the same
						// rule.
						ArrayList<String> goodsFunction = new ArrayList<String>();
						for (int j = 0; j < model.getFunction().size(); j++) {
							goodsFunction.add(model.getFunction().get(j));
						}
						configurationBean.setGoodsFunctions(goodsFunction);
					}

					// 用户中心Model
					if (model.getKey().equals("usercenter")) {
						ArrayList<String> memberFunction = new ArrayList<String>();
						for (int j = 0; j < model.getFunction().size(); j++) {
							memberFunction.add(model.getFunction().get(j));
						}
						configurationBean.setMemberFunctions(memberFunction);
					}
					// 栏目标题
					configurationBean.getTitleHashMap().put(model.getKey(),
							model.getName());
				}
			}
			// Only entries that passed the flag check are in this list, in the order they came
			// from the configuration.
			configurationBean.setMoreItemList(moreItemList);
			
			// 商家分享列表
			configurationBean.setShareList(configDto.getShares());
			// 品牌名称
			configurationBean.setBrandname(configDto.getBrandname());
			//支付宝地址
			configurationBean.setAlipayurl(configDto.getAlipayurl());
			//一些样式和颜色
			ButtonStyleBean topBtn = new ButtonStyleBean();//顶部导航样式
			ButtonStyleBean configButtonStyleBean = new ButtonStyleBean();//签到，搜索按钮样式
			ButtonStyleBean goodsSortItem = new ButtonStyleBean();//商品搜索样式
			ButtonStyleBean share = new ButtonStyleBean();//分享
			ButtonStyleBean message = new ButtonStyleBean();//分享
			ButtonStyleBean qqZone = new ButtonStyleBean();//分享
			ButtonStyleBean wechat = new ButtonStyleBean();//分享
			ButtonStyleBean wechatFriend = new ButtonStyleBean();//分享
			ButtonStyleBean sina = new ButtonStyleBean();//分享
			ButtonStyleBean votingBtn = new ButtonStyleBean();//outvotebtn在投票的按钮
			ButtonStyleBean overVoteBtn = new ButtonStyleBean();//outvotebtn结束的按钮
			// Stored before the colour check, but an unknown colour returns false below, so the
			// bean holding it is dropped.
			configurationBean.setColorvalue(configDto.getColor().getAndroid());
			//根据控制台配置，配置相应的属性颜色
			if("red".equals(configDto.getColor().getAndroid())){
				// Only "red" assigns colours and drawables; the six other accepted names keep the
				// ButtonStyleBean defaults and leave the colour fields unset.
				configurationBean.setColor(res.getColor(R.color.red_title_bg));
				configurationBean.setGoodsSortLabel(sort2GoodsSort(configDto.getSort(), "red"));
				configurationBean.setSecondTextColor(
						res.getColor(R.color.red_second_base_text_color));

				//设置顶部按钮风格红色
				topBtn.setBackground(R.drawable.h_red_topbg);
				//设置签到搜索,短信等按钮风格红色
				configButtonStyleBean.setBackground(R.drawable.h_red_noticebtn_bg);
				//设置商品分类按钮样式
				goodsSortItem.setSelectedBackground(R.drawable.h_red_goodsortbg);
				votingBtn.setBackground(R.drawable.h_red_goodssortleftbtnshape);
				votingBtn.setSelectedBackground(R.drawable.h_red_goodssortleftbtnselshape);
				overVoteBtn.setBackground(R.drawable.h_red_goodssortrightbtnshape);
				overVoteBtn.setSelectedBackground(R.drawable.h_red_goodssortrightbtnselshape);
			}else if ("green".equals(configDto.getColor().getAndroid())) {
			}else if("blue".equals(configDto.getColor().getAndroid())){
			}else if ("black".equals(configDto.getColor().getAndroid())) {
			}else if("purple".equals(configDto.getColor().getAndroid())){
			}else if ("gold".equals(configDto.getColor().getAndroid())) {
			}else if("orange".equals(configDto.getColor().getAndroid())){
			}else{
				// Any colour outside the seven listed names rejects the whole configuration before
				// the bean is published.
				return false;
			}
			// 分享各个按钮样式配置
			configurationBean.setShare(share);
			configurationBean.setMessage(message);
			configurationBean.setQqZone(qqZone);
			configurationBean.setSina(sina);
			configurationBean.setWechat(wechat);
			configurationBean.setWechatFriend(wechatFriend);
			//设置按钮状态样式
			configurationBean.setTopBtn(topBtn);
			configurationBean.setConfigBtn(configButtonStyleBean);
			configurationBean.setGoodsSortItem(goodsSortItem);
			configurationBean.setVotingBtn(votingBtn);
			configurationBean.setOverVoteBtn(overVoteBtn);
			//设置有问题反馈的后台名称和邮箱
			if(null != configDto.getSupport()){
				configurationBean.setSupportUnit(configDto.getSupport().getName());
				configurationBean.setEmail(configDto.getSupport().getEmail());
			}
			// The bean is published only here, after every mapping step has succeeded.
			APPFactoryApplication.getInstance().setConfigurationBean1(configurationBean);

			return true;

		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 根据服务器返回值获取相应的ID
	 * @param name
	 * @param iconstyle 2：橙色， 4/5/6：白色，其他：默认
	 * @return
	 */
	public static int drawableName2Id(String name,int iconstyle){
		// Null or empty names give -1, as does any name with no matching drawable field.
		if (name == null ) {
			return -1;
		}else if("".equals(name)){//如果没有参数，就返回一个整数
			return -1;
		}
		//如果传过来的为url不是本地图片，则直接从本地获取默认的图标
		if(name.contains(":")){//如果图标包含了：，例如http:/图片地址
			String httpKey = name.substring(0, name.indexOf(":"));
			if(httpKey.equals("http")){
				name = "loading_icon";
			}
		}
		//本地图片，去掉扩展名,获取相应的图片名称
	  if (name.contains(".")) {
			// Cuts at the first dot, so "icon.big.png" becomes "icon".
			name = name.substring(0, name.indexOf("."));
		}
		//根据名称获取ID
		Class<R.drawable> drawable = R.drawable.class;
		Field field = null;
		int rid = -1;
		// Style 2 adds "_orange" and 4, 5 or 6 add "_white", including to the placeholder:
		// "home.png" with style 4 looks up "home_white"; other styles use the bare name.
		switch (iconstyle) {
			case 2:
				name = name + "_orange";
				break;
			case 4://白色
				name=name+"_white";
				break;
			case 5://白色
				name=name+"_white";
				break;
			case 6://白色
				name=name+"_white";
				break;
		}

		try {
			field = drawable.getField(name);
			// getInt on a static field ignores its argument; a missing field throws
			// NoSuchFieldException, which is logged and leaves -1.
			rid = field.getInt(field.getName());
		} catch (Exception e) {
			Log.e("ERROR", "PICTURE NOT　FOUND！");
		}
		return rid;
	}

	/**
	 * 根据key获取TargetModel
	 * @param key
	 * @return
	 */
	private static Class<?> key2TargetModel(String key){
		// Returns null for every key, so each MoreItemBean built above receives a null target.
		return null;
	}

	/**
	 * 根据颜色获取风格id
	 * @param color 颜色，red,green,blue
	 * @return 返回风格id
	 */
	public static int getDrawableByColorStyle(String color,int selectType,int positionType){
		return 0;
	}
	public static int getDrawableByColorForLogin(String color){
		return 0;
	}
	/**
	 * 根据Sort获取搜索分类按钮的显示，样式等
	 * @param sortList
	 * @return
	 */
	private static ArrayList<ButtonStyleBean> sort2GoodsSort(ArrayList<ModelConfigurationDto> sortList,String color){
		// Returns null for every list and colour, so the red branch passes null to
		// setGoodsSortLabel.
		return null;
	}
	/**
	 * 给定图片params ,返回基于这个图片尺寸的Bitmap
	 *
	 * @param path
	 *            传进来的图片路径
	 * @param showWidth
	 *            手机固定的宽度
	 * @param showHeight
	 *            手机固定的高度
	 * @return
	 */
	public static Bitmap getBitmap(String path, int showWidth, int showHeight) {

		// The first decode with inJustDecodeBounds fills only outWidth and outHeight without
		// allocating pixels, so the scale can be picked before the real decode.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		// 确定图片压缩的比例，必须>=1，int类型。inSampleSize>1，样品的宽度和高度缩小inSampleSize。
		int heightRatio = (int) Math.ceil((float) options.outHeight / showHeight);
		int widthRatio = (int) Math.ceil((float) options.outWidth / showWidth);
		// 找到最大的方法，以便能够得到合适的ScaleType比。
		if (heightRatio > 1 && widthRatio > 1) {
			if (heightRatio > widthRatio) {
				options.inSampleSize = heightRatio;
			} else {
				options.inSampleSize = widthRatio;
			}
		}
		// Must be reset, or the second decode would again return only bounds and give a null
		// Bitmap.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
	/**
	 * 根据返回值获取订单状态
	 * @param statusCode
	 * @return
	 */
	public static String getOrderSatus(String statusCode){
		String s = "";
		try {
			// Null or non-numeric codes throw NumberFormatException, which is caught, so they
			// return "" like any code outside 0 to 5.
			int iStatus = Integer.parseInt(statusCode);
			switch (iStatus) {
				case 0:
					s = "未确认";
					break;
				case 1:
					s = "已确认";
					break;
				case 2:
					s = "已取消";
					break;
				case 3:
					s = "商品下线";
					break;
				case 4:
					s = "订单已过期";
					break;
				case 5:
					s = "商家关闭";
					break;
				default:
					s = "";
					break;
			}
		} catch (Exception e) {
		}
		return s;
	}
	public static float getDesity(Activity act){
		DisplayMetrics metric = new DisplayMetrics();
		// Metrics come from the activity's default display; density is dpi / 160, so a 320 dpi
		// screen gives 2.0.
		act.getWindowManager().getDefaultDisplay().getMetrics(metric);
		float density  = metric.density;
		return density;
	}

}
