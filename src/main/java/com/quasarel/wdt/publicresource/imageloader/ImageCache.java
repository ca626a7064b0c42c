/*
 * Picks the directory for a named disk cache, falling back to the internal cache directory when
 * there is no external one.
 */
package com.quasarel.wdt.publicresource.imageloader;

import android.content.Context;

import java.io.File;

/**
 * 图片的磁盘缓存目录：有外部存储时用外部缓存目录
 */
public class ImageCache {

	public static File getDiskCacheDir(Context context, String uniqueName) {
		// getExternalCacheDir returns null when external storage is not available.
		File cache = context.getExternalCacheDir();
		return new File(cache != null ? cache : context.getCacheDir(), uniqueName);
	}
}
