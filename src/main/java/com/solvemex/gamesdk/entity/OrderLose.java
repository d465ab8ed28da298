package com.solvemex.gamesdk.entity;

import android.content.Context;

import java.io.Serializable;

/**
 * 掉单订单
 *
 */
public class OrderLose implements Serializable{

	private static final long serialVersionUID = 1L;
	
	
	/**
	 * order holds the raw order data that parseOrder turns into an Order.
	 */
	public String order;
	public String id;
	
	
	/**
	 * 解析出来本地发起支付所需的订单
	 * @param content 掉单返回的信息(字段order的数据)
	 * @return
	 */
	public static native Order parseOrder(String content,Context context);
}
