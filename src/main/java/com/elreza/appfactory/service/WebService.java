/*
 * Contract for the client side of a remote service. Each operation takes a request DTO and returns
 * a matching response DTO, a String, a Boolean, or nothing. Every operation declares
 * ServiceException, so callers must handle failure through that single checked type. Fourteen
 * operations also take an Android Context. getConfiguration and getCitysList additionally take an
 * isLoadFromCache flag that lets the implementation answer from stored data. The remaining
 * operations depend only on their request object. Implementations decide how each request reaches
 * the service and how replies become DTOs.
 */
package com.elreza.appfactory.service;

import android.content.Context;

import com.elreza.appfactory.dto.AboutDto;
import com.elreza.appfactory.dto.AdListDto;
import com.elreza.appfactory.dto.AppointMentDto;
import com.elreza.appfactory.dto.CityListDto;
import com.elreza.appfactory.dto.CityLocationDto;
import com.elreza.appfactory.dto.ClientUpdateDto;
import com.elreza.appfactory.dto.ConfigDto;
import com.elreza.appfactory.dto.GoodsListDto;
import com.elreza.appfactory.dto.GoodsOrderInfoDto;
import com.elreza.appfactory.dto.LoginDto;
import com.elreza.appfactory.dto.MainContentListDto;
import com.elreza.appfactory.dto.MainFormDto;
import com.elreza.appfactory.dto.MemberServiceDto;
import com.elreza.appfactory.dto.MerchantDto;
import com.elreza.appfactory.dto.MerchantJoinDto;
import com.elreza.appfactory.dto.MyOrderDetailDto;
import com.elreza.appfactory.dto.MyOrdersListDto;
import com.elreza.appfactory.dto.MyVotesDto;
import com.elreza.appfactory.dto.MyVoucherDetailDto;
import com.elreza.appfactory.dto.MyVoucherListDto;
import com.elreza.appfactory.dto.OrderDetailDto;
import com.elreza.appfactory.dto.OrderListDto;
import com.elreza.appfactory.dto.PtDetailsDto;
import com.elreza.appfactory.dto.PtGoodsDetailsDto;
import com.elreza.appfactory.dto.PushDto;
import com.elreza.appfactory.dto.RequestAboutDto;
import com.elreza.appfactory.dto.RequestAppInstallDto;
import com.elreza.appfactory.dto.RequestAppointmentDto;
import com.elreza.appfactory.dto.RequestChangeMobDto;
import com.elreza.appfactory.dto.RequestChangePWDDto;
import com.elreza.appfactory.dto.RequestChangeUserInfoDto;
import com.elreza.appfactory.dto.RequestCheckSmsCodeDto;
import com.elreza.appfactory.dto.RequestCityListDto;
import com.elreza.appfactory.dto.RequestCityLocationDto;
import com.elreza.appfactory.dto.RequestClientUpdateDto;
import com.elreza.appfactory.dto.RequestConfigDto;
import com.elreza.appfactory.dto.RequestDeleteUserAddressDto;
import com.elreza.appfactory.dto.RequestGetAdListDto;
import com.elreza.appfactory.dto.RequestGetMyOrderDetailDto;
import com.elreza.appfactory.dto.RequestGetOrderListDto;
import com.elreza.appfactory.dto.RequestGetUserAddressDto;
import com.elreza.appfactory.dto.RequestGetgoodsinfoDto;
import com.elreza.appfactory.dto.RequestGoodsListDto;
import com.elreza.appfactory.dto.RequestLoginDto;
import com.elreza.appfactory.dto.RequestMainFormDto;
import com.elreza.appfactory.dto.RequestMemberServiceDto;
import com.elreza.appfactory.dto.RequestMerchantDto;
import com.elreza.appfactory.dto.RequestMerchantJoinDto;
import com.elreza.appfactory.dto.RequestMyOrdersListDto;
import com.elreza.appfactory.dto.RequestMyVotesDto;
import com.elreza.appfactory.dto.RequestMyVoucherDetailDto;
import com.elreza.appfactory.dto.RequestMyVoucherListDto;
import com.elreza.appfactory.dto.RequestOrderDetailDto;
import com.elreza.appfactory.dto.RequestPayOrderDto;
import com.elreza.appfactory.dto.RequestPtDetailsDto;
import com.elreza.appfactory.dto.RequestPtGoodsDetailDto;
import com.elreza.appfactory.dto.RequestPushDto;
import com.elreza.appfactory.dto.RequestSaveOrderDto;
import com.elreza.appfactory.dto.RequestSaveUserAddressDto;
import com.elreza.appfactory.dto.RequestScoreDetailDto;
import com.elreza.appfactory.dto.RequestScoreRuleDto;
import com.elreza.appfactory.dto.RequestSearchGoodsDto;
import com.elreza.appfactory.dto.RequestSearchSubbranchDto;
import com.elreza.appfactory.dto.RequestSendErrorMessageDto;
import com.elreza.appfactory.dto.RequestSetLoginPassDto;
import com.elreza.appfactory.dto.RequestSetPushTag;
import com.elreza.appfactory.dto.RequestSubBranchDto;
import com.elreza.appfactory.dto.RequestSubbranchDetailsDto;
import com.elreza.appfactory.dto.RequestTakeoutDto;
import com.elreza.appfactory.dto.RequestUpdatePayTypeDto;
import com.elreza.appfactory.dto.RequestUserAddressListDto;
import com.elreza.appfactory.dto.RequestUserFeedBackDto;
import com.elreza.appfactory.dto.RequestUserGradeDto;
import com.elreza.appfactory.dto.RequestUserLoginDto;
import com.elreza.appfactory.dto.RequestUserLogoutDto;
import com.elreza.appfactory.dto.RequestUserRegisterDto;
import com.elreza.appfactory.dto.RequestVerifyCodeDto;
import com.elreza.appfactory.dto.RequestVoteDetailsDto;
import com.elreza.appfactory.dto.RequestVoteDto;
import com.elreza.appfactory.dto.RequestVoteListDto;
import com.elreza.appfactory.dto.RequestVoucherListDto;
import com.elreza.appfactory.dto.SaveOrderDto;
import com.elreza.appfactory.dto.ScoreDetailDto;
import com.elreza.appfactory.dto.ScoreRuleDto;
import com.elreza.appfactory.dto.SearchGoodsDto;
import com.elreza.appfactory.dto.SearchSubbranchDto;
import com.elreza.appfactory.dto.SubBranchDto;
import com.elreza.appfactory.dto.SubbranchDetailsDto;
import com.elreza.appfactory.dto.TakeoutDto;
import com.elreza.appfactory.dto.UploadPicDto;
import com.elreza.appfactory.dto.UserAddressDto;
import com.elreza.appfactory.dto.UserAddressListDto;
import com.elreza.appfactory.dto.UserGradeDto;
import com.elreza.appfactory.dto.UserLoginDto;
import com.elreza.appfactory.dto.VoteDetailsDto;
import com.elreza.appfactory.dto.VoteListDto;
import com.elreza.appfactory.dto.VoucherListDto;
import com.elreza.appfactory.exceptions.ServiceException;

