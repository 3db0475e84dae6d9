package failable.adapters;

import org.apache.commons.lang3.function.FailableLongToIntFunction;

public abstract class LongToIntFunctions {
    /**
     * Returns the no-op function.
     *
     * @return {@link FailableLongToIntFunction#NOP}
     */
    public static FailableLongToIntFunction nop() {
        return FailableLongToIntFunction.NOP;
    }

    /**
     * Actually returns 0.
     *
     * @param value the function argument
     * @return 0
     */
    public static int zeroAsInt(final long value) {
        // Ignores the argument, so nothing is narrowed from long to int; every input gives 0.
        return 0;
    }

}
