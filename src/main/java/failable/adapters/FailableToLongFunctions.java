/*
 * Default helpers for FailableToLongFunction: applyDefault ignores its argument and returns 0L,
 * and getNop returns the shared NOP.
 */
package failable.adapters;

import org.apache.commons.lang3.function.FailableToLongFunction;

public abstract class FailableToLongFunctions {

    public static long applyDefault(Object obj) {
        return 0L;
    }

    public static FailableToLongFunction getNop() {
        return FailableToLongFunction.NOP;
    }

}
