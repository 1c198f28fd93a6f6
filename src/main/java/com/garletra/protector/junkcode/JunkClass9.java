/*
 * No method returns: both exit methods halt the JVM with status 0, throwNullPointer throws
 * NullPointerException.
 */
package com.garletra.protector.junkcode;

public class JunkClass9 {
    
    public void exitProcess() {
        System.exit(0);
    }
    
    public void throwNullPointer() {
        throw new NullPointerException();
    }
    
    public void exitProcessTwo() {
        System.exit(0);
    }
}
