// Stand-in for the Play billing helper, written for this project, with no network.
package com.solvemex.gamesdk.util.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    private final String itemType;
    private final String sku;
    private final String orderId;
    private final String developerPayload;
    private final String token;

    public Purchase(String itemType, String sku, String orderId, String developerPayload, String token) {
        this.itemType = itemType;
        this.sku = sku;
        this.orderId = orderId;
        this.developerPayload = developerPayload;
        this.token = token;
    }

    public String getItemType() {
        return itemType;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getToken() {
        return token;
    }

    /** The fields above as JSON text; null fields are left out. */
    public String getOriginalJson() {
        try {
            // Built from the fields, with keys sku and token; the Play helper's Purchase returns
            // the store's own JSON, keyed productId and purchaseToken.
            return new JSONObject()
                    .put("itemType", itemType)
                    .put("sku", sku)
                    .put("orderId", orderId)
                    .put("developerPayload", developerPayload)
                    .put("token", token)
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** The stand-in does not sign purchases. */
    public String getSignature() {
        return "";
    }

    @Override
    public String toString() {
        return "Purchase: " + getOriginalJson();
    }
}
