/*
 * Holds a lost order's id and its order payload, and turns that payload, a JSON string, into an
 * Order for starting a payment locally.
 */
package com.solvemex.gamesdk.entity;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 掉单订单
 *
 */
public class OrderLose implements Serializable{

	private static final long serialVersionUID = 1L;
	
	
	public String order;
	public String id;
	
	
	/**
	 * 解析出来本地发起支付所需的订单
	 * @param content 掉单返回的信息(字段order的数据)
	 * @return
	 */
	public static Order parseOrder(String content,Context context) {
		// If content is not valid JSON, the exception is printed and an Order with no fields set
		// is returned, so the result is not null. Absent keys give empty strings, and 0 for type.
		Order order = new Order();
		try {
			JSONObject json = new JSONObject(content);
			order.orderid = json.optString("orderid");
			order.item = json.optString("item");
			order.money = json.optString("money");
			order.type = json.optInt("type");
			order.remark = json.optString("remark");
			order.sku = json.optString("sku");
			order.purchaseToken = json.optString("purchaseToken");
			order.originalJson = json.optString("originalJson");
			order.signature = json.optString("signature");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return order;
	}
}
