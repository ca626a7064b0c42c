/*
 * Works out where H5 module packages are downloaded (cache dir/h5zip) and extracted (files
 * dir/package name/cache/). It passes both paths, the module lists and the preferences editor to a
 * DownLoaderTask and starts it. It also offers recursive deletion and extraction of one zip into a
 * per-module folder. upZipFile refuses any entry whose canonical path leaves that folder.
 */
package com.quasarel.wdt.dataservice.utils;

import android.content.SharedPreferences;

import com.quasarel.wdt.dataservice.WDTContext;
import com.quasarel.wdt.dataservice.request.GetH5ZipVersionResponse;
import com.quasarel.wdt.web.util.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * H5 模块包的下载与解压
 */
public class FileUtils {

	/**
	 * 在后台下载模块包，解压到 H5 沙箱(文件目录/包名/cache/)的模块目录下
	 */
	public static void asyncDownAndupZip(List<GetH5ZipVersionResponse.H5ZipData> business,
			Map<String, GetH5ZipVersionResponse.H5ZipData> cachedatas, SharedPreferences.Editor editor) {
		WDTContext context = WDTContext.getInstance();
		String outPath = context.getCacheDir() + File.separator + "h5zip";
		// The package name sits inside the files directory, so modules extract to, for example,
		// files/<package>/cache/<module_code>.
		String unZipPath = context.getFilesDir() + File.separator + context.getPackageName() + "/cache/";
		new DownLoaderTask(business, cachedatas, editor, outPath, unZipPath).execute();
	}

	/** 删除文件或目录，返回之后它是否已不存在 */
	public boolean deleteFile(File file) {
		// listFiles returns null for a plain file, so recursion stops at files and only
		// directories are emptied first.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		// A directory can only be deleted once it is empty, so children are removed before it.
		file.delete();
		// The result is true also when the file did not exist. If a child could not be deleted,
		// the parent stays and the result is false.
		return !file.exists();
	}

	/** 把 zip 包解压到 unZipPath 下的 module_code 目录 */
	public void upZipFile(File zip, String unZipPath, String module_code) throws Exception {
		File folder = new File(unZipPath, module_code);
		ZipFile zipFile = new ZipFile(zip);
		try {
			for (ZipEntry entry : Collections.list(zipFile.entries())) {
				File out = new File(folder, entry.getName());
				// Canonical paths resolve ".." and links, so the check compares real locations.
				String folderPath = folder.getCanonicalPath();
				String outPath = out.getCanonicalPath();
				// An entry such as "../x" resolves to unZipPath/x, outside the folder, so it
				// throws. The appended separator stops a sibling such as "<module_code>2" from
				// passing as a prefix match.
				if (!outPath.equals(folderPath) && !outPath.startsWith(folderPath + File.separator)) {
					throw new IOException("Zip entry outside target folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				// Parent directories are made because a file entry may come before, or without,
				// its directory entry.
				out.getParentFile().mkdirs();
				InputStream in = null;
				OutputStream os = null;
				try {
					in = zipFile.getInputStream(entry);
					os = new FileOutputStream(out);
					// Copies in 8 KB chunks. read returns -1 at the end of the entry, and n bytes
					// are written per pass.
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						os.write(buffer, 0, n);
					}
				} finally {
					// Closed in finally for each entry, even when the copy fails, so handles don't
					// pile up over many entries.
					IOUtils.close(in);
					IOUtils.close(os);
				}
			}
		} finally {
			// The zip is closed after the last entry, or on the first exception, including the
			// path check's.
			IOUtils.close(zipFile);
		}
	}
}
