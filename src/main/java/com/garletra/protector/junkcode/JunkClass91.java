/*
 * No method returns: throwNullPointer throws NullPointerException, both exit methods halt the JVM
 * with status 0.
 */
package com.garletra.protector.junkcode;

public class JunkClass91 {
    
    public void throwNullPointer() {
        throw new NullPointerException();
    }
    
    public void exitProcess() {
        System.exit(0);
    }
    
    public void exitProcessTwo() {
        System.exit(0);
    }
}
