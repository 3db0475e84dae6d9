package failable.adapters;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableLongUnaryOperator;

public abstract class LongUnaryOperators {

    /**
     * Returns a new FailableLongUnaryOperator composed of self and after.
     *
     * @param self The first FailableLongUnaryOperator.
     * @param after The FailableLongUnaryOperator.
     * @return a new FailableLongUnaryOperator composed of self and after.
     */
    public static FailableLongUnaryOperator andThen(FailableLongUnaryOperator self, FailableLongUnaryOperator after) {
        Objects.requireNonNull(after);
        // Order 0 runs self first, then after.
        return new ComposedLongUnaryOperator(self, after, 0);
    }

    /**
     * Returns a new FailableLongUnaryOperator composed of self and before.
     *
     * @param self The first FailableLongUnaryOperator.
     * @param before The FailableLongUnaryOperator.
     * @return a new FailableLongUnaryOperator composed of self and before.
     */
    public static FailableLongUnaryOperator compose(FailableLongUnaryOperator self, FailableLongUnaryOperator before) {
        Objects.requireNonNull(before);
        // Order 1 runs before first, then self.
        return new ComposedLongUnaryOperator(self, before, 1);
    }

    /**
     * Applies in order.
     *
     * @param first
     * @param second
     * @param operand
     * @return the value of the second operator {@code applyAsLong} applied to the first operators {@code applyAsLong} applied to operand.
     */
    public static long applyInOrder(FailableLongUnaryOperator first, FailableLongUnaryOperator second, long operand) throws Throwable {
        // Example with first x+1, second x*2 and operand 5: (5+1)*2 = 12.
        return second.applyAsLong(first.applyAsLong(operand));
    }

    /**
     * Applies in reverse.
     *
     * @param first
     * @param second
     * @param operand
     * @return the value of the first operators {@code applyAsLong} applied to the second operators {@code applyAsLong} applied to operand.
     */
    public static long applyReverse(FailableLongUnaryOperator first, FailableLongUnaryOperator second, long operand) throws Throwable {
        // Same operators and operand: 5*2+1 = 11.
        return first.applyAsLong(second.applyAsLong(operand));
    }

    /**
     * Gets a {@code FailableLongUnaryOperator} which returns its input argument.
     *
     * @return a {@code FailableLongUnaryOperator} which returns its input argument.
     */
    public static FailableLongUnaryOperator identity() {
        // This relies on ProtoKeyParser.applyAsLong mapping variant 3 to identityLong; any other
        // variant would return 0 for every operand. Each call returns a new instance.
        return new ProtoKeyParser(3);
    }

    /**
     * Actually returns the input value.
     *
     * @param operand the operand
     * @return the operand
     */
    public static long identityLong(final long operand) {
        return operand;
    }

    /**
     * Does nothing.
     *
     * @return No-op.
     */
    public static FailableLongUnaryOperator nop() {
        return FailableLongUnaryOperator.NOP;
    }

    /**
     * Actually returns 0.
     *
     * @param operand the operand
     * @return 0
     */
    public static long zeroLong(final long operand) {
        // Ignores the operand; every input gives 0.
        return 0;
    }

}
