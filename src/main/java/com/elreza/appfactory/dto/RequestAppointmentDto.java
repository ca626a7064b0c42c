/*
 * Carries only the inherited pid and sessionid and declares no fields of its own.
 */
package com.elreza.appfactory.dto;

public class RequestAppointmentDto extends BaseRequestDto {
}
