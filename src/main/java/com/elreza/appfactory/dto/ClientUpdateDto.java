/*
 * Holds one string field, update, exposed only through a getter.
 */
package com.elreza.appfactory.dto;

public class ClientUpdateDto {
	private String update;

	public String getUpdate() {
		return update;
	}
}
