/*
 * Adapts a stored failable two-argument function to java.util.function.BiFunction, returning its
 * result and rethrowing any checked exception unchecked.
 */
package failable.adapters;

import java.util.function.BiFunction;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBiFunction;

public final class BiFunctionAdapter implements BiFunction {

    /**
     * 0 selects Failable.apply; every other value selects the older Functions.apply, so the target
     * must implement the matching interface.
     */
    public final int mode;
    public final Object target;


    public BiFunctionAdapter(Object argument, int mode) {
        this.mode = mode;
        this.target = argument;
    }

    @Override
    public final Object apply(Object arg1, Object arg2) {
        switch (mode) {
            case 0:
                return Failable.apply((FailableBiFunction)target, arg1, arg2);
            default:
                return Functions.apply((Functions.FailableBiFunction)target, arg1, arg2);
            }
    }

}
