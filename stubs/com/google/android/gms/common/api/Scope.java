/* Stand-in for Google Play services' Scope (Play services is not on these machines): one OAuth scope. See README, "Stand-ins". */
package com.google.android.gms.common.api;

public final class Scope {
    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    public String getScopeUri() {
        return scopeUri;
    }
}
