/*
 * Shows each refund action's description and time in a row, in the order of the list it is given.
 */
package com.quasarel.wdt.refund;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elreza.appfactory.aiqixiaowuwowo.R;
import com.quasarel.wdt.dataservice.response.RefunddetailResponse;

import java.util.List;

/**
 * 退款进度列表：每条操作的说明和时间，最新的在最上面
 */
public class RefundAdapter extends ArrayAdapter<RefunddetailResponse.Refundaction> {

	public RefundAdapter(List<RefunddetailResponse.Refundaction> refundactions, Context context) {
		// Resource id 0 is passed because getView inflates its own row layout.
		super(context, 0, refundactions);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, so the root's layout size attributes are dropped.
			// Recycled views skip inflating and only get new text.
			convertView = View.inflate(getContext(), R.layout.refunddetail_item, null);
		}
		RefunddetailResponse.Refundaction action = getItem(position);
		((TextView) convertView.findViewById(R.id.tvDes)).setText(action.getActiondesc());
		((TextView) convertView.findViewById(R.id.tvTime)).setText(action.getActiontime());
		return convertView;
	}
}
