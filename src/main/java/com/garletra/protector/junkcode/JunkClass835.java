/*
 * Neither method returns: exitProcess halts the JVM with status 0, throwNullPointer throws
 * NullPointerException.
 */
package com.garletra.protector.junkcode;

public class JunkClass835 {
    
    public void exitProcess() {
        System.exit(0);
    }
    
    public void throwNullPointer() {
        throw new NullPointerException();
    }
}
