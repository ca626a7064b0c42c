package com.elreza.appfactory.utility;

import com.elreza.appfactory.dto.RequestLoginDto;
import com.elreza.appfactory.exceptions.ServiceException;
import com.elreza.appfactory.service.impl.WebServiceImpl;

/**
 * 会话管理：session 过期(ret = -2)时重新登录取得 SessionId
 */
public class SessionManager {

	public static String getSessionIdFromServer() throws ServiceException {
		return new WebServiceImpl().login(new RequestLoginDto()).getSessionid();
	}
}
