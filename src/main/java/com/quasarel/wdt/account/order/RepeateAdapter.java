/*
 * Supplies the rows of the small list nested inside one order entry. When operation is "2" or "3"
 * it shows one row per Goods with image, name, price and count. When it is "4" it ignores the
 * goods list and shows exactly one row built from the OrderListItem itself: image, booking text
 * and start time. Each call to getView inflates a new row, so there is no view recycling and no
 * state is shared between rows.
 */
package com.quasarel.wdt.account.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.wdt.dataservice.entity.Goods;
import com.quasarel.wdt.dataservice.entity.OrderListItem;
import com.quasarel.wdt.dataservice.image.AsyncImageView;
import com.quasarel.wdt.orderlist.R;
import com.quasarel.wdt.publicresource.util.Config;

import java.util.List;

public class RepeateAdapter extends BaseAdapter {

	/**
	 * May be null when operation is "4", because that mode never reads it.
	 */
	private List<Goods> lGoods;
	private String operation;
	private OrderListItem orderListItem;
	private Context context;

	public RepeateAdapter(Context context, List<Goods> lGoods,
			OrderListItem orderListItem, String operation) {
		super();
		this.orderListItem = orderListItem;
		this.lGoods = lGoods;
		this.context = context;
		this.operation = operation;
	}

	@Override
	public int getCount() {
		// In mode "4" the count is fixed at 1 regardless of lGoods. This lets the caller pass a
		// null goods list for booking orders.
		if ("4".equals(operation)) {
			return 1;
		} else {
			return lGoods.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if ("4".equals(operation)) {
			// Mode "4" has no Goods to return, so it returns a boxed 0 instead of touching lGoods.
			return 0;
		} else {
			return lGoods.get(position);
		}

	}

	@Override
	public long getItemId(int position) {
		if ("4".equals(operation)) {
			return 0;
		} else {
			return position;
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout1 = null;
		if ("2".equals(operation) || "3".equals(operation)) {
			Goods goods = lGoods.get(position);
			// A fresh layout is inflated on every call and convertView is ignored, so each row is
			// built from scratch.
			layout1 = (LinearLayout) View.inflate(context,
					R.layout.all_order_list_repeat_item, null);
			AsyncImageView img = (AsyncImageView) layout1.findViewById(R.id.img);
			img.loadUrl(goods.getGoods_img());
			TextView goodsname = (TextView) layout1.findViewById(R.id.goodsname);
			goodsname.setText(Config.isEmputy(goods.getGoodsname()));
			TextView goodsprice = (TextView) layout1.findViewById(R.id.goodsprice);
			goodsprice .setText("￥"
					+ Config.isEmputy(goods.getGoods_price()));
			TextView goodscount = (TextView) layout1.findViewById(R.id.goodscount);
			// Quantity is shown with an "x" prefix; for example, a count of "3" displays as "x3".
			goodscount.setText("x"
					+ Config.isEmputy(goods.getCount()));
			View lineview=layout1.findViewById(R.id.line);
			LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)lineview.getLayoutParams();
			// The first row's divider has no margins. Every later row's divider is inset 13dp on
			// both sides, converted to pixels by Config.convertDipOrPx.
			if(position==0){
				params.setMargins(0,0,0,0);
			}else{
				params.setMargins(Config.convertDipOrPx(context, 13),0,Config.convertDipOrPx(context, 13),0);
			}
		} else if ("4".equals(operation)) {
			layout1 = (LinearLayout) View.inflate(
					context, R.layout.all_order_list_dingzuo_repeat_item, null);
			AsyncImageView img = (AsyncImageView) layout1.findViewById(R.id.img);
			img.loadUrl(orderListItem.getImg());
			TextView goodstitle = (TextView) layout1.findViewById(R.id.dingzuo_title);
			goodstitle.setText(Config.isEmputy(orderListItem.getBookcontext()));
			TextView goodstime = (TextView) layout1.findViewById(R.id.dingzuo_time);
			goodstime.setText(Config.isEmputy(orderListItem.getStarttime()));
		}
		return layout1;
	}
}
