/*
 * Serializable order record with public fields; paid starts false and type 0 until set.
 */
package com.solvemex.gamesdk.entity;

import java.io.Serializable;

/**
 * 充值订单
 */
public class Order implements Serializable {

	private static final long serialVersionUID = 1L;

	public String orderid;
	public String item;
	public String money;
	public int type;
	public String remark;
	public String sku;
	public String purchaseToken;
	public String originalJson;
	public String signature;
	/** 服务器的支付已付款 */
	public boolean paid;
}
