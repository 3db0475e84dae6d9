/*
 * Chains two one-value consumers: andThen returns a MultiFunctionAdapter built from both, and
 * acceptBoth feeds one value to each in turn.
 */
package failable.adapters;

import java.util.Objects;

import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableConsumer;

/**
 * Static helpers for chaining consumers of one value.
 */
public abstract class FailableConsumers {

    /**
     * Only after is null-checked. The adapter (mode 5) runs acceptBoth from accept(t).
     */
    public static FailableConsumer andThen(FailableConsumer before, FailableConsumer after) {
        Objects.requireNonNull(after);
        return new MultiFunctionAdapter(5, before, after);
    }

    /**
     * consumer2 runs only if consumer1 returns normally. Both receive the same value.
     */
    public static void acceptBoth(FailableConsumer consumer1, FailableConsumer consumer2, Object t) {
        // Failable.accept lets a checked exception from a consumer out as unchecked, so acceptBoth
        // declares none.
        Failable.accept(consumer1, t);
        Failable.accept(consumer2, t);
    }

}
