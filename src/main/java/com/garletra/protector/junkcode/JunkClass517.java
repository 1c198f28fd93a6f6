/*
 * One method always throws NullPointerException; the other two end the JVM with status 0.
 */
package com.garletra.protector.junkcode;

public class JunkClass517 {
    public void throwNullPointer() {
        throw new NullPointerException();
    }

    public void exitProcess() {
        System.exit(0);
    }

    public void exitProcess2() {
        System.exit(0);
    }
}
