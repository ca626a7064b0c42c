/*
 * Fills one row per dish with its name, count and price text. Null fields become empty strings, so
 * a missing count shows just "x".
 */
package com.quasarel.wdt.takeout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elreza.appfactory.aiqixiaowuwowo.R;
import com.quasarel.wdt.dataservice.entity.DishInfo;
import com.quasarel.wdt.publicresource.util.Config;

import java.util.List;

/** 订单详情的已购商品：名称、"x"数量、"￥"单价 */
public class BuyListAdapter extends ArrayAdapter<DishInfo> {

	public BuyListAdapter(Context context, List<DishInfo> lDishInfos) {
		super(context, 0, lDishInfos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with the parent and attachToRoot false keeps the row's layout params.
			// Recycled rows reuse their views.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.buy_dishesitem, parent, false);
		}
		DishInfo dishInfo = getItem(position);
		TextView goodsname = (TextView) convertView.findViewById(R.id.goodsname);
		goodsname.setText(Config.isEmputy(dishInfo.getGoodsname()));
		TextView goodscount = (TextView) convertView.findViewById(R.id.goodscount);
		// This is the dish's count string, not the adapter's getCount: "2" shows as "x2".
		goodscount.setText("x" + Config.isEmputy(dishInfo.getCount()));
		TextView goodsprice = (TextView) convertView.findViewById(R.id.goodsprice);
		// The price is shown exactly as stored, with no formatting: "12.5" shows as "￥12.5".
		goodsprice.setText("￥" + Config.isEmputy(dishInfo.getGoods_price()));
		return convertView;
	}
}
