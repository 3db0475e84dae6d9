/*
 * Builds and evaluates composed failable predicates: and and or return a ComposedPredicate whose
 * mode makes its test call testAnd or testOr, negate wraps the predicate in a
 * FailablePredicateAdapter, and the remaining members give constant results.
 */
package failable.adapters;

import java.util.Objects;

import functions.FailablePredicateAdapter;
import org.apache.commons.lang3.function.FailablePredicate;

public abstract class FailablePredicates {

    public static FailablePredicate and(FailablePredicate first, FailablePredicate other) {
        // A null other fails here, when composing, rather than later inside test.
        Objects.requireNonNull(other);
        // Mode 1 makes ComposedPredicate.test call testAnd; or below passes 0 to get testOr.
        return new ComposedPredicate(first, other, 1);
    }

    public static FailablePredicate negate(FailablePredicate predicate) {
        return new FailablePredicateAdapter(predicate, 6);
    }

    public static FailablePredicate or(FailablePredicate first, FailablePredicate other) {
        Objects.requireNonNull(other);
        return new ComposedPredicate(first, other, 0);
    }

    public static boolean testAnd(FailablePredicate first, FailablePredicate second, Object t) throws Throwable {
        // && short-circuits: second is skipped when first is false, so its side effects and
        // exceptions do not happen.
        return first.test(t) && second.test(t);
    }

    public static boolean testNot(FailablePredicate predicate, Object t) throws Throwable {
        return !predicate.test(t);
    }

    public static boolean testOr(FailablePredicate first, FailablePredicate second, Object t) throws Throwable {
        // || short-circuits: second is skipped when first is true.
        return first.test(t) || second.test(t);
    }

    public static FailablePredicate getFalse() {
        return FailablePredicate.FALSE;
    }

    public static boolean alwaysFalse(Object obj) {
        return false;
    }

    public static boolean alwaysTrue(Object obj) {
        return true;
    }

    public static FailablePredicate getTrue() {
        return FailablePredicate.TRUE;
    }

}
