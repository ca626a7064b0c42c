/*
 * Builds the server endpoint URLs as public static strings, each made by appending a path to
 * BASEURL, which comes from Config.SERVER_URL_FOREIGN. All of them are computed once, in textual
 * order, when the class is first loaded. At that point the class also takes the application
 * context from WDTContext.getInstance() and calls getResources on it. That instance must therefore
 * be ready before anything touches this class, or class initialisation fails.
 */
package com.elreza.appfactory.constants;

import android.content.Context;
import android.content.res.Resources;

import com.quasarel.wdt.dataservice.WDTContext;
import com.quasarel.wdt.publicresource.util.Config;

public class UrlConstants {

	/**
	 * Application Context
	 */
	public static Context mContext = WDTContext.getInstance();
	/**
	 * res depends on mContext already being assigned, so this line must stay below it, because
	 * static fields are initialised top to bottom.
	 */
	private static Resources res = mContext.getResources();

	/**
	 * 服务器地址
	 **/
	public static String BASEURL = Config.SERVER_URL_FOREIGN;

	/**
	 * Each URL copies BASEURL's value at class load, so assigning a new BASEURL later does not
	 * change this or any other URL below; each would need reassigning.
	 */
	public static String GETPTDETAIL = BASEURL + "PtDetail";
	public static String GETCIYTLOCATION = BASEURL + "GetCitysLocation";// 城市列表地址
	public static String GETCITYSLIST = BASEURL + "GetCitysList";// 城市列表地址
	public static String GETMAINFORM = BASEURL + "MainForm";// 获取商家类型地址
	/**
	 * Bare path names such as SUBBRANCH and BRANCHDETAIL sit next to their full URLs and must stay
	 * above the line that appends them, so that the value is already set when that line runs.
	 */
	public static String SUBBRANCH = "SubBranch";
	public static String GETSUBBRANCH = BASEURL + SUBBRANCH;// 获取商家列表地址
	public static String BRANCHDETAIL = "BranchDetail";
	public static String GETSUBBRANCHDETAILS = BASEURL + BRANCHDETAIL; // 商家详情
	public static String APPOINTMENT = "AppointMent";
	public static String GETAPPOINTMENT = BASEURL + APPOINTMENT; // 预约
	public static String TAKEOUT = "TakeOut";
	public static String GETTAKEOUT = BASEURL + TAKEOUT; // 外卖
	public static String MERCHANT = "merchant";
	public static String GETMERCHANT = BASEURL + MERCHANT; // 商家入驻
	public static String MEMBERSERVICE = "MemberService";
	public static String GETMEMBERSERVICE = BASEURL + MEMBERSERVICE; // 会员服务
	public static String MERCHANTJOIN = "MerchantJoin";
	public static String GETMERCHANTJOIN = BASEURL + MERCHANTJOIN; // 商家加盟
	public static String ABOUT = "About";
	public static String GETABOUT = BASEURL + ABOUT; // 关于
	/**
	 * GETPTGOODSDETAIL and ORDERDETAIL below both end in "GetOrderDetail", so they name the same
	 * endpoint.
	 */
	public static String GETPTGOODSDETAIL = BASEURL + "GetOrderDetail";// 付款详情
	public static String GETTAGS = BASEURL + "Tag";
	public static String GETGOODSLIST = BASEURL + "GoodsList";
	public static String GETBRANCHFILTER = BASEURL + "BranchFilter";
	public static String LOGIN = BASEURL + "login";
	public static String GETCONFIGS = BASEURL + "Configs";
	public static String USERLOGIN = BASEURL + "UserLogin";// 用户登陆
	public static String CHANGEUSERINFO = BASEURL + "UserModify";// 用户修改个人信息
	public static String UPLOADIMAGE = BASEURL + "UserPhoto"; // 用户头像上传
	public static String CHANGEPWD = BASEURL + "UserPasswd";// 修改密码
	public static String PUSH = BASEURL + "Push"; // 通知推送
	public static String USERREGISTER = BASEURL + "UserReg";// 用户注册
	public static String USERLOGINOUT = BASEURL + "UserLoginOut";// 用户退出登录
	public static String USERGRADE = BASEURL + "UserGrade";// 用户积分
	public static String VOTELIST = BASEURL + "VoteList";// 投票列表
	public static String VOTE = BASEURL + "Voted";// 投票
	public static String MYVOTES = BASEURL + "MyVotes";// 我参与的投票
	public static String VOTEDETAILS = BASEURL + "VoteDetail";// 投票详情
	public static String APPINSTALL = BASEURL + "AppInstall";
	public static String GETUSERADDRESSLIST = BASEURL
			+ "GetUserAddressList";
	public static String DELETEUSERADDRESS = BASEURL
			+ "DeleteUserAddress";
	public static String SAVEUSERADDRESS = BASEURL + "SaveUserAddress";
	public static String MYORDERS = BASEURL + "GetOrderList";
	public static String SAVEORDER = BASEURL + "SaveOrder";
	public static String USERADDRESSBYID = BASEURL
			+ "GetUserAddressDetail";
	public static String ORDERDETAIL = BASEURL + "GetOrderDetail";
	public static String UPDATEPAYTYPE = BASEURL + "UpdatePayType";
	public static String PUSHTAG = BASEURL + "PushTag";
	public static String FEEDBACK = BASEURL + "UserFeedBack";
	public static String ADLIST = BASEURL + "AdvertisingList";
	public static String MAINPROMOTION = BASEURL + "MainPromotion";
	public static String MAINBOUTIQUE = BASEURL + "MainBoutique";
	public static String MAINPREFEREN = BASEURL + "MainPreferen";
	public static String MAINVOTE = BASEURL + "MainVote";
	public static String ERROEMESSAGE = BASEURL + "ErrorMessage"; // 数据错误提示
}
