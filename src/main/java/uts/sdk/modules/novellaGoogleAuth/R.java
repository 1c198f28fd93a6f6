package uts.sdk.modules.novellaGoogleAuth;

public final class R {
    
    private R() {}
}
