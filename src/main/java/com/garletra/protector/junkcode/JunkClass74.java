/*
 * Two methods end the JVM with exit status 0; the third always throws NullPointerException.
 */
package com.garletra.protector.junkcode;

public class JunkClass74 {
    public void exitProcess() {
        System.exit(0);
    }

    public void exitProcess2() {
        System.exit(0);
    }

    public void throwNullPointer() {
        throw new NullPointerException();
    }
}
