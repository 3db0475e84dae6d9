/*
 * One class implements many functional interfaces, holding two operands and a mode code. Factory
 * helpers such as TriFunctions.andThen and FailableBiConsumers.andThen build instances with a
 * chosen mode, and the caller then invokes the interface method that fits it. get, getAsBoolean
 * and run treat first as a function, predicate, consumer or file filter and second as its
 * argument, while the accept and apply overloads run first and second as two stages in order.
 * Several overloads ignore mode, and the andThen overloads wrap this instance as first, so chains
 * nest.
 */
package failable.adapters;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.time.chrono.ChronoZonedDateTime;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.AgeFileFilter;
import org.apache.commons.io.filefilter.EmptyFileFilter;
import org.apache.commons.io.filefilter.HiddenFileFilter;
import org.apache.commons.io.filefilter.SizeFileFilter;
import org.apache.commons.io.function.IOBiConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOQuadFunction;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.IOTriConsumer;
import org.apache.commons.io.function.IOTriFunction;
import org.apache.commons.io.function.Uncheck;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBiConsumer;
import org.apache.commons.lang3.function.FailableBiFunction;
import org.apache.commons.lang3.function.FailableBooleanSupplier;
import org.apache.commons.lang3.function.FailableConsumer;
import org.apache.commons.lang3.function.FailableDoubleConsumer;
import org.apache.commons.lang3.function.FailableFunction;
import org.apache.commons.lang3.function.FailableIntConsumer;
import org.apache.commons.lang3.function.FailableLongConsumer;
import org.apache.commons.lang3.function.FailablePredicate;
import org.apache.commons.lang3.function.FailableRunnable;
import org.apache.commons.lang3.function.FailableSupplier;
import org.apache.commons.lang3.function.TriFunction;

public final class MultiFunctionAdapter implements FailableBooleanSupplier, FailableRunnable, FailableSupplier, FailableBiConsumer, FailableBiFunction, FailableConsumer, FailableDoubleConsumer, FailableIntConsumer, FailableLongConsumer, TriFunction, IOSupplier, IOBiConsumer, IOQuadFunction, IOTriConsumer, IOTriFunction, Functions.FailableSupplier, Functions.FailableRunnable {

    /**
     * Each method reads this in its own switch, so one code means different things: 2 selects
     * Failable.apply in get, while 3 selects acceptBoth in accept(t, u).
     */
    public final int mode;
    public final Object first;
    /**
     * The second stage in composed modes, or the single argument given to first in get,
     * getAsBoolean and run.
     */
    public final Object second;


    public MultiFunctionAdapter(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }


