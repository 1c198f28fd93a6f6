package com.google.pay.utils;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingResult;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/**
 * 插件回调的结果码
 */
public final class CallbackUtil {
    /**
     * Every message from this class is logged at error level under this tag.
     */
    private static final String TAG = "google-pay-v5";

    /**
     * Plugin result codes sent as "code"; billing response codes travel separately as "errorCode".
     */
    public static final int SUCCESS_CODE = 200;
    public static final int FAILED_CODE = 400;
    public static final int FAILED_PARAMS_EMPTY = 401;
    public static final int QUERY_SKU_EMPTY = 402;
    public static final int QUERY_PRODUCT_EMPTY = 403;

    private CallbackUtil() {
    }

    public static void handleCallback(UniJSCallback callback, JSONObject data) {
        // Logging runs before the null check, so a null data throws even without a callback.
        Log.e(TAG, "data: " + data.toJSONString());
        if (callback != null) {
            callback.invoke(data);
        }
    }

    public static void handleCallback(UniJSCallback callback, int code, String data) {
        Log.e(TAG, "code: " + code);
        Log.e(TAG, "data: " + data);
        if (callback == null) return;

        JSONObject json = new JSONObject();
        json.put("code", code);
        // A null data leaves the "data" key out instead of sending null.
        if (data != null) {
            json.put("data", data);
        }
        callback.invoke(json);
    }

    public static void handleCallback(UniJSCallback callback, int code, int errorCode, String data) {
        // Unlike the two-argument form, nothing is logged when callback is null.
        if (callback == null) return;

        Log.e(TAG, "code: " + code);
        Log.e(TAG, "errorCode: " + errorCode);
        Log.e(TAG, "data: " + data);
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("errorCode", errorCode);
        if (data != null) {
            json.put("data", data);
        }
        callback.invoke(json);
    }

    public static void handleBillingResultCallback(UniJSCallback callback, int code, BillingResult result, String data) {

        if (callback == null) return;
        JSONObject json = new JSONObject();
        json.put("code", code);
        putBillingResult(json, result);
        if (data != null) {
            json.put("data", data);
        }
        Log.e(TAG, "resultData: " + json.toJSONString());
        callback.invoke(json);
    }

    /**
     * 回调参数
     */
    public static void putBillingResult(JSONObject json, BillingResult result) {
        // A null json or result leaves json untouched.
        if (json != null && result != null) {
            int responseCode = result.getResponseCode();
            // The same value goes under two keys, so callers may read either name.
            json.put("errorCode", responseCode);
            json.put("billingResponseCode", responseCode);
            int subResponseCode =result.getOnPurchasesUpdatedSubResponseCode();
            json.put("subResponseCode", subResponseCode);
            json.put("onPurchasesUpdatedSubResponseCode", subResponseCode);
            json.put("debugMessage", result.getDebugMessage());
        }
    }
}
