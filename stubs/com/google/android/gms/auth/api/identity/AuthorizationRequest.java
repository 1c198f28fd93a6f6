/*
 * Stand-in for Google Play services' AuthorizationRequest (Play services is not on these machines):
 * the scopes asked for and the server client id of offline access. See README, "Stand-ins".
 */
package com.google.android.gms.auth.api.identity;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

public final class AuthorizationRequest {
    final List<String> scopes = new ArrayList<>();
    String serverClientId;

    private AuthorizationRequest() {
    }

    public static final class Builder {
        private final AuthorizationRequest request = new AuthorizationRequest();

        public Builder setRequestedScopes(List<Scope> scopes) {
            request.scopes.clear();
            for (Scope scope : scopes) {
                request.scopes.add(scope.getScopeUri());
            }
            return this;
        }

        public Builder requestOfflineAccess(String serverClientId, boolean forceCodeForRefreshToken) {
            request.serverClientId = serverClientId;
            return this;
        }

        public AuthorizationRequest build() {
            return request;
        }
    }
}
