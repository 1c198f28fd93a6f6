/* Stand-in for the Google Play Billing library's ConsumeResponseListener (see BillingClient and README, "Stand-ins"). */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
