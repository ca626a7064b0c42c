/*
 * Logs in with a new RequestLoginDto, stores the returned session id on the application singleton
 * and returns that id.
 */
package com.elreza.appfactory.utility;

import com.elreza.appfactory.dto.RequestLoginDto;
import com.elreza.appfactory.exceptions.ServiceException;
import com.elreza.appfactory.gui.activity.APPFactoryApplication;
import com.elreza.appfactory.service.impl.WebServiceImpl;

/**
 * 会话管理：session 过期(ret = -2)时重新登录取得 SessionId，并保存供之后的请求使用
 */
public class SessionManager {

	public static String getSessionIdFromServer() throws ServiceException {
		// A new WebServiceImpl and a new RequestLoginDto are built on each call, with nothing set
		// on the request here. A ServiceException from login propagates, and then nothing is
		// stored.
		String sessionId = new WebServiceImpl().login(new RequestLoginDto()).getSessionid();
		// The id is stored before returning, so later code that reads it from the application
		// object sees the new value.
		APPFactoryApplication.getInstance().setSessionId(sessionId);
		return sessionId;
	}
}
