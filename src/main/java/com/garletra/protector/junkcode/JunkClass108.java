package com.garletra.protector.junkcode;

/**
 * throwNpe always throws; both exit methods end the process with status zero.
 */
public class JunkClass108 {
    public void throwNpe() {
        throw new NullPointerException();
    }

    public void exitApp() {
        System.exit(0);
    }

    public void exitAppAlt() {
        System.exit(0);
    }
}
