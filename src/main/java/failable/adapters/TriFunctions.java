/*
 * Composes a TriFunction with a following Function: andThen packs both into a mode-9
 * MultiFunctionAdapter, whose three-argument apply calls applyThen.
 */
package failable.adapters;

import java.io.IOException;
import java.util.Objects;
import java.util.function.Function;

import org.apache.commons.lang3.function.TriFunction;

public abstract class TriFunctions {

    public static TriFunction andThen(TriFunction before, Function after) {
        Objects.requireNonNull(after);
        return new MultiFunctionAdapter(9, before, after);
    }

    public static Object applyThen(TriFunction before, Function after, Object t, Object u, Object s) {
        // e.g. a summing before and a doubling after map (1, 2, 3) to 12.
        return after.apply(before.apply(t, u, s));
    }

}
