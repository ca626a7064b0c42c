/*
 * Lists the device's image albums from AlbumHelper; tapping one opens ImageGridActivity with that
 * album's image list and name. The static fa callback lets the grid screen close this list once a
 * picture is picked. It also decodes a placeholder drawable into the static bimap for other
 * classes to use.
 */
package com.quasarel.wdt.web.photoup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.wdt.web.R;
import com.quasarel.wdt.web.photoup.adapter.ImageBucketAdapter;
import com.quasarel.wdt.web.photoup.helper.AlbumHelper;
import com.quasarel.wdt.web.photoup.helper.ImageBucket;

import java.io.Serializable;
import java.util.List;

public class ImageBucketActivity extends Activity {
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	/**
	 * Static and reassigned in every initData, so it holds the drawable from the most recent
	 * instance.
	 */
	public static Bitmap bimap ;
	AlbumHelper helper;
	ListView listView;
	List<ImageBucket> dataList;
	ImageBucketAdapter adapter;// 自建适配器
	/**
	 * Replaced in every initData by a callback bound to the newest instance; ImageGridActivity
	 * calls it after saving a pick.
	 */
	public static FinishActivity fa;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_bucket);
		helper = AlbumHelper.getHelper();
		// The helper is initialised with the application context before initData asks it for the
		// bucket list.
		helper.init(getApplicationContext());
		initData();
		initView();
	}

	interface FinishActivity {
		void finishAct();
	}

	private void initData() {
		finishActs();
		dataList = helper.getImagesBucketList(false);
		bimap=BitmapFactory.decodeResource(
				getResources(),
				R.drawable.jiatu);
	}
	
	
	private void initView() {
		listView = (ListView) findViewById(R.id.bucket_listview);
		adapter = new ImageBucketAdapter(this, dataList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent(ImageBucketActivity.this,ImageGridActivity.class);
				// The list is cast to Serializable so it can travel as an extra; the grid reads it
				// back with getSerializableExtra under the same "imagelist" key.
				intent.putExtra(ImageBucketActivity.EXTRA_IMAGE_LIST,(Serializable) dataList.get(position).imageList);
				intent.putExtra("bucketname", dataList.get(position).bucketName);
				startActivity(intent);
			}

		});
		
		TextView cancel_select = (TextView) findViewById(R.id.cancel_select);
		cancel_select.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void finishActs() {
		
		fa = new FinishActivity() {
			@Override
			public void finishAct() {
				ImageBucketActivity.this.finish();
			}
		};

	}
}