/**
 * The Context argument comes first in getConfiguration and second everywhere else, so check
 * positions when adding overloads. Paged and unpaged variants share a request type: getGoodsList
 * and getGoodsListByPage both take RequestGoodsListDto, and getMyOrdersList and
 * getMyOrdersListByPage both take RequestMyOrdersListDto. RequestOrderDetailDto is reused by
 * getOrderDetailByOrderNum, OrderDelete, OrderCancel and OrderReceiveConfirm. RequestMainFormDto
 * serves both getMainForm and GetMainContentList. submitOrderForm and OrderPay both return
 * SaveOrderDto. login and userLogin are separate operations with different request and result
 * types. Method names keep their mixed casing, so implementations must match them exactly.
 */
public interface WebService {

	/**
	 * 获取配置信息
	 * 
	 * @param mRequestConfigDto
	 * @throws ServiceException
	 */
	public ConfigDto getConfiguration(Context context, RequestConfigDto mRequestConfigDto, boolean isLoadFromCache) throws ServiceException;

	/**
	 * 登录
	 * 
	 * @param request
	 * @throws ServiceException
	 */
	public LoginDto login(RequestLoginDto request) throws ServiceException;

	/**
	 * 获取主页面
	 * 
	 * @param mRequestMainFormDto
	 * @throws ServiceException
	 */
	public MainFormDto getMainForm(RequestMainFormDto mRequestMainFormDto, Context context) throws ServiceException;

