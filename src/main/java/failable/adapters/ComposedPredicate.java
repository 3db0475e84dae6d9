/*
 * Combines two failable predicates into one, OR under mode 0 and AND otherwise. Further and, or
 * and negate calls wrap this instance again through FailablePredicates, so compositions nest
 * instead of flattening.
 */
package failable.adapters;

import org.apache.commons.lang3.function.FailablePredicate;

public final class ComposedPredicate implements FailablePredicate {

    /**
     * Only 0 is checked: 0 gives OR and every other value gives AND; FailablePredicates.or passes
     * 0 and FailablePredicates.and passes 1.
     */
    public final int mode;
    public final FailablePredicate first;
    public final FailablePredicate second;


    public ComposedPredicate(FailablePredicate first, FailablePredicate second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final FailablePredicate and(FailablePredicate other) {
        switch (mode) {
            default:
                return FailablePredicates.and(this, other);
            }
    }
    @Override
    public final FailablePredicate negate() {
        switch (mode) {
            default:
                return FailablePredicates.negate(this);
            }
    }
    @Override
    public final FailablePredicate or(FailablePredicate other) {
        switch (mode) {
            default:
                return FailablePredicates.or(this, other);
            }
    }
    @Override
    public final boolean test(Object t) throws Throwable {
        switch (mode) {
            case 0:
                // Short-circuits: second is not tested when first already returns true, and an
                // exception from either propagates as thrown.
                return FailablePredicates.testOr(first, second, t);
            default:
                return FailablePredicates.testAnd(first, second, t);
            }
    }

}