    @Override
    public final void accept(double t) {
        // Ignores mode; first and second must both be FailableDoubleConsumers, cast on each call.
        FailableDoubleConsumers.acceptBoth((FailableDoubleConsumer)first, (FailableDoubleConsumer)second, t);
    }
    @Override
    public final IOBiConsumer andThen(IOBiConsumer after) {
        switch (mode) {
            default:
                // Mode 15 has no case in accept(t, u), so its default branch runs this adapter and
                // then after, each through Uncheck.
                return new MultiFunctionAdapter(15, this, Objects.requireNonNull(after));
            }
    }
    @Override
    public final Object apply(Object t, Object u) {
        switch (mode) {
            default:
                // Ignores mode; first is the bi-function and second the follow-on function.
                return FailableBiFunctions.applyThen((FailableBiFunction)first, (FailableFunction)second, t, u);
            }
    }
    @Override
    public final BiConsumer asBiConsumer() {
        switch (mode) {
            default:
                return IOBiConsumer.super.asBiConsumer();
            }
    }
    @Override
    public final Supplier asSupplier() {
        // Every branch returns the same IOSupplier default view of get, so mode does not change
        // the result.
        switch (mode) {
            case 10:
                return IOSupplier.super.asSupplier();
            case 11:
                return IOSupplier.super.asSupplier();
            case 12:
                return IOSupplier.super.asSupplier();
            case 13:
                return IOSupplier.super.asSupplier();
            case 14:
                return IOSupplier.super.asSupplier();
            case 16:
                return IOSupplier.super.asSupplier();
            default:
                return IOSupplier.super.asSupplier();
            }
    }
    @Override
    public final Object get() {
        switch (mode) {
            case 2:
                // Mode 2 applies first to second; e.g. a length function with second "abc" returns
                // 3.
                return Failable.apply((FailableFunction)first, second);
            case 10:
                // Returns a boxed Boolean telling whether file first was modified after time
                // second.
                return FileUtils.isFileNewer((File)first, (ChronoZonedDateTime)second);
            case 11:
                // Modes 11 to 14 test Path second against a file filter, passing null for the
                // attributes, and return the filter's FileVisitResult; each filter type needs its
                // own case because each case has a fixed cast.
                return ((AgeFileFilter)first).accept((Path)second, null);
            case 12:
                return ((EmptyFileFilter)first).accept((Path)second, null);
            case 13:
                return ((HiddenFileFilter)first).accept((Path)second, null);
            case 14:
                return ((SizeFileFilter)first).accept((Path)second, null);
            case 16:
                // Supplier second runs first and its value is fed to function first; an
                // IOException from either comes back as UncheckedIOException.
                return Uncheck.apply((IOFunction)first, Uncheck.get((IOSupplier)second));
            case 17:
                // Same order as mode 16, but second is a plain Supplier, so only the function is
                // wrapped.
                return Uncheck.apply((IOFunction)first, ((Supplier)second).get());
            default:
                return Functions.apply((Functions.FailableFunction)first, second);
            }
    }
    @Override
    public final boolean getAsBoolean() {
        switch (mode) {
            case 0:
                // Mode 0 tests second with first through Failable; other modes use the older
                // Functions.test.
                return Failable.test((FailablePredicate)first, second);
            default:
                return Functions.test((Functions.FailablePredicate)first, second);
            }
    }
    @Override
    public final void run() {
        switch (mode) {
            case 1:
                // Mode 1 passes second to consumer first through Failable; other modes use
                // Functions.accept.
                Failable.accept((FailableConsumer)first, second);
                return;
            default:
                Functions.accept((Functions.FailableConsumer)first, second);
                return;
            }
    }
    @Override
    public final void accept(int t) {
        FailableIntConsumers.acceptBoth((FailableIntConsumer)first, (FailableIntConsumer)second, t);
    }
    /**
     * This is not an override: andThen(IOFunction) below serves both IOTriFunction and IOQuadFunction,
     * since the four-argument apply of its result ignores mode. This name gives the same quad
     * composition under mode 18.
     */
    public final IOQuadFunction andThenQuad(IOFunction after) {
        switch (mode) {
            default:
                return new MultiFunctionAdapter(18, this, Objects.requireNonNull(after));
            }
    }
    @Override
    public final Object apply(Object t, Object u, Object s, Object f) throws java.io.IOException {
        // Runs first on all four arguments, then second on that result; e.g. a summing first and a
        // doubling second turn (1, 2, 3, 4) into 20.
        return Uncheck.apply((IOFunction)second, Uncheck.apply((IOQuadFunction)first, t, u, s, f));
    }
    @Override
    public final void accept(long l) {
        FailableLongConsumers.acceptBoth((FailableLongConsumer)first, (FailableLongConsumer)second, l);
    }
    @Override
    public final IOTriConsumer andThen(IOTriConsumer after) {
        switch (mode) {
            default:
                // Mode 19 has no case anywhere; accept(t, u, s) ignores mode and runs this
                // adapter, then after.
                return new MultiFunctionAdapter(19, this, Objects.requireNonNull(after));
            }
    }
    @Override
    public final Object apply(Object t, Object u, Object s) {
        switch (mode) {
            case 9:
                // Mode 9 comes from TriFunctions.andThen and composes a plain TriFunction and
                // Function; every other mode, including 20 from andThen(IOFunction), takes the IO
                // path below.
                return TriFunctions.applyThen((TriFunction)first, (Function)second, t, u, s);
            default:
                // The inner call runs first and its result goes to second; any IOException is
                // rethrown unchecked.
                return Uncheck.apply((IOFunction)second, Uncheck.apply((IOTriFunction)first, t, u, s));
            }
    }
    @Override
    public final void accept(Object value) {
        FailableConsumers.acceptBoth((FailableConsumer)first, (FailableConsumer)second, value);
    }
    @Override
    public final MultiFunctionAdapter andThen(IOFunction after) {
        switch (mode) {
            default:
                // Mode 20 sends apply(t, u, s) to its default IO branch, and the four-argument
                // apply composes the same way.
                return new MultiFunctionAdapter(20, this, Objects.requireNonNull(after));
            }
    }
    @Override
    public final void accept(Object t, Object u) {
        switch (mode) {
            case 3:
                FailableBiConsumers.acceptBoth((FailableBiConsumer)first, (FailableBiConsumer)second, t, u);
                return;
            default:
                // Every mode except 3, including 15 from andThen(IOBiConsumer), runs first and
                // then second; if first throws, second is skipped.
                Uncheck.accept((IOBiConsumer)first, t, u);
                Uncheck.accept((IOBiConsumer)second, t, u);
                return;
            }
    }
    @Override
    public final void accept(Object t, Object u, Object s) throws java.io.IOException {
        // Ignores mode; second runs only if first returns normally.
        Uncheck.accept((IOTriConsumer)first, t, u, s);
        Uncheck.accept((IOTriConsumer)second, t, u, s);
    }
    @Override
    public final FailableBiConsumer andThen(FailableBiConsumer after) {
        // Makes this adapter the first stage of a new mode-3 adapter, so each chained call adds
        // one level of nesting.
        return FailableBiConsumers.andThen(this, after);
    }
    @Override
    public final FailableBiFunction andThen(FailableFunction after) {
        return FailableBiFunctions.andThen(this, after);
    }
    @Override
    public final FailableConsumer andThen(FailableConsumer after) {
        return FailableConsumers.andThen(this, after);
    }
    @Override
    public final FailableDoubleConsumer andThen(FailableDoubleConsumer after) {
        return FailableDoubleConsumers.andThen(this, after);
    }
    @Override
    public final FailableIntConsumer andThen(FailableIntConsumer after) {
        return FailableIntConsumers.andThen(this, after);
    }
    @Override
    public final FailableLongConsumer andThen(FailableLongConsumer after) {
        return FailableLongConsumers.andThen(this, after);
    }
    @Override
    public final TriFunction andThen(Function after) {
        // Applying the result calls this adapter's apply(t, u, s), so this adapter's own mode
        // decides the first stage.
        return TriFunctions.andThen(this, after);
    }
 
}
