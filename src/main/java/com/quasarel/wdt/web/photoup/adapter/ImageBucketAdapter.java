/*
 * Adapter that shows one row per album: a 60 dp thumbnail of the album's first image, then its
 * name and image count. A row reuses the recycled view when one is given and inflates the layout
 * only otherwise.
 */
package com.quasarel.wdt.web.photoup.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.wdt.web.R;
import com.quasarel.wdt.web.photoup.cropimageview.util.CommentUtil;
import com.quasarel.wdt.web.photoup.helper.AlbumHelper;
import com.quasarel.wdt.web.photoup.helper.ImageBucket;

import java.util.List;

/** 相册列表：封面、相册名和图片数 */
public class ImageBucketAdapter extends ArrayAdapter<ImageBucket> {
	private Activity act;

	public ImageBucketAdapter(Activity act, List<ImageBucket> dataList) {
		// Resource id 0 is passed because getView inflates its own layout and never uses
		// ArrayAdapter's default view.
		super(act, 0, dataList);
		this.act = act;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = act.getLayoutInflater().inflate(R.layout.bucket_image_item, parent, false);
		}
		ImageBucket bucket = getItem(position);
		ImageView thumb = (ImageView) convertView.findViewById(R.id.thumb_image);
		// The first image is the cover, so every bucket must hold at least one image or get(0)
		// throws.
		thumb.setImageBitmap(AlbumHelper.thumbnail(bucket.imageList.get(0).imagePath, CommentUtil.dip2px(act, 60)));
		TextView name = (TextView) convertView.findViewById(R.id.bucketNameAndCount);
		// For example, an album named Camera with 12 images shows Camera(12).
		name.setText(bucket.bucketName + "(" + bucket.imageList.size() + ")");
		return convertView;
	}
}
