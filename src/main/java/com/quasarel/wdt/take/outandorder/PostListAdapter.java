/*
 * Shows a list of goods, each row with a name, a quantity, a line price and plus/minus buttons.
 * getView reuses row views through ViewCache, which looks up child views lazily and gives the
 * buttons their themed backgrounds once. A plus or minus click updates the quantity text at once
 * and sends the Handler a message with what = 1, the new count under Item_GOODSNUM and the row
 * position under Item_GOODPOSITION. The adapter never writes the count back to Goods, and each
 * click reads getCount afresh.
 */
package com.quasarel.wdt.take.outandorder;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.wdt.dataservice.WDTContext;
import com.quasarel.wdt.dataservice.entity.Goods;
import com.quasarel.wdt.publicresource.util.Config;
import com.quasarel.wdt.publicresource.view.MyAddSubBtnBg;
import com.quasarel.wdt.takeorder.R;

import java.math.BigDecimal;
import java.util.List;

//列表adapter
public class PostListAdapter extends BaseAdapter {
	/**
	 * These are the bundle keys of the quantity-change message: the new count as a string, and the
	 * row position as an int.
	 */
	public static final String Item_GOODSNUM = "item_goodsnum";
	public static final String Item_GOODPOSITION = "item_goodsposition";
	private Context context;
	/**
	 * getCount and getItem read this list directly, so it must not be null.
	 */
	public List<Goods> lGoods;
	private Handler handler;

	public PostListAdapter(Context context, List<Goods> lGoods,
			Handler handler) {
		super();
		this.context = context;
		this.lGoods = lGoods;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return lGoods.size();
	}

