/*
 * Adapter that shows the images of one album as grid cells, each a thumbnail decoded by
 * AlbumHelper.
 */
package com.quasarel.wdt.web.photoup.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.quasarel.wdt.web.R;
import com.quasarel.wdt.web.photoup.cropimageview.util.CommentUtil;
import com.quasarel.wdt.web.photoup.helper.AlbumHelper;
import com.quasarel.wdt.web.photoup.helper.ImageItem;

import java.util.List;

/** 一个相册里的图片 */
public class ImageGridAdapter extends ArrayAdapter<ImageItem> {
	private Activity act;

	public ImageGridAdapter(Activity act, List<ImageItem> dataList) {
		super(act, 0, dataList);
		this.act = act;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled cell keeps its inflated layout, and only its image is replaced.
			convertView = act.getLayoutInflater().inflate(R.layout.item_image_grid, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		// The thumbnail is decoded again on every call, even for recycled cells. At density 2.0
		// the size is 100 × 2.0 + 0.5 = 200.5, cast to 200 px.
		image.setImageBitmap(AlbumHelper.thumbnail(getItem(position).imagePath, CommentUtil.dip2px(act, 100)));
		return convertView;
	}
}
