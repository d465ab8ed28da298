/*
 * Builds request bodies for purchase reporting and order cancellation, sends them through
 * UserManager.post and turns the server's JSON answer into a PayResult. For the two submit paths
 * the caller passes the endpoint key, and the class exposes BILLING_URL and BILLING_DAGEDA_URL as
 * such keys; cancellation always uses "billing_cancel_url". saveData produces the pair stored in
 * the order table for a report that has not reached the server. The endpoint key is kept inside
 * that JSON, so the row alone records which endpoint it belongs to.
 */
package com.solvemex.gamesdk.manager;

import android.content.Context;

import com.solvemex.gamesdk.entity.Order;
import com.solvemex.gamesdk.entity.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class BillingManager {

    public static final String BILLING_URL = "billing_url";
    public static final String BILLING_DAGEDA_URL = "billing_dageda_url";

    /**
     * Play 商店购买完成后把订单和购买凭据提交给 callBackUrl 键的接口；没有答复时为 null
     */
    public PayResult submit(Context context, Order order, String callBackUrl) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("orderid", order.orderid);
        map.put("sku", order.sku);
        map.put("purchase_token", order.purchaseToken);
        map.put("original_json", order.originalJson);
        map.put("signature", order.signature);
        map.put("remark", order.remark);
        // callBackUrl is a property key, not a URL; UserManager.post resolves it to the address
        // through the properties file.
        return parseSubmitResult(new UserManager(context, null).post(callBackUrl, map));
    }

    /**
     * 用服务器的支付（非 Play 商店）付订单，提交给 callBackUrl 键的接口；没有答复时为 null
     */
    public PayResult submitDaGeDa(Context context, Order order, String callBackUrl) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("orderid", order.orderid);
        map.put("item", order.item);
        map.put("money", order.money);
        map.put("type", order.type);
        map.put("remark", order.remark);
        return parseSubmitResult(new UserManager(context, null).post(callBackUrl, map));
    }

    /**
     * 取消未付款的订单；没有答复时为 null
     */
    public PayResult billingCancelOrder(Context context, Order order) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("orderid", order.orderid);
        return parseSubmitResult(new UserManager(context, null).post("billing_cancel_url", map));
    }

    /**
     * Used only by saveData to turn the field map into one JSON text.
     */
    private String mapToJSON(HashMap<String, Object> payParams) {
        return new JSONObject(payParams).toString();
    }

    /**
     * 答复的 status、msg、orderid；json 为空或无法解析时为 null
     */
    private PayResult parseSubmitResult(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject content = new JSONObject(json);
            PayResult payResult = new PayResult();
            // Missing fields fall back to optInt's 0 and optString's empty text rather than
            // failing, so an answer like {"msg":"x"} yields a PayResult with status 0.
            payResult.status = content.optInt("status");
            payResult.msg = content.optString("msg");
            payResult.orderid = content.optString("orderid");
            return payResult;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 掉单表的一行：订单号和订单内容（JSON，含提交接口的键 url），见 DBManager_Order.addOrder 和 OrderLose.parseOrder
     */
    public String[] saveData(String url, Order order) {
        HashMap<String, Object> payParams = new HashMap<String, Object>();
        payParams.put("url", url);
        payParams.put("orderid", order.orderid);
        payParams.put("item", order.item);
        payParams.put("money", order.money);
        payParams.put("type", order.type);
        payParams.put("remark", order.remark);
        payParams.put("sku", order.sku);
        payParams.put("purchaseToken", order.purchaseToken);
        payParams.put("originalJson", order.originalJson);
        payParams.put("signature", order.signature);
        // Element 0 is the order id and element 1 the JSON text, matching the argument order of
        // DBManager_Order.addOrder(orderId, orderInfo). Keys here are purchaseToken and
        // originalJson in camel case, unlike the snake_case names sent by submit, so any reader of
        // the row must use these names.
        return new String[] { order.orderid, mapToJSON(payParams) };
    }

}