	/**
	 * 获取主页内容列表
	 * 
	 * @param mRequestMainFormDto
	 * @throws ServiceException
	 */
	public MainContentListDto GetMainContentList(RequestMainFormDto mRequestMainFormDto) throws ServiceException;

	/**
	 * 预约
	 * 
	 * @param mRequestAppointmentDto
	 * @throws ServiceException
	 */
	public AppointMentDto getAppointment(RequestAppointmentDto mRequestAppointmentDto, Context context) throws ServiceException;

	/**
	 * 获取会员服务
	 * 
	 * @param mRequestMemberServiceDto
	 * @throws ServiceException
	 */
	public MemberServiceDto getMemberService(RequestMemberServiceDto mRequestMemberServiceDto, Context context) throws ServiceException;

	/**
	 * 获取商家信息
	 * 
	 * @param mRequestMercharDeatailtDto
	 * @throws ServiceException
	 */
	public MerchantDto getMerchant(RequestMerchantDto mRequestMercharDeatailtDto, Context context) throws ServiceException;

	/**
	 * 跳转外卖
	 * 
	 * @param mRequestTakeoutDto
	 * @throws ServiceException
	 */
	public TakeoutDto getTakeout(RequestTakeoutDto mRequestTakeoutDto, Context context) throws ServiceException;

	/**
	 * 跳转关于我们
	 * 
	 * @param mRequestAboutDto
	 * @throws ServiceException
	 */
	public AboutDto getAbout(RequestAboutDto mRequestAboutDto, Context context) throws ServiceException;

	/**
	 * 跳转商家入驻
	 * 
	 * @param mRequestMerchantJoinDto
	 * @throws ServiceException
	 */
	public MerchantJoinDto getMerchantJoin(RequestMerchantJoinDto mRequestMerchantJoinDto, Context context) throws ServiceException;

	/**
	 * 检查客户端升级
	 * 
	 * @param mClientUpdateDto
	 * @throws ServiceException
	 */
	public ClientUpdateDto ClientUpdate(RequestClientUpdateDto mClientUpdateDto) throws ServiceException;

	/**
	 * 获取城市列表
	 * 
	 * @param mRequestCityListDto
	 * @throws ServiceException
	 */
	public CityListDto getCitysList(RequestCityListDto mRequestCityListDto, Context context, boolean isLoadFromCache) throws ServiceException;

	/**
	 * 获取城市编号
	 * 
	 * @param mRequestCityLocationDto
	 * @throws ServiceException
	 */
	public CityLocationDto getCityLocation(RequestCityLocationDto mRequestCityLocationDto) throws ServiceException;

	/**
	 * 获取分店信息
	 * 
	 * @param mRequestSubBranchListDto
	 * @throws ServiceException
	 */
	public SubBranchDto getSubBranch(RequestSubBranchDto mRequestSubBranchListDto, Context context) throws ServiceException;

	/**
	 * 获取商品列表
	 * 
	 * @param mRequestGoodsListDto
	 * @throws ServiceException
	 */
	public GoodsListDto getGoodsList(RequestGoodsListDto mRequestGoodsListDto, Context context) throws ServiceException;

	/**
	 * 获取商品列表分页
	 * 
	 * @param mRequestGoodsListDto
	 * @throws ServiceException
	 */
	public GoodsListDto getGoodsListByPage(RequestGoodsListDto mRequestGoodsListDto, Context context) throws ServiceException;

