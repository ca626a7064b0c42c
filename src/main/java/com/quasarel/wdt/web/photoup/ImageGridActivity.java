/*
 * Shows one album's images in a grid. Tapping an image decodes it and saves a quality-50 JPEG copy
 * to the "path" stored in "photoup" prefs. It then broadcasts an H5CallBack JSON result with
 * action "crop_image" and closes both this screen and the album list. The image list and album
 * name come as extras from ImageBucketActivity.
 */
package com.quasarel.wdt.web.photoup;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.wdt.web.R;
import com.quasarel.wdt.web.callback.H5CallBack;
import com.quasarel.wdt.web.photoup.adapter.ImageGridAdapter;
import com.quasarel.wdt.web.photoup.cropimageview.util.CommentUtil;
import com.quasarel.wdt.web.photoup.helper.AlbumHelper;
import com.quasarel.wdt.web.photoup.helper.ImageItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGridActivity extends Activity {

	public static final String EXTRA_IMAGE_LIST = "imagelist";
	protected static final String tag = "ImageGridActivity";
	private String bucketname;//相册名字
	private List<ImageItem> newDataList;

	List<ImageItem> dataList;
	ImageGridAdapter adapter;
	AlbumHelper helper;
	Button bt;
	GridView gridView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		// An unchecked cast of the Serializable extra; its key value matches
		// ImageBucketActivity.EXTRA_IMAGE_LIST.
		dataList = (List<ImageItem>) getIntent().getSerializableExtra(EXTRA_IMAGE_LIST);
		bucketname = getIntent().getStringExtra("bucketname");
		initView();
		
	}

	
	private void initView() {
		TextView bucket_name = (TextView) findViewById(R.id.bucket_name);
		bucket_name.setText(bucketname);
		gridView = (GridView) findViewById(R.id.gridview);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);		
		// 4dp converted to pixels, used for both the grid spacing and the outer margins.
		int m4 = CommentUtil.dip2px(this, 4);		
		gridView.setVerticalSpacing(m4);
		gridView.setHorizontalSpacing(m4);
		params.setMargins(m4, m4, m4, m4);
		gridView.setLayoutParams(params);
		adapter = new ImageGridAdapter(this, dataList);
		gridView.setAdapter(adapter);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes dataList, the same list handed to the adapter, so both stay
				// aligned.
				String imagePath = dataList.get(position).imagePath;
				
				SharedPreferences sp = getSharedPreferences("photoup", MODE_PRIVATE);
				String url = sp.getString("path", "");
				boolean isCroped = sp.getBoolean("isCroped", false);
				Log.i("suxi", "url === "+ url);
				//压缩后保存
				try {
					// Decoded at full size with no sampling.
					Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
					Log.i("suxi", "imagePath === "+ imagePath);
					// File.mkdir creates only the immediate parent folder, not any missing folders
					// above it.
					new File(url).getParentFile().mkdir();
					FileOutputStream fileOutStr = new FileOutputStream(new File(url));
					bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutStr);
					fileOutStr.close();
							
					H5CallBack callback = new H5CallBack();
					callback.setCmd("getpicture");
					callback.setParam(new HashMap<String, String>());
					Map<String, Object> result = new HashMap<String, Object>();
					result.put("ret", "0");
					result.put("picurls", new String[]{url});
					callback.setResult(result);
					Intent intent = new Intent();
					intent.setAction("crop_image");
					intent.putExtra("result", callback.toJSON());
					// The result goes out as a broadcast rather than setResult, so only receivers
					// registered for "crop_image" get it.
					sendBroadcast(intent);
					// fa is null if ImageBucketActivity never ran; otherwise the album list is
					// closed before this screen.
					if (ImageBucketActivity.fa != null) {
						ImageBucketActivity.fa.finishAct();
					}
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			
			}

		});

		TextView cancel_takepic = (TextView) findViewById(R.id.cancel_takepic);
		cancel_takepic.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	/**
	 * Rewrites the file at url in place with quality ratio*100; e.g. 0.8 gives 80.
	 */
	private void compressImage(String url, double ratio) throws FileNotFoundException {
		Bitmap bitmap = BitmapFactory.decodeFile(url);
		FileOutputStream fileOutStr = new FileOutputStream(new File(url));
		bitmap.compress(Bitmap.CompressFormat.JPEG, (int)(ratio * 100), fileOutStr);
		try {
			fileOutStr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

}
