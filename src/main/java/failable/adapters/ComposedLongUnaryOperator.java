package failable.adapters;

import org.apache.commons.lang3.function.FailableLongUnaryOperator;

/**
 * Composing again wraps this in another instance, so each andThen or compose call adds one nesting
 * level.
 */
public final class ComposedLongUnaryOperator implements FailableLongUnaryOperator {
    /** 0 applies {@code first} then {@code second}; any other value applies them in reverse. */
    public final int variant;
    public final FailableLongUnaryOperator first;
    public final FailableLongUnaryOperator second;

    /**
     * Built by andThen, other is the operator applied afterwards; built by compose, the one applied
     * before. variant fixes the order.
     */
    public ComposedLongUnaryOperator(FailableLongUnaryOperator self, FailableLongUnaryOperator other, int variant) {
        this.variant = variant;
        first = self;
        second = other;
    }

    /**
     * {@link #andThen(FailableLongUnaryOperator)}.
     *
     * @param after the operator applied after this one
     * @return a composed {@code FailableLongUnaryOperator}.
     */
    @Override
    public final FailableLongUnaryOperator andThen(FailableLongUnaryOperator after) {
        switch (variant) {
            default:
                return LongUnaryOperators.andThen(this, after);
        }
    }

    @Override
    public final long applyAsLong(long operand) throws Throwable {
        // Example with first x+1, second x*2 and operand 3: variant 0 gives (3+1)*2 = 8, any other
        // variant gives 3*2+1 = 7.
        switch (variant) {
            case 0:
                return LongUnaryOperators.applyInOrder(first, second, operand);
            default:
                return LongUnaryOperators.applyReverse(first, second, operand);
        }
    }

    /**
     * {@link #compose(org.apache.commons.lang3.function.FailableLongUnaryOperator)}.
     *
     * @param before the operator applied before this one
     * @return a composed {@code FailableLongUnaryOperator}.
     */
    @Override
    public final FailableLongUnaryOperator compose(FailableLongUnaryOperator before) {
        switch (variant) {
            default:
                return LongUnaryOperators.compose(this, before);
        }
    }

}
