/*
 * Shows the refund details of one order and lets the user either apply again for a refund or
 * cancel a pending one. The order id comes from the "bundle" extra. Each onResume starts
 * GetRefunddetail, whose result is stored in refunddetailBusiness and then drawn by calling
 * initDatas again. So initDatas runs once in onCreate with no data, applying only colors and the
 * order id, and again after every successful load. The action button's behavior depends on
 * handleType, which that second pass sets, and Cancelrefund sends the cancellation and then
 * reloads the details.
 */
package com.quasarel.wdt.refund;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.wdt.common.CommonLoadingDialog;
import com.quasarel.wdt.dataservice.R;
import com.quasarel.wdt.dataservice.RequestManager;
import com.quasarel.wdt.dataservice.WDTContext;
import com.quasarel.wdt.dataservice.entity.Configs;
import com.quasarel.wdt.dataservice.entity.Handle;
import com.quasarel.wdt.dataservice.response.BaseResponse;
import com.quasarel.wdt.dataservice.response.RefunddetailResponse;
import com.quasarel.wdt.dataservice.utils.Utils;
import com.quasarel.wdt.publicresource.BaseActivity;
import com.quasarel.wdt.publicresource.util.IntentHandler;

import java.util.ArrayList;
import java.util.List;

public class RefundDetailActivity extends BaseActivity {

	private RelativeLayout navBar;
	private ImageView navCloseiv;
	private TextView navTitletv;

	private ListView lvRefundlist;
	private RelativeLayout rlStatus;
	private ImageView ivStatustype;
	private TextView tvStatus, tvStatusDes;

	private TextView tvRefundMoneyText;

	private TextView tvRefundScoreText;

	private RelativeLayout rlCancle;
	private Button btnCancle;

	private Context mContext;
	private Configs configs;
	/**
	 * Stays -1 until a load sets it to 7 (open the re-apply screen) or 9 (cancel the refund); any
	 * other value makes the button tap do nothing.
	 */
	private int handleType = -1;
	private String orderid;
	/**
	 * Null until the first successful load, and the button handler returns early while it is null.
	 */
	private RefunddetailResponse.RefunddetailBusiness refunddetailBusiness;
	private List<RefunddetailResponse.Refundaction> refundactions;

