package com.elreza.appfactory.dto;

public class UploadPicDto extends BaseRequestDto {
}
