/*
 * Supplies the image views for the home-page ad gallery. With three or more ads it reports
 * Integer.MAX_VALUE items and maps every position back to an ad by modulo, so the gallery scrolls
 * without end. One view is built per ad index and cached in mChildren, so every position that maps
 * to the same ad returns that same view; convertView is ignored.
 */
package com.quasarel.wdt.gallery;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.quasarel.wdt.adapter.AdViewClickListener;
import com.quasarel.wdt.dataservice.entity.Advertisment;
import com.quasarel.wdt.dataservice.image.AsyncImageView;
import com.quasarel.wdt.publicresource.util.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 	主页浮动广告视图
 */
public class AdGalleryAdapter extends BaseAdapter
{
    private LayoutInflater mInflater = null;
    private List<Advertisment> mRecommends;
	private Map<Integer,AsyncImageView> mChildren;
	private final Object mLock = new Object();
    private Context mContext;
    private int mSize;
    private int itemW;
    private AdViewClickListener adViewClickListener;
    public AdGalleryAdapter(Context context, List<Advertisment> recommends) {
    	mContext = context;
    	WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
    	// Example: a display 1080 px wide with a 30 px margin gives disWidth 1050. Then itemW =
    	// 1050 - 1050*0.44 = 588, and the height is 588*280/640 = 257.
    	int disWidth = d.getWidth()-Config.convertDipOrPx(mContext,10);
        itemW = (int)(disWidth-disWidth*0.22*2.0);
        mRecommends = recommends;
        mInflater = LayoutInflater.from(context);
        mSize = mRecommends.size();
        mChildren = new HashMap<Integer, AsyncImageView>();
    }
	@Override
	public int getCount() {
		// With fewer than three ads the real count is used, so no wrapping occurs.
		return mSize < 3 ? mSize : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		if(mSize==0)
			return null;
		else{
			// Example: mSize 4 and position 10 give ad index 2.
			Integer p = position%mSize;
			return mRecommends.get(p);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		int p = position%mSize;
		AsyncImageView item = getChildAt(p);
		if(item == null){
			// The layout is looked up by name at runtime, not through a generated resource id.
			item = (AsyncImageView) mInflater.inflate(mContext.getResources().getIdentifier("main_ad_gallery_item", "layout",mContext.getPackageName()), null);
			item.setFocusable(false);
			item.setUsedWhere(4);
			
			Advertisment model = mRecommends.get(p);
			item.loadUrl(model.getUrl());
			// The field is overwritten for every new view, but each view keeps the listener it was
			// given here.
			adViewClickListener = new AdViewClickListener(null, model.getParameterid(), model.getPointpage(), null, null, mContext);
			item.setOnClickListener(adViewClickListener);
			item.setLayoutParams(new Gallery.LayoutParams(itemW, itemW*280/640));
			// The lock guards mChildren together with getChildAt. An existing entry for this index
			// is never replaced.
			synchronized (mLock) {
				if(!mChildren.containsKey(p)){
					mChildren.put(p,item);
				}
			}
		}
		
		return item;
	}
	
	public AsyncImageView getChildAt(int position) {
		synchronized (mLock) {
			AsyncImageView view =  mChildren.get(position);
			return view;
		}
	}
}
