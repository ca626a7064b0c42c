/*
 * ImageView that loads a bitmap on a new background thread, from an http address or from a file
 * path. It can scale the bitmap and crop it to a circle, then posts it to the main thread. The url
 * field remembers the latest request, and a finished load is shown only if it still matches, so a
 * reused view never shows an older image.
 */
package com.quasarel.wdt.dataservice.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从网址(或本地文件)加载图片的 ImageView：在后台读取，完成后显示；mask 形式裁成圆形(头像)
 */
public class AsyncImageView extends ImageView {

	private String url;
	private int usedWhere;

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 使用的位置，如 6 为个人资料的头像 */
	public void setUsedWhere(int usedWhere) {
		this.usedWhere = usedWhere;
	}

	public void loadUrl(String url) {
		// The current image stays in place until the new one arrives, and it also stays if loading
		// fails.
		load(url, false, 0, 0);
	}

	/** 加载失败时不显示任何图片 */
	public void loadUrlNoImage(String url) {
		setImageDrawable(null);
		load(url, false, 0, 0);
	}

	/** 圆形头像；defaultImage 为 -1 时没有默认图 */
	public void loadMaskImage(String url, int defaultImage) {
		loadMaskImage(url, defaultImage, false, 0, 0);
	}

	/**
	 * 圆形头像
	 * @param isLocal url 为本地文件路径
	 * @param width 缩放到的宽，0 为原图大小
	 */
	public void loadMaskImage(String url, int defaultImage, boolean isLocal, int width, int height) {
		if (defaultImage != -1) {
			setImageResource(defaultImage);
		}
		load(url, true, width, height);
	}

	private void load(final String url, final boolean mask, final int width, final int height) {
		// The url is recorded before the empty check, so an empty request also cancels any earlier
		// pending load. For example, after loadUrl("a") then loadUrl(null), the result for "a" is
		// dropped.
		this.url = url;
		if (TextUtils.isEmpty(url)) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					Bitmap read;
					// An address starting with "http" is fetched over the network; anything else
					// is decoded as a file path.
					if (url.startsWith("http")) {
						HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
						connection.setConnectTimeout(15000);
						InputStream in = connection.getInputStream();
						read = BitmapFactory.decodeStream(in);
						in.close();
					} else {
						read = BitmapFactory.decodeFile(url);
					}
					// Scaling needs both sizes above zero; if either is 0, the decoded size is
					// kept.
					if (read != null && width > 0 && height > 0) {
						read = Bitmap.createScaledBitmap(read, width, height, true);
					}
					final Bitmap bitmap = read != null && mask ? circle(read) : read;
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							if (bitmap != null && url.equals(AsyncImageView.this.url)) {
								setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					// Network and decode errors are only logged, and the view keeps whatever it
					// showed before.
					e.printStackTrace();
				}
			}
		}.start();
	}

	private static Bitmap circle(Bitmap source) {
		// The square's side is the shorter edge, so a 200 x 100 source gives a side of 100.
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps the bitmap's pixels only where the circle was drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The offsets centre the source. For 200 x 100 the x offset is -50, which cuts 50 pixels
		// from each side.
		canvas.drawBitmap(source, (size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f, paint);
		return out;
	}
}
