/*
 * Intercepts links clicked inside an embedded web page and, for plain-http links to one fixed
 * host, opens native screens instead of letting the WebView load them. shouldOverrideUrlLoading
 * reads the login state, parses the link, then walks an ordered chain of substring tests. The
 * first test that matches launches a screen through IntentHandler, passing a Bundle of query
 * values, and returns true. Account-related paths open sign-in when no user is logged in. Login
 * links store their return target in the static callbackurl, which all instances share, and
 * anything unmatched falls through to WebViewClient's default handling.
 */
package com.quasarel.wdt.web.base;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quasarel.wdt.dataservice.entity.Configs;
import com.quasarel.wdt.dataservice.entity.IStyle;
import com.quasarel.wdt.dataservice.entity.Toolbar;
import com.quasarel.wdt.dataservice.entity.User;
import com.quasarel.wdt.dataservice.response.UserLoginResponse;
import com.quasarel.wdt.publicresource.util.Config;
import com.quasarel.wdt.publicresource.util.IntentHandler;

public class InjectedWebViewClient extends WebViewClient{

	private Context mcontext;
	private String lo;
	private String title;
	private Configs configs;

	/**
	 * Static, so the value outlives this client; it holds the text after "callbackurl=" from the
	 * last login link, and this class only ever overwrites it.
	 */
	public static String callbackurl="";
	public InjectedWebViewClient(Context context) {
		mcontext=context;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		Config.Log("shibin", "h5 shouldOverrideUrlLoading url========"+url);
		Bundle bundle=new Bundle();
		// '#' is escaped before parsing so that parameters written after it stay in the query. For
		// ".../_app/goodslist#?title=A" the parsed query is "title=A"; left unescaped, that part
		// would be a fragment and getQueryParameter("title") would return null. The substring
		// tests below still use the raw url.
		Uri uri=Uri.parse(url.replace("#", "%23"));
		UserLoginResponse user_response=new UserLoginResponse(mcontext);
		User user=user_response.getUser();
		// A missing user counts as logged out.
		boolean islogin=false;
		if(user!=null){
			islogin=user.peekIsLogin();
		}
		// Only the exact scheme "http" qualifies, so https links and links to other hosts skip
		// every rule and get the default handling.
		if (uri.getScheme().equals("http")
				&& uri.getHost().equals("www.55.com")) {
			
			if(url.contains("_app/mainpage")){
				IntentHandler.startMainActivity(mcontext, null);
				return true;
			}
			// Account sub-pages are tested before the generic "_app/account" rule below, because
			// that rule would also match them. Logged-out users go to sign-in with lo, and
			// logged-in users go to the account screen with an empty bundle.
			if(url.contains("_app/account/orderlist")){
				if(!islogin){
					bundle.putString("lo", lo);
					IntentHandler.startSignInActivity(mcontext, bundle);
				}else{
					IntentHandler.startAccountActivity(mcontext, bundle);
				}
				return true;
			}
			if(url.contains("_app/account/takeoutms")){
				if(!islogin){
					bundle.putString("lo", lo);
					IntentHandler.startSignInActivity(mcontext, bundle);
				}else{
					IntentHandler.startAccountActivity(mcontext, bundle);
				}
				return true;
			}
			if(url.contains("_app/account/book")){
				if(!islogin){
					bundle.putString("lo", lo);
					IntentHandler.startSignInActivity(mcontext, bundle);
				}else{
					IntentHandler.startAccountActivity(mcontext, bundle);
				}
				return true;
			}
			if(url.contains("_app/account/appointmentms")){
				if(!islogin){
					bundle.putString("lo", lo);
					IntentHandler.startSignInActivity(mcontext, bundle);
				}else{
					IntentHandler.startAccountActivity(mcontext, bundle);
				}				return true;
			}

			if(url.contains("_app/account/beautyorderlist")){
				if(!islogin){
					bundle.putString("lo", lo);
					IntentHandler.startSignInActivity(mcontext, bundle);
				}else{
					IntentHandler.startAccountActivity(mcontext, bundle);
				}
				return true;
			}
			if(url.contains("_app/account/votelist")){
				if(!islogin){
					bundle.putString("lo", lo);
					IntentHandler.startSignInActivity(mcontext, bundle);
				}else{
					IntentHandler.startAccountActivity(mcontext, bundle);
				}
				return true;
			}
			if(url.contains("_app/account/login")){
				// The contains check guarantees the split gives at least two parts, so index 1
				// exists. For "...login?callbackurl=abc" it yields "abc". The sign-in screen
				// itself opens with no extras.
				if(url.contains("callbackurl=")){
					callbackurl=url.split("callbackurl=", -1)[1];
				}
				IntentHandler.startSignInActivity(mcontext, null);
				return true;
			}
			if(url.contains("_app/account")){
				IntentHandler.startAccountActivity(mcontext, bundle);
				return true;
			}
			// This is matched anywhere in the URL, so it runs before the votelist and book rules.
			// It builds a Toolbar whose IStyle carries the title, the list style code and the
			// modelid for the list screen, with an empty ikey.
			if (url.contains("goodslist")) {
				String goodsliststylecode = "12001";
				String titlestr = uri.getQueryParameter("title");
				String ikey =  "";
				String appmoduleid = uri.getQueryParameter("modelid");
				Toolbar model = new Toolbar();
				model.setIkey(ikey);
				IStyle style2 = new IStyle();
				style2.setTitle(titlestr);
				style2.setListstylecode(goodsliststylecode);
				style2.setAppmoduleid(appmoduleid);
				model.setIstyle(style2);
				bundle.putParcelable("model", model);
				IntentHandler.startGoodsListActivity(mcontext, bundle);
				return true;
			}
			//投票
			if (url.contains("votelist")) {
				IntentHandler.startVotelistActivity(mcontext, null);
				return true;
			}else if (url.contains("book")) {
				String appmoduleid  = uri
						.getQueryParameter("modelid");
				String title = uri.getQueryParameter("title");
				bundle.putString("title", title);
				bundle.putString("modelid", appmoduleid);
				// The second argument selects the flow: "1" for book and "0" for takeoutms below.
				IntentHandler.startOrderDishesActivity(mcontext,"1",  bundle,
						appmoduleid,lo);// 店铺订餐
				return true;
			}else if (url.contains("takeoutms")) {
				String branchid = uri.getQueryParameter("branchid");
				String appmoduleid  = uri
						.getQueryParameter("modelid");
				bundle.putString("branchid", branchid);
				bundle.putString("modelid", appmoduleid);
				IntentHandler.startOrderDishesActivity(mcontext,"0",  bundle,
						appmoduleid,lo);// 外卖
				return true;
			}else if (url.contains("appointmentms")) {
				String branchid = uri.getQueryParameter("branchid");
				String appmoduleid = uri
						.getQueryParameter("modelid");
				bundle.putString("branchid", branchid);
				bundle.putString("modelid", appmoduleid);
				IntentHandler.startOrderSeatsActivity(mcontext, bundle);// 店铺预约
				return true;
			}
			//发型师 
			if (url.contains("_app/beautyorderlist")) {
				String beautyorderlist = "hairstylist";
				String titlestr = uri.getQueryParameter("title");
				String goodsliststylecode = "12001";
				String appmoduleid = uri.getQueryParameter("modelid");
				Toolbar model = new Toolbar();
				model.setIkey(beautyorderlist);
				IStyle style2 = new IStyle();
				style2.setTitle(titlestr);
				style2.setListstylecode(goodsliststylecode);
				style2.setAppmoduleid(appmoduleid);
				model.setIstyle(style2);
				bundle.putParcelable("model", model);
				IntentHandler.startGoodsListActivity(mcontext, bundle);
				return true;
			}
			if (url.contains("_app/getphotoalbumlist")) {
				String hairstylelib = "hairstylelib";
				String titlestr = uri.getQueryParameter("title");
				String goodsliststylecode = "12001";
				String appmoduleid = uri.getQueryParameter("modelid");
				Toolbar model = new Toolbar();
				model.setIkey(hairstylelib);
				IStyle style2 = new IStyle();
				style2.setTitle(titlestr);
				style2.setListstylecode(goodsliststylecode);
				style2.setAppmoduleid(appmoduleid);
				model.setIstyle(style2);
				bundle.putParcelable("model", model);
				bundle.putString("lo", lo);
				IntentHandler.startGoodsListActivity(mcontext, bundle);
				return true;
			}
			if (url.contains("_app/getgroupnewslist")) {
				String saloninfo = "saloninfos";
				String titlestr = uri.getQueryParameter("title");
				String goodsliststylecode = "12001";
				String appmoduleid = uri.getQueryParameter("modelid");
				Toolbar model = new Toolbar();
				model.setIkey(saloninfo);
				IStyle style2 = new IStyle();
				style2.setTitle(titlestr);
				style2.setListstylecode(goodsliststylecode);
				style2.setAppmoduleid(appmoduleid);
				model.setIstyle(style2);
				bundle.putParcelable("model", model);
				bundle.putString("lo", lo);
				IntentHandler.startGoodsListActivity(mcontext, bundle);
				return true;
			}
			
			// The id query value is forwarded under "id"; if the parameter is absent, null is
			// stored.
			if (url.contains("goodsdetail")) {
				String orderid = uri.getQueryParameter("id");
				bundle.putString("id", orderid);
				bundle.putString("lo", lo);
				IntentHandler.goodDetailActivity(mcontext, bundle);
				return true;
			}	
			//门店
			if (url.contains("branchlist")) {
				bundle.putString("lo", lo);
				IntentHandler.startBranchActivity(mcontext, bundle);
				return true;
			}
			if (url.contains("branchdetail")) {
	
				// The id query value is forwarded under the key "subbranchID" instead of "id".
				String subbranchID=uri.getQueryParameter("id");
				bundle.putString("subbranchID", subbranchID);
				bundle.putString("lo", lo);
				IntentHandler.startBranchDetailActivity(mcontext, bundle);
				return true;
			}	
			
			
		}
		
		// Deferring to super lets the WebView load the URL itself, while every handled case above
		// returns true so the page does not navigate.
		return super.shouldOverrideUrlLoading(view, url);
		
	}
	
}
