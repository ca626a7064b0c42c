/*
 * Reads image paths from MediaStore and groups them by album, caching the result in a process-wide
 * singleton. The caller gets the helper, calls init with a Context, then asks for the list. A
 * repeated request returns the cached list unless refresh is set or the context changed. thumbnail
 * decodes a file with subsampling so large photos fit a thumbnail size.
 */
package com.quasarel.wdt.web.photoup.helper;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从 MediaStore 读取设备上的图片，按相册分组
 */
public class AlbumHelper {
	/**
	 * Created on the first getHelper call and kept for the life of the process.
	 */
	private static AlbumHelper instance;
	private Context context;
	/**
	 * Cached result. It is null until the first read, and again after init with a different
	 * context.
	 */
	private List<ImageBucket> bucketList;

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		// init must come before getImagesBucketList, which uses context. A new context drops the
		// cache.
		if (this.context != context) {
			this.context = context;
			bucketList = null;
		}
	}

	/**
	 * @param refresh 为 true 时重新读取，否则使用已读取的列表
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || bucketList == null) {
			// Insertion order is kept. With rows sorted newest first, the album holding the newest
			// image comes first, and each album lists its images newest first.
			Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
			String[] columns = { MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
					MediaStore.Images.Media.DATA };
			Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
					null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
			// A null cursor leaves the map empty, so an empty list is cached.
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// Column 0 is BUCKET_ID, so images from the same album join one bucket.
					ImageBucket bucket = buckets.get(cursor.getString(0));
					if (bucket == null) {
						bucket = new ImageBucket();
						bucket.bucketName = cursor.getString(1);
						buckets.put(cursor.getString(0), bucket);
					}
					ImageItem item = new ImageItem();
					item.imagePath = cursor.getString(2);
					bucket.imageList.add(item);
				}
				cursor.close();
			}
			bucketList = new ArrayList<ImageBucket>(buckets.values());
		}
		return bucketList;
	}

	/** 缩略图：按 size 像素采样解码 */
	public static Bitmap thumbnail(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Example: a 4000x3000 image with size 200 gives 3000/200 = 15, which the decoder rounds
		// down to a power of two, 8. Images smaller than size give 0, raised to 1. size must be
		// above 0, or the division throws.
		options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / size);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
