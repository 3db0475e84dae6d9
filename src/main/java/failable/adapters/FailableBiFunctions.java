/*
 * Composes a two-argument failable function with a one-argument one: andThen packages before and
 * after into a MultiFunctionAdapter, and applyThen is the composition itself.
 */
package failable.adapters;

import java.util.Objects;

import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBiFunction;
import org.apache.commons.lang3.function.FailableFunction;

/**
 * Static helpers for chaining a two-argument function with a function.
 */
public abstract class FailableBiFunctions {

    /**
     * Only after is null-checked. Mode 4 makes the adapter's apply(t, u) call applyThen.
     */
    public static FailableBiFunction andThen(FailableBiFunction before, FailableFunction after) {
        Objects.requireNonNull(after);
        return new MultiFunctionAdapter(4, before, after);
    }

    public static Object applyThen(FailableBiFunction before, FailableFunction after, Object t, Object u) {
        // before(t, u) runs first and its result becomes after's input; Failable.apply lets a
        // checked exception out as unchecked, so nothing is declared here.
        return Failable.apply(after, Failable.apply(before, t, u));
    }

}
