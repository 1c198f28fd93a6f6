/*
 * No method returns: exitProcess and exitProcessTwo halt the JVM with status 0, and
 * throwNullPointer throws NullPointerException.
 */
package com.garletra.protector.junkcode;

public class JunkClass983 {
    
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
