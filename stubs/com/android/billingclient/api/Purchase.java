/*
 * Stand-in for the Google Play Billing library's Purchase (see BillingClient and README,
 * "Stand-ins"): a purchase as the stand-in store issued it, read from its original JSON. Malformed
 * JSON throws.
 */
package com.android.billingclient.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
    }

    private final String originalJson;
    private final String signature;
    private final JSONObject parsedJson;

    public Purchase(String jsonPurchaseInfo, String signature) {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.parsedJson = JSON.parseObject(jsonPurchaseInfo);
    }

    public int getPurchaseState() {
        return parsedJson.getIntValue("purchaseState");
    }

    public boolean isAcknowledged() {
        return parsedJson.getBooleanValue("acknowledged");
    }

    public String getPurchaseToken() {
        return parsedJson.getString("purchaseToken");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
