package com.google.pay;

public final class R {

    private R() {
    }
}
