/* Stand-in for the Google Play Billing library's InAppMessageResponseListener (see BillingClient and README, "Stand-ins"). */
package com.android.billingclient.api;

public interface InAppMessageResponseListener {
    void onInAppMessageResponse(InAppMessageResult inAppMessageResult);
}
