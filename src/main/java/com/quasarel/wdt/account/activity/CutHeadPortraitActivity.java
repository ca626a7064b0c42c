/*
 * onCreate decodes the image behind the Uri into the crop view and finishes at once if that fails.
 * onClick handles both buttons: it writes the crop only for the crop button and finishes in either
 * case. The file is always portrait.jpg in the pictures disk-cache directory, so each crop
 * overwrites the last one.
 */
package com.quasarel.wdt.account.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.elreza.appfactory.aiqixiaowuwowo.R;
import com.quasarel.wdt.publicresource.imageloader.ImageCache;
import com.quasarel.wdt.web.util.IOUtils;
import com.quasarel.wdt.web.photoup.cropimageview.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 剪切头像：把 extra "pictureURI" 的图片裁成正方形，保存后把路径写入 prefs_wdt 的 "headPortraitPath"
 */
public class CutHeadPortraitActivity extends Activity implements View.OnClickListener {

	private CropImageView cropImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cropiamge);
		cropImageView = (CropImageView) findViewById(R.id.cropImageView);
		try {
			// Any exception while opening or decoding ends the activity before the buttons are
			// wired.
			InputStream in = getContentResolver().openInputStream((Uri) getIntent().getParcelableExtra("pictureURI"));
			cropImageView.setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		} catch (Exception e) {
			finish();
			return;
		}
		// The fixed 1:1 ratio keeps the selection square.
		cropImageView.setFixedAspectRatio(true);
		cropImageView.setAspectRatio(1, 1);
		findViewById(R.id.crop).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.crop) {
			File dir = ImageCache.getDiskCacheDir(this, "pictures");
			// mkdirs creates the cache directory if it is missing. Its result is ignored, so a
			// failure shows up when the output stream is opened.
			dir.mkdirs();
			File portrait = new File(dir, "portrait.jpg");
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(portrait);
				// JPEG at quality 90 out of 100.
				cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, out);
				// The path is saved and RESULT_OK is set only after compress returns. If an
				// exception is thrown, the previously stored path stays and the result remains the
				// default cancelled one.
				getSharedPreferences("prefs_wdt", MODE_PRIVATE).edit().putString("headPortraitPath", portrait.getPath()).commit();
				setResult(RESULT_OK);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The stream is closed in finally, whether or not writing succeeded.
				IOUtils.close(out);
			}
		}
		// Both buttons end the activity, whatever the outcome of the write.
		finish();
	}
}
