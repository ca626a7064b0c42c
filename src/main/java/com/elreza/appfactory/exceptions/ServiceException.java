/*
 * Checked exception that carries a numeric error code and its own copy of the message.
 * tryParseErrorDescription turns a JSON reply's errorCode and errorMsg fields into an exception,
 * or into null when neither field signals an error.
 */
package com.elreza.appfactory.exceptions;

import org.json.JSONObject;

public class ServiceException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 unless a constructor taking a code is used, and 0 is also the "no error" value
	 * checked in tryParseErrorDescription.
	 */
	private int errorCode = 0;
	/**
	 * The constructor taking only a cause leaves this as an empty string, while getMessage() then
	 * comes from the cause.
	 */
	private String selfErrorMsg = "";

	public ServiceException(Exception cause) {
		super(cause);
	}

	public ServiceException(String errorMessage) {
		super(errorMessage);
		this.selfErrorMsg = errorMessage;
	}

	public ServiceException(String errorMessage, int code) {
		super(errorMessage);
		this.selfErrorMsg = errorMessage;
		this.errorCode = code;
	}

	public ServiceException(String errorMessage, Exception cause) {
		super(errorMessage, cause);
		this.selfErrorMsg = errorMessage;
	}

	public ServiceException(String errorMessage, Exception cause, int code) {
		super(errorMessage, cause);
		this.selfErrorMsg = errorMessage;
		this.errorCode = code;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getSelfErrorMsg() {
		return selfErrorMsg;
	}

	public static ServiceException tryParseErrorDescription(JSONObject result) {
		int errorCode = result.optInt("errorCode");
		String errorDesc = result.optString("errorMsg");
		// optInt gives 0 and optString gives "" for absent keys, so a reply such as {"data":1}
		// yields null, while {"errorCode":5} yields an exception with code 5 and an empty message.
		if (errorCode != 0 || (errorDesc != null && !errorDesc.equals("")))
			return new ServiceException(errorDesc, errorCode);
		else
			return null;
	}

}