	/**
	 * 获取团购详情
	 * 
	 * @param requestPtDetailsDto
	 * @throws ServiceException
	 */
	public PtDetailsDto getPtDetail(RequestPtDetailsDto requestPtDetailsDto) throws ServiceException;

	/**
	 * 获取我的单据列表
	 * 
	 * @param mRequestMyOrdersListDto
	 * @throws ServiceException
	 */
	public MyOrdersListDto getMyOrdersList(RequestMyOrdersListDto mRequestMyOrdersListDto, Context context) throws ServiceException;

	/**
	 * 获取我的单据列表分页
	 * 
	 * @param mRequestMyOrdersListDto
	 * @throws ServiceException
	 */
	public MyOrdersListDto getMyOrdersListByPage(RequestMyOrdersListDto mRequestMyOrdersListDto, Context context) throws ServiceException;

	/**
	 * 获取我的订单详情
	 * 
	 * @param mRequestGetMyOrderDetailDto
	 * @throws ServiceException
	 */
	public MyOrderDetailDto GetMyOrderDetail(RequestGetMyOrderDetailDto mRequestGetMyOrderDetailDto) throws ServiceException;

	/**
	 * 客户端错误日志发送
	 * 
	 * @param mRequestSendErrorMessageDto
	 * @throws ServiceException
	 */
	public Boolean ErrorMessageRecord(RequestSendErrorMessageDto mRequestSendErrorMessageDto) throws ServiceException;

	/**
	 * 获取我的投票
	 * 
	 * @param mRequestMyVotesDto
	 * @throws ServiceException
	 */
	public MyVotesDto getMyVotes(RequestMyVotesDto mRequestMyVotesDto) throws ServiceException;

	/**
	 * 获取分店详情
	 * 
	 * @param mRequestSubbranchDetailsDto
	 * @throws ServiceException
	 */
	public SubbranchDetailsDto getSubBranchDetails(RequestSubbranchDetailsDto mRequestSubbranchDetailsDto) throws ServiceException;

	/**
	 * 商品详情
	 * 
	 * @param mRequestPtGoodsDetailDto
	 * @throws ServiceException
	 */
	public PtGoodsDetailsDto getPtGoodsDetail(RequestPtGoodsDetailDto mRequestPtGoodsDetailDto) throws ServiceException;

	/**
	 * 获取短信验证码
	 * 
	 * @param mRequestVerifyCodeDto
	 * @throws ServiceException
	 */
	public String GetSmsCode(RequestVerifyCodeDto mRequestVerifyCodeDto) throws ServiceException;

	/**
	 * 设置推送标签
	 * 
	 * @param mRequestSetPushTag
	 * @throws ServiceException
	 */
	public Boolean SetPustTag(RequestSetPushTag mRequestSetPushTag) throws ServiceException;

	/**
	 * 上传图片
	 * 
	 * @param mUploadPicDto
	 * @throws ServiceException
	 */
	public String uploadPic(UploadPicDto mUploadPicDto) throws ServiceException;

	/**
	 * 搜索分店
	 * 
	 * @param mRequestSearchSubbranchDto
	 * @throws ServiceException
	 */
	public SearchSubbranchDto searchSubbranch(RequestSearchSubbranchDto mRequestSearchSubbranchDto) throws ServiceException;

	/**
	 * 搜索商品
	 * 
	 * @param mRequestSearchGoodsDto
	 * @throws ServiceException
	 */
	public SearchGoodsDto searchGoods(RequestSearchGoodsDto mRequestSearchGoodsDto) throws ServiceException;

	/**
	 * 获取代金券详细信息
	 * 
	 * @param mRequestMyVoucherDetailDto
	 * @throws ServiceException
	 */
	public MyVoucherDetailDto GetMyVoucherDetailDto(RequestMyVoucherDetailDto mRequestMyVoucherDetailDto) throws ServiceException;

	/**
	 * 获取我的代金券列表
	 * 
	 * @param mRequestMyVoucherListDto
	 * @throws ServiceException
	 */
	public MyVoucherListDto GetMyVoucherListDto(RequestMyVoucherListDto mRequestMyVoucherListDto) throws ServiceException;

