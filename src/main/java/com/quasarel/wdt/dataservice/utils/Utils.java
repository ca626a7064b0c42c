/*
 * Encrypts and decrypts strings with AES, using the MD5 digest of a text key as the key. It also
 * converts between objects and JSON with Gson and holds two small view helpers. encrypt yields
 * Base64 text without line breaks and decrypt expects exactly that, so the two round-trip with the
 * same key.
 */
package com.quasarel.wdt.dataservice.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密(AES，密钥取自 key 的 MD5)与 JSON 转换
 */
public class Utils {

	/**
	 * Shared by encrypt and decrypt. mode picks both the cipher direction and the output form:
	 * Base64 text after encrypting, UTF-8 text after decrypting.
	 */
	private static String crypt(int mode, byte[] data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// An MD5 digest is always 16 bytes, so the key is AES-128 whatever the length of the text
		// key.
		byte[] secret = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
		cipher.init(mode, new SecretKeySpec(secret, "AES"));
		// PKCS5 padding rounds the result up to whole 16-byte blocks: a 5-byte input gives 16
		// bytes and a 16-byte input gives 32.
		byte[] out = cipher.doFinal(data);
		return mode == Cipher.ENCRYPT_MODE ? Base64.encodeToString(out, Base64.NO_WRAP)
				: new String(out, StandardCharsets.UTF_8);
	}

	public static String encrypt(String data, String key) {
		try {
			return crypt(Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8), key);
		} catch (Exception e) {
			// Any failure, such as a null key or null data, returns an empty string instead of
			// throwing.
			return "";
		}
	}

	/** 解密失败或数据为空时返回 "" */
	public static String decrypt(String data, String key) {
		if (TextUtils.isEmpty(data)) {
			return "";
		}
		try {
			return crypt(Cipher.DECRYPT_MODE, Base64.decode(data, Base64.NO_WRAP), key);
		} catch (Exception e) {
			return "";
		}
	}

	/** 显示文字，null 时显示 "" */
	public static void setTextContent(TextView view, String text) {
		view.setText(text == null ? "" : text);
	}

	/** 选中标记：圆形底上的对勾 */
	public static Bitmap getCheckBitmap(Context context) {
		// 20 dp in pixels, truncated: at density 1.5 this gives 30.
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#ff6600"));
		// The filled circle touches all four edges of the bitmap.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		// The stroke width scales with the size, giving 3 pixels at size 30.
		paint.setStrokeWidth(size / 10f);
		Path check = new Path();
		// The check points are fractions of size so the mark scales. At size 30 the path runs from
		// (7.5,15) to (13.5,21) to (22.5,9).
		check.moveTo(size * 0.25f, size * 0.5f);
		check.lineTo(size * 0.45f, size * 0.7f);
		check.lineTo(size * 0.75f, size * 0.3f);
		canvas.drawPath(check, paint);
		return bitmap;
	}

	public static String obj2Json(Object obj) {
		return new Gson().toJson(obj);
	}

	/**
	 * Takes a TypeToken so generic types such as lists keep their element type. The caller casts
	 * the result.
	 */
	public static Object json2Obj(String json, TypeToken<?> type) {
		return new Gson().fromJson(json, type.getType());
	}
}