	@Override
	public Object getItem(int position) {
		return lGoods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewCache viewCache;
		// A new row is inflated only when no recycled view is offered. Its ViewCache is stored in
		// the tag so later reuse skips the view lookups.
		if (convertView == null) {

			// inflate the layout
			convertView = View.inflate(context, R.layout.take_dishesitem, null);

			viewCache = new ViewCache(convertView);

			convertView.setTag(viewCache);
		} else {

			viewCache = (ViewCache) convertView.getTag();

		}

		final Goods goods = lGoods.get(position);
		TextView goodsname = viewCache.getGoodsName();
		TextView goodsprice = viewCache.getGoodsPrice();
		final TextView num = viewCache.getNum();
		ImageView add = viewCache.getAdd();
		final ImageView reduce = viewCache.getReduce();
		if (goods != null) {
			goodsname.setText(Config.isEmputy(goods.getGoodsname()));
			// If getCount is not an integer, goodsnum stays 0, so the minus button is hidden and
			// the price shows zero. The num text keeps whatever the recycled row last showed.
			int goodsnum = 0;
			try {
				goodsnum = Integer.parseInt(goods.getCount());
				num.setText(goodsnum + "");

			} catch (Exception e) {

			}
			if (goodsnum <= 0) {
				reduce.setVisibility(View.GONE);
			} else {
				reduce.setVisibility(View.VISIBLE);
			}
			goods.getGoodsid();
			try {
				String priceicon = goods.getPriceicon();
				// Priceicon "1" or "2" selects the deal price, and any other value selects the
				// goods price. The unit price is multiplied by the quantity, so deal price "12.5"
				// with count 3 shows "￥37.5". A missing or non-numeric price falls to "￥0".
				if ("1".equals(priceicon) || "2".equals(priceicon)) {
					goodsprice.setText("￥"
							+ new BigDecimal(goods.getDeal_price())
									.multiply(new BigDecimal(goodsnum + "")));
				} else {
					goodsprice.setText("￥"
							+ new BigDecimal(goods.getGoods_price())
									.multiply(new BigDecimal(goodsnum + "")));
				}
			} catch (Exception e) {
				goodsprice.setText("￥0");
			}
			// Listeners are set again on every getView call, replacing those of a recycled view,
			// so each one captures this row's goods and position.
			add.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// 减号按钮亮
					reduce.setVisibility(View.VISIBLE);
					// 上限为限购数量, 最多99
					int limited = parseIntOr(goods.getLimited(), 99);
					int count = parseIntOr(goods.getCount(), 0);
					// The cap is the smaller of the limit and 99, and a non-numeric limit counts
					// as 99. With limit "5", count 4 sends 5, and count 5 sends nothing.
					int modifynum = 99 >= limited ? limited : 99;
					if (count < modifynum) {
						modifynum = count + 1;
						// 数量加1
						num.setText(modifynum + "");
						// 传给handler值 页面重绘
						Message msg = new Message();
						Bundle bundle = msg.getData();
						bundle.putString(PostListAdapter.Item_GOODSNUM,
								modifynum + "");
						bundle.putInt(PostListAdapter.Item_GOODPOSITION,
								position);
						msg.what = 1;
						handler.sendMessage(msg);

					}

				}
			});

			reduce.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The count drops by one but not below zero, so at zero a message with 0 is
					// still sent. Here getCount is parsed with no fallback.
					int modifynum = Integer.parseInt(goods.getCount()) > 0 ? Integer
							.parseInt(goods.getCount()) - 1 : Integer
							.parseInt(goods.getCount());
					// 数量减1

					if (modifynum == 0) {
						// A zero quantity shows empty text and hides the minus button, matching
						// the layout getView gives a zero count.
						num.setText("");
						reduce.setVisibility(View.GONE);
					} else {
						num.setText(modifynum + "");
					}

					// 传给handler值 页面重绘
					Message msg = new Message();
					Bundle bundle = msg.getData();
					bundle.putString(PostListAdapter.Item_GOODSNUM, modifynum
							+ "");
					bundle.putInt(PostListAdapter.Item_GOODPOSITION, position);
					msg.what = 1;
					handler.sendMessage(msg);

				}
			});

		}

		return convertView;
	}

	/**
	 * Integer.parseInt throws NumberFormatException for both null and non-numeric text, so either
	 * returns def.
	 */
	private static int parseIntOr(String value, int def) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/**
	 * This is an inner class so it can reach the adapter's context when building button
	 * backgrounds.
	 */
	public class ViewCache {
		private View baseView;
		private TextView goodsname, goodsprice, num;
		private ImageView add, reduce;

		public ViewCache(View baseView) {
			this.baseView = baseView;
		}

		public TextView getGoodsName() {
			if (goodsname == null) {
				goodsname = (TextView) baseView.findViewById(R.id.goodsname);
			}
			return goodsname;
		}

		public TextView getGoodsPrice() {
			if (goodsprice == null) {
				goodsprice = (TextView) baseView.findViewById(R.id.goodsprice);
			}
			return goodsprice;
		}

		/**
		 * The themed background is built only on the first lookup, so each reused row creates it
		 * once.
		 */
		public ImageView getAdd() {
			if (add == null) {
				add = (ImageView) baseView.findViewById(R.id.add);
				MyAddSubBtnBg bg = new MyAddSubBtnBg(
						context,
						((WDTContext) context.getApplicationContext())
								.getConfigs().getOtherColor(), 1);
				add.setBackgroundDrawable(bg);
			}
			return add;
		}

		public ImageView getReduce() {
			if (reduce == null) {
				reduce = (ImageView) baseView.findViewById(R.id.reduce);
				reduce = (ImageView) baseView.findViewById(R.id.reduce);
				MyAddSubBtnBg bg = new MyAddSubBtnBg(
						context,
						((WDTContext) context.getApplicationContext())
								.getConfigs().getOtherColor(), 2);

				reduce.setBackgroundDrawable(bg);
			}
			return reduce;
		}

		public TextView getNum() {
			if (num == null) {
				num = (TextView) baseView.findViewById(R.id.num);
			}
			return num;
		}
	}

}
