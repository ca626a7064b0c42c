/*
 * Gathers shared keys and codes as compile-time constants. The string keys cover parameters,
 * parsed data, stored settings and push fields. The int codes cover address modes, pay and
 * delivery types, request codes and key directions. Because these are static final primitives and
 * strings, the compiler copies their values into each class that uses them, so changing one means
 * rebuilding those users too.
 */
package com.elreza.appfactory.constants;

public class BaseConstants {
	// params
	public static final int MANAGEADDRESS = 0; // 管理地址
	public static final int ADDADDRESS = 1; // 添加地址
	/**
	 * MODIFYADDRESS and CHOICEADDRESS reuse the values 0 and 1 of MANAGEADDRESS and ADDADDRESS, so
	 * a received int alone cannot tell which pair it came from; the reader must already know which
	 * set is meant.
	 */
	public static final int MODIFYADDRESS = 0; // 修改地址
	public static final int CHOICEADDRESS = 1; // 选择地址
	public static final String ADDRESSADDTYPE = "addressaddtype";
	public static final String ADDRESSLISTTYPE = "addresslisttype";
	public static final String CHOICECITY = "choiceCity";
	/**
	 * The string values, not the constant names, are the actual keys: CURRENTORDERNUM is
	 * "currengOrderNum" and CHOICEPAYTYPE is "chicepaytype". Code that types a key by hand must
	 * copy the string exactly, and renaming a value stops it matching data written under the old
	 * one.
	 */
	public static final String CURRENTORDERNUM = "currengOrderNum";
	public static final String CHOICECITYID = "choicecityid";
	public static final String CHOICEDELIVERTYPE = "choicedelivertype";
	public static final String ADDRESS = "address";
	public static final String CHOICEPAYTYPE = "chicepaytype";
	public static final String HISTORYCITYS = "historyCity";
	public static final String VOUCHERID = "voucherid";
	public static final String VOTEID = "voteId";

	// parsers
	public static final String CITYSLIST = "citysList";
	public static final String CITYID = "cityId";
	public static final String SEARCH_HISTORY = "search_history";
	public static final String CONFIGS = "configs";
	public static final String PHONES = "phones";
	public static final String TAGS = "tags";
	public static final String SUBBRANCH = "subbranch";
	public static final String GOODS = "goods";
	public static final String GOODSTAGS = "goodsTags";
	public static final String SUBBRANCHTITLE = "subbranchTitle";
	public static final String ADDRESSITEM = "addressItem";
	public static final String ACCOUNT = "account";
	public static final String ORDERINFO = "orderinfo";
	public static final String USERINFO = "userinfo";
	// GoodsDetail
	public static final String TITLE = "title";
	public static final String GOODTAGID = "goodsTagId";
	public static final String SUBBRANCHID = "subbranchID";

	// 系统信息
	public static final String CHANNELID = "channelId";
	public static final String APPID = "appId";
	public static final String SESSION_ID = "session_id";
	public static final String MYIMEI = "imei";
	public static final String VERSIONUPDATE = "versionupdate";
	/**
	 * Both timeouts are plain ints with no unit in the type; the receive limit, 30000, is twice
	 * the connect limit of 15000.
	 */
	public static final int CONNECT_TIME_OUT = 15000;
	public static final int RECEIVE_TIME_OUT = 30000;
	public static final String DOWNLOADAPPURL = "downloadAppURL"; // 下载安装包url地址
	public static final String ENTERVISING = "isEnterVising";
	public static final String ENTERAPPOINT = "isEnterAppoint";
	public static final String XMLFILE = "data_file";
	public static final String HEADPORTRAITURL = "headportraiturl";
	public static final String HEADPORTRAITBGPATH = "headPortraitBgPath";
	public static final String HEADPORTRAITPATH = "headPortraitPath";
	public static final String HEADPORTRAITURI = "pictureURI";
	public static final String HEADPORTRAITBGDEFAULTPATH = "headPortraitBgDefaultPath"; // 内置默认背景图的路径
	public static final String IMAGEDISKCACHE = "pictures";

	// 商品列表相关信息
	public static final String SUBBRANCHREFRESHTIME = "subbranchRefreshTime";
	public static final String SCOREREFRESHTIME = "scorereFreshTime";
	public static final String GOODSREFRESHTIME = "goodsreFreshTime";
	public static final String MAINFORMREFRESHTIME = "mainformRefreshTime";
	public static final String MAINFORM = "mainform";
	public static final String MAINAD = "mainad";
	public static final String MAINFORMTIMESTAMP = "mainformTimestamp";
	public static final String SUBBRANCHFILTER = "subbranchFilter";
	public static final String SUBBRANCHFILTERTIMESTAMP = "subbranchFilterTimestamp";
	public static final String BINDSTATE = "bindState";
	public static final String SUBBRANCHTIMESTAMP = "subbranchTimestamp";
	public static final String SUBBRANCHDETAILREFRESHTIME = "subbranchDetailRefreshTime";
	public static final String SCORE = "score";
	public static final String LOCATION1 = "location";
	public static final String MYORDERREFRESHTIME = "myorderrefreshtime";
	public static final String GPSCITY = "GPScity";

	/*
	 * 推送相关信息
	 */
	public static final String TYPE = "type";
	public static final String TARGET = "target";
	/**
	 * The key for GOODSORACTIVITYID is just "id". CITY_ID below is "city_id" while CITYID above is
	 * "cityId", so the two city keys are different strings and not interchangeable.
	 */
	public static final String GOODSORACTIVITYID = "id";
	public static final String CITY_ID = "city_id";
	public static final String AREA_ID = "area_id";
	/*
	 * 个人信息相关
	 */
	public static final String XG_TOKEN = "xg_token";
	public static final String PAYTYPE = "paytype";
	public static final String DELIVERTYPE = "delivertype";
	public static final String ORDERID = "orderid";
	// 处理支付方式
	public static final int PAYTYPE_ONLINEPAY = 1;
	/**
	 * Pay types are distinct powers of two (1, 2, 4), so an OR of several, such as 1|4 = 5, can
	 * still be split back into its parts. The delivery types below are simply 1 and 2.
	 */
	public static final int PAYTYPE_GOODRECEIVEPAY = 2;
	public static final int PAYTYPE_SHOPPAY = 4;
	// 处理配送方式
	public static final int DELIVERTYPE_EXPRESS = 1;
	public static final int DELIVERTYPE_SHOPSELF = 2;
	/**
	 * The two request codes, 11 and 12, differ, so a result handler can tell which request a
	 * returned result answers.
	 */
	public static final int REQUESTCODEFORADDRESS = 11;
	public static final int REQUESTCODEFORPAYDELIVER = 12;
	// location--BROADCAST
	public static final String LOCATION_ACTION = "com.elreza.appfactory.broadcast.location";

	public static final String USERID = "userId";
	public static final String BIRTH = "birth";
	public static final String GENDER = "gender";
	public static final String NICKNAME = "nickname";
	public static final String SHOPNAME = "shopname";
	public static final int GOODTYPE_FUWU = 1;
	public static final int GOODTYPE_WULIU = 2;
	public static final String GOODTAGNAME = "goodtagname";

	public static final String ISSINGLE = "isSingle";
	/**
	 * The four key values run from 1 to 4 with no repeats, so each direction keeps its own code.
	 */
	public static final int KEY_FIRST_INVERSE = 1;
	public static final int KEY_FIRST_CLOCKWISE = 2;
	public static final int KEY_SECOND_INVERSE = 3;
	public static final int KEY_SECOND_CLOCKWISE = 4;
}
