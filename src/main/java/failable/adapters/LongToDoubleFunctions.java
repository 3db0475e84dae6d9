package failable.adapters;

import org.apache.commons.lang3.function.FailableLongToDoubleFunction;

public abstract class LongToDoubleFunctions {

    /**
     * Returns the no-op function.
     *
     * @return {@link FailableLongToDoubleFunction#NOP}
     */
    public static FailableLongToDoubleFunction nop() {
        return FailableLongToDoubleFunction.NOP;
    }

    /**
     * Actually returns 0.
     *
     * @param value the function argument
     * @return 0
     */
    public static double zeroAsDouble(final long value) {
        // Ignores the argument; every input, including Long.MIN_VALUE, gives 0.0.
        return 0.0d;
    }

}
