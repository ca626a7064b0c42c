/*
 * Reads and writes whole text files as UTF-8. A read makes one call into a buffer sized to the
 * file's length.
 */
package com.elreza.appfactory.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文本文件读写
 */
public class Tools {

	/**
	 * 读取文本文件，文件不存在或读取失败时返回 ""
	 */
	public static String ReadTxtFile(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return "";
		}
		try {
			FileInputStream in = new FileInputStream(file);
			// The buffer is sized from file.length() cast to int, and one read call is made into
			// it.
			byte[] buffer = new byte[(int) file.length()];
			int length = in.read(buffer);
			in.close();
			// read can return -1 when the stream is already at its end, for example after the file
			// shrank, and Math.max turns that into an empty string instead of a negative length. A
			// 5-byte file gives length 5 and decodes all 5 bytes.
			return new String(buffer, 0, Math.max(length, 0), "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * 将文本写入文件，所在目录不存在时创建
	 */
	public static void WriteTxtFile(String content, String path) {
		File file = new File(path);
		// getParentFile returns null for a bare file name with no directory part, so path must
		// include a parent directory.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(content.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			// Write failures are only printed; the caller gets no signal.
			e.printStackTrace();
		}
	}
}
