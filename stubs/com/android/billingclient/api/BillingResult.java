/* Stand-in for the Google Play Billing library's BillingResult (see BillingClient and README, "Stand-ins"). */
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    /** The stand-in store has no sub response codes: always 0, none applicable. */
    public int getOnPurchasesUpdatedSubResponseCode() {
        return 0;
    }
}
