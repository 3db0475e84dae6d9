/*
 * Default helpers for FailableToDoubleFunction: applyDefault ignores its argument and returns 0.0,
 * and getNop returns the shared NOP.
 */
package failable.adapters;

import org.apache.commons.lang3.function.FailableToDoubleFunction;

public abstract class FailableToDoubleFunctions {

    public static double applyDefault(Object obj) {
        return 0.0d;
    }

    public static FailableToDoubleFunction getNop() {
        return FailableToDoubleFunction.NOP;
    }

}
