/*
 * Stand-in for the Google Play Billing library's UserChoiceDetails (see BillingClient and README,
 * "Stand-ins"). The stand-in store offers no alternative billing, so none is ever made.
 */
package com.android.billingclient.api;

public final class UserChoiceDetails {
    private UserChoiceDetails() {
    }
}