	/**
	 * 按订单获取单据详情
	 * 
	 * @param mRequestOrderDetailDto
	 * @throws ServiceException
	 */
	public OrderDetailDto getOrderDetailByOrderNum(RequestOrderDetailDto mRequestOrderDetailDto) throws ServiceException;

	/**
	 * 验证码核对
	 * 
	 * @param mRequestCheckSmsCodeDto
	 * @throws ServiceException
	 */
	public String CheckSmsCode(RequestCheckSmsCodeDto mRequestCheckSmsCodeDto) throws ServiceException;

	/**
	 * 更换绑定手机号码
	 * 
	 * @param mRequestChangeMobDto
	 * @throws ServiceException
	 */
	public String ChangeMobile(RequestChangeMobDto mRequestChangeMobDto) throws ServiceException;

	/**
	 * 获取我的抵用券列表
	 * 
	 * @param mRequestVoucherListDto
	 * @throws ServiceException
	 */
	public VoucherListDto GetVoucherList(RequestVoucherListDto mRequestVoucherListDto) throws ServiceException;

	/**
	 * 获取广告列表
	 * 
	 * @param mRequestAdListDto
	 * @throws ServiceException
	 */
	public AdListDto GetAdList(RequestGetAdListDto mRequestAdListDto) throws ServiceException;

	/**
	 * 获取推送
	 * 
	 * @param mPushDto
	 * @throws ServiceException
	 */
	public PushDto push(RequestPushDto mPushDto) throws ServiceException;

	/**
	 * 获取顾客评价列表
	 * 
	 * @param mRequestVoteListDto
	 * @throws ServiceException
	 */
	public VoteListDto getVoteList(RequestVoteListDto mRequestVoteListDto) throws ServiceException;

	/**
	 * 获取评价详情
	 * 
	 * @param mRequestVoteDetailsDto
	 * @throws ServiceException
	 */
	public VoteDetailsDto getVoteDetails(RequestVoteDetailsDto mRequestVoteDetailsDto) throws ServiceException;

	/**
	 * 用户登录
	 * 
	 * @param mRequestUserLoginDto
	 * @throws ServiceException
	 */
	public UserLoginDto userLogin(RequestUserLoginDto mRequestUserLoginDto) throws ServiceException;

	/**
	 * 用户退出登录
	 * 
	 * @param mRequestUserLogoutDto
	 * @throws ServiceException
	 */
	public String userLogout(RequestUserLogoutDto mRequestUserLogoutDto) throws ServiceException;

	/**
	 * 用户投票
	 * 
	 * @param mRequestVoteDto
	 * @throws ServiceException
	 */
	public String vote(RequestVoteDto mRequestVoteDto) throws ServiceException;

	/**
	 * 订单删除
	 * 
	 * @param mRequestOrderDetailDto
	 * @throws ServiceException
	 */
	public String OrderDelete(RequestOrderDetailDto mRequestOrderDetailDto) throws ServiceException;

	/**
	 * 生成订单
	 * 
	 * @param mRequestSaveOrderDto
	 * @throws ServiceException
	 */
	public SaveOrderDto submitOrderForm(RequestSaveOrderDto mRequestSaveOrderDto) throws ServiceException;

	/**
	 * 获取下单页面的所需参数
	 * 
	 * @param mRequestGetgoodsinfoDto
	 * @throws ServiceException
	 */
	public GoodsOrderInfoDto GetGoodOrderInfo(RequestGetgoodsinfoDto mRequestGetgoodsinfoDto) throws ServiceException;

	/**
	 * 获取订单列表
	 * 
	 * @param mRequestGetOrderListDto
	 * @throws ServiceException
	 */
	public OrderListDto GetOrderList(RequestGetOrderListDto mRequestGetOrderListDto) throws ServiceException;

	/**
	 * 地址列表
	 * 
	 * @param mRequestUserAddressListDto
	 * @throws ServiceException
	 */
	public UserAddressListDto getUserAddressList(RequestUserAddressListDto mRequestUserAddressListDto) throws ServiceException;

