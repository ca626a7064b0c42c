/*
 * Checks a list of module zip entries and, for each one, decides whether to download it, then
 * saves and unpacks it, all on a background thread. When savedDatas holds entries from an earlier
 * run, an entry is fetched only if it differs from the saved entry with the same module code, or
 * if its local file is empty; otherwise every entry is fetched. setDownFilePath must run before
 * httpDown, because it sets the shared fields mUrl and mDownFilePath that httpDown reads. After
 * the loop, all entries are written as JSON, passed through Utils.encrypt, into the preferences
 * editor.
 */
package com.quasarel.wdt.dataservice.utils;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.quasarel.wdt.dataservice.request.GetH5ZipVersionResponse;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownLoaderTask extends AsyncTask<String, Integer, Long> {
	private final String TAG = "DownLoaderTask";
	/**
	 * Entries to check, processed in list order; each one supplies the URL, module code and type.
	 */
	private List<GetH5ZipVersionResponse.H5ZipData> urls;
	/**
	 * Target file for the current entry. It is set by setDownFilePath and read by httpDown and by
	 * the empty-file check in executeDownload.
	 */
	private File mDownFilePath;
	private ProgressReportingOutputStream mOutputStream;
	private String outPath;
	private String unZipPath;
	/**
	 * Counts bytes written over the whole task instance, not per file.
	 */
	private int mProgress = 0;
	/**
	 * URL of the current entry; httpDown opens its connection from this.
	 */
	private URL mUrl;
	/**
	 * Entries from an earlier run, keyed by module code. When null or empty, every entry is
	 * downloaded.
	 */
	private Map<String, GetH5ZipVersionResponse.H5ZipData> savedDatas;
	private SharedPreferences.Editor editor;

	public DownLoaderTask(List<GetH5ZipVersionResponse.H5ZipData> urls,
			Map<String, GetH5ZipVersionResponse.H5ZipData> savedDatas, SharedPreferences.Editor editor,
			String outPath, String unZipPath) {
		this.urls = urls;
		this.outPath = outPath;
		this.unZipPath = unZipPath;
		this.savedDatas = savedDatas;
		this.editor = editor;
	}

	/**
	 * 设置下载文件路径，目录或文件不存在时创建
	 * 
	 * @param h5ZipData
	 * @param outPath
	 */
	private void setDownFilePath(GetH5ZipVersionResponse.H5ZipData h5ZipData, String outPath) {
		try {

			// 写出的文件路径
			mUrl = new URL(h5ZipData.getZip_url());
			String fileName = new File(mUrl.getFile()).getName();
			File file = new File(outPath);
			if (!file.exists()) {
				file.mkdirs();
			}
			mDownFilePath = new File(outPath, fileName);
			// Creating an empty placeholder makes a never-filled download show up as length 0 on
			// the next check.
			if (!mDownFilePath.exists()) {
				try {
					mDownFilePath.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			Log.d(TAG, "out=" + outPath + ", name=" + fileName + ",mUrl.getFile()=" + mUrl.getFile());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在doInBackground之前执行
	 */
	@Override
	protected void onPreExecute() {
		Log.v(TAG, "onPreExecute - start down - > ");
	}

	@Override
	protected Long doInBackground(String... path) {
		// The varargs are ignored; the work uses the list and path given to the constructor.
		return executeDownload(urls, outPath);
	}

	/**
	 * 在调用publishProgress()时执行
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
	}

	/**
	 * 在doInBackground方法执行结束之后执行
	 */
	@Override
	protected void onPostExecute(Long result) {
		Log.v(TAG, "onPostExecute - finish down - > ");

		if (isCancelled()) {
		}
	}

	/**
	 * 这里是核心工作
	 */
	private long executeDownload(List<GetH5ZipVersionResponse.H5ZipData> urls, String filePath) {

		int bytesCopied = 0;
		Map<String, GetH5ZipVersionResponse.H5ZipData> datas = new HashMap<String, GetH5ZipVersionResponse.H5ZipData>();
		for (int i = 0; i < urls.size(); i++) {
			Log.d(TAG, "-->" + urls.get(i).getZip_url());
			// 先判断下载任务里有没有
			if (savedDatas != null && savedDatas.size() > 0) {
					setDownFilePath(urls.get(i), filePath);
					// If no saved entry has this module code, get returns null, equals is false
					// and the zip is downloaded.
					if (urls.get(i).equals(savedDatas.get(urls.get(i).getModule_code()))==false) {
						Log.d(TAG, "need  down  " + urls.get(i).getZip_url());
						httpDown(bytesCopied,urls.get(i).getModule_code(),urls.get(i).getType());
					}else{
						// 本地文件为空时重新下载
						if(null!=mDownFilePath && 0==mDownFilePath.length()){
							httpDown(bytesCopied,urls.get(i).getModule_code(),urls.get(i).getType());
						}else{
							Log.d(TAG, "don't need  down  " + urls.get(i).getZip_url());
						}
					}
			} else {
				Log.d(TAG, "need  down  " + urls.get(i).getZip_url());
				setDownFilePath(urls.get(i), filePath);
				httpDown(bytesCopied,urls.get(i).getModule_code(),urls.get(i).getType());
			}
			// Each entry is recorded whether or not its download succeeded.
			datas.put(urls.get(i).getModule_code(), urls.get(i));
		}
		// commit writes the preferences synchronously on this background thread.
		editor.putString(
				"prefs_str_h5zipdata",
				Utils.encrypt(
						Utils.obj2Json(datas),
						"prefs_str_h5zipdata")).commit();

		Log.d(TAG, "all down finish " + bytesCopied);
		return bytesCopied;
	}

	private void httpDown(int bytesCopied, String module_code, String type) {
		try {
			URLConnection mHttpUrlConnection = mUrl.openConnection();
			// This is -1 when the server sends no length; the completeness check below is then
			// skipped.
			final int contentLength = mHttpUrlConnection.getContentLength();
			// FileOutputStream truncates any existing content of the target file.
			mOutputStream = new ProgressReportingOutputStream(mDownFilePath);
			publishProgress(0, contentLength);
			bytesCopied += copy(
					mHttpUrlConnection.getInputStream(), mOutputStream);
			// Example: contentLength 1000 but only 900 bytes copied raises an IOException, so the
			// catch deletes the partial file.
			if (bytesCopied != contentLength && contentLength != -1) {
				Log.e(TAG, "Download incomplete " + "bytesCopied="
						+ bytesCopied + ", length" + contentLength);
				throw new IOException("Download incomplete " + "bytesCopied="
						+ bytesCopied + ", length" + contentLength);
			}
			mOutputStream.close();
			Log.d(TAG, "down finish "+mDownFilePath.getPath() + "   unZipPath : "+ unZipPath);
			FileUtils fileUtils = new FileUtils(); 
			boolean deleteSuc = true;
			// For type "1" the old unpacked folder unZipPath + module_code is removed first.
			// Because this is plain string joining, unZipPath must end with a separator. Unzipping
			// happens only if the delete reports success.
			if("1".equals(type)){
				deleteSuc = fileUtils.deleteFile(new File(unZipPath + module_code));
			}
			if(deleteSuc){
				fileUtils.upZipFile(mDownFilePath,
						unZipPath, module_code);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 删除本地文件，下次检查时因文件为空而重新下载
			if (null != mDownFilePath) {
				mDownFilePath.delete();
			}
		}
	}

	/**
	 * 复制输入流到输出流，结束后关闭两个流，返回已复制的字节数
	 */
	private int copy(InputStream input, OutputStream output) {
		// Reads in 8192-byte chunks until -1. A read error mid-stream is logged, and the bytes
		// counted so far are returned, which lets httpDown's length check detect a short transfer.
		byte[] buffer = new byte[8192];
		BufferedInputStream in = new BufferedInputStream(input, 8192);
		BufferedOutputStream out = new BufferedOutputStream(output, 8192);
		int count = 0;
		int n;
		try {
			while ((n = in.read(buffer, 0, 8192)) != -1) {
				out.write(buffer, 0, n);
				count += n;
			}
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Each stream is closed in its own try, so a failure closing one does not skip closing
			// the other.
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return count;
	}

	/**
	 * 写入文件时累计已下载的字节数并发布进度
	 */
	private final class ProgressReportingOutputStream extends FileOutputStream {

		public ProgressReportingOutputStream(File file)
				throws FileNotFoundException {
			super(file);
		}

		@Override
		public void write(byte[] buffer, int byteOffset, int byteCount)
				throws IOException {
			super.write(buffer, byteOffset, byteCount);
			mProgress +=byteCount;
			publishProgress(mProgress);
		}
	}
}
