/*
 * Neither method returns: one throws NullPointerException, the other exits the JVM with status 0.
 */
package com.garletra.protector.junkcode;

public class JunkClass785 {
    
    public void throwNullPointer() {
        throw new NullPointerException();
    }
    
    public void exitProcess() {
        System.exit(0);
    }
}
