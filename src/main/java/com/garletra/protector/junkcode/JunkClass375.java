/*
 * One method ends the JVM with exit status 0; the other always throws NullPointerException.
 */
package com.garletra.protector.junkcode;

public class JunkClass375 {
    public void exitProcess() {
        System.exit(0);
    }

    public void throwNullPointer() {
        throw new NullPointerException();
    }
}
