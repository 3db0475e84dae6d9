/*
 * Default helpers for FailableToDoubleBiFunction: applyDefault ignores both arguments and returns
 * 0.0, and getNop returns the library's shared NOP.
 */
package failable.adapters;

import org.apache.commons.lang3.function.FailableToDoubleBiFunction;

public abstract class FailableToDoubleBiFunctions {

    public static double applyDefault(Object t, Object u) {
        return 0.0d;
    }

    public static FailableToDoubleBiFunction getNop() {
        return FailableToDoubleBiFunction.NOP;
    }

}
