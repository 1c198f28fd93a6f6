/*
 * No method returns: both exit methods halt the JVM with status 0, and throwNullPointer throws
 * NullPointerException.
 */
package com.garletra.protector.junkcode;

public class JunkClass798 {
    
    public void exitProcess() {
        System.exit(0);
    }
    
    public void exitProcessTwo() {
        System.exit(0);
    }
    
    public void throwNullPointer() {
        throw new NullPointerException();
    }
}
