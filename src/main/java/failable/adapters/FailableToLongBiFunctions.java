/*
 * Default helpers for FailableToLongBiFunction: applyDefault ignores both arguments and returns
 * 0L, and getNop returns the shared NOP.
 */
package failable.adapters;

import org.apache.commons.lang3.function.FailableToLongBiFunction;

public abstract class FailableToLongBiFunctions {

    public static long applyDefault(Object t, Object u) {
        return 0L;
    }

    public static FailableToLongBiFunction getNop() {
        return FailableToLongBiFunction.NOP;
    }

}
