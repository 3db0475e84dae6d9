/*
 * Chains two int consumers: andThen wraps them in a MultiFunctionAdapter, and acceptBoth passes
 * one int to each in order.
 */
package failable.adapters;

import java.util.Objects;

import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableIntConsumer;

/**
 * Static helpers for chaining int consumers.
 */
public abstract class FailableIntConsumers {

    /**
     * Only after is null-checked. The adapter (mode 7) runs acceptBoth from accept(i).
     */
    public static FailableIntConsumer andThen(FailableIntConsumer before, FailableIntConsumer after) {
        Objects.requireNonNull(after);
        return new MultiFunctionAdapter(7, before, after);
    }

    /**
     * consumer2 runs only if consumer1 returns normally. Both receive the same value.
     */
    public static void acceptBoth(FailableIntConsumer consumer1, FailableIntConsumer consumer2, int i) {
        // Failable.accept lets a checked exception out unchecked, so the caller sees it without a
        // throws clause.
        Failable.accept(consumer1, i);
        Failable.accept(consumer2, i);
    }

}