	/**
	 * 地址删除
	 * 
	 * @param mRequestDeleteUserAddressDto
	 * @throws ServiceException
	 */
	public Boolean deleteUserAddressItem(RequestDeleteUserAddressDto mRequestDeleteUserAddressDto) throws ServiceException;

	/**
	 * 获取单个地址信息
	 * 
	 * @param mRequestGetUserAddressDto
	 * @throws ServiceException
	 */
	public UserAddressDto getUserAddressById(RequestGetUserAddressDto mRequestGetUserAddressDto) throws ServiceException;

	/**
	 * 订单取消
	 * 
	 * @param requestOrderDetailDto
	 * @throws ServiceException
	 */
	public String OrderCancel(RequestOrderDetailDto requestOrderDetailDto) throws ServiceException;

	/**
	 * 更换付款方式
	 * 
	 * @param requestUpdatePayTypeDto
	 * @throws ServiceException
	 */
	public String UpdateOrderPayType(RequestUpdatePayTypeDto requestUpdatePayTypeDto) throws ServiceException;

	/**
	 * 订单支付
	 * 
	 * @param requestPayOrderDto
	 * @throws ServiceException
	 */
	public SaveOrderDto OrderPay(RequestPayOrderDto requestPayOrderDto) throws ServiceException;

	/**
	 * 订单确认收货
	 * 
	 * @param requestOrderDetailDto
	 * @throws ServiceException
	 */
	public String OrderReceiveConfirm(RequestOrderDetailDto requestOrderDetailDto) throws ServiceException;

	/**
	 * 设置登录密码
	 * 
	 * @param requestSetLoginPassDto
	 * @throws ServiceException
	 */
	public String SetLoginPass(RequestSetLoginPassDto requestSetLoginPassDto) throws ServiceException;

	/**
	 * 地址保存
	 * 
	 * @param requestSaveUserAddressDto
	 * @throws ServiceException
	 */
	public String addUserAddressItem(RequestSaveUserAddressDto requestSaveUserAddressDto) throws ServiceException;

	/**
	 * 获取积分详情
	 * 
	 * @param mRequestScoreDetailDto
	 * @throws ServiceException
	 */
	public ScoreDetailDto getScoreDetail(RequestScoreDetailDto mRequestScoreDetailDto) throws ServiceException;

	/**
	 * 获取积分规则
	 * 
	 * @param mRequestScoreRuleDto
	 * @throws ServiceException
	 */
	public ScoreRuleDto getScoreRule(RequestScoreRuleDto mRequestScoreRuleDto) throws ServiceException;

	/**
	 * 获取用户等级
	 * 
	 * @param mRequestUserGradeDto
	 * @throws ServiceException
	 */
	public UserGradeDto getUserGrade(RequestUserGradeDto mRequestUserGradeDto) throws ServiceException;

	/**
	 * 用户意见反馈
	 * 
	 * @param mRequestUserFeedBackDto
	 * @throws ServiceException
	 */
	public String UserFeedBack(RequestUserFeedBackDto mRequestUserFeedBackDto) throws ServiceException;

	/**
	 * 用户修改密码
	 * 
	 * @param requestChangePWDDto
	 * @throws ServiceException
	 */
	public String changePWD(RequestChangePWDDto requestChangePWDDto) throws ServiceException;

	/**
	 * 用户修改信息
	 * 
	 * @param requestChangeUserInfoDto
	 * @throws ServiceException
	 */
	public String changeUserInfo(RequestChangeUserInfoDto requestChangeUserInfoDto) throws ServiceException;

	/**
	 * 用户安装APP发送信息
	 * 
	 * @param requestAppInstallDto
	 * @throws ServiceException
	 */
	public void appInstall(RequestAppInstallDto requestAppInstallDto) throws ServiceException;

	/**
	 * 用户注册
	 * 
	 * @param requestUserRegisterDto
	 * @throws ServiceException
	 */
	public String userRegister(RequestUserRegisterDto requestUserRegisterDto) throws ServiceException;

}
