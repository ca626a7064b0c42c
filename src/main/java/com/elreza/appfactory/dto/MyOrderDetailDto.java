package com.elreza.appfactory.dto;

/** GetMyOrderDetail 返回的订单：与订单列表中的一项相同 */
public class MyOrderDetailDto extends OrderDetailDto {
}
