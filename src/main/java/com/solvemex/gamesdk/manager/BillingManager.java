package com.solvemex.gamesdk.manager;

import android.content.Context;

import com.solvemex.gamesdk.entity.Order;
import com.solvemex.gamesdk.entity.PayResult;

import java.util.HashMap;

public class BillingManager {

    /**
     * These constants hold key names, not URLs; renaming the strings changes the keys every lookup
     * uses.
     */
    public static final String BILLING_URL = "billing_url";
    public static final String BILLING_DAGEDA_URL = "billing_dageda_url";

    public native PayResult submit(Context context, Order order, String callBackUrl);

    public native PayResult submitDaGeDa(Context context, Order order, String callBackUrl);

    public native PayResult billingCancelOrder(Context context, Order order);

    private native String mapToJSON(HashMap<String, Object> payParams);

    private native PayResult parseSumbitResult(String json);

    public native String[] saveData(String url, Order order);

}
