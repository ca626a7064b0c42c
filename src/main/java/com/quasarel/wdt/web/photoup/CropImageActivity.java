/*
 * Loads an image file into a CropImageView locked to a fixed aspect ratio, lets the user crop it,
 * and writes the crop back over the same file as a JPEG. It then returns an H5CallBack JSON result
 * to the caller. The path, the camera flag, the count and the ratio come from intent extras and
 * the "photoup" SharedPreferences; initData reads them before intiView uses them. When the screen
 * was opened from the camera, cancel retakes the photo instead of finishing, and the view is
 * rebuilt once the capture comes back OK.
 */
package com.quasarel.wdt.web.photoup;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.quasarel.wdt.publicresource.util.Config;
import com.quasarel.wdt.web.R;
import com.quasarel.wdt.web.callback.H5CallBack;
import com.quasarel.wdt.web.photoup.cropimageview.CropImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CropImageActivity extends Activity implements View.OnClickListener{
	//CropImageView 是Bitmap的视图
	private CropImageView cropImageView;
	//剪切后的Bitmap对象
	private Bitmap cropBitmap;
	//aspectRatio 缩放比例
	private static int aspectRatioX = 640;
	/**
	 * These are static, so every instance shares them, and initData overwrites both from prefs
	 * "pW"/"pH" (0 if absent) on each onCreate.
	 */
	private static int aspectRatioY = 412;
	private static final String tag = "CropImageActivity";
	private static final int PHOTO_WITH_CAMERA = 0;
	private String path;
	private String flag;
	/* 用来标识请求裁切图片 */  
	public final static int CROP_IMAGE = 1003; 
	/**
	 * Set on the first crop click so that later crop clicks are ignored; nothing in this class
	 * sets it back to false.
	 */
	private boolean isCleck = false;
	/**
	 * Read from prefs "count" with default 1 and echoed as the "count" param of the callback.
	 */
	private int count;
	private String url;
	private String picName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cropiamge);
		// The order matters: intiView reads path, flag and the ratio fields that initData fills.
		initData();
		intiView();
	}
	
	/**
	 * 初始化View
	 */
	private void intiView(){
		// intiView also runs again from onActivityResult after a retake, so it re-finds the views,
		// re-sets the listeners and re-decodes whatever path now holds.
		cropImageView = (CropImageView) findViewById(R.id.cropImageView);
		Button crop = (Button) findViewById(R.id.crop); 
		crop.setOnClickListener(this);
		Button cancel = (Button) findViewById(R.id.cancel);
		if ("isFromCamera".equals(flag)) {
			cancel.setText("重拍");
		}
		cancel.setOnClickListener(this);
		cropImageView.setImageBitmap(decodeBitmap(path));
		cropImageView.setFixedAspectRatio(true);//设置是否允许缩放
		cropImageView.setAspectRatio(aspectRatioX, aspectRatioY);//设置缩放比例
		cropImageView.setGuidelines(1);//设置截剪线样式
	}
	
	/**
	 * 解称图像
	 * @param path
	 * @return
	 */
	private Bitmap decodeBitmap(String path){
		// Two-pass decode: this first pass with inJustDecodeBounds only fills outWidth/outHeight
		// and returns no pixels.
		BitmapFactory.Options op = new BitmapFactory.Options();
		// inJustDecodeBounds如果设置为true的时候，在解码的时候将不被返加载，但可以获取一些参数：如，Width, Height等
		op.inJustDecodeBounds = true;
		/**
		 * 以下代码是为了防止OOM
		 */
		Bitmap bmp = BitmapFactory.decodeFile(path, op);
		int DISPLAY_HEIGHT = getWindowManager().getDefaultDisplay().getHeight();
		int DISPLAY_WIDTH = getWindowManager().getDefaultDisplay().getWidth();
		//获取缩放比例
		int wRatio = (int) Math.ceil(op.outWidth / DISPLAY_WIDTH);
		// Both divisions are between ints, so Math.ceil receives an already-whole quotient; e.g. a
		// 3000x4000 file on a 1080x1920 display gives 3000/1080 = 2 and 4000/1920 = 2.
		int hRatio = (int) Math.ceil(op.outHeight / DISPLAY_HEIGHT);
		
		// Subsampling is applied only when the image is at least display-sized in both dimensions,
		// and then the larger ratio is used; otherwise inSampleSize keeps its default and the
		// image decodes at full size.
		if (wRatio >= 1 && hRatio >= 1) {
			if (wRatio > hRatio)
				op.inSampleSize = wRatio;
			else
				op.inSampleSize = hRatio;
		}
		// Must be reset, or the second decode would again return no bitmap.
		op.inJustDecodeBounds = false;
		bmp = BitmapFactory.decodeFile(path, op);
		return bmp;
	}

	private void initData(){
		Bundle bundle = getIntent().getExtras();
		path = (String) bundle.get("path");
		// The cancel logic later compares this extra with the literal "isFromCamera" to decide
		// between retake and finish.
		flag = (String)bundle.get("isFromCamera");
		SharedPreferences sp = getSharedPreferences("photoup", MODE_PRIVATE);
		count = sp.getInt("count", 1);
		aspectRatioX = sp.getInt("pW", 0);
		aspectRatioY = sp.getInt("pH", 0);
        
	}
	@Override
	public void onClick(View arg0) {
		if (arg0.getId() == R.id.crop && isCleck == false) {
			
			//获取最终的数据
			isCleck = true;
			Config.Log("suxi", "croped"+ isCleck);
			H5CallBack h5callBack = new H5CallBack();
			h5callBack.setCmd("getPicture");
			
			Map<String, String> p = new HashMap<String, String>();
			p.put("count", count + "");
			h5callBack.setParam(p);
			Map<String, Object> ret = new HashMap<String,Object>();
			ret.put("ret", "0");
			List<String> urls = new ArrayList<String>();
			urls.add("file://"+path);
			ret.put("picurls", urls);
			h5callBack.setResult(ret);
			//得到json数据
			Config.Log("suxi", "result" + h5callBack.toJSON());
			
			cropBitmap = cropImageView.getCroppedImage();
			try {
				// An IOException here is only printed; the result is still returned and the
				// activity still finishes.
				saveBitmapToJPG(cropBitmap, path);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			Intent intent = new Intent();
			intent.putExtra("result", h5callBack.toJSON());
			// The result code is CROP_IMAGE (1003) rather than RESULT_OK, so the caller has to
			// test for this value.
			setResult(CROP_IMAGE, intent);
			finish();
			
		}else if (arg0.getId() == R.id.cancel) {
			if ("isFromCamera".equals(flag)) {
				takePhoto();
			}else {
				finish();
			}
		}
	}
	
	private void takePhoto(){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    	SharedPreferences sp = getSharedPreferences("photoup", MODE_PRIVATE);
		// A retake switches path to prefs "path" (default empty), so the new capture and any later
		// crop use that file instead of the original extra.
		path = sp.getString("path", "");
		Uri imageUri = Uri.fromFile(new File(path));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, PHOTO_WITH_CAMERA);
	}

	/**
	 * 处理Activity的结果返回
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful capture for this request code is handled; with storage not mounted, a
        // toast is shown and the previous image stays.
        if (requestCode == PHOTO_WITH_CAMERA && resultCode == RESULT_OK) {
        	String status = Environment.getExternalStorageState();
            if (status.equals(Environment.MEDIA_MOUNTED)) { // 判断是否有SD卡    
            	intiView();
            } else {
            	Toast.makeText(this, "sd卡不可用", Toast.LENGTH_SHORT).show();
            }
        }
    }
	/**
	 * 保存文件
	 * @param mBitmap
	 * @param url
	 * @throws IOException
	 */
	public void saveBitmapToJPG(Bitmap mBitmap, String url) throws IOException {
    	
    	// Overwrites the file at url with quality-50 JPEG data.
    	FileOutputStream fileOutStr = new FileOutputStream(new File(url));
    	mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutStr);
    	fileOutStr.close();

    }
	/**
	 * Re-encodes at quality 100, and falls back to 50 if the result is larger than size KB. It
	 * then decodes again with a sample size chosen so that the width is near 412 or the height
	 * near 640; e.g. 1648x1000 gives be = 1648/412 = 4.
	 */
	private Bitmap comp(Bitmap bm, int size) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		if (baos.toByteArray().length / 1024 > size) {
			baos.reset();
			bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		// 2.缩放图片
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 640;// 这里设置高度为640f
		float ww = 412;// 这里设置宽度为412f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Guards cases where the quotient truncates to 0.
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		isBm = new ByteArrayInputStream(baos.toByteArray());
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		return bitmap;
	}
}
