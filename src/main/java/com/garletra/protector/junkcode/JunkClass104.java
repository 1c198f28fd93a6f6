package com.garletra.protector.junkcode;

/**
 * throwNpe always throws; exitApp ends the process with status zero.
 */
public class JunkClass104 {
    public void throwNpe() {
        throw new NullPointerException();
    }

    public void exitApp() {
        System.exit(0);
    }
}
