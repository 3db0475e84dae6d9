package failable.adapters;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableLongPredicate;

import functions.FailablePredicateAdapter;

/**
 * Static helpers for the long-predicate methods. The class is abstract, so it is not instantiated
 * directly.
 */
public abstract class LongPredicates {
    /**
     * Returns a predicate that combines {@code self} and {@code other} with a logical AND.
     *
     * @param self the first predicate
     * @param other a predicate that will be logically-ANDed with {@code self}
     * @return the combined predicate
     * @throws NullPointerException if other is null
     */
    public static FailableLongPredicate and(FailableLongPredicate self, FailableLongPredicate other) {
        // Only other is checked; a null self is not rejected here.
        Objects.requireNonNull(other);
        // Mode 0 is passed for AND; or passes 1.
        return new LongPredicateCombiner(self, other, 0);
    }

    /**
     * Returns a predicate that represents the logical negation of the given predicate.
     *
     * @param other a predicate that will be logical-NOT'd
     * @return a predicate that represents the logical negation of this predicate
     */
    public static FailableLongPredicate negate(FailableLongPredicate other) {
        // Unlike and and or, there is no null check here.
        return new FailablePredicateAdapter(other, 5);
    }

    /**
     * Returns a predicate that combines {@code self} and {@code other} with a logical OR.
     *
     * @param self the first predicate
     * @param other a predicate that will be logically-ORed with {@code self}
     * @return the combined predicate
     * @throws NullPointerException if other is null
     */
    public static FailableLongPredicate or(FailableLongPredicate self, FailableLongPredicate other) {
        Objects.requireNonNull(other);
        return new LongPredicateCombiner(self, other, 1);
    }

    public static boolean testAnd(FailableLongPredicate self, FailableLongPredicate other, long input) throws Throwable {
        // Short-circuits: other is not tested when self gives false.
        return self.test(input) && other.test(input);
    }

    public static boolean testNegate(FailableLongPredicate other, long input) throws Throwable {
        return !other.test(input);
    }

    public static boolean testOr(FailableLongPredicate self, FailableLongPredicate other, long input) throws Throwable {
        // Short-circuits: other is not tested when self gives true.
        return self.test(input) || other.test(input);
    }

    /**
     * Returns a predicate that always evaluates to {@code false}.
     *
     * @return a predicate that always evaluates to {@code false}
     */
    public static FailableLongPredicate falsePredicate() {
        return FailableLongPredicate.FALSE;
    }

    /**
     * Returns false.
     *
     * @param t the function argument
     * @return false
     */
    public static boolean testFalse(final long t) {
        return false;
    }

    /**
     * Returns true.
     *
     * @param t the function argument
     * @return true
     */
    public static boolean testTrue(final long t) {
        return true;
    }

    /**
     * Returns a predicate that always evaluates to {@code true};
     *
     * @return a predicate that always evaluates to {@code true}
     */
    public static FailableLongPredicate truePredicate() {
        return FailableLongPredicate.TRUE;
    }
}
