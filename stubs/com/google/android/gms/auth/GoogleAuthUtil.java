/*
 * Stand-in for Google Play services' GoogleAuthUtil (Play services is not on these machines): the
 * stand-in account service forgets the token. See README, "Stand-ins".
 */
package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.auth.api.identity.AuthorizationClient;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static void clearToken(Context context, String token) {
        AuthorizationClient.forgetToken(context, token);
    }
}
