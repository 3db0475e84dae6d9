/*
 * Helpers for composing failable bi-consumers: andThen builds a mode-3 MultiFunctionAdapter whose
 * two-argument accept calls acceptBoth.
 */
package failable.adapters;

import java.util.Objects;

import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBiConsumer;

public abstract class FailableBiConsumers {

    public static FailableBiConsumer andThen(FailableBiConsumer before, FailableBiConsumer after) {
        // A null after fails here, at composition time, rather than when the consumer runs.
        Objects.requireNonNull(after);
        return new MultiFunctionAdapter(3, before, after);
    }

    public static void acceptBoth(FailableBiConsumer consumer1, FailableBiConsumer consumer2, Object t, Object u) {
        // If consumer1 throws, consumer2 never runs and the exception comes back unchecked.
        Failable.accept(consumer1, t, u);
        Failable.accept(consumer2, t, u);
    }

    public static void acceptNothing(Object obj1, Object obj2) {
    }

    public static FailableBiConsumer getNop() {
        return FailableBiConsumer.NOP;
    }

}
