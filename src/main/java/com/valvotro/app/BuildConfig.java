package com.valvotro.app;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.valvotro.app";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String OAK = "YOUR_OAK_PLACEHOLDER";
    public static final String UTSVersion = "46394539443041";
    public static final int VERSION_CODE = 107;
    public static final String VERSION_NAME = "1.0.7";
}
