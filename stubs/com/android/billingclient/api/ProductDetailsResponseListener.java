/* Stand-in for the Google Play Billing library's ProductDetailsResponseListener (see BillingClient and README, "Stand-ins"). */
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result);
}
