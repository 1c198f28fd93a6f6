/*
 * One method always throws NullPointerException; the other ends the JVM with exit status 0.
 */
package com.garletra.protector.junkcode;

public class JunkClass11 {
    public void throwNullPointer() {
        throw new NullPointerException();
    }

    public void exitProcess() {
        System.exit(0);
    }
}
