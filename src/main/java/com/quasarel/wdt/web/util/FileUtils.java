/*
 * Resolves the app's storage directories, writes, copies, lists and deletes files under them, and
 * answers several page commands by loading a JavaScript callback into a WebView. Most paths start
 * from getDir, which prefers external storage when media is mounted and otherwise falls back to
 * the app cache directory, creating the subfolder and returning null if that fails. Each WebView
 * command fills an H5CallBack with a command name, a parameter map and a result map, serializes it
 * with toJSON and passes the text to the page function callback. Writes and deletes go through
 * isInDir, which rejects names whose canonical path falls outside the root folder.
 */
package com.quasarel.wdt.web.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import com.quasarel.wdt.dataservice.WDTContext;
import com.quasarel.wdt.publicresource.util.Config;
import com.quasarel.wdt.web.callback.H5CallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileUtils {

    /**
     * Used in two places: as the top folder under external storage and as the subfolder name given
     * to getDir. With media mounted, getDir(ROOT_DIR) therefore resolves to <external>/wdt/wdt/.
     */
    public static final String ROOT_DIR = "wdt";

    public static final String DOWNLOAD_DIR = "download";

    public static final String CACHE_DIR = "cache";

    /**
     * True only when the external storage state equals MEDIA_MOUNTED, so a read-only mount counts
     * as unavailable.
     */
    public static boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getDownloadDir() {
        return getDir(DOWNLOAD_DIR);
    }

    public static String getCacheDir() {
        return getDir(CACHE_DIR);
    }

    /**
     * The result always ends with a separator, so callers append bare file names to it. For
     * example, getDir("download") with media mounted yields <external>/wdt/download/.
     */
    public static String getDir(String subDirName) {
        StringBuilder sb = new StringBuilder();
        String root;
        if (isSDCardAvailable()) {
            root = getExternalStoragePath();
        } else {
            root = getCachePath();
        }

        sb.append(root);
        sb.append(subDirName);
        sb.append(File.separator);
        String dir = sb.toString();
        // A null return means the directory neither existed nor could be created.
        if (!createDirs(dir)) {
            dir = null;
        }
        return dir;
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + ROOT_DIR + File.separator;
    }

    /**
     * Ends with "/" so getDir can append the subfolder name directly. Returns null when the
     * context has no cache directory.
     */
    public static String getCachePath() {
        File file = WDTContext.getInstance().getCacheDir();
        return file == null ? null : file.getAbsolutePath() + "/";
    }

    public static String getFileDir() {
        return WDTContext.getInstance().getFilesDir().getAbsolutePath();
    }

    /**
     * Returns true when the path already names a directory. Otherwise it returns the result of
     * mkdirs, which is false both when creation fails and when a plain file already occupies the
     * path.
     */
    public static boolean createDirs(String dirPath) {
        File file = new File(dirPath);
        // check directory if is really directory.
        if (file.exists() && file.isDirectory()) {
            return true;
        }

        // create directory.
        return file.mkdirs();
    }

    /**
     * Copies the stream to filePath in 1024-byte chunks but never overwrites. When the target
     * exists and delOld is false, nothing is written and the result is false. The input stream is
     * closed in every case, even when it was never read.
     */
    public static boolean writeFile(InputStream input, String filePath, boolean delOld) {
        boolean success = false;
        File file = new File(filePath);
        FileOutputStream output = null;
        try {
            if (delOld && file.exists()) {
                file.delete();
            }

            boolean fileExists = file.exists();
            if (!fileExists && input != null) {
                // Creates the parent folders first. From here file refers to the parent, while the
                // output stream still opens on filePath itself.
                file = new File(file.getParent());
                file.mkdirs();

                final int length = 1024;
                byte[] buffer = new byte[length];
                output = new FileOutputStream(filePath);
                int readNum;
                while ((readNum = input.read(buffer)) != -1) {
                    output.write(buffer, 0, readNum);
                }
                // Reached only after the stream has been copied to its end.
                success = true;
            }
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(output);
            IOUtils.close(input);
        }
        return success;
    }

    /**
     * Writes under getDir(ROOT_DIR) and rejects any fileName whose canonical path leaves that
     * root, such as "../x". Returns false when the file cannot be written.
     */
    public static boolean writeFile(byte[] buffer, String fileName, boolean isAppend) {
        String rootDir = getDir(ROOT_DIR);
        fileName = rootDir + "/" + fileName;
        boolean success = false;

        File file = new File(fileName);
        if (!isInDir(rootDir, file)) {
            return false;
        }
        RandomAccessFile raf = null;
        try {
            // Without append, an existing file is recreated empty. With append, createNewFile does
            // nothing on an existing file, so the seek below places new bytes after the old ones.
            if (file.exists() && !isAppend) {
                file.delete();
                file.createNewFile();
            } else {
                file.createNewFile();
            }
            
            if(file.canWrite()){
	            raf = new RandomAccessFile(file, "rw");
	            // Seeking to the current length turns the write into an append. After the
	            // truncation above the length is zero, so the same code performs a fresh write.
	            raf.seek(raf.length());
	            raf.write(buffer);
	            success = true;
            }
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(raf);
        }

        return success;
    }

    /**
     * Encodes the text with the platform default charset, which is UTF-8 on Android.
     */
    public static boolean writeFile(String text, String fileName, boolean isAppend) {
        return writeFile(text.getBytes(), fileName, isAppend);
    }

    /**
     * @param webView
     * @param fileName
     * @description 文件是否存在
     * @example isFileExist({filename:""})
     **/
    public static void isFileExist(WebView webView, String fileName) {
        File file = new File(getDir(ROOT_DIR)+fileName);
        H5CallBack h5CallBack = new H5CallBack();
        Map<String, String> param = new HashMap<String, String>();
        Map<String, Object> res = new HashMap<String, Object>();
        // The result is reported as strings: "0" when the file exists and "1" when it does not.
        // The param map stays empty.
        if (file.exists()) {
            res.put("exist", "0");
        } else {
            res.put("exist", "1");
        }
        h5CallBack.setCmd("isFileExist");
        h5CallBack.setParam(param);
        h5CallBack.setResult(res);

        Config.Log("suxi", "isFileExist ==" + h5CallBack.toJSON());
        // Delivers the result by evaluating callback('<json>') in the loaded page.
        webView.loadUrl("javascript:" + "callback('" + h5CallBack.toJSON() + "')");
    }

    /**
     * @param webView
     * @param imageurl
     * @description 保存到相册
     * @example saveToAlbum({imageurl:""})
     **/
    public static void saveToAlbum(final WebView webView, final String imageurl) {
        // The result map is attached to the callback before the download starts and filled on the
        // worker thread. The later toJSON on the main thread therefore sees the final ret and txt.
        final H5CallBack h5CallBack = new H5CallBack();
        Map<String, String> param = new HashMap<String, String>();
        final Map<String, Object> res = new HashMap<String, Object>();
        h5CallBack.setCmd("saveToAlbum");
        h5CallBack.setParam(param);
        h5CallBack.setResult(res);
        // Network I/O runs on a new thread so it does not block the main thread. The page callback
        // is then posted back to the main looper, because WebView calls belong on the UI thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL(imageurl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Sets a 6-second connect timeout; no read timeout is set here.
                    conn.setConnectTimeout(6 * 1000);
                    if (conn.getResponseCode() == 200) {
                        InputStream inSream = conn.getInputStream();
                        File dir = new File(getDir(ROOT_DIR) + "/iamges/");
                        dir.mkdirs();
                        // The saved name is the last segment of the URL path, so a query string is
                        // not part of it. An existing file with the same name is overwritten.
                        File file = new File(dir, new File(url.getPath()).getName());
                        readAsFile(inSream, file);
                        res.put("ret", "0");
                    } else {
                        // A non-200 status is turned into an exception so it produces the same
                        // failure result as a network error.
                        throw new RuntimeException("请求url失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    res.put("ret", "-1");
                    res.put("txt", "图片保存失败");
                }
                // 下载结束后，在主线程回调页面
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Config.Log("suxi", "saveToAlbum ==" + h5CallBack.toJSON());
                        webView.loadUrl("javascript:" + "callback('" + h5CallBack.toJSON() + "')");
                    }
                });
            }
        }.start();
    }

    /**
     * Copies the stream into file in 1024-byte chunks, replacing any existing content, and closes
     * both streams once the copy finishes.
     */
    public static void readAsFile(InputStream inSream, File file) throws Exception {
        FileOutputStream outStream = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inSream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inSream.close();
    }

    /**
     * Deletes a file relative to getDir(ROOT_DIR) after the same canonical-path check that
     * writeFile uses. A name outside the root is reported the same way as a missing file. Unlike
     * the other commands, it echoes the requested name back in param.
     */
    public static void deleteAFile(WebView webView, String fileName) {
        String rootDir = getDir(ROOT_DIR);
        File file = new File(rootDir+fileName);
        H5CallBack h5CallBack = new H5CallBack();
        Map<String, String> param = new HashMap<String, String>();
        Map<String, Object> res = new HashMap<String, Object>();
        param.put("filename", fileName);
        if (isInDir(rootDir, file) && file.exists()) {
            if (file.delete()) {
                res.put("ret", "0");
            } else {
                res.put("ret", "-1");
                res.put("txt", "删除失败");
            }
        } else {
            res.put("ret", "-1");
            res.put("txt", "文件不存在");
        }
        h5CallBack.setCmd("deleteAFile");
        h5CallBack.setParam(param);
        h5CallBack.setResult(res);
        Config.Log("suxi", "deleteAFile ==" + h5CallBack.toJSON());
        webView.loadUrl("javascript:" + "callback('" + h5CallBack.toJSON() + "')");
    }

    /**
     * Appending the separator keeps a sibling folder from matching by prefix. For example, root
     * /a/wdt/ does not match /a/wdt2/x. A null dir or an I/O error while resolving paths counts as
     * outside.
     */
    private static boolean isInDir(String dir, File file) {
        if (dir == null) {
            return false;
        }
        try {
            String root = new File(dir).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(root);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(String src, String dest, boolean isCut) {
        File srcFile = new File(src);
        File destFile = new File(dest);
        return copyFile(srcFile, destFile, isCut);
    }

    /**
     * A missing source, or one that is a directory, returns false without touching the target.
     * With isCut, the source is deleted only after the whole copy succeeds, and the result stays
     * true even if that delete fails.
     */
    public static boolean copyFile(File source, File target, boolean isCut) {
        boolean bResult = false;
        if (source.exists() && source.isFile()) {
            InputStream input = null;
            OutputStream output = null;
            try {
                input = new FileInputStream(source);
                output = new FileOutputStream(target);
                byte[] buf = new byte[1024];
                int bytesRead;
                while ((bytesRead = input.read(buf)) > 0) {
                    output.write(buf, 0, bytesRead);
                    output.flush();
                }
                if (isCut) {
                    source.delete();
                }
                bResult = true;
            } catch (Exception e) {
                LogUtils.e(e);
            } finally {
                IOUtils.close(output);
                IOUtils.close(input);
            }

        }
        return bResult;
    }

    /**
     * Returns the absolute paths of all files under the root whose path ends with filetype. The
     * match is case-sensitive against the unchanged path, so "a.PNG" does not match "png".
     */
    public static List<String> getAFile(WebView mWebView, String filetype) {

        List<String> filelist = new ArrayList<>();
        List<String> typelist = new ArrayList<>();
        refreshFileList(getDir(ROOT_DIR), filelist);
        for (String s : filelist) {
            if (s.endsWith(filetype)) {
                typelist.add(s);
            }
        }
        return typelist;
    }

    /**
     * Walks the tree depth-first and appends the absolute path of every non-directory entry to
     * filelist. A directory that is empty, unreadable or missing ends that branch quietly.
     */
    public static void refreshFileList(String strPath, List<String> filelist) {
        File dir = new File(strPath);
        File[] files = dir.listFiles();
        Log.d("suxi", "getFileDir :: " + strPath);
        if (files == null || files.length == 0) {
            Log.d("suxi", "files == null");
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                refreshFileList(files[i].getAbsolutePath(), filelist);
            } else {
                String strFileName = files[i].getAbsolutePath().toLowerCase();
                Log.d("suxi", "filepath :: " + strFileName);
                filelist.add(files[i].getAbsolutePath());
            }
        }
    }

    /**
     * Reports the path filesDir/<package>/cache/ with ret "0". The path is built as text only;
     * this method does not create the directory.
     */
    public static void getWebSandbox(WebView webView) {
        String pkgname = webView.getContext().getPackageName();
        H5CallBack h5CallBack = new H5CallBack();
        Map<String, String> param = new HashMap<String, String>();

        Map<String, Object> res = new HashMap<String, Object>();
        res.put("ret", "0");
        res.put("path", getFileDir() + File.separator + pkgname + "/cache/");

        h5CallBack.setCmd("getWebSandbox");
        h5CallBack.setParam(param);
        h5CallBack.setResult(res);
        Config.Log("suxi", "getWebSandbox ==" + h5CallBack.toJSON());
        webView.loadUrl("javascript:" + "callback('" + h5CallBack.toJSON() + "')");
    }

    /**
     * Re-encodes the image as JPEG over its own path, with quality set to cutProportion times 100,
     * truncated to an int (0.75 gives 75). Opening the output stream empties the file, so the
     * bitmap must be decoded first, as it is above.
     */
    public static void compressImage(String srcPath, double cutProportion) throws FileNotFoundException {
        Bitmap bm = BitmapFactory.decodeFile(srcPath);//原图片

        File distFile = new File(srcPath);
        FileOutputStream out = new FileOutputStream(distFile);
        bm.compress(Bitmap.CompressFormat.JPEG, (int) (100.00 * cutProportion), out);
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file into a String using the platform charset, sizing the buffer from
     * available(). Returns null for a missing file or on an I/O error.
     */
    public static String getFile(String path) {
        InputStream is = null;
        String file = null;
        File f = new File(path);
        if (f.exists()) {
            try {
                is = new FileInputStream(f);
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                IOUtils.close(is);
                file = new String(buffer);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

}
