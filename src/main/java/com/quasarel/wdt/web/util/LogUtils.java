/*
 * log2File appends one UTF-8 line to a file, creating parent directories first. Any write failure
 * is passed to e, which sends the exception and its stack trace to Logcat under the LogUtils tag.
 */
package com.quasarel.wdt.web.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 日志：打印异常，把 JS 的日志追加写进文件
 */
public class LogUtils {

	private static final String TAG = "LogUtils";

	/** 在 path 文件末尾追加一行 msg，目录不存在就建 */
	public static void log2File(String msg, String path) {
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null) {
			// The mkdirs result is ignored; if creation fails, opening the stream throws and the
			// error is only logged.
			dir.mkdirs();
		}
		Writer writer = null;
		try {
			// Append mode keeps earlier lines, and the finally block closes the writer even when
			// write fails.
			writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
			writer.write(msg + "\n");
		} catch (IOException e) {
			e(e);
		} finally {
			IOUtils.close(writer);
		}
	}

	public static void e(Exception e) {
		Log.e(TAG, e.toString(), e);
	}
}
