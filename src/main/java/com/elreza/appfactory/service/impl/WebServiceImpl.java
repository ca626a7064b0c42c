/*
 * Implements the app's web service calls. Each call stamps the request DTO with the pid string
 * from app resources, serializes it with Gson and posts it through Util.run to an endpoint from
 * UrlConstants. The JSON reply is then turned into a response DTO, a status string, a Boolean or a
 * ServiceException. Replies pass two checks: isErrorReturn rejects text that is not a JSON object,
 * then the integer "ret" field separates success (0), server-reported failure (-1 or other codes)
 * and the session-refresh case (-2). Most public methods delegate to a private overload with a
 * looping flag, so a -2 reply fetches one new session id from SessionManager and resends once
 * before giving up. Five calls keep the last reply in shared preferences through Util (configs,
 * city list, main form, branch list, first goods page). The main-form and branch calls also send a
 * stored timestamp, so an unchanged reply comes back as a marker object whose timestamp is "-1".
 */
package com.elreza.appfactory.service.impl;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.elreza.appfactory.constants.UrlConstants;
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
import com.elreza.appfactory.service.WebService;
import com.elreza.appfactory.utility.SessionManager;
import com.elreza.appfactory.utility.Util;
import com.quasarel.wdt.dataservice.WDTContext;
import com.quasarel.wdt.tempcommon.R;

