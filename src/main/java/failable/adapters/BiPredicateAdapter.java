/*
 * Adapts a stored failable two-argument predicate to java.util.function.BiPredicate, returning its
 * answer and rethrowing any checked exception unchecked.
 */
package failable.adapters;

import java.util.function.BiPredicate;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBiPredicate;

public final class BiPredicateAdapter implements BiPredicate {

    /**
     * 0 selects Failable.test; every other value selects the older Functions.test, so the target
     * must implement the matching interface.
     */
    public final int mode;
    public final Object target;


    public BiPredicateAdapter(Object argument, int mode) {
        this.mode = mode;
        this.target = argument;
    }

    @Override
    public final boolean test(Object arg1, Object arg2) {
        switch (mode) {
            case 0:
                return Failable.test((FailableBiPredicate)target, arg1, arg2);
            default:
                return Functions.test((Functions.FailableBiPredicate)target, arg1, arg2);
            }
    }

}
