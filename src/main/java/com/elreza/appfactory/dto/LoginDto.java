/*
 * Holds a single sessionid string, exposed through a getter.
 */
package com.elreza.appfactory.dto;

public class LoginDto {
	private String sessionid;

	public String getSessionid() {
		return sessionid;
	}
}
