/*
 * Stand-in for the Google Play Billing library's BillingClient. The real library only talks to the
 * Play Store app's billing service, which no machine here has, so this client talks to PlayStore,
 * a stand-in of that service. Its answers reach listeners on the main thread, as the real client's
 * do. See README, "Stand-ins".
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.context = context;
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        PlayStore.answer(() -> listener.onBillingSetupFinished(ok()));
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> sold = new ArrayList<>();
        List<QueryProductDetailsParams.Product> unfetched = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            ProductDetails details = PlayStore.find(product.getProductType(), product.getProductId());
            if (details != null) {
                sold.add(details);
            } else {
                unfetched.add(product);
            }
        }
        QueryProductDetailsResult result = new QueryProductDetailsResult(sold, unfetched);
        PlayStore.answer(() -> listener.onProductDetailsResponse(ok(), result));
    }

    /** The flow opens at once; the user's outcome reaches the PurchasesUpdatedListener afterwards. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails product = params.productDetailsParamsList.get(0).productDetails;
        PlayStore.answer(() -> {
            if (!PlayStore.paid) {
                purchasesUpdatedListener.onPurchasesUpdated(
                        new BillingResult(BillingResponseCode.USER_CANCELED, "user cancelled the purchase."), null);
                return;
            }
            Purchase purchase = PlayStore.buy(context, product, params);
            purchasesUpdatedListener.onPurchasesUpdated(ok(), Collections.singletonList(purchase));
        });
        return ok();
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> purchases = PlayStore.owned(context, params.productType);
        PlayStore.answer(() -> listener.onQueryPurchasesResponse(ok(), purchases));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult result = PlayStore.acknowledge(context, params.purchaseToken) ? ok() : notOwned();
        PlayStore.answer(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        BillingResult result = PlayStore.consume(context, params.purchaseToken) ? ok() : notOwned();
        PlayStore.answer(() -> listener.onConsumeResponse(result, params.purchaseToken));
    }

    /** The stand-in store has no in-app messages to show. */
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener listener) {
        PlayStore.answer(() -> listener.onInAppMessageResponse(
                new InAppMessageResult(InAppMessageResult.InAppMessageResponseCode.NO_ACTION_NEEDED, null)));
        return ok();
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    private static BillingResult notOwned() {
        return new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "item not owned.");
    }

    /**
     * The stand-in store completes every purchase at once, never drops the connection and offers no
     * external or alternative billing, so these options are accepted and change nothing here.
     */
    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder enableAutoServiceReconnection() {
            return this;
        }

        public Builder enableBillingProgram(int billingProgram) {
            return this;
        }

        public Builder enableAlternativeBillingOnly() {
            return this;
        }

        public Builder enableUserChoiceBilling(UserChoiceBillingListener userChoiceBillingListener) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
