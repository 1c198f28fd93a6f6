/*
 * Stand-in for the uni-app runtime's page instance (no registry serves the runtime): the host makes
 * one for the page's context and sets it on each module it loads. See README, "Stand-ins".
 */
package io.dcloud.feature.uniapp;

import android.content.Context;

public class UniSDKInstance {
    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
