/*
 * Maps a tap on an ad or push to a screen. It always puts lo in the bundle, then adds the keys the
 * target screen reads and starts that screen through IntentHandler. An unknown or null openType
 * opens nothing.
 */
package com.quasarel.wdt.push;

import android.content.Context;
import android.os.Bundle;

import com.quasarel.wdt.dataservice.entity.IStyle;
import com.quasarel.wdt.dataservice.entity.Toolbar;
import com.quasarel.wdt.publicresource.util.IntentHandler;
import com.quasarel.wdt.web.H5WebActivity;

/**
 * 广告或推送的点击：按 openType 打开页面，openParm 为该页面的参数
 * (goodsdetail 商品ID，goodslist 栏目ID，branchdetail 门店ID，url 网页地址，votelist 投票)
 */
public class AdOrPush {

	public static void onClick(Context context, String openType, String openParm, String title, String listStyleCode,
			String lo) {
		Bundle bundle = new Bundle();
		bundle.putString("lo", lo);
		// The constant comes first in each equals call, so a null openType matches no branch
		// instead of throwing.
		if ("goodsdetail".equals(openType)) {
			bundle.putString("id", openParm);
			IntentHandler.goodDetailActivity(context, bundle);
		} else if ("goodslist".equals(openType)) {
			// Builds a minimal Toolbar that carries only the title, list style and module id,
			// under the same "model" key that ListItem.onclickAll uses.
			Toolbar model = new Toolbar();
			IStyle style = new IStyle();
			style.setTitle(title);
			style.setListstylecode(listStyleCode);
			style.setAppmoduleid(openParm);
			model.setIstyle(style);
			bundle.putParcelable("model", model);
			IntentHandler.startGoodsListActivity(context, bundle);
		} else if ("branchdetail".equals(openType)) {
			bundle.putString("subbranchID", openParm);
			IntentHandler.startBranchDetailActivity(context, bundle);
		} else if ("url".equals(openType)) {
			bundle.putString("url", openParm);
			bundle.putString("title", title);
			IntentHandler.startNativeActivityByComponentName(context, H5WebActivity.class.getName(), bundle);
		} else if ("votelist".equals(openType)) {
			// The vote list gets only lo; openParm is not passed on.
			IntentHandler.startVotelistActivity(context, bundle);
		}
	}
}
