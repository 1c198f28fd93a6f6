package com.google.pay.utils;

public final class LogUtil {

    private LogUtil() {
        //避免外部实例化
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * Public and mutable; v, d, i, w and e all log under this tag.
     */
    public static String mTag = "LogUtil";
    /**
     * Together with the empty log body, every call here discards its text.
     */
    private static final boolean isLog = false;

    /**
     * Levels run V=2 up to A=7, the same numbers as android.util.Log priorities.
     */
    public static final int V = 0x02;
    public static final int D = V + 1;
    public static final int I = D + 1;
    public static final int W = I + 1;
    public static final int E = W + 1;
    public static final int A = E + 1;


    public static void v(String text) {
        log(V, mTag, text);
    }

    public static void vTag(String tag, String text) {
        log(V, tag, text);
    }

    public static void d(String text) {
        log(D, mTag, text);
    }

    public static void dTag(String tag, String text) {
        log(D, tag, text);
    }

    public static void i(String text) {
        log(I, mTag, text);
    }

    public static void iTag(String tag, String text) {
        log(I, tag, text);
    }

    public static void w(String text) {
        log(W, mTag, text);
    }

    public static void wTag(String tag, String text) {
        log(W, tag, text);
    }

    public static void e(String text) {
        log(E, mTag, text);
    }

    public static void eTag(String tag, String text) {
        log(E, tag, text);
    }

    private static void log(int type, String tag, String text) {
    }

}
