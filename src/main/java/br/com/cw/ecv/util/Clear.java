/*
 * Requests pending finalizers and a garbage collection; the runtime may defer either one.
 */
package br.com.cw.ecv.util;

public class Clear {

    public static void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
}
