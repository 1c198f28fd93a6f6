package com.garletra.protector.junkcode;

/**
 * Both exit methods end the process with status zero; throwNpe always throws.
 */
public class JunkClass485 {
    public void exitApp() {
        System.exit(0);
    }

    public void exitAppAlt() {
        System.exit(0);
    }

    public void throwNpe() {
        throw new NullPointerException();
    }
}
