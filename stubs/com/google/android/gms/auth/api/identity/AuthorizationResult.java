/*
 * Stand-in for Google Play services' AuthorizationResult (Play services is not on these machines):
 * an access token, or the consent screen to show first. See README, "Stand-ins".
 */
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

public final class AuthorizationResult {
    private final String accessToken;
    private final PendingIntent pendingIntent;

    AuthorizationResult(String accessToken, PendingIntent pendingIntent) {
        this.accessToken = accessToken;
        this.pendingIntent = pendingIntent;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
