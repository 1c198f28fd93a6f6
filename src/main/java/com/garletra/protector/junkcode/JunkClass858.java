/*
 * Neither method returns: throwNullPointer throws NullPointerException, exitProcess halts the JVM
 * with status 0.
 */
package com.garletra.protector.junkcode;

public class JunkClass858 {
    
    public void throwNullPointer() {
        throw new NullPointerException();
    }
    
    public void exitProcess() {
        System.exit(0);
    }
}
