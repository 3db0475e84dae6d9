/*
 * Default helpers for FailableToIntFunction: applyDefault ignores its argument and returns 0, and
 * getNop returns the shared NOP.
 */
package failable.adapters;

import org.apache.commons.lang3.function.FailableToIntFunction;

public abstract class FailableToIntFunctions {

    public static int applyDefault(Object obj) {
        return 0;
    }

    public static FailableToIntFunction getNop() {
        return FailableToIntFunction.NOP;
    }

}
