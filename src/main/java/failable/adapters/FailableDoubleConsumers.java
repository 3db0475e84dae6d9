/*
 * Chains two double consumers: andThen wraps them in a MultiFunctionAdapter, and acceptBoth gives
 * the same double to each in order.
 */
package failable.adapters;

import java.util.Objects;

import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableDoubleConsumer;

/**
 * Static helpers for chaining double consumers.
 */
public abstract class FailableDoubleConsumers {

    /**
     * Only after is null-checked. The adapter (mode 6) runs acceptBoth from accept(d).
     */
    public static FailableDoubleConsumer andThen(FailableDoubleConsumer before, FailableDoubleConsumer after) {
        Objects.requireNonNull(after);
        return new MultiFunctionAdapter(6, before, after);
    }

    /**
     * consumer2 runs only if consumer1 returns normally. Both receive the same value.
     */
    public static void acceptBoth(FailableDoubleConsumer consumer1, FailableDoubleConsumer consumer2, double d) {
        // Failable.accept rethrows a checked exception from either consumer unchecked, so this
        // method needs no throws clause.
        Failable.accept(consumer1, d);
        Failable.accept(consumer2, d);
    }

}
