package com.google.pay.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
    public static void show(final Context context, final CharSequence text) {
        // Null context or empty text shows nothing. The toast is posted to the UI thread.
        if (context == null || TextUtils.isEmpty(text)) return;
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Here text is a string resource id, so only context is checked.
     */
    public static void show(final Context context, final int text) {
        if (context == null) return;
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same checks as show, but the toast uses LENGTH_LONG.
     */
    public static void longShow(final Context context, final CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) return;
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
        });
    }
}
