/*
 * Packs a two-argument failable function, predicate or consumer with its two arguments so it can
 * run with none. get, getAsBoolean and run call first with second and third, choosing the
 * lang3.function Failable helpers or the older Functions helpers by mode. Mode 3 instead asks a
 * PathVisitorFileFilter about a path and its attributes.
 */
package failable.adapters;

import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.function.Supplier;

import org.apache.commons.io.filefilter.PathVisitorFileFilter;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBiConsumer;
import org.apache.commons.lang3.function.FailableBiFunction;
import org.apache.commons.lang3.function.FailableBiPredicate;
import org.apache.commons.lang3.function.FailableBooleanSupplier;
import org.apache.commons.lang3.function.FailableRunnable;
import org.apache.commons.lang3.function.FailableSupplier;

public final class MultiRunnableAdapter implements FailableBooleanSupplier, FailableRunnable, FailableSupplier, IOSupplier, Functions.FailableRunnable, Functions.FailableSupplier {

    /**
     * Each method reads this separately: 2 and 3 matter in get, 0 in getAsBoolean and 1 in run;
     * any other value falls to the Functions branch.
     */
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;


    public MultiRunnableAdapter(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Supplier asSupplier() {
        switch (mode) {
            default:
                // Every mode gets the same IOSupplier default view of get.
                return IOSupplier.super.asSupplier();
            }
    }
    @Override
    public final Object get() {
        switch (mode) {
            case 2:
                return Failable.apply((FailableBiFunction)first, second, third);
            case 3:
                // Returns the filter's FileVisitResult for path second with attributes third, not
                // a boolean.
                return ((PathVisitorFileFilter)first).accept((Path)second, (BasicFileAttributes)third);
            default:
                return Functions.apply((Functions.FailableBiFunction)first, second, third);
            }
    }
    @Override
    public final boolean getAsBoolean() {
        switch (mode) {
            case 0:
                return Failable.test((FailableBiPredicate)first, second, third);
            default:
                return Functions.test((Functions.FailableBiPredicate)first, second, third);
            }
    }
    @Override
    public final void run() {
        switch (mode) {
            case 1:
                Failable.accept((FailableBiConsumer)first, second, third);
                break;
            default:
                Functions.accept((Functions.FailableBiConsumer)first, second, third);
                // Under both branches, checked exceptions from the consumer surface unchecked.
                break;
            }
    }
 
}
