/* Stand-in for the Google Play Billing library's InAppMessageResult (see BillingClient and README, "Stand-ins"). */
package com.android.billingclient.api;

public final class InAppMessageResult {
    public static final class InAppMessageResponseCode {
        public static final int NO_ACTION_NEEDED = 0;
    }

    private final int responseCode;
    private final String purchaseToken;

    InAppMessageResult(int responseCode, String purchaseToken) {
        this.responseCode = responseCode;
        this.purchaseToken = purchaseToken;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
