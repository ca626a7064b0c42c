/*
 * Builds the order confirmation screen for a dine-in order (ordergroup "2") or a takeout order
 * (ordergroup "3"). onCreate reads the vendor, dish list, lo and operation from the intent bundle.
 * OrderConfirmTakeOutMealAsync then sends the dishes, converted to goods, to the server. When ret
 * and rcode are both "0", fillData fills in the address, goods list, score row, payment radios and
 * totals. lGoods is shared state: handler edits it when item counts change, and caculateTotalPrice
 * reads it together with exscore from the score switch. The go button resolves payid, checks the
 * table number or address, and runs SaveOrderTakeOutMealAsync, which either starts MinialPay or
 * opens the success screen.
 */
package com.quasarel.wdt.take.outandorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.wdt.common.SwitchButton;
import com.quasarel.wdt.dataservice.RequestManager;
import com.quasarel.wdt.dataservice.WDTContext;
import com.quasarel.wdt.dataservice.entity.Address;
import com.quasarel.wdt.dataservice.entity.Configs;
import com.quasarel.wdt.dataservice.entity.DeliveryAdd;
import com.quasarel.wdt.dataservice.entity.Dish;
import com.quasarel.wdt.dataservice.entity.Goods;
import com.quasarel.wdt.dataservice.entity.PayStyle;
import com.quasarel.wdt.dataservice.entity.UserScore;
import com.quasarel.wdt.dataservice.entity.Vendor;
import com.quasarel.wdt.dataservice.request.SaveOrderTakeoutMealRequest;
import com.quasarel.wdt.dataservice.response.OrderConfirmTakeoutMealResponse;
import com.quasarel.wdt.dataservice.response.SaveOrderTakeoutMealResponse;
import com.quasarel.wdt.payservice.minialpay.MinialPay;
import com.quasarel.wdt.publicresource.BaseActivity;
import com.quasarel.wdt.publicresource.util.Config;
import com.quasarel.wdt.publicresource.util.IntentHandler;
import com.quasarel.wdt.publicresource.util.TakeIntentHandler;
import com.quasarel.wdt.publicresource.util.Tools;
import com.quasarel.wdt.publicresource.view.FillScrollListView;
import com.quasarel.wdt.publicresource.view.MyProgressDialog;
import com.quasarel.wdt.publicresource.view.MyScrollView;
import com.quasarel.wdt.takeorder.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TakeActivity extends BaseActivity {
	/**
	 * Theme colors read from the app Configs in initial(); otherColor tints the price texts and
	 * the go button.
	 */
	private int publiColor, otherColor, textColor;
	private Configs configs;
	private Context context;
	/**
	 * Id of the first entry in the server's pay type list, set by fillPaymethod; getCheckId
	 * preselects the matching radio only for "1" or "2".
	 */
	private String defaultmethod;// 默认的支付方式
	// 控制模块的显示（two）
	private LinearLayout module_order_layout, module_out_layout;
	// 工作转向的数据
	private String lo = "", ordergroup = "", shopid;
	// 点餐模块（公共）
	private EditText tablenum_et;
	// 外卖模块
	private LinearLayout noaddress_layout, address_layout, postscript_layout;
	private TextView postaddress_tv, postphone_tv, postvendor_tv,
			postscript_tv, shipping_tv;
	private FillScrollListView postlistview;
	private TextView allprice_tv;
	// 配送费部分
	private LinearLayout shipping_layout;
	/**
	 * Set from the server's default delivery address or from an address returned with resultCode
	 * 2003; while it is null or empty, a takeout order cannot be submitted.
	 */
	private String shippingidstr;// 地址ID（外卖生成订单需要）
	// 上送语的编辑结果
	private String postscriptstr;
	private PostListAdapter postListAdapter;
	private RadioGroup radiogroup;
	private RadioButton radiobutton1, radiobutton2;
	// 记录支付的类型
	private int mycheckid;
	// 结算部分
	private TextView gongji_count_tv, gongji_money_tv;
	private LinearLayout paytype_layout, score_layout;
	private TextView score_tv;
	/**
	 * exscore is the amount deducted from the total: "0" while the switch is off, a copy of
	 * canexchangemoney while it is on.
	 */
	private String exscore = "0", canexchangemoney = "0";// 可兑换的钱
	/**
	 * Score string from the server; when it is empty or parses to zero, the score row is hidden.
	 */
	String score = "0";// 用户又多少积分
	private Button go;
	private MyScrollView scrollview;
	private LinearLayout bottomlayout;
	private SwitchButton switchbutton;
	// 关闭按钮
	private ImageView closeiv;
	// 获得的活的数据
	private OrderConfirmTakeoutMealResponse octmr;
	private OrderConfirmTakeoutMealResponse.OrderConfirmTakeoutMealBusiness business;
	/**
	 * "1" or "2" after getPayType finds a checked radio; it keeps its previous value, initially
	 * "", when none matches.
	 */
	private String payid = "";// 支付方式ID
	// Intent传入的数据
	private Vendor vendor;
	/**
	 * Dishes from the intent; sent (as goods) in the confirm request and used by goodsToDish to
	 * copy categories back.
	 */
	List<Dish> lDishs;
	/**
	 * Goods list returned by the server; PostListAdapter receives it, handler edits it, and it is
	 * sent in the save request.
	 */
	List<Goods> lGoods;
	// 上述语的编辑结果请求码
	public static final int REQUESTCODE_PRESETREMARK = 10001;
	// 物品的数量发生变化消息
	public static final int GOODSNUM_CHANGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.take_createorder);
		// Views and context must be bound before the listeners below are attached to them.
		initial();
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			vendor = bundle.getParcelable("vendor");
			shopid = vendor.getShopid();
			lDishs = (List<Dish>) bundle.getSerializable("dishlist");
			lo = bundle.getString("lo");
			ordergroup = bundle.getString("operation");
		}
		// A confirm request is sent only for a non-empty operation; otherwise an "unknown request
		// type" toast is shown.
		if (!TextUtils.isEmpty(ordergroup)) {
			// 异步加载数据
			new OrderConfirmTakeOutMealAsync(ordergroup)
					.execute((Void) null);
		} else {
			Toast.makeText(context, "请求类型未知", Toast.LENGTH_SHORT).show();
		}
		// 点击关闭按钮
		closeiv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				backTransData();
				finish();
			}
		});
		// 点击postscript
		postscript_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// business stays null until the confirm request succeeds, so tapping the remark
				// row before then does nothing.
				if (business != null) {
					List<String> lStrings = business.getPresetremark();
					Intent intent = new Intent(context,
							TakeCommentActivity.class);
					intent.putStringArrayListExtra("presetremark",
							(ArrayList<String>) lStrings);
					// The current comment is passed so the editor starts from it; the edited text
					// comes back in onActivityResult under REQUESTCODE_PRESETREMARK.
					intent.putExtra("comment", postscriptstr);
					startActivityForResult(intent, REQUESTCODE_PRESETREMARK);
				}
			}
		});
		// 点击了module_out_layout
		module_out_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("todo", "shipping_list_select");
				IntentHandler.startShippingListActivity(context, bundle);
			}
		});
		// go
		go.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Runs first so that payid reflects the radio checked right now before the save
				// task reads it.
				getPayType();
				if ("2".equals(ordergroup)) {
					// 传入的是点餐
					String tnum = tablenum_et.getText().toString()
							.replaceAll(" ", "");
					if (TextUtils.isEmpty(tnum)) {
						Toast.makeText(context, "请输入您的桌号", Toast.LENGTH_SHORT)
								.show();
					} else if (vendor != null
							&& "1".equals(vendor.getDc())) {
						new SaveOrderTakeOutMealAsync().execute((Void) null);
					} else {
						Toast.makeText(context, "本店暂不支持点餐", Toast.LENGTH_SHORT)
								.show();
					}
				} else if ("3".equals(ordergroup)) {
					// Takeout needs the vendor's wm flag set to "1" and a delivery address id;
					// other ordergroup values make the button do nothing beyond getPayType.
					if (vendor != null && "1".equals(vendor.getWm())) {
						// 可以外卖
						if (TextUtils.isEmpty(shippingidstr)) {
							Toast.makeText(context, "送餐地址不能为空",
									Toast.LENGTH_SHORT).show();
						} else {
							new SaveOrderTakeOutMealAsync().execute((Void) null);
						}
					} else {
						Toast.makeText(context, "本店暂不支持外卖", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});
		// 积分开关状态改变监听
		switchbutton
				.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChange(boolean isChecked) {
						// Both branches show the same text; only exscore changes. Example: with
						// canexchangemoney "5", switching on deducts 5 in the recomputed total.
						if (isChecked) {
							exscore = canexchangemoney;
							score_tv.setText("("+Config.isEmputy(score)+"积分，"+"可抵￥"
									+ Config.isEmputy(canexchangemoney) + "元)");
						} else {
							exscore = "0";
							score_tv.setText("("+Config.isEmputy(score)+"积分，"+"可抵￥"
									+ Config.isEmputy(canexchangemoney) + "元)");
						}
						caculateTotalPrice(lGoods);
					}
				});
		// 点击支付方式
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The ids compared later are those of the radios built in fillPaymethod.
				mycheckid = checkedId;
				Log.i("zx", "mycheckid=" + mycheckid);

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An empty comment restores the hint in light gray; a non-empty one is shown in darker
		// gray.
		if (REQUESTCODE_PRESETREMARK == requestCode && null != data) {
			postscriptstr = data.getStringExtra("comment");
			if (TextUtils.isEmpty(postscriptstr)) {
				postscript_tv.setText("如有附加要求，请填写，限200字");
				postscript_tv.setTextColor(Color.parseColor("#cccccc"));
			} else {
				postscript_tv.setText(postscriptstr);
				postscript_tv.setTextColor(Color.parseColor("#666666"));
			}
		}
		// Checked regardless of requestCode. Null data returns the screen to the no-address state
		// and clears shippingidstr, which blocks a takeout submit.
		if (resultCode == 2003) {
			if (data != null) {
				Address address = (Address) data.getParcelableExtra("address");
				noaddress_layout.setVisibility(View.GONE);
				address_layout.setVisibility(View.VISIBLE);
				postaddress_tv.setText(Config.isEmputy(address.getStreetaddress()));
				postphone_tv.setText(Config.isEmputy(address.getContact()));
				shippingidstr = address.getId();
			}else {
				noaddress_layout.setVisibility(View.VISIBLE);
				address_layout.setVisibility(View.GONE);
				shippingidstr = "";
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result is set before super handles the back key, so the caller receives the current
		// dish list.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backTransData();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns the current goods as dishes under result code 9000; while lGoods is still null,
	 * goodsToDish returns an empty list.
	 */
	private void backTransData() {
		Intent intent = new Intent();
		intent.putParcelableArrayListExtra("dishlist", (ArrayList<Dish>)goodsToDish(lGoods));
		setResult(9000, intent);
	}

	private void initial() {
		configs = ((WDTContext) getApplication()).getConfigs();
		publiColor = configs.getBannerColor();
		otherColor = configs.getOtherColor();
		textColor = configs.getTextColor();
		this.context = this;
		// 控制模块的显示
		module_order_layout = (LinearLayout) findViewById(R.id.take_order_module_layout);
		module_out_layout = (LinearLayout) findViewById(R.id.take_out_module_layout);
		// 点餐模块
		tablenum_et = (EditText) findViewById(R.id.take_order_tablenum);
		// 外卖模块
		noaddress_layout = (LinearLayout) findViewById(R.id.take_out_noaddress_layout);
		address_layout = (LinearLayout) findViewById(R.id.take_out_address_layout);
		postaddress_tv = (TextView) findViewById(R.id.take_out_address_tv);
		postphone_tv = (TextView) findViewById(R.id.take_out_phone_tv);
		postvendor_tv = (TextView) findViewById(R.id.post_vendor_tv);
		postlistview = (FillScrollListView) findViewById(R.id.post_listview);
		allprice_tv = (TextView) findViewById(R.id.take_price);
		allprice_tv.setTextColor(otherColor);
		postscript_layout = (LinearLayout) findViewById(R.id.postscript_layout);
		postscript_tv = (TextView) findViewById(R.id.postscript_tv);
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		scrollview = (MyScrollView) findViewById(R.id.scrollview);
		closeiv = (ImageView) findViewById(R.id.take_nav_closeiv);
		// 配送费部分
		shipping_layout = (LinearLayout) findViewById(R.id.shippingfee_layout);
		shipping_tv = (TextView) findViewById(R.id.shippingfee_tv);
		// 积分兑换部分
		score_layout = (LinearLayout) findViewById(R.id.score_layout);
		score_tv = (TextView) findViewById(R.id.score_tv);
		switchbutton = (SwitchButton) findViewById(R.id.switchbutton);

		// 结算模块
		paytype_layout = (LinearLayout) findViewById(R.id.paytype_layout);
		go = (Button) findViewById(R.id.go_tv);
		Tools.setButtonStyle(this, go, otherColor, "", 0);
		// bottombar
		bottomlayout = (LinearLayout) findViewById(R.id.bottomlayout);
		gongji_count_tv = (TextView) findViewById(R.id.gongji_count_tv);
		gongji_money_tv = (TextView) findViewById(R.id.gongji_money_tv);
		gongji_money_tv.setTextColor(otherColor);
	}

	/**
	 * Copies each dish's num (as a string count) and id into a Goods; a null or empty list gives
	 * an empty list.
	 */
	private List<Goods> dishToGoods(List<Dish> lDishs) {
		List<Goods> lGoods = new ArrayList<Goods>();
		if (lDishs != null && lDishs.size() > 0) {
			for (int i = 0; i < lDishs.size(); i++) {
				Dish dish = lDishs.get(i);
				Goods goods = new Goods();
				goods.setCount("" + dish.getNum());
				goods.setGoodsid(dish.getId());
				lGoods.add(goods);
			}
		}
		return lGoods;
	}
	/**
	 * Counts must parse as ints. Each category comes from the lDishs entry with the same id, and
	 * if several match, the last one wins; lDishs must be non-null whenever lGoods has items.
	 */
	private List<Dish> goodsToDish(List<Goods> lGoods) {
		List<Dish> returnDishes = new ArrayList<Dish>();
		if (lGoods != null && lGoods.size() > 0) {
			for (int i = 0; i < lGoods.size(); i++) {
				Goods goods = lGoods.get(i);
				Dish dish = new Dish();
				dish.setNum(Integer.parseInt(goods.getCount()));
				dish.setId(goods.getGoodsid());
				for (int j = 0; j < lDishs.size(); j++) {
					Dish getdish = lDishs.get(j);
					if (getdish.getId().equals(goods.getGoodsid())) {
						dish.setCategory(getdish.getCategory());
					}
				}
				returnDishes.add(dish);
			}
		}
		return returnDishes;
	}
	// 从参入的OrderConfirmTakeoutMealResponse对象中获取数据填充初始化数据
	private void fillData() {
		scrollview.setVisibility(View.VISIBLE);
		bottomlayout.setVisibility(View.VISIBLE);
		// "2" shows the table-number module, and "3" shows the address module and the shipping fee
		// row; any other value hides both.
		if ("2".equals(ordergroup)) {
			module_order_layout.setVisibility(View.VISIBLE);
		} else {
			module_order_layout.setVisibility(View.GONE);
		}
		if ("3".equals(ordergroup)) {
			module_out_layout.setVisibility(View.VISIBLE);
			shipping_layout.setVisibility(View.VISIBLE);
		} else {
			module_out_layout.setVisibility(View.GONE);
			shipping_layout.setVisibility(View.GONE);
		}

		if (octmr != null) {
			business = octmr.getBusiness();
			if (business != null) {
				// 填充外卖所有数据（选餐和收货地址）
				postvendor_tv.setText(Config.isEmputy(vendor.getName()));
				// When the server sends no default address, shippingidstr keeps its earlier value,
				// which is null on first load.
				DeliveryAdd deliveryAdd = business.getDefault_delivery_add();
				if (deliveryAdd != null) {
					noaddress_layout.setVisibility(View.GONE);
					address_layout.setVisibility(View.VISIBLE);
					postaddress_tv.setText(Config.isEmputy(deliveryAdd.getAddress()));
					postphone_tv.setText(Config.isEmputy(deliveryAdd.getMobile()));
					shippingidstr = deliveryAdd.getAddressid();
				} else {
					noaddress_layout.setVisibility(View.VISIBLE);
					address_layout.setVisibility(View.GONE);
				}
				// The post charge is shown as received, prefixed with the yuan sign.
				shipping_tv.setText("￥" + vendor.getPostcharge());
				lGoods = business.getGoodsfromserver();
				// The adapter, totals, score row and payment radios are set up only when the
				// server returns at least one goods item.
				if (lGoods != null && lGoods.size() > 0) {
					// The adapter is given handler, which applies GOODSNUM_CHANGE messages to
					// lGoods.
					postListAdapter = new PostListAdapter(context, lGoods, handler);
					postlistview.setAdapter(postListAdapter);
					postlistview.setVisibility(View.VISIBLE);
					// 计算总价
					caculateTotalPrice(lGoods);
					// 积分部分
					UserScore userscore = business.getUserscore();
					if (userscore != null) {
						score = userscore.getScore();
						if (TextUtils.isEmpty(score)
								|| Float.parseFloat(score) == 0) {
							score_layout.setVisibility(View.GONE);
						} else {
							// canexchangemoney is read only when the score is non-zero, so the
							// switch can deduct only in that case.
							canexchangemoney = userscore.getCanexchangemoney();
							score_tv.setText("("+Config.isEmputy(score)+"积分，"+"可抵￥"+ Config.isEmputy(canexchangemoney) + "元)");
						}
					}
					// 支付方式部分
					fillPaymethod();
					getCheckId();
				}
			}
		}
	}

	/**
	 * Example: a pay list [id "2", id "1"] gives defaultmethod "2", so radiobutton2 is checked and
	 * its id is stored in mycheckid; an unknown first id preselects nothing.
	 */
	private void getCheckId() {
		if ("1".equals(defaultmethod) && radiobutton1 != null
				&& radiobutton1.getVisibility() == View.VISIBLE) {
			radiobutton1.setChecked(true);
			mycheckid = radiobutton1.getId();
		} else if ("2".equals(defaultmethod) && radiobutton2 != null
				&& radiobutton2.getVisibility() == View.VISIBLE) {
			radiobutton2.setChecked(true);
			mycheckid = radiobutton2.getId();
		}
	}

	/**
	 * Only ids "1" (cash image) and "2" (alipay image) become radios, each added with a separator.
	 * Other ids still set defaultmethod when they come first.
	 */
	private void fillPaymethod() {
		List<PayStyle> lPayStyles = business.getPaytype();
		if (lPayStyles != null && lPayStyles.size() > 0) {
			for (int i = 0; i < lPayStyles.size(); i++) {
				PayStyle payStyle = lPayStyles.get(i);
				String id = payStyle.getId();
				String name = payStyle.getName();
				String desc = payStyle.getDesc();
				if ("1".equals(id)) {
					radiobutton1 = Common.buildRadioButton(context,
							getResources()
									.getDrawable(R.drawable.cashpayimg));
					Common.payTextSet(context, radiobutton1, name, "#666666",
							desc, "#cccccc");
					radioGroupAddView(radiobutton1);

				} else if ("2".equals(id)) {
					radiobutton2 = Common.buildRadioButton(context,
							getResources()
									.getDrawable(R.drawable.alipayimg));
					Common.payTextSet(context, radiobutton2, name, "#666666",
							desc, "#cccccc");
					radioGroupAddView(radiobutton2);
				}
				if (i == 0) {
					defaultmethod = id;
				}
			}
		}
	}

	/**
	 * When no radio id matches mycheckid, payid is left unchanged.
	 */
	private void getPayType() {
		if (radiobutton1 != null && mycheckid == radiobutton1.getId()) {
			payid = "1";
		} else if (radiobutton2 != null && mycheckid == radiobutton2.getId()) {
			payid = "2";
		}
	}

	/**
	 * Each radio is followed by a gray divider whose height is px2dip(context, 3) pixels; at
	 * density 2.0 that is (int)(1.5 + 0.5) = 2.
	 */
	private void radioGroupAddView(RadioButton rb) {
		radiogroup.addView(rb);
		View view = new View(context);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				TakeActivity.px2dip(context, 3)));
		view.setBackgroundColor(Color.parseColor("#bebebe"));
		radiogroup.addView(view);
	}

	/**
	 * Unit price is deal_price when priceicon is "1" or "2", otherwise goods_price; the sum is
	 * price times count. An empty or null list leaves the labels unchanged.
	 */
	private void caculateTotalPrice(List<Goods> transfergoods) {
		BigDecimal sum = new BigDecimal("0");
		int countsum = 0;// 选购的总数量
		if ("2".equals(ordergroup)) {
			if (transfergoods != null && transfergoods.size() > 0) {
				for (int i = 0; i < transfergoods.size(); i++) {
					Goods goods = transfergoods.get(i);
					int buycount = Integer.parseInt(goods.getCount());
					String priceicon = goods.getPriceicon();
					String buyprice = "";
					if ("1".equals(priceicon) || "2".equals(priceicon)) {
						buyprice = goods.getDeal_price();
					} else {
						buyprice = goods.getGoods_price();
					}
					countsum += buycount;
					sum = sum.add(new BigDecimal(buyprice)
							.multiply(new BigDecimal(buycount)));
				}
				gongji_count_tv.setText(countsum + "份");
				// The score deduction applies after counting; a result of zero or less shows ¥0
				// and hides the pay type section.
				sum = sum.subtract(new BigDecimal(exscore));
				if (sum.floatValue() <= 0) {
					allprice_tv.setText("￥0");
					gongji_money_tv.setText("￥0");
					paytype_layout.setVisibility(View.GONE);
				} else {
					allprice_tv.setText("￥" + sum);
					gongji_money_tv.setText("￥" + sum);
					paytype_layout.setVisibility(View.VISIBLE);
				}
			}
		} else if ("3".equals(ordergroup)) {
			if (transfergoods != null && transfergoods.size() > 0) {
				for (int i = 0; i < transfergoods.size(); i++) {
					Goods waimaiGoods = transfergoods.get(i);
					int buycount = Integer.parseInt(waimaiGoods.getCount());
					String priceicon = waimaiGoods.getPriceicon();
					String buyprice = "";
					if ("1".equals(priceicon) || "2".equals(priceicon)) {
						buyprice = waimaiGoods.getDeal_price();
					} else {
						buyprice = waimaiGoods.getGoods_price();
					}
					countsum += buycount;
					sum = sum.add(new BigDecimal(buyprice)
							.multiply(new BigDecimal(buycount)));
				}
				gongji_count_tv.setText(countsum + "份");
				// The post charge is added only when it is non-empty, so the minimum-charge check
				// below includes delivery.
				if (!"".equals(Config.isEmputy(vendor.getPostcharge()))) {
					sum = new BigDecimal(vendor.getPostcharge()).add(sum);
				}
				if (sum != null) {
					String mincharge = vendor.getTakeoutmincharge();
					if (TextUtils.isEmpty(mincharge)) {
						mincharge = "0";
					}
					BigDecimal min = new BigDecimal("" + mincharge);
					// Checked before the score deduction. Example: goods 12 + post charge 3 = 15
					// against a minimum of 20 gives 5 > 0, so the button reads "还差5元起送" and stops
					// accepting clicks.
					min = min.subtract(sum);
					if (min.floatValue() > 0) {
						go.setText("还差" + min + "元起送");
						go.setClickable(false);
					} else {
						go.setText("确认下单");
						go.setClickable(true);
					}
				}
				// 减去积分兑换的钱
				sum = sum.subtract(new BigDecimal(exscore));
				if (sum.floatValue() <= 0) {
					allprice_tv.setText("￥0");
					gongji_money_tv.setText("￥0");
					paytype_layout.setVisibility(View.GONE);
				} else {
					allprice_tv.setText("￥" + sum);
					gongji_money_tv.setText("￥" + sum);
					paytype_layout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		// Divides by density and rounds half up by adding 0.5 before truncating; for example, 3 px
		// at density 1.5 gives (int)2.5 = 2.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	// 填充外卖订单数据
	class OrderConfirmTakeOutMealAsync extends
			AsyncTask<Void, Void, OrderConfirmTakeoutMealResponse> {
		/**
		 * Shown in onPreExecute and dismissed in onPostExecute.
		 */
		MyProgressDialog myProgressDialog;
		RequestManager requestManager = RequestManager.getInstance();
		/**
		 * Copied from the outer ordergroup at construction and sent to the server as the order
		 * group.
		 */
		String ordergroup;

		public OrderConfirmTakeOutMealAsync(String ordergroup) {
			this.ordergroup = ordergroup;
		}

		@Override
		protected OrderConfirmTakeoutMealResponse doInBackground(Void... params) {
			// Any exception is printed and turned into null, which onPostExecute reports as a
			// network error.
			try {
				// The outer octmr field is set here, and fillData reads that field rather than the
				// result argument.
				octmr = requestManager.doOrderConfirmTakeoutMeal(context,
						shopid, dishToGoods(lDishs), ordergroup, lo);
				return octmr;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			myProgressDialog = new MyProgressDialog(context);
			myProgressDialog.show();

		}

		@Override
		protected void onPostExecute(OrderConfirmTakeoutMealResponse result) {
			super.onPostExecute(result);
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			if (result != null) {
				String ret = result.getRet();
				String rcode = result.getRcode();
				// Success requires both ret and rcode to be "0"; otherwise the server's text is
				// shown as a toast if it has any.
				if (!TextUtils.isEmpty(ret) && ret.equals("0")
						&& !TextUtils.isEmpty(rcode) && "0".equals(rcode)) {
					fillData();
				} else {
					if (!TextUtils.isEmpty(result.getTxt())) {
						Toast.makeText(context, result.getTxt(),
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(context, getResources().getString(R.string.net_erro), Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Gathers shopid, ordergroup, raw table number, payid, score flag, remark, address id,
	 * shipping fee and lGoods into a save request, then acts on the server's reply.
	 */
	class SaveOrderTakeOutMealAsync extends
			AsyncTask<Void, Void, SaveOrderTakeoutMealResponse> {
		MyProgressDialog myProgressDialog;
		RequestManager requestManager = RequestManager.getInstance();
		SaveOrderTakeoutMealResponse sotmr;

		@Override
		protected SaveOrderTakeoutMealResponse doInBackground(Void... params) {
			SaveOrderTakeoutMealRequest.SaveOrderRequestBusiness sorb = new SaveOrderTakeoutMealRequest(
					context).new SaveOrderRequestBusiness();
			sorb.setShopid(shopid);
			sorb.setOrdergroup(ordergroup);
			sorb.setTablenum(tablenum_et
					.getText().toString());
			sorb.setPaytype(payid);
			// usedscores is "1" only when exscore is non-zero, that is, when the switch is on and
			// canexchangemoney is non-zero.
			if (!TextUtils.isEmpty(exscore) && Float.parseFloat(exscore) != 0) {
				sorb.setUsedscores("1");
			} else {
				sorb.setUsedscores("0");
			}
			sorb.setComments(postscriptstr);
			sorb.setAddressid(shippingidstr);
			sorb.setShippingfee(vendor.getPostcharge());
			sorb.setGoodsList(lGoods);
			try {
				sotmr = requestManager.doSaveOrderTakeoutMeal(context, sorb,
						lo);
				return sotmr;
			} catch (Exception e) {
			}
			// Reached when the save call throws; onPostExecute then shows the network error toast.
			return null;
		}

		@Override
		protected void onPreExecute() {
			myProgressDialog = new MyProgressDialog(context);
			myProgressDialog.show();
		}

		@Override
		protected void onPostExecute(SaveOrderTakeoutMealResponse result) {
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			if (result != null) {
				String ret = result.getRet();
				String rcode = result.getRcode();
				if (!TextUtils.isEmpty(ret) && ret.equals("0")
						&& !TextUtils.isEmpty(rcode) && "0".equals(rcode)) {
					SaveOrderTakeoutMealResponse.SaveOrderResponseBusiness srr = result.getBusiness();
					if (srr != null) {
						String paydata = srr.getPaydata();
						String orderid = srr.getOrderid();
						String paytype = srr.getPaytype();
						// The paytype returned by the server, not the local payid, chooses the
						// path: "2" with paydata starts MinialPay, and anything else opens the
						// success screen, then sets result 9000 and finishes.
						if (!TextUtils.isEmpty(paydata) && "2".equals(paytype)) {
							// 支付宝支付接口//
							MinialPay minialPay = new MinialPay(context);
							minialPay.pay_Take(paydata, orderid, shopid,
									"key_from_upage", ordergroup, false,
									null);
						} else {
							Bundle bundle = new Bundle();
							bundle.putString("transfer_orderid", orderid);
							bundle.putString("transfer_shopid", shopid);
							bundle.putString("from", "key_from_upage");
							bundle.putString("lo", lo);
							bundle.putString("transfer_operation",
									ordergroup);
							TakeIntentHandler.startTakeSuccessActivity(context,
									bundle);
							((Activity) context).setResult(9000);
							((Activity) context).finish();
						}
					}
				} else {
					if (!TextUtils.isEmpty(result.getTxt())) {
						Toast.makeText(context, result.getTxt(),
								Toast.LENGTH_SHORT).show();
					}
				}
			}else {
				Toast.makeText(context, getResources().getString(R.string.net_erro), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Applies count changes for one goods position: a count of zero or less removes the item,
	 * otherwise the new count string is stored, and then totals and the list are refreshed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GOODSNUM_CHANGE:
				Bundle bundle = msg.getData();
				int goodsposition = bundle.getInt("item_goodsposition");
				String goodsnum = bundle.getString("item_goodsnum");
				// Only index goodsposition matches, so removing inside the loop affects just that
				// one item. Example: count "0" at position 1 of three items leaves two.
				for (int i = 0; i < lGoods.size(); i++) {
					Goods goods = lGoods.get(i);
					if (i == goodsposition) {
						if (Integer.parseInt(goodsnum) <= 0) {
							lGoods.remove(goods);
						} else {
							goods.setCount(goodsnum);
						}
					}
				}
				// When the last item is removed, the screen finishes with result 9000 and no dish
				// list extra.
				if (lGoods.size() <= 0) {
					setResult(9000);
					finish();
				} else {
					// 刷新一下界面
					postListAdapter.lGoods = lGoods;
					caculateTotalPrice(lGoods);
					postListAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};
}
