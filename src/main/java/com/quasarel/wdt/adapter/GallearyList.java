/*
 * Shows a GoodsList as a zoomable gallery. The constructor inflates the gallerylist layout and
 * binds a ListsAdapter over the list to the ZoomGallery. On an item tap it stores a style carrying
 * the list style code on the toolbar, then hands the goods, the tapped index and the item count to
 * ListItem.onclick. fillData reloads mlist from the same GoodsList and asks the adapter to redraw,
 * and onItemSelected moves the adapter's highlighted item.
 */
package com.quasarel.wdt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.quasarel.wdt.dataservice.R;
import com.quasarel.wdt.dataservice.entity.Goods;
import com.quasarel.wdt.dataservice.entity.GoodsList;
import com.quasarel.wdt.dataservice.entity.IStyle;
import com.quasarel.wdt.dataservice.entity.Toolbar;
import com.quasarel.wdt.goodslist.ListItem;
import com.quasarel.wdt.publicresource.util.Config;

import java.util.List;

public class GallearyList extends LinearLayout implements AdapterView.OnItemSelectedListener{

	private ZoomGallery gallery;

	private ListsAdapter adapter;
	private LayoutInflater inflater;
	public List<Goods> mlist;
	private Context mContext;
	private Toolbar mtoolbar;
	private String mshowtype;
	public GallearyList(Context context, GoodsList alist, Toolbar toolbar,
			String showtype, boolean isfirst,final String lo) {
		super(context);
		mContext = context;
		mtoolbar = toolbar;
		mshowtype = showtype;
		goodslist=alist;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.gallerylist, null);
		addView(view);

		gallery = (ZoomGallery) view.findViewById(R.id.gallery);
		adapter = new ListsAdapter(mContext, goodslist, mshowtype,
				mtoolbar, true,lo);
		gallery.setAdapter(adapter);
		gallery.setGalleryListener(new ZoomGallery.GalleryListener() {
			public void onItemSelected(ViewGroup _gallery, View _itemView,
					int _itemIndex) {
				Config.Log("shibin", "::onItemSelected");
			}
			public void onItemClick(ViewGroup _gallery, View _itemView,
					int _itemIndex) {
				Config.Log("shibin", "::onItemClick");
				// The style is created on the first tap and then reused, so a title set earlier
				// stays when a later list style code is empty.
				if (istyle == null) {
					istyle = new IStyle();
				}
				if (goodslist != null) {
					if (goodslist != null) {
						mlist = goodslist.getGbs();
					}
					String title=goodslist.getListstylecode();
					if (!TextUtils.isEmpty(title)) {
						istyle.setTitle(title);
					}
				}
				mtoolbar.setIstyle(istyle);
				// mlist is re-read from goodslist on every tap, and the count is sent as text, so
				// a list of 5 goods passes "5".
				ListItem.onclick(mContext, mtoolbar, mlist,
						_itemIndex, mlist.size()+"",lo);
			}
		});
	}
	public void fillData() {
		if (goodslist != null) {
			mlist = goodslist.getGbs();
			adapter.notifyDataSetChanged();
		}
	}
	private IStyle istyle;
	/**
	 * Field initializers run before the constructor body, so this null is replaced by the list
	 * assigned in the constructor.
	 */
	private GoodsList goodslist = null;

	public void onItemSelected(
			AdapterView<?> parent, 
			View v, int position,
			long id) {
		 adapter.setSelectItem(position);
		
	}
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}



}