	private View refundLoading, refundReload;
	private Button btnReload;
	private TextView errorInfo;
	private RefundAdapter mRefundAdapter;
	/**
	 * Public and replaced by a new dialog in every Cancelrefund.onPreExecute.
	 */
	public CommonLoadingDialog commonLoadingDialog;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refunddetail);
		initView();
		initDatas();
		initEvents();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because onResume also follows onCreate, this performs the first load and refreshes the
		// status when the user comes back from the re-apply screen.
		getSyncData();
	}

	private void initEvents() {
		navCloseiv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		btnCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (refunddetailBusiness == null) {
					return;
				}
				// A count of "0" means today's applications are used up (the toast names three per
				// day); the check comes before both actions, so it also blocks cancelling.
				if ("0".equals(refunddetailBusiness.getHandles().getNum())) {
					showToast("今日已申请3次，不可再申请");
					return;
				}
				if (handleType == 7) {
					intentApplyRefundAct();
				} else if (handleType == 9) {
					new Cancelrefund().execute();
				}
			}
		});

		btnReload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSyncData();
			}
		});
	}

	private void initDatas() {
		mContext = this;
		configs = ((WDTContext) getApplicationContext()).getConfigs();
		if (configs != null) {
			navBar.setBackgroundColor(configs.getBannerColor());
			navTitletv.setTextColor(configs.getTextColor());
			tvRefundMoneyText.setTextColor(configs.getOtherColor());
			tvRefundScoreText.setTextColor(configs.getOtherColor());
		}
		try {
			// A missing "bundle" extra throws inside this chain and is caught, leaving orderid
			// null for every later request.
			orderid = getIntent().getBundleExtra("bundle").getString("orderid");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// False on the call from onCreate, so only colors and orderid are set then; the rest draws
		// once GetRefunddetail has stored a response.
		if (refunddetailBusiness != null) {
			// With refundmoney "50" and refundfee "2" this shows the money symbol, 50, then a
			// bracketed fee note with the symbol and 2; an empty or "0" fee appends nothing.
			Utils.setTextContent(tvRefundMoneyText, getResources().getString(R.string.money)
					+ refunddetailBusiness.getRefundmoney()
					+ ((!TextUtils.isEmpty(refunddetailBusiness.getRefundfee()) && !"0".equals(refunddetailBusiness.getRefundfee()))
							? ("(扣除退款手续费" + getResources().getString(R.string.money) + refunddetailBusiness.getRefundfee() + ")")
							: ""));
			Utils.setTextContent(tvRefundScoreText, refunddetailBusiness.getRefundscore());
			Utils.setTextContent(tvStatus, refunddetailBusiness.getRefundstatusdesc());
			Utils.setTextContent(tvStatusDes, refunddetailBusiness.getRefundtip());

			// Statuses 3 and 4 get the finished icon; every other status gets the info icon.
			switch (Integer.parseInt(refunddetailBusiness.getRefundstatus())) {
			case 3:
			case 4:
				ivStatustype.setBackgroundResource(R.drawable.order_ico_finish);
				break;
			default:
				ivStatustype.setBackgroundResource(R.drawable.order_info);
				break;
			}

			Handle handles = refunddetailBusiness.getHandles();

			// A handle type other than "7" or "9" keeps the button text and handleType from the
			// previous render.
			if (handles != null) {
				if ("7".equals(handles.getType())) {// 再次申请
					handleType = 7;
					btnCancle.setText(handles.getDesc());
				} else if ("9".equals(handles.getType())) {// 取消申请
					handleType = 9;
					btnCancle.setText(handles.getDesc());
				}
			} else {
				rlCancle.setVisibility(View.GONE);
			}

			refundactions = refunddetailBusiness.getRefundactionlist();
			// A null or empty action list keeps whatever adapter the list already had.
			if (refundactions != null && refundactions.size() > 0) {
				mRefundAdapter = new RefundAdapter(refundactions, this);
				lvRefundlist.setAdapter(mRefundAdapter);
			}
		}
	}

	private void initView() {
		navBar = (RelativeLayout) findViewById(R.id.nav_bar);
		navCloseiv = (ImageView) findViewById(R.id.nav_closeiv);
		navTitletv = (TextView) findViewById(R.id.nav_titletv);

		lvRefundlist = (ListView) findViewById(R.id.lvRefundlist);
		rlStatus = (RelativeLayout) findViewById(R.id.rlStatus);
		// Requesting focus for the status header at start keeps initial focus off the list below
		// it.
		rlStatus.setFocusable(true);
		rlStatus.setFocusableInTouchMode(true);
		rlStatus.requestFocus();
		ivStatustype = (ImageView) findViewById(R.id.ivStatustype);
		tvStatus = (TextView) findViewById(R.id.tvStatus);
		tvStatusDes = (TextView) findViewById(R.id.tvStatusDes);

		tvRefundMoneyText = (TextView) findViewById(R.id.tvRefundMoneyText);

		tvRefundScoreText = (TextView) findViewById(R.id.tvRefundScoreText);

		rlCancle = (RelativeLayout) findViewById(R.id.rlCancle);
		btnCancle = (Button) findViewById(R.id.btnCancle);

		refundReload = findViewById(R.id.refund_reload);
		refundLoading = findViewById(R.id.refund_loading);
		errorInfo = (TextView) findViewById(R.id.info);
		btnReload = (Button) findViewById(R.id.btn_reload);

	}

	private void getSyncData() {
		new GetRefunddetail().execute();
	}

	private class GetRefunddetail extends AsyncTask<Void, Void, RefunddetailResponse> {
		/**
		 * Set on the background thread when the request throws, then read in onPostExecute on the
		 * UI thread to choose the toast text.
		 */
		String ErrorMsg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Hides the retry panel and shows the spinner, so a retry tap looks like a fresh load.
			refundReload.setVisibility(View.GONE);
			refundLoading.setVisibility(View.VISIBLE);
		}

		@Override
		protected RefunddetailResponse doInBackground(Void... params) {
			RefunddetailResponse refunddetailResponse = null;
			try {
				refunddetailResponse = RequestManager.getInstance().doGetrefunddetail(mContext, orderid, lo);
			} catch (Exception e) {
				e.printStackTrace();
				ErrorMsg = e.getMessage();
			}
			return refunddetailResponse;
		}

		@Override
		protected void onPostExecute(RefunddetailResponse result) {
			super.onPostExecute(result);
			refundLoading.setVisibility(View.GONE);
			// A null result means doInBackground caught an exception, so ErrorMsg, when set, is
			// the message shown.
			if (result == null) {
				refundReload.setVisibility(View.VISIBLE);
				errorInfo.setText("获取数据失败");
				if(ErrorMsg != null) {
					showToast(ErrorMsg);
				} else showToast("获取数据失败");
			} else {
				String ret = result.getRet();
				// Only ret "0" counts as success; any other code shows the server's txt, or a
				// generic failure text when txt is empty.
				if ("0".equals(ret)) {
					if (result.getBusiness() == null) {
						
						refundReload.setVisibility(View.VISIBLE);
						showToast("获取数据失败");
					} else {
						refunddetailBusiness = result.getBusiness();
						// A second pass through initDatas draws the new data into the views.
						initDatas();
					}
				} else {
					refundReload.setVisibility(View.VISIBLE);
					String txt = result.getTxt();
					if (!TextUtils.isEmpty(txt)) {
						showToast(txt);
					} else {
						showToast("获取数据失败");
					}
					errorInfo.setText("获取数据失败");
				}
			}
		}
	}

	private void intentApplyRefundAct() {
		Bundle args = new Bundle();
		args.putString("orderid", orderid);
		
		IntentHandler.startApplyRefundActivity(mContext, args);
	}

	private class Cancelrefund extends AsyncTask<Void, Void, BaseResponse> {
		String ErrorMsg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The back key can close the dialog, but taps outside it cannot.
			commonLoadingDialog = new CommonLoadingDialog(mContext, "请稍候...");
			commonLoadingDialog.setCancelable(true);
			commonLoadingDialog.setCanceledOnTouchOutside(false);
			commonLoadingDialog.show();
		}

		@Override
		protected BaseResponse doInBackground(Void... params) {
			BaseResponse cancelrrefundResponse = null;
			try {
				cancelrrefundResponse = RequestManager.getInstance().doCancelrefund(mContext, orderid, lo);
			} catch (Exception e) {
				e.printStackTrace();
				ErrorMsg = e.getMessage();
			}
			return cancelrrefundResponse;
		}

		@Override
		protected void onPostExecute(BaseResponse result) {
			super.onPostExecute(result);
			if (commonLoadingDialog != null) {
				commonLoadingDialog.dismiss();
			}
			// Only the dialog was shown for this task, but the inline spinner is hidden as well.
			refundLoading.setVisibility(View.GONE);
			if (result == null) {
				refundReload.setVisibility(View.VISIBLE);
				errorInfo.setText("获取数据失败");
				if(ErrorMsg != null) {
					showToast(ErrorMsg);
				} else showToast("获取数据失败");
			} else {
				String ret = result.getRet();// 0 表示成功
				if ("0".equals(ret)) {
					String txt = result.getTxt();
					if (!TextUtils.isEmpty(txt)) {
						showToast(txt);
						// Both success branches reload the details, but only the branch without
						// server text broadcasts "refresh_ui" to other listeners.
						getSyncData();
					} else {
						showToast("取消退款成功");
						getSyncData();
						Intent intent = new Intent();
						intent.setAction("refresh_ui");
						sendBroadcast(intent);
					}
				} else {
					refundReload.setVisibility(View.VISIBLE);
					String txt = result.getTxt();
					if (!TextUtils.isEmpty(txt)) {
						showToast(txt);
					} else {
						showToast("获取数据失败");
					}
					errorInfo.setText("获取数据失败");
					// The details are reloaded even after a failed cancel; that reload's
					// onPreExecute hides the retry panel that was just made visible.
					getSyncData();
				}
			}
		}
	}

	/**
	 * Filled only by setData.
	 */
	private ArrayList<RefundBean> refundBeans;

	/**
	 * Builds seven fixed sample entries and adds them in reverse order of creation, so the last
	 * one built comes first in the list.
	 */
	private void setData() {
		refundBeans = new ArrayList<RefundBean>();
		RefundBean refundBean0 = new RefundBean("提交退款申请", "2015-3-5");
		RefundBean refundBean1 = new RefundBean("提交退款申请1", "2015-3-3");
		RefundBean refundBean2 = new RefundBean("提交退款申请2", "2015-3-6");
		RefundBean refundBean3 = new RefundBean("提交退款申请3", "2015-3-8");
		RefundBean refundBean4 = new RefundBean("提交退款申请4", "2015-3-9");
		RefundBean refundBean5 = new RefundBean("提交退款申请5", "2015-3-3");
		RefundBean refundBean6 = new RefundBean("提交退款申请6", "2015-3-1");
		refundBeans.add(refundBean6);
		refundBeans.add(refundBean5);
		refundBeans.add(refundBean4);
		refundBeans.add(refundBean3);
		refundBeans.add(refundBean2);
		refundBeans.add(refundBean1);
		refundBeans.add(refundBean0);
	}

	/**
	 * Applies the same color to two ranges of des; each end index is exclusive, and indices
	 * outside the text make setSpan throw IndexOutOfBoundsException.
	 */
	@Deprecated
	private Spannable setSpannable(String des, int color, int start, int end, int t_start, int t_end) {
		Spannable mSp = new SpannableString(des);
		mSp.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mSp.setSpan(new ForegroundColorSpan(color), t_start, t_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return mSp;
	}
}
