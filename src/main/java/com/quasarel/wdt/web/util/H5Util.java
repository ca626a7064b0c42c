/*
 * Handles page commands for the web container: launching another app by package name, reporting
 * in-app status and theme colours, showing or hiding the hosting activity's top bar, and loading
 * local HTML files. It also AES-encrypts and decrypts strings as lowercase hex. Command results
 * are built as H5CallBack objects and returned as JSON text rather than pushed to the page. Both
 * directions derive the key through createKey, so encrypt and decrypt must receive the same key
 * string. decrypt expects exactly the hex that byte2hex produces.
 */
package com.quasarel.wdt.web.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.quasarel.wdt.web.H5WebActivity;
import com.quasarel.wdt.web.R;
import com.quasarel.wdt.web.callback.H5CallBack;

import java.io.File;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class H5Util {
	/**
	 * Stored by setToolbarStatus and read back only through its getter; nothing in this class
	 * changes the layout based on it.
	 */
	private int toolbarStatus;
	private int bannerStatus;

	public int getBannerStatus() {
		return bannerStatus;
	}

	public int getToolbarStatus() {
		return toolbarStatus;
	}

	/**
	 * @param
	 * @description 启动一个应用
	 * @example openapp({appname:""})
	 **/
	public String openApp(Context mContext, String schema) {
		H5CallBack h5CallBack = new H5CallBack();
		HashMap<String, Object> res = new HashMap<String, Object>();

		h5CallBack.setCmd("openapp");
		res.put("cmd", "openapp");
		// schema is treated as a package name. A null intent, meaning the package is absent or has
		// no launcher activity, produces a toast and ret "-1" with the same message in txt.
		Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(schema);
		if (intent != null) {
			mContext.startActivity(intent);
			res.put("ret", "0");
		} else {
			Toast.makeText(mContext.getApplicationContext(), mContext.getString(R.string.webview_error_openapp), Toast.LENGTH_LONG).show();
			res.put("ret", "-1");
			res.put("txt", mContext.getString(R.string.webview_error_openapp));
		}

		h5CallBack.setResult(res);
		Log.e("------>",h5CallBack.toJSON());
		return h5CallBack.toJSON();
	}

	/**
	 * @param
	 * @description 判断是否在app内。
	 **/
	public String isinapp(int isinapp) {
		H5CallBack h5CallBack = new H5CallBack();
		HashMap<String, Object> res = new HashMap<String, Object>();

		h5CallBack.setCmd("isinapp");
		res.put("ret", "0");
		res.put("txt", "");
		res.put("isin", ""+isinapp);
		h5CallBack.setResult(res);
		return h5CallBack.toJSON();
	}

	/**
	 * @param
	 * @description 显示状态条和标题
	 * @example setBannerStatus({"show" = 1})
	 **/
	public void setBannerStatus(Context mContext,String show) {
		// Only "0" hides the top bar; any other value, including null, shows it. The context must
		// be an H5WebActivity, otherwise the cast throws ClassCastException.
		if("0".equals(show)){
			((H5WebActivity) mContext).getTop_bar().setVisibility(View.GONE);
		}else{
			((H5WebActivity) mContext).getTop_bar().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @param
	 * @description 显示工具条
	 * @example setToolbarStatus({"show" = 1})
	 **/
	public void setToolbarStatus(int show) {
		this.toolbarStatus = show;
	}

	/**
	 * @param
	 * @description 获取界面颜色
	 **/
	public String getTheme() {
		// Returns fixed colour values that do not depend on any state.
		StringBuffer result = new StringBuffer();
		result.append("\"cmd\":\"gettheme\",");
		result.append("\"data\":[");
		result.append("\"bannercolor\":").append("\"" + "#336699" + "\"");
		result.append("\"bannertxtcolor\":").append("\"" + "#ffffff" + "\"");
		result.append("\"buttoncolor\":").append("\"" + "#336699" + "\"");
		return result.toString();
	}
	
	
	/**
	 *加载本地H5文件
	 *
	 */
	public void loadLocalH5(WebView wb,File file) {
		//加载本地文件
		String json= isinapp(0);
		// Shows the isinapp(0) JSON as a long toast before loading the file through a file URL
		// built from its absolute path.
		Toast.makeText(wb.getContext(), json, Toast.LENGTH_LONG).show();

		String url = "file:///"+  file.getAbsolutePath();
				wb.loadUrl(url);
	}
	

	
	/**
	 *读取指定文件夹下的文件
	 *
	 */
	public  File[] getHtml5File(File folderPath) {

		// Returns only the direct children of the folder, or null when the path is not a readable
		// directory.
		File[] files = folderPath.listFiles();
		return files;
	}
	
	
	/**
	 * 
	 * 加密  
	 * @param source
	 * @param key
	 * @return
	 */
		public static String encrypt(String source,String key){
			// Encrypts the UTF-8 bytes of source and hex-encodes the result. Any failure is
			// swallowed and the method returns null.
			String result = null;
			try {
				byte[] en = encrypt(source.getBytes("UTF-8"),key);
				result = byte2hex(en);
			} catch (Exception e) {
			}
			return result;
		}

		/**
		 * 
		 * 解密  
		 * @param source
		 * @param key
		 * @return
		 */
	    public  String decrypt(String source,String key){
	      // Reverses encrypt: hex to bytes, AES decryption, then UTF-8 text. Returns null when
	      // decryption fails.
	      byte[] data = null;
	      String result = null;
	      try {
			data = hex2byte(source);
			data = decrypt(data,key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	      if(data==null) return null;
	      try {
			result = new String(data,"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
	      return result;
	    }
	    public static byte[] encrypt(byte[] content, String key) throws Exception {

	          SecretKeySpec keySpc;
	          Cipher cipher;
	          byte[] result = null;
	          
	          try {
	        	  keySpc = createKey(key);
	        	  // A bare "AES" transformation uses the provider's default mode and padding, so
	        	  // both sides must rely on the same defaults.
	        	  cipher = Cipher.getInstance("AES");
	              cipher.init(Cipher.ENCRYPT_MODE, keySpc);
	              result = cipher.doFinal(content);
	          } catch (Exception e) {
	            e.printStackTrace();
	          }
	          return result;
	        }

	        /**
	         * 解密   
	         */
	        public static  byte[] decrypt(byte[] requestStr, String key) throws Exception {

	          SecretKeySpec keySpec;
	          Cipher cipher;
	          byte[] result = null;
	          
	          try {
	        	  keySpec = createKey(key);
	        	  cipher = Cipher.getInstance("AES");
	              cipher.init(Cipher.DECRYPT_MODE, keySpec);
	              result = cipher.doFinal(requestStr);
	          } catch (Exception e) {
	          }
	          return result;
	        }

	        public static String byte2hex(byte[] b) throws Exception {
	            // Each byte becomes exactly two lowercase hex digits. Masking with 0xFF stops
	            // negative bytes from widening, so -1 gives "ff" and 10 gives "0a".
	            StringBuffer sb = new StringBuffer(b.length * 2);
	            String tmp = "";
	            for (int n = 0; n < b.length; n++) {
	                tmp = (Integer.toHexString(b[n] & 0XFF));
	                if (tmp.length() == 1) {
	                    sb.append("0");
	                }
	                sb.append(tmp);
	            }
	            return sb.toString();

	        }

	    /**
	     * 字符串转换成字节   
	     */ 
	    public byte[] hex2byte(String inputString) throws Exception {
	        // Fewer than two characters yields an empty array, and an odd trailing character is
	        // ignored, so "abc" gives the single byte 0xab. A non-hex pair throws
	        // NumberFormatException.
	        if (inputString == null || inputString.length() < 2) {
	            return new byte[0];
	        }
	        int l = inputString.length() / 2;
	        byte[] result = new byte[l];
	        for (int i = 0; i < l; ++i) {
	            String tmp = inputString.substring(2 * i, 2 * i + 2);
	            result[i] = (byte) (Integer.parseInt(tmp, 16) & 0xFF);
	        }
	        return result;
	    }

	    /**
	     * Forces the key string to exactly 32 characters, right-padding with '0' or truncating,
	     * then takes its UTF-8 bytes. For example, "abc" becomes "abc" followed by 29 zeros.
	     * Thirty-two ASCII characters give a 256-bit AES key, but multi-byte characters make the
	     * array longer than 32 bytes.
	     */
	    public static SecretKeySpec createKey(String key) throws Exception{
	      if(key == null)
	        key = "";
	      StringBuffer sb = new StringBuffer(32);
	      sb.append(key);

	      while(sb.length() < 32){
	        sb.append("0");
	      }
	      if(sb.length() > 32){
	        sb.setLength(32);
	      }
		byte[] data = null;
		try {
			data = sb.toString().getBytes("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

	      return new SecretKeySpec(data, "AES");
	    }

}
