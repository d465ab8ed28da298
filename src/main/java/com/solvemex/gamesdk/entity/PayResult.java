/*
 * Mutable result holder; toString renders all three fields as PayResult [status=…, msg=…,
 * orderid=…].
 */
package com.solvemex.gamesdk.entity;

/**
 * 订单提交结果
 */
public class PayResult {

	public int status;
	public String msg;
	public String orderid;

	@Override
	public String toString() {
		return "PayResult [status=" + status + ", msg=" + msg + ", orderid=" + orderid + "]";
	}
}
