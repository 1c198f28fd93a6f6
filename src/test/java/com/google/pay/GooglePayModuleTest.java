package com.google.pay;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.Purchase;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GooglePayModuleTest {
    private static final String NOT_INITIALIZED = "billingClient is empty, please init plugin.";
    private static final String CANCELLED = "pay failed: user cancelled the purchase.";

    private final List<JSONObject> answers = new ArrayList<>();
    private GooglePayModule module;

    @Before
    public void setUp() {
        module = new GooglePayModule();
        module.mUniSDKInstance = new UniSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @After
    public void tearDown() {
        PlayStore.paid = false;
    }

    @Test
    public void doInitConnectsWithEveryOption() {
        JSONObject answer = answer(cb -> module.doInit(json("{enableAutoServiceReconnection: false, enableExternalOffer: true,"
                + " enableAlternativeBillingOnly: true, enableUserChoiceBilling: true}"), cb));
        assertEquals(200, answer.getIntValue("code"));
        assertEquals("init success.", answer.getString("data"));
    }

    @Test
    public void doInitWithoutUniContextFails() {
        module.mUniSDKInstance = null;
        assertAnswer(400, "uni-app context is unavailable.", cb -> module.doInit(null, cb));
    }

    @Test
    public void connectionIsReadyOnlyBetweenInitAndDestroy() {
        assertFalse(answer(module::getConnectionState).getBooleanValue("ready"));
        init();
        JSONObject ready = answer(module::getConnectionState);
        assertEquals(200, ready.getIntValue("code"));
        assertTrue(ready.getBooleanValue("ready"));
        module.destroy();
        assertFalse(answer(module::getConnectionState).getBooleanValue("ready"));
    }

    @Test
    public void everyMethodNeedsInitFirst() {
        List<Consumer<UniJSCallback>> calls = List.of(
                cb -> module.doQuerySku(json("{inapp: ['gems_100']}"), cb),
                cb -> module.doPay(json("{productId: 'gems_100'}"), cb),
                cb -> module.doPayAll(json("{productId: 'gems_100'}"), cb),
                cb -> module.doUpdateSubs(json("{}"), cb),
                cb -> module.doQueryPurchases("inapp", cb),
                cb -> module.doAcknowledgePurchase(json("{}"), cb),
                cb -> module.doConsume(json("{}"), cb),
                cb -> module.doShowInAppMessages(json("{}"), cb));
        for (Consumer<UniJSCallback> call : calls) {
            assertAnswer(400, NOT_INITIALIZED, call);
        }
    }

    @Test
    public void doQuerySkuReturnsCatalogueDetailsAndUnfetchedIds() {
        init();
        JSONObject answer = answer(cb -> module.doQuerySku(json("{inapp: ['gems_100', 'no_such_product'], subs: ['vip_monthly']}"), cb));
        assertEquals(200, answer.getIntValue("code"));
        JSONObject subscription = JSON.parseObject(JSON.toJSONString(answer.getJSONArray("list").get(1)));
        assertEquals("vip_monthly", subscription.getString("productId"));
        assertEquals("vip-monthly-offer", subscription.getJSONArray("subscriptionOfferDetails").getJSONObject(0).getString("offerToken"));
        assertTrue(JSON.toJSONString(answer.get("unfetchedProductList")).contains("no_such_product"));
    }

    @Test
    public void doQuerySkuRejectsEmptyAndUnknownIds() {
        init();
        assertAnswer(401, "product id is empty.", cb -> module.doQuerySku(json("{inapp: [''], subs: []}"), cb));
        JSONObject unknown = answer(cb -> module.doQuerySku(json("{subs: ['no_such_product']}"), cb));
        assertEquals(402, unknown.getIntValue("code"));
        assertEquals("query sku is empty.", unknown.getString("data"));
    }

    @Test
    public void doQuerySkuOfOneTypeKeepsTheOtherTypeCached() {
        init();
        query("{inapp: ['gems_100']}");
        query("{subs: ['vip_monthly']}");
        assertAnswer(400, CANCELLED, cb -> module.doPay(json("{productId: 'gems_100', productType: 'inapp'}"), cb));
        query("{inapp: ['gems_500']}");
        assertAnswer(403, null, cb -> module.doPay(json("{productId: 'gems_100'}"), cb));
    }

    @Test
    public void doPayAnswersFromThePurchaseListener() {
        init();
        query("{inapp: ['gems_100']}");
        JSONObject unpaid = answer(cb -> module.doPay(json("{productId: 'gems_100'}"), cb));
        assertEquals(400, unpaid.getIntValue("code"));
        assertEquals(CANCELLED, unpaid.getString("data"));
        assertEquals(1, unpaid.getIntValue("billingResponseCode"));

        PlayStore.paid = true;
        JSONObject paid = answer(cb -> module.doPayAll(json("{productId: 'gems_100', productType: 'inapp', accountId: 'a1'}"), cb));
        assertEquals(200, paid.getIntValue("code"));
        Purchase purchase = (Purchase) paid.getJSONArray("data").get(0);
        assertEquals(Purchase.PurchaseState.PURCHASED, purchase.getPurchaseState());
        assertFalse(purchase.isAcknowledged());
        assertTrue(purchase.getOriginalJson().contains("\"obfuscatedAccountId\":\"a1\""));
    }

    @Test
    public void doPayChecksTheProductBeforeLaunching() {
        init();
        assertAnswer(401, "productId is empty.", cb -> module.doPay(json("{}"), cb));
        assertAnswer(401, "productType must be inapp or subs.", cb -> module.doPay(json("{productId: 'gems_100', productType: 'game'}"), cb));
        assertAnswer(403, "the product cannot be found according to the product id.", cb -> module.doPay(json("{productId: 'gems_100'}"), cb));
        query("{subs: ['vip_monthly']}");
        // With no type the lookup falls through inapp to subs, which needs an offer token.
        assertAnswer(400, "pay failed: offerToken is required for subscription products.",
                cb -> module.doPay(json("{productId: 'vip_monthly', offerToken: '  '}"), cb));
        assertAnswer(400, CANCELLED, cb -> module.doPay(json("{productId: 'vip_monthly', offerToken: 'vip-monthly-offer'}"), cb));
    }

    @Test
    public void onlyOneBillingFlowAtATime() {
        init();
        query("{inapp: ['gems_100']}");
        List<JSONObject> first = new ArrayList<>();
        module.doPay(json("{productId: 'gems_100'}"), data -> first.add((JSONObject) data));
        assertAnswer(400, "another billing flow is already active.", cb -> module.doPay(json("{productId: 'gems_100'}"), cb));
        assertEquals(CANCELLED, first.get(0).getString("data"));
        // The answer released the gate.
        assertAnswer(400, CANCELLED, cb -> module.doPay(json("{productId: 'gems_100'}"), cb));
    }

    @Test
    public void doUpdateSubsReplacesTheOldSubscription() {
        init();
        query("{subs: ['vip_monthly', 'vip_yearly']}");
        PlayStore.paid = true;
        Purchase old = bought("{productId: 'vip_monthly', offerToken: 'vip-monthly-offer'}");
        JSONObject answer = answer(cb -> module.doUpdateSubs(json("{productId: 'vip_yearly', offerToken: 'vip-yearly-offer',"
                + " oldProductId: 'vip_monthly', replacementMode: 2, oldPurchaseToken: '" + old.getPurchaseToken() + "'}"), cb));
        assertEquals(200, answer.getIntValue("code"));
        Purchase replacement = (Purchase) answer.getJSONArray("data").get(0);

        List<?> owned = answer(cb -> module.doQueryPurchases("subs", cb)).getJSONArray("purchasesList");
        assertEquals(1, owned.size());
        assertEquals(replacement.getPurchaseToken(), ((Purchase) owned.get(0)).getPurchaseToken());
    }

    @Test
    public void doUpdateSubsChecksEveryField() {
        init();
        String full = "{productId: 'vip_monthly', offerToken: 'vip-monthly-offer', oldPurchaseToken: 'old', replacementMode: 1}";
        for (String field : new String[]{"productId", "offerToken", "oldPurchaseToken", "replacementMode"}) {
            JSONObject params = json(full);
            params.remove(field);
            assertAnswer(401, field + " is empty.", cb -> module.doUpdateSubs(params, cb));
        }
        assertAnswer(403, null, cb -> module.doUpdateSubs(json(full), cb));
        query("{subs: ['vip_monthly']}");
        assertAnswer(400, CANCELLED, cb -> module.doUpdateSubs(json(full), cb));
    }

    @Test
    public void doQueryPurchasesListsOwnedPurchasesOfAType() {
        init();
        assertTrue(answer(cb -> module.doQueryPurchases("inapp", cb)).getJSONArray("purchasesList").isEmpty());
        assertAnswer(401, "queryType must be inapp or subs.", cb -> module.doQueryPurchases("game", cb));
        query("{inapp: ['gems_100']}");
        PlayStore.paid = true;
        Purchase purchase = bought("{productId: 'gems_100'}");
        JSONObject answer = answer(cb -> module.doQueryPurchases("", cb));
        assertEquals(200, answer.getIntValue("code"));
        assertEquals(purchase.getPurchaseToken(), ((Purchase) answer.getJSONArray("purchasesList").get(0)).getPurchaseToken());
        assertTrue(answer(cb -> module.doQueryPurchases("subs", cb)).getJSONArray("purchasesList").isEmpty());
    }

    @Test
    public void doAcknowledgePurchaseAcknowledgesOnce() {
        init();
        query("{inapp: ['gems_100']}");
        PlayStore.paid = true;
        Purchase purchase = bought("{productId: 'gems_100'}");
        assertAnswer(200, "acknowledgePurchase success.", cb -> module.doAcknowledgePurchase(original(purchase), cb));

        Purchase acknowledged = (Purchase) answer(cb -> module.doQueryPurchases("inapp", cb)).getJSONArray("purchasesList").get(0);
        assertTrue(acknowledged.isAcknowledged());
        JSONObject again = answer(cb -> module.doAcknowledgePurchase(original(acknowledged), cb));
        assertEquals(200, again.getIntValue("code"));
        assertTrue(again.getBooleanValue("alreadyAcknowledged"));
    }

    @Test
    public void doAcknowledgePurchaseRejectsBadPurchases() {
        init();
        assertAnswer(401, "original is empty.", cb -> module.doAcknowledgePurchase(json("{signature: 's'}"), cb));
        assertAnswer(401, "signature is empty.", cb -> module.doAcknowledgePurchase(json("{original: '{}'}"), cb));
        JSONObject pending = answer(cb -> module.doAcknowledgePurchase(
                json("{original: '{\"purchaseState\": 2, \"purchaseToken\": \"t\"}', signature: 's'}"), cb));
        assertEquals(400, pending.getIntValue("code"));
        assertEquals(2, pending.getIntValue("errorCode"));
        assertEquals("purchaseState is not PURCHASED.", pending.getString("data"));
        JSONObject malformed = answer(cb -> module.doAcknowledgePurchase(json("{original: '{\"purchaseState\": ', signature: 's'}"), cb));
        assertEquals(400, malformed.getIntValue("code"));
        assertTrue(malformed.getString("data").startsWith("acknowledgePurchase failed: "));
        assertAnswer(400, "acknowledgePurchase failed.", cb -> module.doAcknowledgePurchase(
                json("{original: '{\"purchaseState\": 1, \"purchaseToken\": \"not-owned\"}', signature: 's'}"), cb));
    }

    @Test
    public void doConsumeRemovesAnOwnedPurchase() {
        init();
        query("{inapp: ['gems_100']}");
        PlayStore.paid = true;
        Purchase purchase = bought("{productId: 'gems_100'}");
        JSONObject token = new JSONObject();
        token.put("purchaseToken", purchase.getPurchaseToken());
        assertAnswer(200, "consume success.", cb -> module.doConsume(token, cb));
        assertTrue(answer(cb -> module.doQueryPurchases("inapp", cb)).getJSONArray("purchasesList").isEmpty());
        assertAnswer(400, "consume failed.", cb -> module.doConsume(token, cb));
        assertAnswer(401, "purchaseToken is empty.", cb -> module.doConsume(json("{purchaseToken: ''}"), cb));
    }

    @Test
    public void doShowInAppMessagesAnswersThePlayOutcome() {
        init();
        JSONObject answer = answer(cb -> module.doShowInAppMessages(json("{inAppMessageCategoryId: 2}"), cb));
        assertEquals(200, answer.getIntValue("code"));
        assertEquals(0, answer.getJSONObject("data").getIntValue("responseCode"));
        assertAnswer(401, "inAppMessageCategoryId is empty.", cb -> module.doShowInAppMessages(json("{}"), cb));
    }

    @Test
    public void destroyDropsClientCacheAndActiveFlow() {
        init();
        query("{inapp: ['gems_100']}");
        module.doPay(json("{productId: 'gems_100'}"), data -> { });
        module.destroy();
        assertAnswer(400, NOT_INITIALIZED, cb -> module.doPay(json("{productId: 'gems_100'}"), cb));
        init();
        assertAnswer(403, null, cb -> module.doPay(json("{productId: 'gems_100'}"), cb));
        query("{inapp: ['gems_100']}");
        assertAnswer(400, CANCELLED, cb -> module.doPay(json("{productId: 'gems_100'}"), cb));
    }

    private void init() {
        assertAnswer(200, "init success.", cb -> module.doInit(json("{}"), cb));
    }

    private void query(String products) {
        assertEquals(200, answer(cb -> module.doQuerySku(json(products), cb)).getIntValue("code"));
    }

    private Purchase bought(String params) {
        return (Purchase) answer(cb -> module.doPay(json(params), cb)).getJSONArray("data").get(0);
    }

    private static JSONObject original(Purchase purchase) {
        JSONObject params = new JSONObject();
        params.put("original", purchase.getOriginalJson());
        params.put("signature", purchase.getSignature());
        return params;
    }

    private static JSONObject json(String text) {
        return JSON.parseObject(text);
    }

    private void assertAnswer(int code, String data, Consumer<UniJSCallback> call) {
        JSONObject answer = answer(call);
        assertEquals(code, answer.getIntValue("code"));
        if (data != null) {
            assertEquals(data, answer.getString("data"));
        }
    }

    /** Calls, lets the main looper run, and returns the one answer. */
    private JSONObject answer(Consumer<UniJSCallback> call) {
        int before = answers.size();
        call.accept(data -> answers.add((JSONObject) data));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, answers.size());
        return answers.get(before);
    }
}
