/*
 * Holds a name and an email, both exposed only through getters.
 */
package com.elreza.appfactory.dto;

public class SupportDto {
	private String name;
	private String email;

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}
}
