/*
 * Serializable class holding only a serialVersionUID of 1 and no data fields.
 */
package com.elreza.appfactory.dto;

import java.io.Serializable;

public class ImageDto implements Serializable {
	private static final long serialVersionUID = 1L;
}