import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceImpl implements WebService {

	/**
	 * Taken from the WDTContext singleton when an instance is built, because field initializers
	 * run during construction. The res field on the next line calls getResources on it, so that
	 * singleton must already hold a context before this class is created.
	 */
	Context mContext = WDTContext.getInstance();
	/**
	 * Read only for R.string.pid. Every method copies that pid onto its request before
	 * serializing, overwriting whatever pid the caller had set.
	 */
	private Resources res = mContext.getResources();
	private String Tag = "WebServiceImpl";

	/**
	 * Loads the app configuration either from the "configs" preference entry or from GETCONFIGS.
	 * On a ret of 0 it writes the reply back to that entry and parses it into ConfigDto. There is
	 * no session retry here: any nonzero ret is thrown with the server's "txt" text, and a
	 * text-less failure gives an empty message.
	 */
	@Override
	public ConfigDto getConfiguration(Context context,
			RequestConfigDto requestConfigDto, boolean isLoadFromCache)
			throws ServiceException {
		String jsonResult;
		// The pid is set before toJson so it is part of the body, and the caller's request object
		// keeps the new value after the call returns.
		requestConfigDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestConfigDtoJson = gson.toJson(requestConfigDto);

		try {
			// With isLoadFromCache the "configs" entry is read with a "" default. An empty cache
			// therefore fails isErrorReturn below and surfaces as the server-error exception
			// instead of falling back to GETCONFIGS, unlike getCitysList.
			if (isLoadFromCache) {
				jsonResult = Util.getStringFromShares(context, "configs", "");
			} else {
				jsonResult = Util.run(UrlConstants.GETCONFIGS,
						requestConfigDtoJson); // 请求配置信息
			}
			// A null from Util.run is reported with the connection-failure message; callers see
			// the same message for Gson shape errors below.
			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			// isErrorReturn only proves the text parses as a JSON object; the text is parsed again
			// right after, this time to read ret.
			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				JSONObject jsonObject = new JSONObject(jsonResult);
				// optInt yields 0 when "ret" is missing or not numeric, so a reply such as {}
				// passes as success and is cached.
				int ret = jsonObject.optInt("ret");
				if (ret != 0) {
					throw new ServiceException(jsonObject.optString("txt"));
				} else {
					// The write also happens on the cache-load path, storing the same text again;
					// the stored copy is always one whose ret read as 0.
					Util.setStringToShares(context, "configs", jsonResult);
					return gson.fromJson(jsonResult, ConfigDto.class);
				}
			}
		} catch (JsonSyntaxException e) {
			// JsonSyntaxException means the reply is valid JSON whose fields do not fit ConfigDto,
			// yet it is reported as a connection failure, so callers cannot tell it from a null
			// reply.
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			// JSON parse failures at this stage map to the abnormal-data message rather than the
			// connection-failure one used for Gson errors.
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Posts the request to GETCIYTLOCATION and parses any JSON-object reply into CityLocationDto
	 * without reading ret. A server-reported failure therefore comes back inside the DTO rather
	 * than as an exception. There is no cache and no session retry.
	 */
	@Override
	public CityLocationDto getCityLocation(
			RequestCityLocationDto requestCityLocationDto)
			throws ServiceException {
		String jsonResult;

		requestCityLocationDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestCityLocationDtoJson = gson
				.toJson(requestCityLocationDto);

		try {
			// Sent to the network on every call; nothing is read from or written to preferences.
			jsonResult = Util.run(UrlConstants.GETCIYTLOCATION,
					requestCityLocationDtoJson);
			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				// Gson fills whatever DTO fields the reply carries, so a failure reply still
				// parses as long as its field types match.
				return gson.fromJson(jsonResult, CityLocationDto.class);
			}
		} catch (JsonSyntaxException e) {
			// Only Gson shape errors reach this catch; non-JSON text was already rejected by
			// isErrorReturn above.
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Returns true only when the reply is not a JSON object, for example an HTML error page or a
	 * top-level array such as "[1]"; "{}" returns false. The optInt result is thrown away:
	 * building the JSONObject is the real test. The parse error is printed rather than rethrown,
	 * so callers only see the boolean.
	 */
	private boolean isErrorReturn(String jsondata) {
		try {
			// The optInt call cannot fail once the constructor succeeded, so reaching the next
			// line means the text parsed.
			new JSONObject(jsondata).optInt("ret");
			return false;
		} catch (JSONException e) {
			e.printStackTrace();
			return true;
		}
	}

	/**
	 * Returns true when the reply's "timestamp" differs from the one the client sent, meaning the
	 * server sent fresh content. Example: sent "0", reply "42" gives true; sent "42", reply "42"
	 * gives false. oldTimeStamp must not be null, because equals is called on it; both callers
	 * pass a preference value with default "0".
	 */
	private boolean isReturnEntity(String jsondata, String oldTimeStamp) {
		boolean flag = false;
		String newTimeStamp;
		try {
			JSONObject jsonObject = new JSONObject(jsondata);
			// optString gives "" when the field is absent, so a reply without a timestamp counts
			// as new unless oldTimeStamp is itself "".
			newTimeStamp = jsonObject.optString("timestamp");

			// A JSON parse error skips this test and leaves flag false, which callers treat as
			// "unchanged".
			if (!oldTimeStamp.equals(newTimeStamp)) {
				flag = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * Serves the city list from the "citysList" cache only when asked to and when the stored text
	 * is non-empty; otherwise it posts to BASEURL. Any reply that parses as a JSON object is
	 * written back to the cache and parsed into CityListDto, whatever ret it carries.
	 */
	@Override
	public CityListDto getCitysList(RequestCityListDto requestCityListDto,
			Context context, boolean isLoadFromCache) throws ServiceException {
		String jsonResult;
		requestCityListDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestCityListDtoJson = gson.toJson(requestCityListDto);

		try {
			// The preference is read twice, once to test for emptiness and once to load. An empty
			// cache falls through to the network instead of failing the way getConfiguration's
			// cache path does.
			if (isLoadFromCache
					&& !"".equals(Util.getStringFromShares(context,
							"citysList", ""))) {
				jsonResult = Util.getStringFromShares(context, "citysList", "");
			} else {
				jsonResult = Util.run(UrlConstants.BASEURL,
						requestCityListDtoJson);
			}
			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				// Cached before parsing, so a reply that later fails Gson parsing is still stored
				// and will be offered on the next cache load.
				Util.setStringToShares(context, "citysList", jsonResult);
				return gson.fromJson(jsonResult, CityListDto.class);
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point with looping false, which allows one session refresh and resend.
	 */
	@Override
	public MainFormDto getMainForm(RequestMainFormDto requestMainFormDto,
			Context context) throws ServiceException {
		return getMainForm(requestMainFormDto, context, false);
	}

	/**
	 * Combines the cache, timestamp-based change detection and the session retry. With
	 * isLoadFromCatch and a non-empty "mainform" cache it returns the cached form without calling
	 * the network. Otherwise it sends the stored "mainformTimestamp". When the server's timestamp
	 * differs, the reply and its timestamp are cached and the parsed form returned. When it
	 * matches, an empty MainFormDto with timestamp "-1" tells the caller nothing changed.
	 */
	private MainFormDto getMainForm(RequestMainFormDto requestMainFormDto,
			Context context, boolean looping) throws ServiceException {
		String jsonResult;
		requestMainFormDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		// The "0" default gives a first run a non-null value for isReturnEntity, so any server
		// timestamp other than "0" then counts as new content.
		String timestamp = Util.getStringFromShares(context,
				"mainformTimestamp", "0");
		// Put on the request before toJson, so the server sees the timestamp the client last
		// stored.
		requestMainFormDto.setTimestamp(timestamp);
		String requestMainFormDtoJson = gson.toJson(requestMainFormDto);

		try {

			// Cached text is parsed without isErrorReturn or a ret check. It was stored only from
			// an earlier web reply that parsed as JSON and did not trigger a session refresh.
			if (requestMainFormDto.isLoadFromCatch()) {
				jsonResult = Util.getStringFromShares(context, "mainform", "");
				if (!jsonResult.equals("")) {
					MainFormDto mainFormDto = gson.fromJson(jsonResult,
							MainFormDto.class);
					// Marks the result as coming from the cache; neither web path below sets this
					// flag.
					mainFormDto.setLoadFromWebSuccess(false);
					return mainFormDto;
				} else
					jsonResult = Util.run(UrlConstants.GETMAINFORM,
							requestMainFormDtoJson);
			} else {
				jsonResult = Util.run(UrlConstants.GETMAINFORM,
						requestMainFormDtoJson);
			}

			// Both the cache-miss path and the forced-web path can reach here with null from
			// Util.run.
			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				// Change detection runs before the session check. An expired-session reply is
				// therefore noticed only when its timestamp differs from the stored one; a missing
				// timestamp reads as "" and counts as different.
				if (isReturnEntity(jsonResult, timestamp)) {
					MainFormDto mainFormDto = gson.fromJson(jsonResult,
							MainFormDto.class);
					/* 当返回ret为-2表示session过期 */
					if (mainFormDto != null
							&& mainFormDto.getRet().equals("-2")) {
						// looping is true only on the resent request, so a second -2 in a row
						// throws the SessionId error instead of recursing without end.
						if (looping)
							throw new ServiceException("SessionId错误");
						// A fresh session id is fetched from the server before resending. A null
						// or empty id stops the retry with the SessionId error.
						String sessionId = SessionManager
								.getSessionIdFromServer();
						if (TextUtils.isEmpty(sessionId)) {
							throw new ServiceException("SessionId错误");
						}
						// Stored on the caller's request object, so the resend and any later use
						// of that object carry the new id.
						requestMainFormDto.setSessionid(sessionId);

						// The resend re-reads the stored timestamp and repeats the cache decision,
						// then runs with looping true.
						return getMainForm(requestMainFormDto, context, true);
					}

					// Reply and timestamp are saved only after the session check, so a reply that
					// needed a refresh never replaces the cached form.
					Util.setStringToShares(context, "mainform", jsonResult);
					Util.setStringToShares(context, "mainformTimestamp",
							mainFormDto.getTimestamp());
					return mainFormDto;
				} else {
					// Marker result for "unchanged": only its timestamp, "-1", is set, and nothing
					// is cached because the stored copy is already current.
					MainFormDto mainFormDto = new MainFormDto();
					mainFormDto.setTimestamp("-1");
					return mainFormDto;
				}
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the detail request; looping starts false so one session refresh is allowed.
	 */
	@Override
	public PtDetailsDto getPtDetail(RequestPtDetailsDto requestPtDetailDto)
			throws ServiceException {
		return getPtDetail(requestPtDetailDto, false);
	}

	/**
	 * Posts to GETPTDETAIL and returns the parsed PtDetailsDto for any ret other than "-2".
	 * Ordinary server failures therefore arrive inside the DTO, and callers must inspect its ret
	 * themselves.
	 */
	private PtDetailsDto getPtDetail(
			RequestPtDetailsDto requestPtDetailDto, boolean looping)
			throws ServiceException {
		String jsonResult;
		requestPtDetailDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestMainFormDtoJson = gson.toJson(requestPtDetailDto);

		try {
			// No cache and no timestamp here; every call goes to the network.
			jsonResult = Util.run(UrlConstants.GETPTDETAIL,
						requestMainFormDtoJson);
			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				PtDetailsDto ptDtailsDto = gson.fromJson(jsonResult,
						PtDetailsDto.class);
				/* 当返回ret为-2表示session过期 */
				if (ptDtailsDto != null && ptDtailsDto.getRet().equals("-2")) {
					// The DTO's ret is compared as the string "-2", unlike the methods further
					// down that read ret as an int from a JSONObject.
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					// The new id travels on the same request object, so pid and session id are
					// both present when it is serialized again.
					requestPtDetailDto.setSessionid(sessionId);

					return getPtDetail(requestPtDetailDto, true);
				}

				// Returned as Gson built it, including server failure codes other than "-2".
				return ptDtailsDto;
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the goods-detail request, starting with looping false.
	 */
	@Override
	public PtGoodsDetailsDto getPtGoodsDetail(
			RequestPtGoodsDetailDto requestPtGoodsDetailDto)
			throws ServiceException {
		return getPtGoodsDetail(requestPtGoodsDetailDto, false);
	}
	
	/**
	 * Same flow as getPtDetail against GETPTGOODSDETAIL: one session refresh on a "-2" ret string;
	 * every other reply is returned as parsed.
	 */
	private PtGoodsDetailsDto getPtGoodsDetail(
			RequestPtGoodsDetailDto requestPtGoodsDetailDto, boolean looping)
			throws ServiceException {
		String jsonResult;
		requestPtGoodsDetailDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestMainFormDtoJson = gson.toJson(requestPtGoodsDetailDto);

		try {
			jsonResult = Util.run(UrlConstants.GETPTGOODSDETAIL,
						requestMainFormDtoJson);
			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				PtGoodsDetailsDto ptGoodsDetailsDto = gson.fromJson(jsonResult,
						PtGoodsDetailsDto.class);
				/* 当返回ret为-2表示session过期 */
				if (ptGoodsDetailsDto != null && ptGoodsDetailsDto.getRet().equals("-2")) {
					// Second consecutive "-2" ends here with the SessionId error.
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestPtGoodsDetailDto.setSessionid(sessionId);

					return getPtGoodsDetail(requestPtGoodsDetailDto, true);
				}

				// Failure codes other than "-2" are left for the caller to read from the DTO.
				return ptGoodsDetailsDto;
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the branch list with one session refresh allowed.
	 */
	@Override
	public SubBranchDto getSubBranch(RequestSubBranchDto requestSubBranchDto,
			Context context) throws ServiceException {
		return getSubBranch(requestSubBranchDto, context, false);
	}

	/**
	 * Uses the same cache and timestamp scheme as getMainForm, with the "subbranch" and
	 * "subbranchTimestamp" keys and GETSUBBRANCH. The cached result is returned without touching
	 * loadFromWebSuccess. Both web results, a fresh list or the "-1" marker, set that flag to
	 * true.
	 */
	private SubBranchDto getSubBranch(RequestSubBranchDto requestSubBranchDto,
			Context context, boolean looping) throws ServiceException {
		String jsonResult;
		requestSubBranchDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();

		// The "0" default makes the first web load count as new whenever the server sends any
		// other timestamp.
		String timestamp = Util.getStringFromShares(context,
				"subbranchTimestamp", "0");
		requestSubBranchDto.setTimestamp(timestamp);
		String requestMainFormDtoJson = gson.toJson(requestSubBranchDto);

		try {
			// A non-empty cache wins over the network whenever the request asks for it; the stored
			// timestamp sent in the body is then irrelevant.
			if (requestSubBranchDto.isLoadFromCache()) {
				jsonResult = Util.getStringFromShares(context, "subbranch", "");
				if (!jsonResult.equals("")) {
					SubBranchDto subBranchDto = gson.fromJson(jsonResult,
							SubBranchDto.class);
					// Returned without isErrorReturn or a ret check, since only replies that
					// passed those steps on a web load were stored.
					return subBranchDto;
				} else {
					jsonResult = Util.run(UrlConstants.GETSUBBRANCH,
							requestMainFormDtoJson);
				}
			} else {
				jsonResult = Util.run(UrlConstants.GETSUBBRANCH,
						requestMainFormDtoJson);
			}

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				// Unchanged timestamps skip parsing, the session check and the cache write
				// entirely.
				if (isReturnEntity(jsonResult, timestamp)) {
					SubBranchDto subBranchDto = gson.fromJson(jsonResult,
							SubBranchDto.class);
					/* 当返回ret为-2表示session过期 */
					if (subBranchDto != null && subBranchDto.getRet().equals("-2")) {
						// A repeated "-2" on the resend throws rather than recursing again.
						if (looping)
							throw new ServiceException("SessionId错误");
						String sessionId = SessionManager
								.getSessionIdFromServer();
						if (TextUtils.isEmpty(sessionId)) {
							throw new ServiceException("SessionId错误");
						}
						requestSubBranchDto.setSessionid(sessionId);

						return getSubBranch(requestSubBranchDto, context, true);
					}
					// Flag set before caching so callers can tell this fresh list from a cache
					// load.
					subBranchDto.setLoadFromWebSuccess(true);
					Util.setStringToShares(context, "subbranch", jsonResult);
					Util.setStringToShares(context, "subbranchTimestamp",
							subBranchDto.getTimestamp());
					return subBranchDto;
				}else {
					// Marker for an unchanged branch list: timestamp "-1" and loadFromWebSuccess
					// true, because the web call itself succeeded.
					SubBranchDto subBranchDto = new SubBranchDto();
					subBranchDto.setLoadFromWebSuccess(true);
					subBranchDto.setTimestamp("-1");
					return subBranchDto;
				}
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the appointment request, starting with looping false.
	 */
	@Override
	public AppointMentDto getAppointment(
			RequestAppointmentDto requestAppointmentDto, Context context)
			throws ServiceException {
		return getAppointment(requestAppointmentDto, context, false);
	}

	/**
	 * Posts to GETAPPOINTMENT and returns the parsed AppointMentDto unless its ret string is "-2".
	 * In that case one session refresh and resend runs.
	 */
	private AppointMentDto getAppointment(
			RequestAppointmentDto requestAppointmentDto, Context context,
			boolean looping) throws ServiceException {
		String jsonResult;
		requestAppointmentDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requesAppointDtoJson = gson.toJson(requestAppointmentDto);

		try {
			// Every call goes to the network; the context passed in is only handed on to the
			// resend.
			jsonResult = Util.run(UrlConstants.GETAPPOINTMENT,
					requesAppointDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				AppointMentDto appointMentDto = gson.fromJson(jsonResult,
						AppointMentDto.class);
				/* 当返回ret为-2表示session过期 */
				if (appointMentDto != null
						&& appointMentDto.getRet().equals("-2")) {
					// Stops after one refresh: a second "-2" raises the SessionId error.
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestAppointmentDto.setSessionid(sessionId);

					return getAppointment(requestAppointmentDto, context, true);
				}

				// Failure codes other than "-2" stay inside the returned DTO.
				return appointMentDto;
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the takeout request, starting with looping false.
	 */
	@Override
	public TakeoutDto getTakeout(RequestTakeoutDto requestTakeoutDto,
			Context context) throws ServiceException {
		return getTakeout(requestTakeoutDto, context, false);
	}

	/**
	 * Posts to GETTAKEOUT and returns TakeoutDto as parsed. Only a "-2" ret string changes the
	 * flow, by refreshing the session once and resending.
	 */
	private TakeoutDto getTakeout(RequestTakeoutDto requestTakeoutDto,
			Context context, boolean looping) throws ServiceException {
		String jsonResult;
		requestTakeoutDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requesTakeoutDtoJson = gson.toJson(requestTakeoutDto);

		try {
			// No cache for this endpoint, so each call needs the network.
			jsonResult = Util.run(UrlConstants.GETTAKEOUT, requesTakeoutDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				TakeoutDto takeoutDto = gson.fromJson(jsonResult,
						TakeoutDto.class);
				/* 当返回ret为-2表示session过期 */
				if (takeoutDto != null && takeoutDto.getRet().equals("-2")) {
					// looping set means this reply came from the resend, so no further refresh is
					// attempted.
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestTakeoutDto.setSessionid(sessionId);

					return getTakeout(requestTakeoutDto, context, true);
				}

				// Returned as parsed, whatever other ret value it holds.
				return takeoutDto;
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the merchant request, starting with looping false.
	 */
	@Override
	public MerchantDto getMerchant(RequestMerchantDto requestMerchantDto,
			Context context) throws ServiceException {
		return getMerchant(requestMerchantDto, context, false);
	}

	/**
	 * Posts to GETMERCHANT and returns MerchantDto. A "-2" ret string leads to one session refresh
	 * and resend; other replies come back unchanged.
	 */
	private MerchantDto getMerchant(RequestMerchantDto requestMerchantDto,
			Context context, boolean looping) throws ServiceException {
		String jsonResult;
		requestMerchantDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requesMerchantDtoJson = gson.toJson(requestMerchantDto);

		try {
			jsonResult = Util.run(UrlConstants.GETMERCHANT,
					requesMerchantDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				MerchantDto merchantDto = gson.fromJson(jsonResult,
						MerchantDto.class);
				/* 当返回ret为-2表示session过期 */
				if (merchantDto != null && merchantDto.getRet().equals("-2")) {
					// Second "-2" in a row ends the retry with the SessionId error.
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestMerchantDto.setSessionid(sessionId);

					return getMerchant(requestMerchantDto, context, true);
				}

				// Server failure codes other than "-2" are left in the DTO for the caller.
				return merchantDto;
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the member-service request, starting with looping false.
	 */
	@Override
	public MemberServiceDto getMemberService(
			RequestMemberServiceDto requestMemberServiceDto, Context context)
			throws ServiceException {
		return getMemberService(requestMemberServiceDto, context, false);
	}

	/**
	 * Posts to GETMEMBERSERVICE and returns MemberServiceDto as parsed, with a single session
	 * refresh when the DTO's ret is "-2".
	 */
	private MemberServiceDto getMemberService(
			RequestMemberServiceDto requestMemberServiceDto, Context context,
			boolean looping) throws ServiceException {
		String jsonResult;
		requestMemberServiceDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requesMemberServiceDtoJson = gson
				.toJson(requestMemberServiceDto);

		try {
			jsonResult = Util.run(UrlConstants.GETMEMBERSERVICE,
					requesMemberServiceDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				MemberServiceDto memberServiceDto = gson.fromJson(jsonResult,
						MemberServiceDto.class);
				/* 当返回ret为-2表示session过期 */
				if (memberServiceDto != null
						&& memberServiceDto.getRet().equals("-2")) {
					// Only the first "-2" reply is retried; the resend's own "-2" throws.
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestMemberServiceDto.setSessionid(sessionId);

					return getMemberService(requestMemberServiceDto, context,
							true);
				}

				// Other ret values are returned inside the DTO rather than thrown.
				return memberServiceDto;
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the merchant-join request, starting with looping false.
	 */
	@Override
	public MerchantJoinDto getMerchantJoin(
			RequestMerchantJoinDto requestMerchantJoinDto, Context context)
			throws ServiceException {
		return getMerchantJoin(requestMerchantJoinDto, context, false);
	}

	/**
	 * Posts to GETMERCHANTJOIN and returns MerchantJoinDto. A "-2" ret string triggers one refresh
	 * and resend.
	 */
	private MerchantJoinDto getMerchantJoin(
			RequestMerchantJoinDto requestMerchantJoinDto, Context context,
			boolean looping) throws ServiceException {
		String jsonResult;
		requestMerchantJoinDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requesMerchantJoinDtoJson = gson.toJson(requestMerchantJoinDto);

		try {
			jsonResult = Util.run(UrlConstants.GETMERCHANTJOIN,
					requesMerchantJoinDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				MerchantJoinDto merchantJoinDto = gson.fromJson(jsonResult,
						MerchantJoinDto.class);
				/* 当返回ret为-2表示session过期 */
				if (merchantJoinDto != null
						&& merchantJoinDto.getRet().equals("-2")) {
					// A "-2" on the resend is not retried again.
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestMerchantJoinDto.setSessionid(sessionId);

					return getMerchantJoin(requestMerchantJoinDto, context,
							true);
				}

				// Other failure codes are not turned into exceptions here.
				return merchantJoinDto;
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the about request, starting with looping false.
	 */
	@Override
	public AboutDto getAbout(RequestAboutDto requestAboutDto, Context context)
			throws ServiceException {
		return getAbout(requestAboutDto, context, false);
	}

	/**
	 * Posts to GETABOUT and returns AboutDto as parsed, refreshing the session once when its ret
	 * string is "-2".
	 */
	private AboutDto getAbout(RequestAboutDto requestAboutDto, Context context,
			boolean looping) throws ServiceException {
		String jsonResult;
		requestAboutDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requesAboutDtoJson = gson.toJson(requestAboutDto);

		try {
			// Always a network call; there is no cached copy of this content.
			jsonResult = Util.run(UrlConstants.GETABOUT, requesAboutDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				AboutDto aboutDto = gson.fromJson(jsonResult, AboutDto.class);
				/* 当返回ret为-2表示session过期 */
				if (aboutDto != null && aboutDto.getRet().equals("-2")) {
					// The looping flag limits this method to one refresh per public call.
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestAboutDto.setSessionid(sessionId);

					return getAbout(requestAboutDto, context, true);
				}

				// Returned even when ret reports a server-side failure other than "-2".
				return aboutDto;
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the goods list, starting with looping false.
	 */
	@Override
	public GoodsListDto getGoodsList(RequestGoodsListDto requestGoodsListDto,
			Context context) throws ServiceException {
		return getGoodsList(requestGoodsListDto, context, false);
	}

	/**
	 * Serves goods from the "goods" cache or GETGOODSLIST. A non-empty cache is returned with
	 * loadFromWebSuccess false when the request asks for it. Web replies are checked for a "-2"
	 * ret string and retried once. Only the first page is written to the cache.
	 */
	private GoodsListDto getGoodsList(
			RequestGoodsListDto requestGoodsListDto, Context context,
			boolean looping) throws ServiceException {
		String jsonResult;
		requestGoodsListDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestGoodsListDtoJson = gson.toJson(requestGoodsListDto);

		try {
			// An empty cache falls through to the network instead of failing.
			if (requestGoodsListDto.isLoadFromCache()) {
				jsonResult = Util.getStringFromShares(context, "goods", "");
				if (!jsonResult.equals("")) {
					GoodsListDto goodsListDto = gson.fromJson(jsonResult,
							GoodsListDto.class);
					// Marks the cached copy so callers know it did not come from the web.
					goodsListDto.setLoadFromWebSuccess(false);
					return goodsListDto;
				} else {
					jsonResult = Util.run(UrlConstants.GETGOODSLIST,
							requestGoodsListDtoJson);
				}
			} else {
				jsonResult = Util.run(UrlConstants.GETGOODSLIST,
						requestGoodsListDtoJson);
			}

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				// Parsed with Gson, then the ret string is tested; unlike getMainForm there is no
				// timestamp comparison before this.
				GoodsListDto goodsListDto = gson.fromJson(jsonResult,
						GoodsListDto.class);
				/* 当返回ret为-2表示session过期 */
				if (goodsListDto != null && goodsListDto.getRet().equals("-2")) {
					// A second "-2" on the resend raises the SessionId error.
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestGoodsListDto.setSessionid(sessionId);

					return getGoodsList(requestGoodsListDto, context, true);
				}
				// Only the reply for page "1" is cached, so a cache load always shows the first
				// page. Example: P "3" skips the write, and a null P skips it as well.
				if (requestGoodsListDto.getP() != null
						&& requestGoodsListDto.getP().equals("1"))
					Util.setStringToShares(context, "goods", jsonResult);
				// Set on every successful web reply, whether or not it was cached.
				goodsListDto.setLoadFromWebSuccess(true);
				return goodsListDto;

			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for branch details, starting with looping false.
	 */
	@Override
	public SubbranchDetailsDto getSubBranchDetails(
			RequestSubbranchDetailsDto requestSubbranchDetailsDto)
			throws ServiceException {
		return getSubBranchDetails(requestSubbranchDetailsDto, false);
	}

	/**
	 * Posts to GETSUBBRANCHDETAILS and returns SubbranchDetailsDto as parsed, with one session
	 * refresh when its ret string is "-2".
	 */
	private SubbranchDetailsDto getSubBranchDetails(
			RequestSubbranchDetailsDto requestSubbranchDetailsDto,
			boolean looping) throws ServiceException {
		String jsonResult;
		requestSubbranchDetailsDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestSubbranchDetailsDtoJson = gson
				.toJson(requestSubbranchDetailsDto);

		try {
			jsonResult = Util.run(UrlConstants.GETSUBBRANCHDETAILS,
					requestSubbranchDetailsDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				SubbranchDetailsDto subbranchDetailsDto = gson.fromJson(
						jsonResult, SubbranchDetailsDto.class);
				/* 当返回ret为-2表示session过期 */
				if (subbranchDetailsDto != null
						&& subbranchDetailsDto.getRet().equals("-2")) {
					// Stops after a single refresh; the resend's "-2" throws.
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestSubbranchDetailsDto.setSessionid(sessionId);

					return getSubBranchDetails(requestSubbranchDetailsDto, true);
				}

				// Other ret values are passed back inside the DTO.
				return subbranchDetailsDto;
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for paged goods loading, starting with looping false.
	 */
	@Override
	public GoodsListDto getGoodsListByPage(
			RequestGoodsListDto requestGoodsListDto, Context context)
			throws ServiceException {
		return getGoodsListByPage(requestGoodsListDto, context, false);
	}

	/**
	 * Uses the same GETGOODSLIST endpoint as getGoodsList, but never reads or writes the "goods"
	 * cache and leaves loadFromWebSuccess as Gson parsed it.
	 */
	private GoodsListDto getGoodsListByPage(
			RequestGoodsListDto requestGoodsListDto, Context context,
			boolean looping) throws ServiceException {
		String jsonResult;
		requestGoodsListDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestGoodsListDotJson = gson.toJson(requestGoodsListDto);

		try {
			// Always a network call, whatever the request's cache flag says.
			jsonResult = Util.run(UrlConstants.GETGOODSLIST,
					requestGoodsListDotJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				GoodsListDto goodsListDto = gson.fromJson(jsonResult,
						GoodsListDto.class);
				/* 当返回ret为-2表示session过期 */
				if (goodsListDto != null && goodsListDto.getRet().equals("-2")) {
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestGoodsListDto.setSessionid(sessionId);

					return getGoodsListByPage(requestGoodsListDto, context,
							true);
				}

				// Returned as parsed; non-"-2" failures are for the caller to inspect.
				return goodsListDto;
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the push request, starting with looping false.
	 */
	@Override
	public PushDto push(RequestPushDto requestPushDto) throws ServiceException {
		return push(requestPushDto, false);
	}

	/**
	 * Posts to PUSH and returns PushDto as parsed. A "-2" ret string refreshes the session once
	 * and resends.
	 */
	private PushDto push(RequestPushDto requestPushDto, boolean looping)
			throws ServiceException {
		String jsonResult;
		requestPushDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestLoginDtoJson = gson.toJson(requestPushDto);

		try {
			// No cache is involved; the reply goes straight to parsing.
			jsonResult = Util.run(UrlConstants.PUSH, requestLoginDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				PushDto pushDto = gson.fromJson(jsonResult, PushDto.class);
				/* 当返回ret为-2表示session过期 */
				if (pushDto != null && pushDto.getRet().equals("-2")) {
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					// This request type stores the new id through setSessionId rather than
					// setSessionid, but it plays the same role in the resend.
					requestPushDto.setSessionId(sessionId);

					return push(requestPushDto, true);
				}

				// Any other ret is returned inside the DTO.
				return pushDto;
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the picture upload, starting with looping false.
	 */
	@Override
	public String uploadPic(UploadPicDto uploadPicDto) throws ServiceException {
		return uploadPic(uploadPicDto, false);
	}

	/**
	 * Returns a status string: "0" on success, the resend's result after a session refresh, and
	 * otherwise the server's "txt". There is no isErrorReturn step here. A non-JSON reply throws
	 * JSONException, which is reported as a connection failure.
	 */
	private String uploadPic(UploadPicDto uploadPicDto, boolean looping)
			throws ServiceException {
		String jsonResult;
		uploadPicDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String uploadPicDtoJson = gson.toJson(uploadPicDto);

		try {
			jsonResult = Util.run(UrlConstants.UPLOADIMAGE, uploadPicDtoJson);

			// A null reply stops before any parsing.
			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			String returnString = "-2";
			// Parsing directly here means malformed text goes to the JSONException catch below.
			JSONObject jsonObject = new JSONObject(jsonResult);
			// A missing or non-numeric ret reads as 0 and is treated as a successful upload.
			int ret = jsonObject.optInt("ret");

			// Callers compare the result with "0" to detect success.
			if (ret == 0) {
				returnString = "0";
			} else if (ret == -2) {
				if (looping)
					throw new ServiceException("SessionId错误");
				String sessionId = SessionManager
						.getSessionIdFromServer();
				if (TextUtils.isEmpty(sessionId)) {
					throw new ServiceException("SessionId错误");
				}
				uploadPicDto.setSessionid(sessionId);

				// The resend's string is returned unchanged, so a successful retry also yields
				// "0".
				returnString = uploadPic(uploadPicDto, true);
			} else {
				// optString yields "" when the server sends no "txt", so a failure can come back
				// as an empty string.
				returnString = jsonObject.optString("txt");
			}
			return returnString;
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			e.printStackTrace();
			// The stack trace is printed before the connection-failure message is thrown.
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the password change, starting with looping false.
	 */
	@Override
	public String changePWD(RequestChangePWDDto requestChangePWDDto)
			throws ServiceException {
		return changePWD(requestChangePWDDto, false);
	}

	/**
	 * Same status-string protocol as uploadPic against CHANGEPWD: "0" on success, the server's
	 * "txt" on any other non-"-2" code, and one session refresh on -2.
	 */
	private String changePWD(RequestChangePWDDto requestChangePWDDto,
			boolean looping) throws ServiceException {
		String jsonResult;
		requestChangePWDDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestChangePWDDtoJson = gson.toJson(requestChangePWDDto);

		try {
			// No isErrorReturn check; malformed replies surface through the JSONException catch.
			jsonResult = Util.run(UrlConstants.CHANGEPWD,
					requestChangePWDDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			String returnString = "-2";
			JSONObject jsonObject = new JSONObject(jsonResult);
			int ret = jsonObject.optInt("ret");

			if (ret == 0) {
				returnString = "0";
			} else if (ret == -2) {
				if (looping)
					throw new ServiceException("SessionId错误");
				String sessionId = SessionManager
						.getSessionIdFromServer();
				if (TextUtils.isEmpty(sessionId)) {
					throw new ServiceException("SessionId错误");
				}
				requestChangePWDDto.setSessionid(sessionId);

				// The resend's result, "0" or a server text, becomes this call's result.
				returnString = changePWD(requestChangePWDDto, true);
			} else {
				// Any failure code other than -2 returns the server text instead of throwing.
				returnString = jsonObject.optString("txt");
			}
			return returnString;
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the user-info change, starting with looping false.
	 */
	@Override
	public String changeUserInfo(RequestChangeUserInfoDto requestChangeUserInfo)
			throws ServiceException {
		return changeUserInfo(requestChangeUserInfo, false);
	}

	/**
	 * Posts to CHANGEUSERINFO and returns "0", the server's "txt" or the resend's result, using
	 * the same protocol as changePWD.
	 */
	private String changeUserInfo(
			RequestChangeUserInfoDto requestChangeUserInfo, boolean looping)
			throws ServiceException {
		String jsonResult;
		requestChangeUserInfo.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestChangeUserInfoJson = gson.toJson(requestChangeUserInfo);

		try {
			// Every call goes to the network; a null reply throws the connection-failure message.
			jsonResult = Util.run(UrlConstants.CHANGEUSERINFO,
					requestChangeUserInfoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			String returnString = "-2";
			JSONObject jsonObject = new JSONObject(jsonResult);
			int ret = jsonObject.optInt("ret");

			if (ret == 0) {
				returnString = "0";
			} else if (ret == -2) {
				if (looping)
					throw new ServiceException("SessionId错误");
				String sessionId = SessionManager
						.getSessionIdFromServer();
				if (TextUtils.isEmpty(sessionId)) {
					throw new ServiceException("SessionId错误");
				}
				requestChangeUserInfo.setSessionid(sessionId);

				// One resend only; its -2 would throw the SessionId error.
				returnString = changeUserInfo(requestChangeUserInfo, true);
			} else {
				returnString = jsonObject.optString("txt");
			}
			return returnString;
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Posts credentials to LOGIN and returns LoginDto when ret is 0 or missing. Any other ret, -2
	 * included, throws with the server's "txt", because this call has no session retry.
	 */
	@Override
	public LoginDto login(RequestLoginDto requestLoginDto)
			throws ServiceException {
		String jsonResult;
		requestLoginDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestLoginDtoJson = gson.toJson(requestLoginDto);

		try {
			// Sent once; there is no looping overload for this endpoint.
			jsonResult = Util.run(UrlConstants.LOGIN, requestLoginDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			// Parsed without isErrorReturn, so non-JSON text is reported as a connection failure
			// through the JSONException catch.
			JSONObject jsonObject = new JSONObject(jsonResult);
			int ret = jsonObject.optInt("ret");
			// A failure reply without "txt" produces an exception with an empty message.
			if (ret != 0) {
				throw new ServiceException(jsonObject.optString("txt"));
			} else {
				return gson.fromJson(jsonResult, LoginDto.class);
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for user login, starting with looping false.
	 */
	@Override
	public UserLoginDto userLogin(RequestUserLoginDto requestUserLoginDto)
			throws ServiceException {
		return userLogin(requestUserLoginDto, false);
	}

	/**
	 * Posts to USERLOGIN. It returns UserLoginDto on ret 0, refreshes the session once on -2, and
	 * throws the server's "txt" for any other code.
	 */
	private UserLoginDto userLogin(RequestUserLoginDto requestUserLoginDto,
			boolean looping) throws ServiceException {
		String jsonResult;
		requestUserLoginDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestUserLoginDtoJson = gson.toJson(requestUserLoginDto);

		try {
			jsonResult = Util.run(UrlConstants.USERLOGIN,
					requestUserLoginDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			// Non-JSON replies throw here and become the connection-failure message.
			JSONObject jsonObject = new JSONObject(jsonResult);
			int ret = jsonObject.optInt("ret");
			// A reply with no ret field reads as 0 and is parsed as a successful login.
			if (ret == 0) {
				return gson.fromJson(jsonResult, UserLoginDto.class);
			} else if (ret == -2) {
				if (looping)
					throw new ServiceException("SessionId错误");
				String sessionId = SessionManager
						.getSessionIdFromServer();
				if (TextUtils.isEmpty(sessionId)) {
					throw new ServiceException("SessionId错误");
				}
				requestUserLoginDto.setSessionid(sessionId);

				// The resend's result or exception passes straight back to the caller.
				return userLogin(requestUserLoginDto, true);
			} else {
				// Every other code, including -1, becomes an exception carrying the server text.
				throw new ServiceException(jsonObject.optString("txt"));
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for registration, starting with looping false.
	 */
	@Override
	public String userRegister(RequestUserRegisterDto requestUserRegisterDto)
			throws ServiceException {
		return userRegister(requestUserRegisterDto, false);
	}

	/**
	 * Posts to USERREGISTER and returns "0" on success, the resend's result after a -2 refresh, or
	 * the server's "txt" for any other code.
	 */
	private String userRegister(RequestUserRegisterDto requestUserRegisterDto,
			boolean looping) throws ServiceException {
		String jsonResult;
		requestUserRegisterDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestUserRegisterDtoJson = gson.toJson(requestUserRegisterDto);

		try {
			jsonResult = Util.run(UrlConstants.USERREGISTER,
					requestUserRegisterDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			String returnString = "-2";
			JSONObject jsonObject = new JSONObject(jsonResult);
			int ret = jsonObject.optInt("ret");
			// Callers distinguish success only by the literal "0".
			if (ret == 0) {
				returnString = "0";
			} else if (ret == -2) {
				if (looping)
					throw new ServiceException("SessionId错误");
				String sessionId = SessionManager
						.getSessionIdFromServer();
				if (TextUtils.isEmpty(sessionId)) {
					throw new ServiceException("SessionId错误");
				}
				requestUserRegisterDto.setSessionid(sessionId);

				// A second -2 on the resend throws instead of looping again.
				returnString = userRegister(requestUserRegisterDto, true);
			} else {
				returnString = jsonObject.optString("txt");
			}
			return returnString;
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for logout, starting with looping false.
	 */
	@Override
	public String userLogout(RequestUserLogoutDto requestLogoutDto)
			throws ServiceException {
		return userLogout(requestLogoutDto, false);
	}

	/**
	 * Posts to USERLOGINOUT and returns "0", the server's "txt", or the resend's result after one
	 * session refresh.
	 */
	private String userLogout(RequestUserLogoutDto requestLogoutDto,
			boolean looping) throws ServiceException {
		String jsonResult;
		requestLogoutDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestUserLogoutOutJson = gson.toJson(requestLogoutDto);

		try {
			jsonResult = Util.run(UrlConstants.USERLOGINOUT,
					requestUserLogoutOutJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			String returnString = "-2";
			JSONObject jsonObject = new JSONObject(jsonResult);
			int ret = jsonObject.optInt("ret");
			// A missing ret counts as a successful logout.
			if (ret == 0) {
				returnString = "0";
			} else if (ret == -2) {
				if (looping)
					throw new ServiceException("SessionId错误");
				String sessionId = SessionManager
						.getSessionIdFromServer();
				if (TextUtils.isEmpty(sessionId)) {
					throw new ServiceException("SessionId错误");
				}
				requestLogoutDto.setSessionid(sessionId);

				returnString = userLogout(requestLogoutDto, true);
			} else {
				returnString = jsonObject.optString("txt");
			}
			return returnString;
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the user grade, starting with looping false.
	 */
	@Override
	public UserGradeDto getUserGrade(RequestUserGradeDto requestUserGradeDto)
			throws ServiceException {
		return getUserGrade(requestUserGradeDto, false);
	}

	/**
	 * Posts to USERGRADE and returns UserGradeDto only on ret 0. It refreshes the session once on
	 * -2. Both -1 and any other code throw with the server's "txt".
	 */
	private UserGradeDto getUserGrade(RequestUserGradeDto requestUserGradeDto,
			boolean looping) throws ServiceException {
		String jsonResult;
		requestUserGradeDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestUserGradeDtoJson = gson.toJson(requestUserGradeDto);

		try {
			jsonResult = Util.run(UrlConstants.USERGRADE,
					requestUserGradeDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				// Parsed a second time after isErrorReturn to read the integer ret.
				JSONObject jsonObject = new JSONObject(jsonResult);
				int ret = jsonObject.optInt("ret");
				UserGradeDto userGradeDto;
				if (ret == 0) {
					userGradeDto = gson
							.fromJson(jsonResult, UserGradeDto.class);
					return userGradeDto;
				} else if (ret == -1) {
					// The -1 branch and the final else throw the same kind of exception; they
					// differ only in the code that selected them.
					throw new ServiceException(jsonObject.optString("txt"));
				} else if (ret == -2) {
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestUserGradeDto.setSessionid(sessionId);

					// Resend with looping true; its own -2 raises the SessionId error.
					return getUserGrade(requestUserGradeDto, true);
				} else {
					throw new ServiceException(jsonObject.optString("txt"));
				}
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			e.printStackTrace();
			// Parse failures use a shorter data-error message than the one other methods throw.
			throw new ServiceException("数据异常");
		}
	}

	/**
	 * Entry point for the vote list, starting with looping false.
	 */
	@Override
	public VoteListDto getVoteList(RequestVoteListDto requestVoteListDto)
			throws ServiceException {
		return getVoteList(requestVoteListDto, false);
	}

	/**
	 * Posts to VOTELIST and returns VoteListDto as parsed. Only a "-2" ret string triggers the
	 * single session refresh.
	 */
	private VoteListDto getVoteList(RequestVoteListDto requestVoteListDto,
			boolean looping) throws ServiceException {
		String jsonResult;
		requestVoteListDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestVoteListDtoJson = gson.toJson(requestVoteListDto);

		try {
			jsonResult = Util.run(UrlConstants.VOTELIST,
					requestVoteListDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				VoteListDto voteListDto = gson.fromJson(jsonResult,
						VoteListDto.class);
				/* 当返回ret为-2表示session过期 */
				if (voteListDto != null && voteListDto.getRet().equals("-2")) {
					// One refresh per public call; a second "-2" throws.
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestVoteListDto.setSessionid(sessionId);

					return getVoteList(requestVoteListDto, true);
				}

				// Other failure codes are returned inside the DTO.
				return voteListDto;
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the user's votes, starting with looping false.
	 */
	@Override
	public MyVotesDto getMyVotes(RequestMyVotesDto requestMyVotesDto)
			throws ServiceException {
		return getMyVotes(requestMyVotesDto, false);
	}

	/**
	 * Posts to MYVOTES and returns MyVotesDto on ret 0. It refreshes once on -2 and throws the
	 * server's "txt" otherwise.
	 */
	private MyVotesDto getMyVotes(RequestMyVotesDto requestMyVotesDto,
			boolean looping) throws ServiceException {
		String jsonResult;
		requestMyVotesDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestMyVotesDtoJson = gson.toJson(requestMyVotesDto);

		try {
			jsonResult = Util.run(UrlConstants.MYVOTES,
					requestMyVotesDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			// No isErrorReturn step; malformed replies become connection failures through the
			// JSONException catch.
			JSONObject jsonObject = new JSONObject(jsonResult);
			int ret = jsonObject.optInt("ret");
			if (ret == 0) {
				return gson.fromJson(jsonResult, MyVotesDto.class);
			} else if (ret == -2) {
				if (looping)
					throw new ServiceException("SessionId错误");
				String sessionId = SessionManager
						.getSessionIdFromServer();
				if (TextUtils.isEmpty(sessionId)) {
					throw new ServiceException("SessionId错误");
				}
				requestMyVotesDto.setSessionid(sessionId);

				return getMyVotes(requestMyVotesDto, true);
			} else {
				// Any non-zero, non-session code is thrown with the server text.
				throw new ServiceException(jsonObject.optString("txt"));
			}

		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for vote details, starting with looping false.
	 */
	@Override
	public VoteDetailsDto getVoteDetails(
			RequestVoteDetailsDto requestVoteDetailsDto)
			throws ServiceException {
		return getVoteDetails(requestVoteDetailsDto, false);
	}

	/**
	 * Posts to VOTEDETAILS and returns VoteDetailsDto as parsed, with one session refresh when its
	 * ret string is "-2".
	 */
	private VoteDetailsDto getVoteDetails(
			RequestVoteDetailsDto requestVoteDetailsDto, boolean looping)
			throws ServiceException {
		String jsonResult;
		requestVoteDetailsDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestVoteDetailsDtoJson = gson.toJson(requestVoteDetailsDto);

		try {
			jsonResult = Util.run(UrlConstants.VOTEDETAILS,
					requestVoteDetailsDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				VoteDetailsDto voteDetailsDto = gson.fromJson(jsonResult,
						VoteDetailsDto.class);
				/* 当返回ret为-2表示session过期 */
				if (voteDetailsDto != null
						&& voteDetailsDto.getRet().equals("-2")) {
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestVoteDetailsDto.setSessionid(sessionId);

					return getVoteDetails(requestVoteDetailsDto, true);
				}

				// Failure codes other than "-2" stay in the DTO for the caller.
				return voteDetailsDto;
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Reports an app install to APPINSTALL with no result value. It returns silently when ret is 0
	 * or missing, throws the server's "txt" otherwise, and has no session retry.
	 */
	@Override
	public void appInstall(RequestAppInstallDto requestAppInstallDto)
			throws ServiceException {
		requestAppInstallDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestAppInstallDtoJson = gson.toJson(requestAppInstallDto);

		try {
			String jsonResult = Util.run(UrlConstants.APPINSTALL,
					requestAppInstallDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			JSONObject jsonObject = new JSONObject(jsonResult);
			int ret = jsonObject.optInt("ret");
			// Any nonzero code, -2 included, becomes an exception with the server text.
			if (ret != 0) {
				throw new ServiceException(jsonObject.optString("txt"));
			}

		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for casting a vote, starting with looping false.
	 */
	@Override
	public String vote(RequestVoteDto requestVoteDto) throws ServiceException {
		return vote(requestVoteDto, false);
	}

	/**
	 * Posts to VOTE and returns a code string rather than server text. The result is "0" on
	 * success, "-1" when ret is -1, "-2" for any other code, or the resend's result after one
	 * session refresh. Example: ret 5 gives "-2".
	 */
	private String vote(RequestVoteDto requestVoteDto, boolean looping)
			throws ServiceException {
		String jsonResult;
		requestVoteDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestVoteDtoJson = gson.toJson(requestVoteDto);

		try {
			jsonResult = Util.run(UrlConstants.VOTE, requestVoteDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			String returnString = "-2";
			JSONObject jsonObject = new JSONObject(jsonResult);
			int ret = jsonObject.optInt("ret");
			// A missing ret reads as 0 and so as a successful vote.
			if (ret == 0) {
				returnString = "0";
			} else if (ret == -2) {
				if (looping)
					throw new ServiceException("SessionId错误");
				String sessionId = SessionManager
						.getSessionIdFromServer();
				if (TextUtils.isEmpty(sessionId)) {
					throw new ServiceException("SessionId错误");
				}
				requestVoteDto.setSessionid(sessionId);

				// After a refresh the resend's code string is returned unchanged.
				returnString = vote(requestVoteDto, true);
			} else if (ret == -1) {
				// The server's "txt" is not passed back, so callers only see the code.
				returnString = "-1";
			} else {
				// Unknown codes share "-2" with the session failure path's final outcome.
				returnString = "-2";
			}
			return returnString;
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the address list, starting with looping false.
	 */
	@Override
	public UserAddressListDto getUserAddressList(
			RequestUserAddressListDto requestUserAddressListDto)
			throws ServiceException {
		return getUserAddressList(requestUserAddressListDto, false);
	}

	/**
	 * Posts to GETUSERADDRESSLIST and returns UserAddressListDto on ret 0. It refreshes the
	 * session once on -2 and throws the server's "txt" for every other code.
	 */
	private UserAddressListDto getUserAddressList(
			RequestUserAddressListDto requestUserAddressListDto, boolean looping)
			throws ServiceException {
		String jsonResult;
		requestUserAddressListDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestUserAddressListDtoJson = gson
				.toJson(requestUserAddressListDto);

		try {
			jsonResult = Util.run(UrlConstants.GETUSERADDRESSLIST,
					requestUserAddressListDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				JSONObject jsonObject = new JSONObject(jsonResult);
				int ret = jsonObject.optInt("ret");

				// Success requires ret 0, so unlike the Gson-checked list calls a failure never
				// comes back inside a DTO.
				if (ret == 0) {
					return gson.fromJson(jsonResult, UserAddressListDto.class);
				} else if (ret == -2) {
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestUserAddressListDto.setSessionid(sessionId);

					return getUserAddressList(requestUserAddressListDto, true);
				} else {
					throw new ServiceException(jsonObject.optString("txt"));
				}
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			e.printStackTrace();
			// The JSON parser's own message becomes the exception text here instead of a fixed
			// message.
			throw new ServiceException(e.getMessage());
		}
	}

	/**
	 * Entry point for deleting an address, starting with looping false.
	 */
	@Override
	public Boolean deleteUserAddressItem(
			RequestDeleteUserAddressDto requestDeleteUserAddressDto)
			throws ServiceException {
		return deleteUserAddressItem(requestDeleteUserAddressDto, false);
	}

	/**
	 * Posts to DELETEUSERADDRESS and returns true on ret 0 or throws. The Boolean is never false:
	 * other codes throw the server's "txt", and -2 resends once.
	 */
	private Boolean deleteUserAddressItem(
			RequestDeleteUserAddressDto requestDeleteUserAddressDto,
			boolean looping) throws ServiceException {
		String jsonResult;
		requestDeleteUserAddressDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestDeleteUserAddressDtoJson = gson
				.toJson(requestDeleteUserAddressDto);

		try {
			jsonResult = Util.run(UrlConstants.DELETEUSERADDRESS,
					requestDeleteUserAddressDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			JSONObject jsonObject = new JSONObject(jsonResult);
			int ret = jsonObject.optInt("ret");

			// A missing ret counts as a successful delete.
			if (ret == 0) {
				return true;
			} else if (ret == -2) {
				if (looping)
					throw new ServiceException("SessionId错误");
				String sessionId = SessionManager
						.getSessionIdFromServer();
				if (TextUtils.isEmpty(sessionId)) {
					throw new ServiceException("SessionId错误");
				}
				requestDeleteUserAddressDto.setSessionid(sessionId);

				// The resend either returns true or throws, so the result is still never false.
				return deleteUserAddressItem(requestDeleteUserAddressDto, true);
			} else {
				// Includes -1 and any unknown code.
				throw new ServiceException(jsonObject.optString("txt"));
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for saving an address, starting with looping false.
	 */
	@Override
	public String addUserAddressItem(
			RequestSaveUserAddressDto requestSaveUserAddressDto)
			throws ServiceException {
		return addUserAddressItem(requestSaveUserAddressDto, false);
	}

	/**
	 * Posts to SAVEUSERADDRESS and returns the server's "addressid" on ret 0. It refreshes the
	 * session once on -2 and throws the server's "txt" otherwise.
	 */
	private String addUserAddressItem(
			RequestSaveUserAddressDto requestSaveUserAddressDto, boolean looping)
			throws ServiceException {
		String jsonResult;
		requestSaveUserAddressDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestSaveUserAddressDtoJson = gson
				.toJson(requestSaveUserAddressDto);

		try {
			jsonResult = Util.run(UrlConstants.SAVEUSERADDRESS,
					requestSaveUserAddressDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			String returnString = "-1";
			JSONObject jsonObject = new JSONObject(jsonResult);
			int ret = jsonObject.optInt("ret");

			if (ret == 0) {
				// optString yields "" if the reply lacks "addressid", so success can carry an
				// empty id.
				returnString = jsonObject.optString("addressid");
			} else if (ret == -2) {
				if (looping)
					throw new ServiceException("SessionId错误");
				String sessionId = SessionManager
						.getSessionIdFromServer();
				if (TextUtils.isEmpty(sessionId)) {
					throw new ServiceException("SessionId错误");
				}
				requestSaveUserAddressDto.setSessionid(sessionId);

				// Returns the resend's id directly instead of assigning it to returnString.
				return addUserAddressItem(requestSaveUserAddressDto, true);
			} else {
				// Every other code throws, so only the ret 0 branch reaches the return below.
				throw new ServiceException(jsonObject.optString("txt"));
			}
			return returnString;
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the user's order list, starting with looping false.
	 */
	@Override
	public MyOrdersListDto getMyOrdersList(
			RequestMyOrdersListDto requestMyOrdersListDto, Context context)
			throws ServiceException {
		return getMyOrdersList(requestMyOrdersListDto, context, false);
	}

	/**
	 * Posts to MYORDERS and returns MyOrdersListDto on ret 0. It throws the server's "txt" on -1,
	 * resends once on -2, and throws the abnormal-data message for other codes.
	 */
	private MyOrdersListDto getMyOrdersList(
			RequestMyOrdersListDto requestMyOrdersListDto, Context context,
			boolean looping) throws ServiceException {
		String jsonResult;
		requestMyOrdersListDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestOrdersListDtoJson = gson.toJson(requestMyOrdersListDto);

		try {
			jsonResult = Util.run(UrlConstants.MYORDERS,
					requestOrdersListDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				JSONObject jsonObject = new JSONObject(jsonResult);
				int ret = jsonObject.optInt("ret");

				// A missing ret is read as 0 and parsed as a list.
				if (ret == 0) {
					return gson.fromJson(jsonResult, MyOrdersListDto.class);
				} else if (ret == -1) {
					// -1 carries the server's text; codes not handled here fall to the fixed
					// message below.
					throw new ServiceException(jsonObject.optString("txt"));
				} else if (ret == -2) {
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestMyOrdersListDto.setSessionid(sessionId);

					return getMyOrdersList(requestMyOrdersListDto, context,
							true);
				} else {
					// Codes outside 0, -1 and -2 get a fixed message, since the server's text is
					// not read here.
					throw new ServiceException("返回数据异常");
				}
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			// The JSON parser's message becomes the exception text.
			throw new ServiceException(e.getMessage());
		}
	}

	/**
	 * Entry point for paging the order list, starting with looping false.
	 */
	@Override
	public MyOrdersListDto getMyOrdersListByPage(
			RequestMyOrdersListDto requestMyOrdersListDto, Context context)
			throws ServiceException {
		return getMyOrdersListByPage(requestMyOrdersListDto, context, false);
	}

	/**
	 * Posts to MYORDERS exactly as getMyOrdersList does, with the same outcomes per ret value;
	 * only the order of the -1 and -2 branches differs.
	 */
	private MyOrdersListDto getMyOrdersListByPage(
			RequestMyOrdersListDto requestMyOrdersListDto, Context context,
			boolean looping) throws ServiceException {
		String jsonResult;
		requestMyOrdersListDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestMyOrdersListDotJson = gson
				.toJson(requestMyOrdersListDto);

		try {
			jsonResult = Util.run(UrlConstants.MYORDERS,
					requestMyOrdersListDotJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				JSONObject jsonObject = new JSONObject(jsonResult);
				int ret = jsonObject.optInt("ret");

				// Page selection lives entirely in the serialized request; this method adds
				// nothing page-specific.
				if (ret == 0) {
					return gson.fromJson(jsonResult, MyOrdersListDto.class);
				} else if (ret == -2) {
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestMyOrdersListDto.setSessionid(sessionId);

					return getMyOrdersListByPage(requestMyOrdersListDto,
							context, true);
				} else if (ret == -1) {
					throw new ServiceException(jsonObject.optString("txt"));
				} else {
					throw new ServiceException("返回数据异常");
				}
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException(e.getMessage());
		}
	}

	/**
	 * Entry point for submitting an order, starting with looping false.
	 */
	@Override
	public SaveOrderDto submitOrderForm(
			RequestSaveOrderDto requestSaveOrderDto) throws ServiceException {
		return submitOrderForm(requestSaveOrderDto, false);
	}

	/**
	 * Posts the order to SAVEORDER and returns SaveOrderDto on ret 0. It throws the server's "txt"
	 * on -1, resends once on -2 and uses the abnormal-data message for other codes.
	 */
	private SaveOrderDto submitOrderForm(
			RequestSaveOrderDto requestSaveOrderDto, boolean looping)
			throws ServiceException {
		String jsonResult;
		requestSaveOrderDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestSaveOrderDtoJson = gson.toJson(requestSaveOrderDto);

		try {
			// The order is submitted anew on a -2 resend, carrying the same body plus the new
			// session id.
			jsonResult = Util.run(UrlConstants.SAVEORDER,
					requestSaveOrderDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				JSONObject jsonObject = new JSONObject(jsonResult);
				int ret = jsonObject.optInt("ret");

				if (ret == 0) {
					// A reply without ret is treated as a saved order.
					return gson.fromJson(jsonResult, SaveOrderDto.class);
				} else if (ret == -1) {
					throw new ServiceException(jsonObject.optString("txt"));
				} else if (ret == -2) {
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestSaveOrderDto.setSessionid(sessionId);

					// A second -2 on the resend throws the SessionId error.
					return submitOrderForm(requestSaveOrderDto, true);
				} else {
					throw new ServiceException("返回数据异常");
				}
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for fetching one address, starting with looping false.
	 */
	@Override
	public UserAddressDto getUserAddressById(
			RequestGetUserAddressDto requestGetUserAddressDto)
			throws ServiceException {
		return getUserAddressById(requestGetUserAddressDto, false);
	}

	/**
	 * Posts to USERADDRESSBYID and returns UserAddressDto on ret 0. On -1 it throws a fixed
	 * address-fetch failure message instead of the server text. It resends once on -2.
	 */
	private UserAddressDto getUserAddressById(
			RequestGetUserAddressDto requestGetUserAddressDto, boolean looping)
			throws ServiceException {
		String jsonResult;
		requestGetUserAddressDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requstGetUserAddressDtoJson = gson
				.toJson(requestGetUserAddressDto);

		try {
			jsonResult = Util.run(UrlConstants.USERADDRESSBYID,
					requstGetUserAddressDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				JSONObject jsonObject = new JSONObject(jsonResult);
				int ret = jsonObject.optInt("ret");

				if (ret == 0) {
					return gson.fromJson(jsonResult, UserAddressDto.class);
				} else if (ret == -1) {
					// The server's "txt" is ignored on this path.
					throw new ServiceException("获取收货地址失败");
				} else if (ret == -2) {
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestGetUserAddressDto.setSessionid(sessionId);

					return getUserAddressById(requestGetUserAddressDto, true);
				} else {
					throw new ServiceException("返回数据异常");
				}
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for order details, starting with looping false.
	 */
	@Override
	public OrderDetailDto getOrderDetailByOrderNum(
			RequestOrderDetailDto requestOrderDetailDto)
			throws ServiceException {
		return getOrderDetailByOrderNum(requestOrderDetailDto, false);
	}

	/**
	 * Posts to ORDERDETAIL and returns OrderDetailDto on ret 0. On -1 it throws a fixed
	 * order-detail failure message. It resends once on -2 and uses the abnormal-data message for
	 * other codes.
	 */
	private OrderDetailDto getOrderDetailByOrderNum(
			RequestOrderDetailDto requestOrderDetailDto, boolean looping)
			throws ServiceException {
		String jsonResult;
		requestOrderDetailDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requstOrderDetailDtoJson = gson.toJson(requestOrderDetailDto);

		try {
			jsonResult = Util.run(UrlConstants.ORDERDETAIL,
					requstOrderDetailDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				JSONObject jsonObject = new JSONObject(jsonResult);
				int ret = jsonObject.optInt("ret");

				if (ret == 0) {
					return gson.fromJson(jsonResult, OrderDetailDto.class);
				} else if (ret == -1) {
					// Fixed text, so server-side reasons are not shown to callers.
					throw new ServiceException("获取订单详情失败");
				} else if (ret == -2) {
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestOrderDetailDto.setSessionid(sessionId);

					return getOrderDetailByOrderNum(requestOrderDetailDto, true);
				} else {
					throw new ServiceException("返回数据异常");
				}
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for changing an order's pay type, starting with looping false.
	 */
	@Override
	public String UpdateOrderPayType(
			RequestUpdatePayTypeDto requestUpdatePayTypeDto)
			throws ServiceException {
		return UpdateOrderPayType(requestUpdatePayTypeDto, false);
	}

	/**
	 * Posts to UPDATEPAYTYPE and returns the server's "ordernum" on ret 0. On -1 it throws a fixed
	 * save-order failure message. It resends once on -2 and throws the abnormal-data message for
	 * other codes.
	 */
	private String UpdateOrderPayType(
			RequestUpdatePayTypeDto requestUpdatePayTypeDto, boolean looping)
			throws ServiceException {
		String jsonResult;
		requestUpdatePayTypeDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestUpdatePayTypeDtoJson = gson
				.toJson(requestUpdatePayTypeDto);

		try {
			jsonResult = Util.run(UrlConstants.UPDATEPAYTYPE,
					requestUpdatePayTypeDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				String returnString;
				JSONObject jsonObject = new JSONObject(jsonResult);
				int ret = jsonObject.optInt("ret");

				if (ret == 0) {
					// optString yields "" if "ordernum" is absent, so a success can return an
					// empty order number.
					returnString = jsonObject.optString("ordernum");
				} else if (ret == -1) {
					// The server's own text is not used for this failure.
					throw new ServiceException("保存订单失败");
				} else if (ret == -2) {
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestUpdatePayTypeDto.setSessionid(sessionId);

					// The resend's order number becomes this call's result.
					returnString = UpdateOrderPayType(requestUpdatePayTypeDto,
							true);
				} else {
					throw new ServiceException("返回数据异常");
				}
				return returnString;
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Posts push tags to PUSHTAG and returns true on ret 0 or throws. There is no session retry:
	 * -2 throws a message telling the user to log in again, -1 throws the server's "txt", and
	 * other codes throw the abnormal-data message.
	 */
	@Override
	public Boolean SetPustTag(RequestSetPushTag requestSetPushTag)
			throws ServiceException {
		requestSetPushTag.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestSetPustTagDtoJson = gson.toJson(requestSetPushTag);

		try {
			String jsonResult = Util.run(UrlConstants.PUSHTAG,
					requestSetPustTagDtoJson);
			// Null and non-null replies are handled in an explicit if/else here, but the outcomes
			// match the other methods.
			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			} else {
				if (isErrorReturn(jsonResult)) {
					throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
				} else {
					JSONObject jsonObject = new JSONObject(jsonResult);
					int ret = jsonObject.optInt("ret");
					if (ret == 0) {
						return true;
					} else if (ret == -1) {
						throw new ServiceException(jsonObject.optString("txt"));
					} else if (ret == -2) {
						// No refresh is attempted, so callers must handle re-login themselves.
						throw new ServiceException("session过期，需要重新登录");
					} else {
						throw new ServiceException("返回数据异常");
					}
				}
			}

		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Sends user feedback to FEEDBACK and returns "" on success. It throws a fixed
	 * submission-failure message on -1, a re-login message on -2 and the abnormal-data message
	 * otherwise, with no session retry.
	 */
	@Override
	public String UserFeedBack(RequestUserFeedBackDto requestUserFeedBackDto)
			throws ServiceException {
		requestUserFeedBackDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestUserFeedbackDtoJson = gson.toJson(requestUserFeedBackDto);

		try {
			String jsonResult = Util.run(UrlConstants.FEEDBACK,
					requestUserFeedbackDtoJson);
			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			} else {
				if (isErrorReturn(jsonResult)) {
					throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
				} else {
					JSONObject jsonObject = new JSONObject(jsonResult);
					int ret = jsonObject.optInt("ret");
					if (ret == 0) {
						// The empty string is the only success value; failures always throw rather
						// than return text.
						return "";
					} else if (ret == -1) {
						// The server's "txt" is not read for this endpoint.
						throw new ServiceException("用户反馈提交失败");
					} else if (ret == -2) {
						throw new ServiceException("session过期，需要重新登录");
					} else {
						throw new ServiceException("返回数据异常");
					}
				}
			}

		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for the ad list, starting with looping false.
	 */
	@Override
	public AdListDto GetAdList(RequestGetAdListDto requestGetAdListDto)
			throws ServiceException {
		return GetAdList(requestGetAdListDto, false);
	}

	/**
	 * Posts to ADLIST and returns AdListDto on ret 0. It throws the server's "txt" on -1, resends
	 * once on -2 and throws the abnormal-data message for other codes.
	 */
	private AdListDto GetAdList(RequestGetAdListDto requestGetAdListDto,
			boolean looping) throws ServiceException {

		requestGetAdListDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestGetAdListDtoJson = gson.toJson(requestGetAdListDto);

		try {
			String jsonResult = Util.run(UrlConstants.ADLIST,
					requestGetAdListDtoJson);
			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			} else {
				if (isErrorReturn(jsonResult)) {
					throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
				} else {
					JSONObject jsonObject = new JSONObject(jsonResult);
					int ret = jsonObject.optInt("ret");
					if (ret == 0) {
						return gson.fromJson(jsonResult, AdListDto.class);
					} else if (ret == -1) {
						throw new ServiceException(jsonObject.optString("txt"));
					} else if (ret == -2) {
						if (looping)
							throw new ServiceException("SessionId错误");
						String sessionId = SessionManager
								.getSessionIdFromServer();
						if (TextUtils.isEmpty(sessionId)) {
							throw new ServiceException("SessionId错误");
						}
						requestGetAdListDto.setSessionid(sessionId);

						// The resend runs with looping true, so its own -2 throws the SessionId
						// error.
						return GetAdList(requestGetAdListDto, true);
					} else {
						throw new ServiceException("返回数据异常");
					}
				}
			}

		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for the main content lists, starting with looping false.
	 */
	@Override
	public MainContentListDto GetMainContentList(
			RequestMainFormDto requestMainFormDto) throws ServiceException {
		return GetMainContentList(requestMainFormDto, false);
	}

	/**
	 * Posts a main-form request to BASEURL and, on ret 0, stamps every list item with a numeric
	 * type chosen by the request's cmd. Otherwise it throws the server's "txt" on -1, resends once
	 * on -2 and throws the abnormal-data message for other codes.
	 */
	private MainContentListDto GetMainContentList(
			RequestMainFormDto requestMainFormDto, boolean looping)
			throws ServiceException {

		// Shares RequestMainFormDto with getMainForm but skips its cache and timestamp handling.
		requestMainFormDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestGetMainListDtoJson = gson.toJson(requestMainFormDto);
		// Several methods post to BASEURL rather than a dedicated constant, so the serialized
		// request body is the only thing telling these calls apart.
		String requestUrl = UrlConstants.BASEURL;
		try {
			String jsonResult = Util.run(requestUrl,
					requestGetMainListDtoJson);
			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			} else {
				if (isErrorReturn(jsonResult)) {
					throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
				} else {
					JSONObject jsonObject = new JSONObject(jsonResult);
					int ret = jsonObject.optInt("ret");
					if (ret == 0) {
						// The type tagging below runs only on this success path; failure replies
						// are never parsed into the DTO.
						MainContentListDto mainContentListDto = gson.fromJson(
								jsonResult, MainContentListDto.class);
						// cmd is lowercased once so mixed-case commands still match. Example:
						// "MainVote" becomes "mainvote" and every item gets type 4.
						String cmdString = requestMainFormDto.getCmd()
								.toLowerCase();
						// Every item receives the same type. The mapping is mainpromotion 1,
						// mainboutique 2, mainpreferen 3, mainvote 4 and mainvoucherlist 5. An
						// unknown command leaves each item's type as parsed, and an empty list
						// skips the loop.
						for (int i = 0; i < mainContentListDto.getList().size(); i++) {
							if (cmdString.equals("mainpromotion")) {
								mainContentListDto.getList()
										.get(i).setType(1);
							} else if (cmdString.equals("mainboutique")) {
								mainContentListDto.getList()
										.get(i).setType(2);
							} else if (cmdString.equals("mainpreferen")) {
								mainContentListDto.getList()
										.get(i).setType(3);
							} else if (cmdString.equals("mainvote")) {
								mainContentListDto.getList()
										.get(i).setType(4);
							} else if (cmdString.equals("mainvoucherlist")) {
								mainContentListDto.getList()
										.get(i).setType(5);
							}
						}

						// The list is modified in place before being returned, so callers see the
						// assigned types.
						return mainContentListDto;
					} else if (ret == -1) {
						throw new ServiceException(jsonObject.optString("txt"));
					} else if (ret == -2) {
						if (looping)
							throw new ServiceException("SessionId错误");
						String sessionId = SessionManager
								.getSessionIdFromServer();
						if (TextUtils.isEmpty(sessionId)) {
							throw new ServiceException("SessionId错误");
						}
						requestMainFormDto.setSessionid(sessionId);

						// The resend repeats the type tagging on its own reply.
						return GetMainContentList(requestMainFormDto, true);
					} else {
						throw new ServiceException("返回数据异常");
					}
				}
			}

		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for reporting an error message, starting with looping false.
	 */
	@Override
	public Boolean ErrorMessageRecord(
			RequestSendErrorMessageDto requestSendErrorMessageDto)
			throws ServiceException {
		return ErrorMessageRecord(requestSendErrorMessageDto, false);
	}

	/**
	 * Posts to ERROEMESSAGE and returns true on ret 0 and false on -1. It resends once on -2 and
	 * throws the abnormal-data message for other codes.
	 */
	private Boolean ErrorMessageRecord(
			RequestSendErrorMessageDto requestSendErrorMessageDto,
			boolean looping) throws ServiceException {

		requestSendErrorMessageDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestSendErrorMessageDtoJson = gson
				.toJson(requestSendErrorMessageDto);

		try {
			String jsonResult = Util.run(UrlConstants.ERROEMESSAGE,
					requestSendErrorMessageDtoJson);
			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			} else {
				if (isErrorReturn(jsonResult)) {
					throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
				} else {
					JSONObject jsonObject = new JSONObject(jsonResult);
					int ret = jsonObject.optInt("ret");
					if (ret == 0) {
						// A missing ret counts as a recorded message.
						return true;
					} else if (ret == -1) {
						// -1 is the only code reported as a plain false rather than an exception.
						return false;
					} else if (ret == -2) {
						if (looping)
							throw new ServiceException("SessionId错误");
						String sessionId = SessionManager
								.getSessionIdFromServer();
						if (TextUtils.isEmpty(sessionId)) {
							throw new ServiceException("SessionId错误");
						}
						requestSendErrorMessageDto.setSessionid(sessionId);

						return ErrorMessageRecord(requestSendErrorMessageDto,
								true);
					} else {
						throw new ServiceException("返回数据异常");
					}
				}
			}

		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for the voucher list, starting with looping false.
	 */
	@Override
	public VoucherListDto GetVoucherList(
			RequestVoucherListDto requestVoucherListDto)
			throws ServiceException {
		return GetVoucherList(requestVoucherListDto, false);
	}

	/**
	 * Posts to BASEURL and returns VoucherListDto on ret 0. It throws the server's "txt" on -1,
	 * resends once on -2 and throws the abnormal-data message for other codes.
	 */
	private VoucherListDto GetVoucherList(
			RequestVoucherListDto requestVoucherListDto, boolean looping)
			throws ServiceException {
		String jsonResult;
		requestVoucherListDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestVoucherListDotJson = gson.toJson(requestVoucherListDto);

		try {
			// The target operation is chosen by the request body alone, as with the other BASEURL
			// calls.
			jsonResult = Util.run(UrlConstants.BASEURL,
					requestVoucherListDotJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				JSONObject jsonObject = new JSONObject(jsonResult);
				int ret = jsonObject.optInt("ret");
				if (ret == 0) {
					return gson.fromJson(jsonResult, VoucherListDto.class);
				} else if (ret == -1) {
					throw new ServiceException(jsonObject.optString("txt"));
				} else if (ret == -2) {
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestVoucherListDto.setSessionid(sessionId);

					return GetVoucherList(requestVoucherListDto, true);
				} else {
					throw new ServiceException("返回数据异常");
				}
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			// The JSON parser's message becomes the exception text, as in the other voucher calls.
			throw new ServiceException(e.getMessage());
		}
	}

	/**
	 * Entry point for the user's vouchers, starting with looping false.
	 */
	@Override
	public MyVoucherListDto GetMyVoucherListDto(
			RequestMyVoucherListDto requestMyVoucherListDto)
			throws ServiceException {
		return GetMyVoucherListDto(requestMyVoucherListDto, false);
	}

	/**
	 * Same flow as GetVoucherList, posting to BASEURL and parsing MyVoucherListDto on ret 0.
	 */
	private MyVoucherListDto GetMyVoucherListDto(
			RequestMyVoucherListDto requestMyVoucherListDto, boolean looping)
			throws ServiceException {
		String jsonResult;
		requestMyVoucherListDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestMyVoucherListDotJson = gson
				.toJson(requestMyVoucherListDto);

		try {
			jsonResult = Util.run(UrlConstants.BASEURL,
					requestMyVoucherListDotJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				JSONObject jsonObject = new JSONObject(jsonResult);
				int ret = jsonObject.optInt("ret");
				if (ret == 0) {
					return gson.fromJson(jsonResult, MyVoucherListDto.class);
				} else if (ret == -1) {
					throw new ServiceException(jsonObject.optString("txt"));
				} else if (ret == -2) {
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestMyVoucherListDto.setSessionid(sessionId);

					return GetMyVoucherListDto(requestMyVoucherListDto, true);
				} else {
					throw new ServiceException("返回数据异常");
				}
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException(e.getMessage());
		}
	}

	/**
	 * Entry point for one voucher's details, starting with looping false.
	 */
	@Override
	public MyVoucherDetailDto GetMyVoucherDetailDto(
			RequestMyVoucherDetailDto requestMyVoucherDetailDto)
			throws ServiceException {
		return GetMyVoucherDetailDto(requestMyVoucherDetailDto, false);
	}

	/**
	 * Same flow as GetVoucherList, posting to BASEURL and parsing MyVoucherDetailDto on ret 0.
	 */
	private MyVoucherDetailDto GetMyVoucherDetailDto(
			RequestMyVoucherDetailDto requestMyVoucherDetailDto, boolean looping)
			throws ServiceException {
		String jsonResult;
		requestMyVoucherDetailDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestMyVoucherDetailDotJson = gson
				.toJson(requestMyVoucherDetailDto);

		try {
			jsonResult = Util.run(UrlConstants.BASEURL,
					requestMyVoucherDetailDotJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				JSONObject jsonObject = new JSONObject(jsonResult);
				int ret = jsonObject.optInt("ret");
				if (ret == 0) {
					return gson
							.fromJson(jsonResult, MyVoucherDetailDto.class);
				} else if (ret == -1) {
					throw new ServiceException(jsonObject.optString("txt"));
				} else if (ret == -2) {
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestMyVoucherDetailDto.setSessionid(sessionId);

					return GetMyVoucherDetailDto(requestMyVoucherDetailDto,
							true);
				} else {
					throw new ServiceException("返回数据异常");
				}
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException(e.getMessage());
		}
	}

	/**
	 * Entry point for requesting an SMS code, starting with looping false.
	 */
	@Override
	public String GetSmsCode(RequestVerifyCodeDto requestVerifyCodeDto)
			throws ServiceException {
		return GetSmsCode(requestVerifyCodeDto, false);
	}

	/**
	 * Posts to BASEURL and returns "0" when the code was sent, the server's "txt" on -1, or the
	 * resend's result after one session refresh. Other codes throw the abnormal-data message.
	 */
	private String GetSmsCode(RequestVerifyCodeDto requestVerifyCodeDto,
			boolean looping) throws ServiceException {
		String jsonResult;
		String result; // 0 发送成功
		requestVerifyCodeDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();

		String str = gson.toJson(requestVerifyCodeDto);

		try {
			jsonResult = Util.run(UrlConstants.BASEURL, str);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				JSONObject jsonObject = new JSONObject(jsonResult);
				int ret = jsonObject.optInt("ret");
				// A missing ret reads as 0, so it also yields "0".
				if (ret == 0) {
					result = "0";
				} else if (ret == -1) {
					// Unlike most methods here, -1 returns the server text instead of throwing;
					// callers must compare the result with "0".
					result = jsonObject.optString("txt");
				} else if (ret == -2) {
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestVerifyCodeDto.setSessionid(sessionId);

					// The resend's string becomes the result, so success after a refresh is still
					// "0".
					result = GetSmsCode(requestVerifyCodeDto, true);
				} else {
					throw new ServiceException("返回数据异常");
				}
				return result;
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for checking an SMS code, starting with looping false.
	 */
	@Override
	public String CheckSmsCode(RequestCheckSmsCodeDto requestCheckSmsCodeDto)
			throws ServiceException {
		return CheckSmsCode(requestCheckSmsCodeDto, false);
	}

	/**
	 * Same string protocol as GetSmsCode: "0" on success, the server's "txt" on -1, one resend on
	 * -2, and an exception for any other code.
	 */
	private String CheckSmsCode(RequestCheckSmsCodeDto requestCheckSmsCodeDto,
			boolean looping) throws ServiceException {
		String jsonResult;
		String result;
		requestCheckSmsCodeDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();

		String str = gson.toJson(requestCheckSmsCodeDto);

		try {
			jsonResult = Util.run(UrlConstants.BASEURL, str);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				JSONObject jsonObject = new JSONObject(jsonResult);
				int ret = jsonObject.optInt("ret");
				if (ret == 0) {
					result = "0";
				} else if (ret == -1) {
					result = jsonObject.optString("txt");
				} else if (ret == -2) {
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestCheckSmsCodeDto.setSessionid(sessionId);

					result = CheckSmsCode(requestCheckSmsCodeDto, true);
				} else {
					throw new ServiceException("返回数据异常");
				}
				return result;
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for setting the login password, starting with looping false.
	 */
	@Override
	public String SetLoginPass(RequestSetLoginPassDto requestSetLoginPassDto)
			throws ServiceException {
		return SetLoginPass(requestSetLoginPassDto, false);
	}

	/**
	 * Same string protocol as GetSmsCode against BASEURL, returning "0", the server's "txt" on -1,
	 * or the resend's result.
	 */
	private String SetLoginPass(RequestSetLoginPassDto requestSetLoginPassDto,
			boolean looping) throws ServiceException {
		String jsonResult;
		String result;
		requestSetLoginPassDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();

		String str = gson.toJson(requestSetLoginPassDto);

		try {
			jsonResult = Util.run(UrlConstants.BASEURL, str);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				JSONObject jsonObject = new JSONObject(jsonResult);
				int ret = jsonObject.optInt("ret");
				if (ret == 0) {
					result = "0";
				} else if (ret == -1) {
					result = jsonObject.optString("txt");
				} else if (ret == -2) {
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestSetLoginPassDto.setSessionid(sessionId);

					result = SetLoginPass(requestSetLoginPassDto, true);
				} else {
					throw new ServiceException("返回数据异常");
				}
				return result;
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for changing the mobile number, starting with looping false.
	 */
	@Override
	public String ChangeMobile(RequestChangeMobDto requestChangeMobDto)
			throws ServiceException {
		return ChangeMobile(requestChangeMobDto, false);
	}

	/**
	 * Same string protocol as GetSmsCode against BASEURL: "0" on success, the server's "txt" on
	 * -1, one resend on -2, and an exception otherwise.
	 */
	private String ChangeMobile(RequestChangeMobDto requestChangeMobDto,
			boolean looping) throws ServiceException {
		String jsonResult;
		String result;
		requestChangeMobDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();

		String str = gson.toJson(requestChangeMobDto);

		try {
			jsonResult = Util.run(UrlConstants.BASEURL, str);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				JSONObject jsonObject = new JSONObject(jsonResult);
				int ret = jsonObject.optInt("ret");
				if (ret == 0) {
					result = "0";
				} else if (ret == -1) {
					result = jsonObject.optString("txt");
				} else if (ret == -2) {
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestChangeMobDto.setSessionid(sessionId);

					result = ChangeMobile(requestChangeMobDto, true);
				} else {
					throw new ServiceException("返回数据异常");
				}
				return result;
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Asks BASEURL about client updates and returns ClientUpdateDto on ret 0. It throws the
	 * server's "txt" on -1 and the abnormal-data message for every other code, -2 included,
	 * because there is no session retry.
	 */
	@Override
	public ClientUpdateDto ClientUpdate(
			RequestClientUpdateDto requestClientUpdateDto)
			throws ServiceException {
		requestClientUpdateDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestClienUpdateDtoJson = gson
				.toJson(requestClientUpdateDto);

		try {
			String jsonResult = Util.run(UrlConstants.BASEURL,
					requestClienUpdateDtoJson);
			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			} else {
				if (isErrorReturn(jsonResult)) {
					throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
				} else {
					JSONObject jsonObject = new JSONObject(jsonResult);
					int ret = jsonObject.optInt("ret");
					// A reply without ret is parsed as update information.
					if (ret == 0) {
						return gson.fromJson(jsonResult, ClientUpdateDto.class);

					} else if (ret == -1) {
						throw new ServiceException(jsonObject.optString("txt"));
					} else {
						// A -2 reply also lands here, since no refresh branch exists.
						throw new ServiceException("返回数据异常");
					}
				}
			}

		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for goods search, starting with looping false.
	 */
	@Override
	public SearchGoodsDto searchGoods(
			RequestSearchGoodsDto requestSearchGoodsDto)
			throws ServiceException {
		return searchGoods(requestSearchGoodsDto, false);
	}

	/**
	 * Posts to BASEURL and returns SearchGoodsDto on ret 0. It resends once on -2, throws the
	 * server's "txt" on -1 and throws the abnormal-data message otherwise.
	 */
	private SearchGoodsDto searchGoods(
			RequestSearchGoodsDto requestSearchGoodsDto, boolean looping)
			throws ServiceException {
		requestSearchGoodsDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestSearchGoodsDtoJson = gson.toJson(requestSearchGoodsDto);
		try {
			String jsonResult = Util.run(UrlConstants.BASEURL,
					requestSearchGoodsDtoJson);
			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			} else {
				if (isErrorReturn(jsonResult)) {
					throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
				} else {
					JSONObject jsonObject = new JSONObject(jsonResult);
					int ret = jsonObject.optInt("ret");
					if (ret == 0) {
						return gson.fromJson(jsonResult, SearchGoodsDto.class);
					} else if (ret == -2) {
						if (looping)
							throw new ServiceException("SessionId错误");
						String sessionId = SessionManager
								.getSessionIdFromServer();
						if (TextUtils.isEmpty(sessionId)) {
							throw new ServiceException("SessionId错误");
						}
						requestSearchGoodsDto.setSessionid(sessionId);

						return searchGoods(requestSearchGoodsDto, true);
					} else if (ret == -1) {
						throw new ServiceException(jsonObject.optString("txt"));
					} else {
						throw new ServiceException("返回数据异常");
					}
				}
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for branch search, starting with looping false.
	 */
	@Override
	public SearchSubbranchDto searchSubbranch(
			RequestSearchSubbranchDto requestSearchSubbranchDto)
			throws ServiceException {
		return searchSubbranch(requestSearchSubbranchDto, false);
	}

	/**
	 * Same flow as searchGoods, parsing SearchSubbranchDto on ret 0.
	 */
	private SearchSubbranchDto searchSubbranch(
			RequestSearchSubbranchDto requestSearchSubbranchDto,
			boolean looping) throws ServiceException {
		requestSearchSubbranchDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestSearchSubbranchDtoJson = gson
				.toJson(requestSearchSubbranchDto);

		try {
			String jsonResult = Util.run(UrlConstants.BASEURL,
					requestSearchSubbranchDtoJson);
			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			} else {
				if (isErrorReturn(jsonResult)) {
					throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
				} else {
					JSONObject jsonObject = new JSONObject(jsonResult);
					int ret = jsonObject.optInt("ret");
					if (ret == 0) {
						return gson.fromJson(jsonResult,
								SearchSubbranchDto.class);
					} else if (ret == -2) {
						if (looping)
							throw new ServiceException("SessionId错误");
						String sessionId = SessionManager
								.getSessionIdFromServer();
						if (TextUtils.isEmpty(sessionId)) {
							throw new ServiceException("SessionId错误");
						}
						requestSearchSubbranchDto.setSessionid(sessionId);

						return searchSubbranch(requestSearchSubbranchDto, true);
					} else if (ret == -1) {
						throw new ServiceException(jsonObject.optString("txt"));
					} else {
						throw new ServiceException("返回数据异常");
					}
				}
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Fetches score rules from BASEURL and returns ScoreRuleDto on ret 0. It throws the server's
	 * "txt" on -1 and the abnormal-data message for all other codes, including -2, since there is
	 * no session retry.
	 */
	@Override
	public ScoreRuleDto getScoreRule(RequestScoreRuleDto requestScoreRuleDto)
			throws ServiceException {

		requestScoreRuleDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestScoreRuleDtoJson = gson.toJson(requestScoreRuleDto);

		try {
			String jsonResult = Util.run(UrlConstants.BASEURL,
					requestScoreRuleDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				JSONObject jsonObject = new JSONObject(jsonResult);
				int ret = jsonObject.optInt("ret");
				// A missing ret reads as 0 and is parsed as rules.
				if (ret == 0) {
					ScoreRuleDto scoreRuleDto = gson.fromJson(jsonResult,
							ScoreRuleDto.class);
					return scoreRuleDto;
				} else if (ret == -1) {
					throw new ServiceException(jsonObject.optString("txt"));
				} else {
					// Includes -2, which other methods would retry.
					throw new ServiceException("返回数据异常");
				}
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for score details, starting with looping false.
	 */
	@Override
	public ScoreDetailDto getScoreDetail(
			RequestScoreDetailDto requestScoreDetailDto)
			throws ServiceException {
		return getScoreDetail(requestScoreDetailDto, false);
	}

	/**
	 * Posts to BASEURL and returns ScoreDetailDto on ret 0. It resends once on -2, throws the
	 * server's "txt" on -1 and throws the abnormal-data message otherwise.
	 */
	private ScoreDetailDto getScoreDetail(
			RequestScoreDetailDto requestScoreDetailDto, boolean looping)
			throws ServiceException {
		requestScoreDetailDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestScoreDetailDtoJson = gson.toJson(requestScoreDetailDto);
		try {
			String jsonResult = Util.run(UrlConstants.BASEURL,
					requestScoreDetailDtoJson);
			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			} else {
				if (isErrorReturn(jsonResult)) {
					throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
				} else {
					JSONObject jsonObject = new JSONObject(jsonResult);
					int ret = jsonObject.optInt("ret");
					if (ret == 0) {
						return gson.fromJson(jsonResult, ScoreDetailDto.class);
					} else if (ret == -2) {
						if (looping)
							throw new ServiceException("SessionId错误");
						String sessionId = SessionManager
								.getSessionIdFromServer();
						if (TextUtils.isEmpty(sessionId)) {
							throw new ServiceException("SessionId错误");
						}
						requestScoreDetailDto.setSessionid(sessionId);

						return getScoreDetail(requestScoreDetailDto, true);
					} else if (ret == -1) {
						throw new ServiceException(jsonObject.optString("txt"));
					} else {
						throw new ServiceException("返回数据异常");
					}
				}
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}

	}

	/**
	 * Entry point for goods order information, starting with looping false.
	 */
	@Override
	public GoodsOrderInfoDto GetGoodOrderInfo(
			RequestGetgoodsinfoDto requestGetgoodsinfoDto)
			throws ServiceException {
		return GetGoodOrderInfo(requestGetgoodsinfoDto, false);
	}

	/**
	 * Posts to BASEURL and returns GoodsOrderInfoDto on ret 0. It throws the server's "txt" on -1,
	 * resends once on -2 and throws the abnormal-data message for other codes.
	 */
	private GoodsOrderInfoDto GetGoodOrderInfo(
			RequestGetgoodsinfoDto requestGetgoodsinfoDto, boolean looping)
			throws ServiceException {
		requestGetgoodsinfoDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestGetgoodsinfoDtoJson = gson.toJson(requestGetgoodsinfoDto);
		try {
			String jsonResult = Util.run(UrlConstants.BASEURL,
					requestGetgoodsinfoDtoJson);
			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			} else {
				if (isErrorReturn(jsonResult)) {
					throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
				} else {
					JSONObject jsonObject = new JSONObject(jsonResult);
					int ret = jsonObject.optInt("ret");
					if (ret == 0) {
						return gson.fromJson(jsonResult,
								GoodsOrderInfoDto.class);
					} else if (ret == -1) {
						throw new ServiceException(jsonObject.optString("txt"));
					} else if (ret == -2) {
						if (looping)
							throw new ServiceException("SessionId错误");
						String sessionId = SessionManager
								.getSessionIdFromServer();
						if (TextUtils.isEmpty(sessionId)) {
							throw new ServiceException("SessionId错误");
						}
						requestGetgoodsinfoDto.setSessionid(sessionId);

						return GetGoodOrderInfo(requestGetgoodsinfoDto, true);
					} else {
						throw new ServiceException("返回数据异常");
					}
				}
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for the order list, starting with looping false.
	 */
	@Override
	public OrderListDto GetOrderList(
			RequestGetOrderListDto requestGetOrderListDto)
			throws ServiceException {
		return GetOrderList(requestGetOrderListDto, false);
	}

	/**
	 * Posts to BASEURL and returns OrderListDto on ret 0, with the same -1, -2 and fallback
	 * handling as GetGoodOrderInfo.
	 */
	private OrderListDto GetOrderList(
			RequestGetOrderListDto requestGetOrderListDto, boolean looping)
			throws ServiceException {
		requestGetOrderListDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestGetOrderListDtoJson = gson.toJson(requestGetOrderListDto);

		try {
			String jsonResult = Util.run(UrlConstants.BASEURL,
					requestGetOrderListDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				JSONObject jsonObject = new JSONObject(jsonResult);
				int ret = jsonObject.optInt("ret");
				if (ret == 0) {
					return gson.fromJson(jsonResult, OrderListDto.class);
				} else if (ret == -1) {
					throw new ServiceException(jsonObject.optString("txt"));
				} else if (ret == -2) {
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestGetOrderListDto.setSessionid(sessionId);

					return GetOrderList(requestGetOrderListDto, true);
				} else {
					throw new ServiceException("返回数据异常");
				}
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for one of the user's orders, starting with looping false.
	 */
	@Override
	public MyOrderDetailDto GetMyOrderDetail(
			RequestGetMyOrderDetailDto requestGetMyOrderDetailDto)
			throws ServiceException {
		return GetMyOrderDetail(requestGetMyOrderDetailDto, false);
	}

	/**
	 * Posts to BASEURL and returns MyOrderDetailDto on ret 0, with the same -1, -2 and fallback
	 * handling as GetOrderList.
	 */
	private MyOrderDetailDto GetMyOrderDetail(
			RequestGetMyOrderDetailDto requestGetMyOrderDetailDto,
			boolean looping) throws ServiceException {
		requestGetMyOrderDetailDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestGetMyOrderDetailDtoJson = gson
				.toJson(requestGetMyOrderDetailDto);

		try {
			String jsonResult = Util.run(UrlConstants.BASEURL,
					requestGetMyOrderDetailDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				JSONObject jsonObject = new JSONObject(jsonResult);
				int ret = jsonObject.optInt("ret");
				if (ret == 0) {
					return gson.fromJson(jsonResult, MyOrderDetailDto.class);
				} else if (ret == -1) {
					throw new ServiceException(jsonObject.optString("txt"));
				} else if (ret == -2) {
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestGetMyOrderDetailDto.setSessionid(sessionId);
					return GetMyOrderDetail(requestGetMyOrderDetailDto, true);
				} else {
					throw new ServiceException("返回数据异常");
				}
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for cancelling an order, starting with looping false.
	 */
	@Override
	public String OrderCancel(RequestOrderDetailDto requestOrderDetailDto)
			throws ServiceException {
		return OrderCancel(requestOrderDetailDto, false);
	}

	/**
	 * Posts to BASEURL and returns "0" on success or the server's "txt" on -1. It resends once on
	 * -2 and throws the abnormal-data message for other codes.
	 */
	private String OrderCancel(RequestOrderDetailDto requestOrderDetailDto,
			boolean looping) throws ServiceException {
		requestOrderDetailDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestOrderDetailDtoJson = gson
				.toJson(requestOrderDetailDto);

		try {
			String jsonResult = Util.run(UrlConstants.BASEURL,
					requestOrderDetailDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				JSONObject jsonObject = new JSONObject(jsonResult);
				int ret = jsonObject.optInt("ret");
				if (ret == 0) {
					// A reply without ret also counts as a successful cancel.
					return "0";
				} else if (ret == -1) {
					// The failure text is returned rather than thrown, so callers test for "0".
					return jsonObject.optString("txt");
				} else if (ret == -2) {
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestOrderDetailDto.setSessionid(sessionId);
					return OrderCancel(requestOrderDetailDto, true);
				} else {
					throw new ServiceException("返回数据异常");
				}
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for deleting an order, starting with looping false.
	 */
	@Override
	public String OrderDelete(RequestOrderDetailDto requestOrderDetailDto)
			throws ServiceException {
		return OrderDelete(requestOrderDetailDto, false);
	}

	/**
	 * Same string protocol as OrderCancel, returning "0" or the server's "txt", with one resend on
	 * -2.
	 */
	private String OrderDelete(RequestOrderDetailDto requestOrderDetailDto,
			boolean looping) throws ServiceException {
		requestOrderDetailDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestOrderDeleteDtoJson = gson
				.toJson(requestOrderDetailDto);

		try {
			String jsonResult = Util.run(UrlConstants.BASEURL,
					requestOrderDeleteDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				JSONObject jsonObject = new JSONObject(jsonResult);
				int ret = jsonObject.optInt("ret");
				if (ret == 0) {
					return "0";
				} else if (ret == -1) {
					return jsonObject.optString("txt");
				} else if (ret == -2) {
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestOrderDetailDto.setSessionid(sessionId);
					return OrderDelete(requestOrderDetailDto, true);
				} else {
					throw new ServiceException("返回数据异常");
				}
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for paying an order, starting with looping false.
	 */
	@Override
	public SaveOrderDto OrderPay(RequestPayOrderDto requestPayOrderDto)
			throws ServiceException {
		return OrderPay(requestPayOrderDto, false);
	}

	/**
	 * Posts to BASEURL and returns SaveOrderDto on ret 0. It throws the server's "txt" on -1,
	 * resends once on -2 and throws the abnormal-data message otherwise.
	 */
	private SaveOrderDto OrderPay(RequestPayOrderDto requestPayOrderDto,
			boolean looping) throws ServiceException {
		requestPayOrderDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();

		String requestOrderPayDtoJson = gson
				.toJson(requestPayOrderDto);

		try {
			String jsonResult = Util.run(UrlConstants.BASEURL,
					requestOrderPayDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				JSONObject jsonObject = new JSONObject(jsonResult);
				int ret = jsonObject.optInt("ret");
				if (ret == 0) {
					// Parses into the same DTO type that submitOrderForm returns.
					return gson.fromJson(jsonResult, SaveOrderDto.class);
				} else if (ret == -1) {
					throw new ServiceException(jsonObject.optString("txt"));
				} else if (ret == -2) {
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestPayOrderDto.setSessionid(sessionId);
					return OrderPay(requestPayOrderDto, true);
				} else {
					throw new ServiceException("返回数据异常");
				}
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for confirming receipt of an order, starting with looping false.
	 */
	@Override
	public String OrderReceiveConfirm(
			RequestOrderDetailDto requestOrderDetailDto)
			throws ServiceException {
		return OrderReceiveConfirm(requestOrderDetailDto, false);
	}

	/**
	 * Same string protocol as OrderCancel: "0" on success, the server's "txt" on -1, one resend on
	 * -2, and an exception for any other code.
	 */
	private String OrderReceiveConfirm(
			RequestOrderDetailDto requestOrderDetailDto, boolean looping)
			throws ServiceException {

		requestOrderDetailDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestOrderConfirmDtoJson = gson
				.toJson(requestOrderDetailDto);

		try {
			String jsonResult = Util.run(UrlConstants.BASEURL,
					requestOrderConfirmDtoJson);

			if (jsonResult == null) {
				throw new ServiceException("网络连接失败");
			}

			if (isErrorReturn(jsonResult)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			} else {
				JSONObject jsonObject = new JSONObject(jsonResult);
				int ret = jsonObject.optInt("ret");
				if (ret == 0) {
					return "0";
				} else if (ret == -1) {
					return jsonObject.optString("txt");
				} else if (ret == -2) {
					if (looping)
						throw new ServiceException("SessionId错误");
					String sessionId = SessionManager
							.getSessionIdFromServer();
					if (TextUtils.isEmpty(sessionId)) {
						throw new ServiceException("SessionId错误");
					}
					// The new session id is stored on the shared request object before the single
					// resend.
					requestOrderDetailDto.setSessionid(sessionId);
					return OrderReceiveConfirm(requestOrderDetailDto, true);
				} else {
					throw new ServiceException("返回数据异常");
				}
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}
}
