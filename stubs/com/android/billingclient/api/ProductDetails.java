/*
 * Stand-in for the Google Play Billing library's ProductDetails (see BillingClient and README,
 * "Stand-ins"): a product of the stand-in store's catalogue, with the offer token that a
 * subscription is bought with.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    private final String productType;
    private final String productId;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(String productType, String productId, String offerToken) {
        this.productType = productType;
        this.productId = productId;
        this.subscriptionOfferDetails = offerToken == null ? null
                : Collections.singletonList(new SubscriptionOfferDetails(offerToken));
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    /** Null for an inapp product. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
