/*
 * Stand-in for the Play Store app's billing service, which no machine here has (see BillingClient
 * and README, "Stand-ins"). It sells the products of catalogue.txt beside this file and keeps the
 * purchases that this device owns in the app's private preferences, as the store keeps them for the
 * user. A purchase flow is answered unpaid (the user cancels) unless a test sets paid.
 */
package com.android.billingclient.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class PlayStore {
    /** Whether the user pays in a purchase flow. Only tests set it. */
    public static volatile boolean paid;

    private static final String OWNED = "play_store_stand_in";
    private static Map<String, ProductDetails> catalogue;

    private PlayStore() {
    }

    static synchronized ProductDetails find(String productType, String productId) {
        if (catalogue == null) {
            catalogue = readCatalogue();
        }
        return catalogue.get(productType + ":" + productId);
    }

    private static Map<String, ProductDetails> readCatalogue() {
        Map<String, ProductDetails> products = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                PlayStore.class.getResourceAsStream("catalogue.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length < 2 || fields[0].startsWith("#")) {
                    continue;
                }
                products.put(fields[0] + ":" + fields[1],
                        new ProductDetails(fields[0], fields[1], fields.length > 2 ? fields[2] : null));
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in catalogue unreadable", e);
        }
        return products;
    }

    /**
     * A new PURCHASED, unacknowledged purchase that the device now owns; a subscription update's
     * purchase replaces the old one.
     */
    static Purchase buy(Context context, ProductDetails product, BillingFlowParams params) {
        JSONObject json = new JSONObject(true);
        json.put("packageName", context.getPackageName());
        json.put("productId", product.getProductId());
        json.put("purchaseTime", System.currentTimeMillis());
        json.put("purchaseState", Purchase.PurchaseState.PURCHASED);
        json.put("purchaseToken", UUID.randomUUID().toString());
        json.put("acknowledged", false);
        json.put("obfuscatedAccountId", params.obfuscatedAccountId);
        json.put("obfuscatedProfileId", params.obfuscatedProfileId);
        SharedPreferences.Editor owned = owned(context).edit();
        if (params.subscriptionUpdateParams != null) {
            owned.remove(params.subscriptionUpdateParams.oldPurchaseToken);
        }
        String issued = json.toJSONString();
        owned.putString(json.getString("purchaseToken"), product.getProductType() + " " + issued).apply();
        return purchase(issued);
    }

    static List<Purchase> owned(Context context, String productType) {
        List<Purchase> purchases = new ArrayList<>();
        for (Object entry : owned(context).getAll().values()) {
            String[] typeAndJson = entry.toString().split(" ", 2);
            if (typeAndJson[0].equals(productType)) {
                purchases.add(purchase(typeAndJson[1]));
            }
        }
        return purchases;
    }

    /** False when the device owns no purchase of that token. */
    static boolean acknowledge(Context context, String purchaseToken) {
        String entry = owned(context).getString(purchaseToken, null);
        if (entry == null) {
            return false;
        }
        String[] typeAndJson = entry.split(" ", 2);
        JSONObject json = JSON.parseObject(typeAndJson[1], Feature.OrderedField);
        json.put("acknowledged", true);
        owned(context).edit().putString(purchaseToken, typeAndJson[0] + " " + json.toJSONString()).apply();
        return true;
    }

    /** False when the device owns no purchase of that token. */
    static boolean consume(Context context, String purchaseToken) {
        if (!owned(context).contains(purchaseToken)) {
            return false;
        }
        owned(context).edit().remove(purchaseToken).apply();
        return true;
    }

    /** The store's answers reach the app on the main thread. */
    static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private static SharedPreferences owned(Context context) {
        return context.getApplicationContext().getSharedPreferences(OWNED, Context.MODE_PRIVATE);
    }

    /** The store signs what it issues; this stand-in's signature is the JSON's SHA-256 digest. */
    private static Purchase purchase(String json) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8));
            return new Purchase(json, Base64.getEncoder().encodeToString(digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
