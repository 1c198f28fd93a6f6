/*
 * Stand-in for Google Play services' AuthorizationClient (Play services is not on these machines),
 * acting as the Google account service of this device: consent is kept per server client id for the
 * scopes granted, and an access token is issued once consent covers the requested scopes. The
 * consent screen cannot run here, so the host plays the user's answer with answerConsent(). See
 * README, "Stand-ins".
 */
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

public final class AuthorizationClient {
    private static final String ACCOUNT = "google_account_stand_in";
    private static final String CONSENT_SCREEN = "stand-in.google.CONSENT";
    /** The request whose consent screen is showing, until the user answers it. */
    private static volatile AuthorizationRequest consentShown;

    private final Context context;

    AuthorizationClient(Activity activity) {
        this.context = activity.getApplicationContext();
    }

    public Task<AuthorizationResult> authorize(AuthorizationRequest request) {
        if (TextUtils.isEmpty(request.serverClientId)) {
            return Task.forFailure(new IllegalArgumentException("invalid server client id."));
        }
        SharedPreferences account = account(context);
        String granted = account.getString("consent:" + request.serverClientId, "");
        if (!Arrays.asList(granted.split(" ")).containsAll(request.scopes)) {
            consentShown = request;
            Intent screen = new Intent(CONSENT_SCREEN).putExtra("serverClientId", request.serverClientId);
            return Task.forResult(new AuthorizationResult(null,
                    PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE)));
        }
        String token = account.getString("token:" + request.serverClientId, null);
        if (token == null) {
            token = "stand-in-token." + UUID.randomUUID();
            account.edit().putString("token:" + request.serverClientId, token).apply();
        }
        return Task.forResult(new AuthorizationResult(token, null));
    }

    /**
     * Host side: the user's answer on the consent screen last shown. Allow records the consent for
     * that request's server client id and scopes; cancel records nothing.
     */
    public void answerConsent(boolean allow) {
        AuthorizationRequest request = consentShown;
        consentShown = null;
        if (allow && request != null) {
            account(context).edit()
                    .putString("consent:" + request.serverClientId, TextUtils.join(" ", request.scopes))
                    .apply();
        }
    }

    /** Forgets an issued token, so that the next authorize issues a new one. */
    public static void forgetToken(Context context, String token) {
        SharedPreferences account = account(context);
        for (Map.Entry<String, ?> entry : account.getAll().entrySet()) {
            if (entry.getKey().startsWith("token:") && token.equals(entry.getValue())) {
                account.edit().remove(entry.getKey()).apply();
            }
        }
    }

    private static SharedPreferences account(Context context) {
        return context.getApplicationContext().getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
    }
}
