/*
 * Default helpers for FailableToIntBiFunction: applyDefault ignores both arguments and returns 0,
 * and getNop returns the shared NOP.
 */
package failable.adapters;

import org.apache.commons.lang3.function.FailableToIntBiFunction;

public abstract class FailableToIntBiFunctions {

    public static int applyDefault(Object t, Object u) {
        return 0;
    }

    public static FailableToIntBiFunction getNop() {
        return FailableToIntBiFunction.NOP;
    }

}
