/*
 * Adapts to java.util.function.Function by mode: it either applies a failable function with
 * unchecked rethrow, or finishes a List into an array with one of two ArrayCollector types.
 */
package failable.adapters;

import java.util.List;
import java.util.function.Function;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableFunction;
import org.apache.commons.lang3.stream.Streams;

public final class FunctionAdapter implements Function {

    /**
     * 0 and 2 wrap functions from the new and older lang3 interfaces; 1 and every other value run
     * a collector's finisher.
     */
    public final int mode;
    public final Object target;


    public FunctionAdapter(Object argument, int mode) {
        this.mode = mode;
        this.target = argument;
    }

    @Override
    public final Object apply(Object t) {
        switch (mode) {
            case 0:
                return Failable.apply((FailableFunction)target, t);
            case 1:
                // t must be the List gathered for this collector; the finisher turns it into the
                // result array.
                return ((Streams.ArrayCollector)target).finisher().apply((List)t);
            case 2:
                return Functions.apply((Functions.FailableFunction)target, t);
            default:
                return ((org.apache.commons.lang3.Streams.ArrayCollector)target).finisher().apply((List)t);
            }
    }

}
