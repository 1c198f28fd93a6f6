/* Stand-in for the Google Play Billing library's UserChoiceBillingListener (see BillingClient and README, "Stand-ins"). */
package com.android.billingclient.api;

public interface UserChoiceBillingListener {
    void userSelectedAlternativeBilling(UserChoiceDetails userChoiceDetails);
}
