/*
 * Turns taps in a goods list into navigation through IntentHandler. onclick opens the detail page
 * of the tapped item, and onclickAll opens the goods list page of a column.
 */
package com.quasarel.wdt.goodslist;

import android.content.Context;
import android.os.Bundle;

import com.quasarel.wdt.dataservice.entity.Goods;
import com.quasarel.wdt.dataservice.entity.Toolbar;
import com.quasarel.wdt.publicresource.util.IntentHandler;

import java.util.List;

/**
 * 商品列表的点击：一件商品打开它的详情，"全部"打开栏目的商品列表
 */
public class ListItem {

	public static void onclick(Context context, Toolbar toolbar, List<Goods> goods, int index, String size, String lo) {
		Bundle bundle = new Bundle();
		// index must be a valid position in goods. Only the goods id and lo go into the bundle.
		bundle.putString("id", goods.get(index).getGoodsid());
		bundle.putString("lo", lo);
		IntentHandler.goodDetailActivity(context, bundle);
	}

	public static void onclickAll(Context context, Toolbar toolbar) {
		Bundle bundle = new Bundle();
		// The toolbar goes in as a Parcelable under "model", the same key AdOrPush uses for goods
		// lists.
		bundle.putParcelable("model", toolbar);
		IntentHandler.startGoodsListActivity(context, bundle);
	}
}
