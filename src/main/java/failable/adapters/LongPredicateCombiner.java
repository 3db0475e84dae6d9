/*
 * Combines two long predicates into one, keeping self, other and the mode, and choosing at test
 * time which LongPredicates helper evaluates them.
 */
package failable.adapters;

import org.apache.commons.lang3.function.FailableLongPredicate;

/**
 * Joins two long predicates. Mode 0 means AND, and any other mode means OR; both short-circuit.
 */
public final class LongPredicateCombiner implements FailableLongPredicate {

    public final int mode;
    public final FailableLongPredicate self;
    public final FailableLongPredicate other;


    public LongPredicateCombiner(FailableLongPredicate self, FailableLongPredicate other, int mode) {
        this.mode = mode;
        this.self = self;
        this.other = other;
    }

    @Override
    public final boolean test(long input) throws Throwable {
        // Only mode 0 selects testAnd; every other value, negative ones included, falls to testOr.
        switch (mode) {
            case 0:
                return LongPredicates.testAnd(self, other, input);
            default:
                return LongPredicates.testOr(self, other, input);
            }
    }

}
