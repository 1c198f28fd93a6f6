/*
 * Bridges a uni-app JavaScript page to the Play Billing Library. Most JS-exposed methods read the
 * current BillingClient built by doInit, check their JSON params, call the client asynchronously
 * and answer through CallbackUtil with a code and message. doQuerySku fills a cache of
 * ProductDetails keyed by type and id, and the purchase and subscription-update methods only
 * launch flows for products found in that cache, so a successful query must come before paying.
 * Purchase results arrive through one shared listener rather than per call, so the module keeps a
 * single pending JS callback under a lock and allows one billing flow at a time. A repeated doInit
 * or destroy tears down the client, the cache and the pending callback.
 */
package com.google.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.UserChoiceBillingListener;
import com.android.billingclient.api.UserChoiceDetails;
import com.google.pay.utils.CallbackUtil;
import com.google.pay.utils.LogUtil;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniDestroyableModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GooglePayModule extends UniDestroyableModule {

    private static final String TAG = "GooglePayModule";

    /**
     * Each method copies this into a local once, so a concurrent doInit or destroy that nulls it
     * cannot break a method halfway; null means not initialized or already torn down.
     */
    private volatile BillingClient billingClient;
    /**
     * Set by every doInit and read by the disconnect callback to decide whether the dropped client
     * reference should be cleared.
     */
    private volatile boolean autoServiceReconnectionEnabled = true;
    /**
     * Guards activePurchaseCallback and purchaseFlowActive together so that starting and ending a
     * flow each change both fields atomically.
     */
    private final Object purchaseCallbackLock = new Object();
    /**
     * Keys come from cacheKey as "type:id", e.g. "inapp:coins_100"; access goes through
     * synchronized methods, so it is guarded by the instance monitor rather than
     * purchaseCallbackLock.
     */
    private final Map<String, ProductDetails> productDetailsCache = new HashMap<>();
    /**
     * JS callback of the flow currently launched; stored by beginPurchaseFlow and handed out once
     * by takePurchaseCallback.
     */
    private UniJSCallback activePurchaseCallback;
    /**
     * True from a successful beginPurchaseFlow until the next takePurchaseCallback; while set,
     * further launches are refused.
     */
    private boolean purchaseFlowActive;

    /**
     * Registered on every client built by doInit, so purchase results reach JS here and not in the
     * method that launched the flow.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            LogUtil.d("GooglePayModule: purchase update response=" + billingResult.getResponseCode());
            // Taking the callback also ends the active flow, so at most one JS callback receives a
            // given update and a new purchase can be launched at once.
            UniJSCallback callback = takePurchaseCallback();
            if (callback == null) {
                LogUtil.d("GooglePayModule: purchase update received without an active JS callback");
                return;
            }

            // A null list is treated as failure even with an OK code; every non-OK code, user
            // cancellation included, goes to the failure branch with the debug message appended.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                JSONObject result = new JSONObject();
                result.put("code", CallbackUtil.SUCCESS_CODE);
                CallbackUtil.putBillingResult(result, billingResult);
                // The Purchase objects are put as they are, leaving their JSON form to fastjson.
                result.put("data", list);
                CallbackUtil.handleCallback(callback, result);
            } else {
                CallbackUtil.handleBillingResultCallback(
                        callback,
                        CallbackUtil.FAILED_CODE,
                        billingResult,
                        "pay failed: " + billingResult.getDebugMessage()
                );
            }
        }
    };

    @UniJSMethod(uiThread = true)
    public void getConnectionState(UniJSCallback callback) {
        BillingClient client = billingClient;
        boolean ready = client != null && client.isReady();
        JSONObject result = new JSONObject();
        result.put("code", ready ? CallbackUtil.SUCCESS_CODE : CallbackUtil.FAILED_CODE);
        result.put("ready", ready);
        result.put("data", "");
        CallbackUtil.handleCallback(callback, result);
    }

    @UniJSMethod(uiThread = true)
    public void doInit(JSONObject params, UniJSCallback callback) {
        try {
            JSONObject safeParams = safeParams(params);
            Context context = getUniContext();
            if (context == null) {
                CallbackUtil.handleCallback(callback, CallbackUtil.FAILED_CODE, "uni-app context is unavailable.");
                return;
            }

            // The field is cleared before endConnection so other methods stop picking up the old
            // client while it shuts down.
            BillingClient oldClient = billingClient;
            billingClient = null;
            if (oldClient != null) {
                oldClient.endConnection();
            }
            // Cached details came from the old client's queries, so doQuerySku must run again
            // before any purchase.
            clearProductDetails();
            // Drops a pending purchase callback without invoking it and resets the flow flag, so a
            // flow left open on the old client cannot block launches on the new one.
            takePurchaseCallback();

            // Defaults to true when the key is absent; when present its boolean value wins, e.g.
            // {} gives true and {"enableAutoServiceReconnection": false} gives false.
            boolean enableAutoServiceReconnection = !safeParams.containsKey("enableAutoServiceReconnection")
                    || safeParams.getBooleanValue("enableAutoServiceReconnection");
            autoServiceReconnectionEnabled = enableAutoServiceReconnection;
            BillingClient.Builder builder = BillingClient.newBuilder(context)
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
            if (enableAutoServiceReconnection) {
                builder.enableAutoServiceReconnection();
            }
            // When enableExternalOffer is true, the fixed value 3 is passed to
            // enableBillingProgram.
            if (safeParams.getBooleanValue("enableExternalOffer")) {
                builder.enableBillingProgram(3);
            }
            if (safeParams.getBooleanValue("enableAlternativeBillingOnly")) {
                builder.enableAlternativeBillingOnly();
            }
            // The user-choice listener only logs; the chosen details are not forwarded to JS.
            if (safeParams.getBooleanValue("enableUserChoiceBilling")) {
                builder.enableUserChoiceBilling(new UserChoiceBillingListener() {
                    @Override
                    public void userSelectedAlternativeBilling(UserChoiceDetails details) {
                        LogUtil.d("GooglePayModule: user selected alternative billing");
                    }
                });
            }
            final BillingClient newClient = builder.build();
            // Published before startConnection, so methods called before setup finishes see a
            // non-null client that may not yet be ready; the disconnect callback also compares
            // against this field.
            billingClient = newClient;
            newClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    LogUtil.d("GooglePayModule: billing service disconnected");
                    // Clears the field only if this client is still current, so a late disconnect
                    // from a client replaced by a later doInit leaves the newer one in place; with
                    // auto reconnection on, the reference is kept.
                    if (!autoServiceReconnectionEnabled && billingClient == newClient) {
                        billingClient = null;
                    }
                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Any response code other than OK maps to the failure code, with the library's
                    // debug message passed along.
                    int code = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ? CallbackUtil.SUCCESS_CODE : CallbackUtil.FAILED_CODE;
                    String defaultMessage = code == CallbackUtil.SUCCESS_CODE ? "init success." : "init failed.";
                    CallbackUtil.handleBillingResultCallback(callback, code, billingResult, defaultMessage);
                }
            });
        } catch (Exception e) {
            callbackException(callback, "init failed", e);
        }
    }

    @UniJSMethod(uiThread = true)
    public void doQuerySku(JSONObject params, UniJSCallback callback) {
        BillingClient client = billingClient;
        if (client == null) {
            callbackClientNotInitialized(callback);
            return;
        }

        try {
            JSONObject safeParams = safeParams(params);
            // Presence of a key, not its contents, decides which cache types are replaced:
            // {"inapp": ["a"], "subs": []} queries only "a" but clears both inapp and subs entries
            // on success.
            boolean includeInapp = safeParams.containsKey("inapp");
            boolean includeSubs = safeParams.containsKey("subs");
            List<QueryProductDetailsParams.Product> products = new ArrayList<>();
            appendQueryProducts(products, safeParams.getJSONArray("inapp"), BillingClient.ProductType.INAPP);
            appendQueryProducts(products, safeParams.getJSONArray("subs"), BillingClient.ProductType.SUBS);

            // Empty ids are skipped, so params with no usable id end here without a library call.
            if (products.isEmpty()) {
                CallbackUtil.handleCallback(callback, CallbackUtil.FAILED_PARAMS_EMPTY, "product id is empty.");
                return;
            }

            client.queryProductDetailsAsync(
                    QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                    (billingResult, result) -> {
                        // On a failed query the cache is left as it was.
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            CallbackUtil.handleBillingResultCallback(callback, CallbackUtil.FAILED_CODE, billingResult, "query sku failed.");
                            return;
                        }

                        List<ProductDetails> productDetailsList = result.getProductDetailsList();
                        // Clearing before caching drops products no longer returned; a type not
                        // named in params keeps its earlier entries.
                        if (includeInapp) {
                            clearProductType(BillingClient.ProductType.INAPP);
                        }
                        if (includeSubs) {
                            clearProductType(BillingClient.ProductType.SUBS);
                        }
                        cacheProductDetails(productDetailsList);

                        JSONObject payloadData = new JSONObject();
                        // An empty result is reported with QUERY_SKU_EMPTY instead of success plus
                        // a "data" message; ids the library could not fetch are listed under
                        // unfetchedProductList.
                        payloadData.put("code", productDetailsList.isEmpty() ? CallbackUtil.QUERY_SKU_EMPTY : CallbackUtil.SUCCESS_CODE);
                        CallbackUtil.putBillingResult(payloadData, billingResult);
                        payloadData.put("list", productDetailsList);
                        payloadData.put("unfetchedProductList", result.getUnfetchedProductList());
                        if (productDetailsList.isEmpty()) {
                            payloadData.put("data", "query sku is empty.");
                        }

                        LogUtil.d("GooglePayModule: query returned " + productDetailsList.size() + " products");
                        CallbackUtil.handleCallback(callback, payloadData);
                    }
            );
        } catch (Exception e) {
            callbackException(callback, "querySku failed", e);
        }
    }

    @UniJSMethod(uiThread = true)
    public void doPay(JSONObject params, UniJSCallback callback) {
        // Identical to doPayAll; both go through launchProductPurchase.
        launchProductPurchase(params, callback);
    }

    @UniJSMethod(uiThread = true)
    public void doPayAll(JSONObject params, UniJSCallback callback) {
        launchProductPurchase(params, callback);
    }

    @UniJSMethod(uiThread = true)
    public void doUpdateSubs(JSONObject params, UniJSCallback callback) {
        BillingClient client = billingClient;
        if (client == null) {
            callbackClientNotInitialized(callback);
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            callbackActivityUnavailable(callback);
            return;
        }

        try {
            JSONObject safeParams = safeParams(params);
            String productId = safeParams.getString("productId");
            String offerToken = safeParams.getString("offerToken");
            String oldPurchaseToken = safeParams.getString("oldPurchaseToken");
            String oldProductId = safeParams.getString("oldProductId");
            Integer replacementMode = safeParams.getInteger("replacementMode");

            if (TextUtils.isEmpty(productId)) {
                callbackMissingParam(callback, "productId");
                return;
            }
            // An offerToken of only spaces passes this check but is rejected by
            // createProductDetailsParamsBuilder, whose exception lands in the catch below.
            if (TextUtils.isEmpty(offerToken)) {
                callbackMissingParam(callback, "offerToken");
                return;
            }
            if (TextUtils.isEmpty(oldPurchaseToken)) {
                callbackMissingParam(callback, "oldPurchaseToken");
                return;
            }
            if (replacementMode == null) {
                callbackMissingParam(callback, "replacementMode");
                return;
            }

            ProductDetails productDetails = findProductDetails(productId, BillingClient.ProductType.SUBS);
            if (productDetails == null) {
                callbackProductNotFound(callback);
                return;
            }

            BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder =
                    createProductDetailsParamsBuilder(productDetails, offerToken);

            BillingFlowParams.SubscriptionUpdateParams.Builder subscriptionUpdateParamsBuilder =
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldPurchaseToken(oldPurchaseToken);

            // Where the replacement mode goes depends on oldProductId: given, it is set per
            // product on the new product's params with the old id; absent, it is set on
            // SubscriptionUpdateParams for the whole update. The old purchase token is set in both
            // cases.
            if (!TextUtils.isEmpty(oldProductId)) {
                productDetailsParamsBuilder.setSubscriptionProductReplacementParams(
                        BillingFlowParams.ProductDetailsParams.SubscriptionProductReplacementParams.newBuilder()
                                .setOldProductId(oldProductId)
                                .setReplacementMode(replacementMode)
                                .build()
                );
            } else {
                subscriptionUpdateParamsBuilder.setSubscriptionReplacementMode(replacementMode);
            }

            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
            productDetailsParamsList.add(productDetailsParamsBuilder.build());

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .setSubscriptionUpdateParams(subscriptionUpdateParamsBuilder.build())
                    .build();

            // The final result comes through purchasesUpdatedListener unless launching fails at
            // once.
            launchBillingFlow(client, activity, billingFlowParams, callback, "update subscription");
        } catch (Exception e) {
            callbackException(callback, "update subscription failed", e);
        }
    }

    @UniJSMethod(uiThread = true)
    public void doQueryPurchases(String type, UniJSCallback callback) {
        BillingClient client = billingClient;
        if (client == null) {
            callbackClientNotInitialized(callback);
            return;
        }

        String productType = TextUtils.isEmpty(type) ? BillingClient.ProductType.INAPP : type;
        if (!BillingClient.ProductType.INAPP.equals(productType) && !BillingClient.ProductType.SUBS.equals(productType)) {
            CallbackUtil.handleCallback(callback, CallbackUtil.FAILED_PARAMS_EMPTY, "queryType must be inapp or subs.");
            return;
        }

        try {
            client.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                    (billingResult, purchases) -> {
                        JSONObject result = new JSONObject();
                        // A null billingResult is treated as failure instead of being
                        // dereferenced.
                        int code = billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                ? CallbackUtil.SUCCESS_CODE
                                : CallbackUtil.FAILED_CODE;
                        result.put("code", code);
                        if (billingResult != null) {
                            // The whole result object goes under "billingResult" and its fields
                            // are also copied by putBillingResult.
                            result.put("billingResult", billingResult);
                            CallbackUtil.putBillingResult(result, billingResult);
                        }
                        // A null list becomes an empty one so JS always receives an array.
                        result.put("purchasesList", purchases == null ? new ArrayList<Purchase>() : purchases);
                        if (code != CallbackUtil.SUCCESS_CODE) {
                            result.put("data", "queryPurchases failed.");
                        }
                        CallbackUtil.handleCallback(callback, result);
                    }
            );
        } catch (Exception e) {
            callbackException(callback, "queryPurchases failed", e);
        }
    }

    @UniJSMethod(uiThread = true)
    public void doAcknowledgePurchase(JSONObject params, UniJSCallback callback) {
        BillingClient client = billingClient;
        if (client == null) {
            callbackClientNotInitialized(callback);
            return;
        }

        try {
            JSONObject safeParams = safeParams(params);
            String original = safeParams.getString("original");
            String signature = safeParams.getString("signature");

            if (TextUtils.isEmpty(original)) {
                CallbackUtil.handleCallback(callback, CallbackUtil.FAILED_PARAMS_EMPTY, "original is empty.");
                return;
            }
            if (TextUtils.isEmpty(signature)) {
                CallbackUtil.handleCallback(callback, CallbackUtil.FAILED_PARAMS_EMPTY, "signature is empty.");
                return;
            }

            Purchase purchase = new Purchase(original, signature);
            // Pending or unspecified purchases are refused, with the numeric state passed as the
            // third argument.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                CallbackUtil.handleCallback(
                        callback,
                        CallbackUtil.FAILED_CODE,
                        purchase.getPurchaseState(),
                        "purchaseState is not PURCHASED."
                );
                return;
            }

            // An acknowledged purchase is answered as success locally, flagged
            // alreadyAcknowledged, without calling the library.
            if (purchase.isAcknowledged()) {
                JSONObject result = new JSONObject();
                result.put("code", CallbackUtil.SUCCESS_CODE);
                result.put("alreadyAcknowledged", true);
                result.put("data", "purchase is already acknowledged.");
                CallbackUtil.handleCallback(callback, result);
                return;
            }

            client.acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                    billingResult -> {
                        int code = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ? CallbackUtil.SUCCESS_CODE : CallbackUtil.FAILED_CODE;
                        String message = code == CallbackUtil.SUCCESS_CODE ? "acknowledgePurchase success." : "acknowledgePurchase failed.";
                        CallbackUtil.handleBillingResultCallback(callback, code, billingResult, message);
                    }
            );
        } catch (Exception e) {
            callbackException(callback, "acknowledgePurchase failed", e);
        }
    }

    @UniJSMethod(uiThread = true)
    public void doConsume(JSONObject params, UniJSCallback callback) {
        BillingClient client = billingClient;
        if (client == null) {
            callbackClientNotInitialized(callback);
            return;
        }

        try {
            JSONObject safeParams = safeParams(params);
            String purchaseToken = safeParams.getString("purchaseToken");

            if (TextUtils.isEmpty(purchaseToken)) {
                CallbackUtil.handleCallback(callback, CallbackUtil.FAILED_PARAMS_EMPTY, "purchaseToken is empty.");
                return;
            }

            client.consumeAsync(
                    ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(),
                    (billingResult, token) -> {
                        int code = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ? CallbackUtil.SUCCESS_CODE : CallbackUtil.FAILED_CODE;
                        String message = code == CallbackUtil.SUCCESS_CODE ? "consume success." : "consume failed.";
                        CallbackUtil.handleBillingResultCallback(callback, code, billingResult, message);
                    }
            );
        } catch (Exception e) {
            callbackException(callback, "consume failed", e);
        }
    }

    @UniJSMethod(uiThread = true)
    public void doShowInAppMessages(JSONObject params, UniJSCallback callback) {
        BillingClient client = billingClient;
        if (client == null) {
            callbackClientNotInitialized(callback);
            return;
        }

        try {
            JSONObject safeParams = safeParams(params);
            Integer categoryId = safeParams.getInteger("inAppMessageCategoryId");
            if (categoryId == null) {
                CallbackUtil.handleCallback(callback, CallbackUtil.FAILED_PARAMS_EMPTY, "inAppMessageCategoryId is empty.");
                return;
            }

            Activity activity = getActivity();
            if (activity == null) {
                callbackActivityUnavailable(callback);
                return;
            }

            client.showInAppMessages(
                    activity,
                    InAppMessageParams.newBuilder().addInAppMessageCategoryToShow(categoryId).build(),
                    inAppMessageResult -> {
                        JSONObject result = new JSONObject();
                        // The outer code is always success once the library answers; the library's
                        // own outcome is in data.responseCode.
                        result.put("code", CallbackUtil.SUCCESS_CODE);
                        JSONObject data = new JSONObject();
                        data.put("responseCode", inAppMessageResult.getResponseCode());
                        data.put("purchaseToken", inAppMessageResult.getPurchaseToken());
                        result.put("data", data);
                        CallbackUtil.handleCallback(callback, result);
                    }
            );
        } catch (Exception e) {
            callbackException(callback, "showInAppMessages failed", e);
        }
    }

    @Override
    public void destroy() {
        BillingClient old = billingClient;
        billingClient = null;
        if (old != null) {
            old.endConnection();
        }
        synchronized (purchaseCallbackLock) {
            activePurchaseCallback = null;
            purchaseFlowActive = false;
        }
        clearProductDetails();
    }

    /**
     * productType is optional; when blank, findProductDetails tries inapp before subs. accountId
     * and profileId are forwarded only when non-empty.
     */
    private void launchProductPurchase(JSONObject params, UniJSCallback callback) {
        BillingClient client = billingClient;
        if (client == null) {
            callbackClientNotInitialized(callback);
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            callbackActivityUnavailable(callback);
            return;
        }

        try {
            JSONObject safeParams = safeParams(params);
            String productId = safeParams.getString("productId");
            String productType = safeParams.getString("productType");
            String offerToken = safeParams.getString("offerToken");

            if (TextUtils.isEmpty(productId)) {
                callbackMissingParam(callback, "productId");
                return;
            }
            // A non-empty productType other than inapp or subs is rejected before the cache
            // lookup.
            if (!TextUtils.isEmpty(productType)
                    && !BillingClient.ProductType.INAPP.equals(productType)
                    && !BillingClient.ProductType.SUBS.equals(productType)) {
                CallbackUtil.handleCallback(callback, CallbackUtil.FAILED_PARAMS_EMPTY, "productType must be inapp or subs.");
                return;
            }

            ProductDetails productDetails = findProductDetails(productId, productType);
            if (productDetails == null) {
                callbackProductNotFound(callback);
                return;
            }

            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
            productDetailsParamsList.add(createProductDetailsParamsBuilder(productDetails, offerToken).build());

            BillingFlowParams.Builder paramsBuilder = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList);

            String accountId = safeParams.getString("accountId");
            String profileId = safeParams.getString("profileId");
            if (!TextUtils.isEmpty(accountId)) {
                paramsBuilder.setObfuscatedAccountId(accountId);
            }
            if (!TextUtils.isEmpty(profileId)) {
                paramsBuilder.setObfuscatedProfileId(profileId);
            }

            launchBillingFlow(client, activity, paramsBuilder.build(), callback, "pay");
        } catch (Exception e) {
            callbackException(callback, "pay failed", e);
        }
    }

    private void launchBillingFlow(
            BillingClient client,
            Activity activity,
            BillingFlowParams billingFlowParams,
            UniJSCallback callback,
            String action
    ) {
        // A call made while another flow is active fails immediately, and the first flow's
        // callback stays stored.
        if (!beginPurchaseFlow(callback)) {
            CallbackUtil.handleCallback(callback, CallbackUtil.FAILED_CODE, "another billing flow is already active.");
            return;
        }

        try {
            BillingResult launchResult = client.launchBillingFlow(activity, billingFlowParams);
            if (launchResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                // Taking the callback back resets the flow flag so the failed launch does not
                // block later ones; it is this call's callback unless doInit or destroy cleared
                // the slot meanwhile.
                CallbackUtil.handleBillingResultCallback(
                        takePurchaseCallback(),
                        CallbackUtil.FAILED_CODE,
                        launchResult,
                        action + " failed."
                );
            }
        } catch (Exception e) {
            callbackException(takePurchaseCallback(), action + " failed", e);
        }
    }

    /**
     * Subscriptions need a non-blank offerToken and throw IllegalArgumentException otherwise,
     * which callers' catch blocks report, e.g. "pay failed: offerToken is required for
     * subscription products.". For other types the token is optional and set only when not blank,
     * so "  " is ignored.
     */
    private BillingFlowParams.ProductDetailsParams.Builder createProductDetailsParamsBuilder(
            ProductDetails productDetails,
            String offerToken
    ) {
        BillingFlowParams.ProductDetailsParams.Builder builder =
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
        if (BillingClient.ProductType.SUBS.equals(productDetails.getProductType())) {
            if (TextUtils.isEmpty(offerToken) || TextUtils.isEmpty(offerToken.trim())) {
                throw new IllegalArgumentException("offerToken is required for subscription products.");
            }
            builder.setOfferToken(offerToken);
        } else if (!TextUtils.isEmpty(offerToken) && !TextUtils.isEmpty(offerToken.trim())) {
            builder.setOfferToken(offerToken);
        }
        return builder;
    }

    /**
     * A null array, e.g. an absent key, adds nothing; empty ids are skipped and duplicate ids are
     * kept.
     */
    private void appendQueryProducts(List<QueryProductDetailsParams.Product> products, JSONArray productIds, String productType) {
        if (productIds == null) {
            return;
        }
        for (int i = 0; i < productIds.size(); i++) {
            String productId = productIds.getString(i);
            if (!TextUtils.isEmpty(productId)) {
                products.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(productType)
                        .build());
            }
        }
    }

    /**
     * For duplicate keys the later entry overwrites the earlier one.
     */
    private synchronized void cacheProductDetails(List<ProductDetails> productDetailsList) {
        for (ProductDetails productDetails : productDetailsList) {
            productDetailsCache.put(cacheKey(productDetails.getProductType(), productDetails.getProductId()), productDetails);
        }
    }

    /**
     * Keys are collected first and removed afterwards, since removing while iterating keySet would
     * throw ConcurrentModificationException; e.g. type "subs" removes every key starting with
     * "subs:".
     */
    private synchronized void clearProductType(String productType) {
        String prefix = productType + ":";
        List<String> keysToRemove = new ArrayList<>();
        for (String key : productDetailsCache.keySet()) {
            if (key.startsWith(prefix)) {
                keysToRemove.add(key);
            }
        }
        for (String key : keysToRemove) {
            productDetailsCache.remove(key);
        }
    }

    private synchronized void clearProductDetails() {
        productDetailsCache.clear();
    }

    /**
     * With a type, the lookup is exact; without one, an inapp entry wins over a subs entry with
     * the same id, e.g. "vip" cached as both returns the inapp details.
     */
    private synchronized ProductDetails findProductDetails(String productId, String productType) {
        if (!TextUtils.isEmpty(productType)) {
            return productDetailsCache.get(cacheKey(productType, productId));
        }
        ProductDetails inappDetails = productDetailsCache.get(cacheKey(BillingClient.ProductType.INAPP, productId));
        if (inappDetails != null) {
            return inappDetails;
        }
        return productDetailsCache.get(cacheKey(BillingClient.ProductType.SUBS, productId));
    }

    private String cacheKey(String productType, String productId) {
        return productType + ":" + productId;
    }

    /**
     * Returns false without touching the stored callback when a flow is already active.
     */
    private boolean beginPurchaseFlow(UniJSCallback callback) {
        synchronized (purchaseCallbackLock) {
            if (purchaseFlowActive) {
                return false;
            }
            purchaseFlowActive = true;
            activePurchaseCallback = callback;
            return true;
        }
    }

    /**
     * Resets both fields on every call, returning null when nothing was stored.
     */
    private UniJSCallback takePurchaseCallback() {
        synchronized (purchaseCallbackLock) {
            UniJSCallback callback = activePurchaseCallback;
            activePurchaseCallback = null;
            purchaseFlowActive = false;
            return callback;
        }
    }

    /**
     * Replaces null params with an empty object so later getString and getInteger calls yield null
     * instead of throwing.
     */
    private JSONObject safeParams(JSONObject params) {
        return params == null ? new JSONObject() : params;
    }

    private Context getUniContext() {
        // mUniSDKInstance comes from the uni-app module base class; a null instance gives a null
        // context and a failure callback.
        return mUniSDKInstance == null ? null : mUniSDKInstance.getContext();
    }

    private Activity getActivity() {
        Context context = getUniContext();
        // Billing flows and in-app messages need an Activity, so any other kind of context yields
        // null and callers report it to JS.
        return context instanceof Activity ? (Activity) context : null;
    }

    private void callbackClientNotInitialized(UniJSCallback callback) {
        CallbackUtil.handleCallback(callback, CallbackUtil.FAILED_CODE, "billingClient is empty, please init plugin.");
    }

    private void callbackActivityUnavailable(UniJSCallback callback) {
        CallbackUtil.handleCallback(callback, CallbackUtil.FAILED_CODE, "current uni-app context is not an Activity.");
    }

    private void callbackMissingParam(UniJSCallback callback, String paramName) {
        CallbackUtil.handleCallback(callback, CallbackUtil.FAILED_PARAMS_EMPTY, paramName + " is empty.");
    }

    private void callbackProductNotFound(UniJSCallback callback) {
        CallbackUtil.handleCallback(callback, CallbackUtil.QUERY_PRODUCT_EMPTY, "the product cannot be found according to the product id.");
    }

    /**
     * Messages read e.g. "pay failed: reason", or "pay failed." when the exception has no message;
     * the same text is logged as an error.
     */
    private void callbackException(UniJSCallback callback, String action, Exception exception) {
        String message = exception.getMessage();
        LogUtil.e("GooglePayModule: " + action + (message == null ? "" : " - " + message));
        CallbackUtil.handleCallback(callback, CallbackUtil.FAILED_CODE, action + (message == null ? "." : ": " + message));
    }
}
