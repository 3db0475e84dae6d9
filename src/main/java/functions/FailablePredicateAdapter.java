/*
 * A single object that can stand in for either a FailablePredicate or a FailableLongPredicate.
 * Each test method casts the stored predicate to the interface it needs and hands it to the
 * matching negating helper.
 */
package functions;

import failable.adapters.FailablePredicates;
import failable.adapters.LongPredicates;
import org.apache.commons.lang3.function.FailableLongPredicate;
import org.apache.commons.lang3.function.FailablePredicate;

/**
 * The negation of a predicate. Mode 6 expects a FailablePredicate (tested through test(Object)),
 * mode 5 a FailableLongPredicate (tested through test(long)).
 */
public final class FailablePredicateAdapter implements FailablePredicate, FailableLongPredicate {

    public final int mode;
    public final Object predicate;


    public FailablePredicateAdapter(Object predicate, int mode) {
        this.mode = mode;
        this.predicate = predicate;
    }

    @Override
    public final FailablePredicateAdapter negate() {
        // Wraps this adapter itself, which works for both test methods because the adapter
        // implements both interfaces; each negate adds one more layer.
        return new FailablePredicateAdapter(this, mode);
    }

    @Override
    public final boolean test(Object t) throws Throwable {
        // Throws ClassCastException if predicate is not a FailablePredicate, as for an adapter
        // built around a long predicate.
        return FailablePredicates.testNot((FailablePredicate) predicate, t);
    }

    @Override
    public final boolean test(long value) throws Throwable {
        return LongPredicates.testNegate((FailableLongPredicate) predicate, value);
    }

}
