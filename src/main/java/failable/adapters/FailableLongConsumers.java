/*
 * Chains two long consumers: andThen wraps them in a MultiFunctionAdapter, and acceptBoth passes
 * one long to each in order.
 */
package failable.adapters;

import java.util.Objects;

import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableLongConsumer;

/**
 * Static helpers for chaining long consumers.
 */
public abstract class FailableLongConsumers {

    /**
     * Only after is null-checked. The adapter (mode 8) runs acceptBoth from accept(l).
     */
    public static FailableLongConsumer andThen(FailableLongConsumer before, FailableLongConsumer after) {
        Objects.requireNonNull(after);
        return new MultiFunctionAdapter(8, before, after);
    }

    /**
     * consumer2 runs only if consumer1 returns normally. Both receive the same value.
     */
    public static void acceptBoth(FailableLongConsumer consumer1, FailableLongConsumer consumer2, long l) {
        // Failable.accept lets a checked exception from either consumer out unchecked, so no
        // throws clause is needed.
        Failable.accept(consumer1, l);
        Failable.accept(consumer2, l);
    }

}
