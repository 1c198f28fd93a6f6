package com.garletra.protector.junkcode;

/**
 * exitApp ends the process with status zero; throwNpe always throws.
 */
public class JunkClass430 {
    public void exitApp() {
        System.exit(0);
    }

    public void throwNpe() {
        throw new NullPointerException();
    }
}
