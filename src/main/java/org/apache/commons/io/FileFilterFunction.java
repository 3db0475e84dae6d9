/*
 * Lists files under a directory when applied to a File, using two fixed filters passed in order to
 * FileUtils. Kind 0 returns files only, and any other kind also returns directories. Every
 * composition method defers to the IOFunction defaults except the two compose overloads that take
 * a supplier. Those overloads build a MultiFunctionAdapter around this function and the supplier.
 */
package org.apache.commons.io;

import java.io.File;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;

import failable.adapters.MultiFunctionAdapter;

/**
 * Adapts two file filters to an {@link IOFunction} on a file; the kind selects which {@link FileUtils} operation
 * runs.
 */
public final class FileFilterFunction implements IOFunction {

    /** Selects which operation runs. */
    public final int kind;
    /**
     * Passed as the second argument to both listing calls, with secondaryFilter as the third; both
     * are fixed for the life of the instance.
     */
    public final IOFileFilter primaryFilter;
    public final IOFileFilter secondaryFilter;

    public FileFilterFunction(final IOFileFilter primaryFilter, final IOFileFilter secondaryFilter, final int kind) {
        this.kind = kind;
        this.primaryFilter = primaryFilter;
        this.secondaryFilter = secondaryFilter;
    }

    @Override
    public IOConsumer andThen(final Consumer after) {
        switch (kind) {
        default:
            return IOFunction.super.andThen(after);
        }
    }

    @Override
    public Object apply(final Object t) {
        // The argument is cast to File, so any other type fails with ClassCastException before
        // listing starts. Any kind other than 0, negative included, takes the default branch.
        switch (kind) {
        case 0:
            return FileUtils.listFiles((File) t, primaryFilter, secondaryFilter);
        default:
            return FileUtils.listFilesAndDirs((File) t, primaryFilter, secondaryFilter);
        }
    }

    @Override
    public Function asFunction() {
        switch (kind) {
        default:
            return IOFunction.super.asFunction();
        }
    }

    @Override
    public IOFunction compose(final Function before) {
        switch (kind) {
        default:
            return IOFunction.super.compose(before);
        }
    }

    @Override
    public IOConsumer andThen(final IOConsumer after) {
        switch (kind) {
        default:
            return IOFunction.super.andThen(after);
        }
    }

    @Override
    public IOFunction compose(final IOFunction before) {
        switch (kind) {
        default:
            return IOFunction.super.compose(before);
        }
    }

    @Override
    public IOFunction andThen(final Function after) {
        switch (kind) {
        default:
            return IOFunction.super.andThen(after);
        }
    }

    @Override
    public IOSupplier compose(final Supplier before) {
        switch (kind) {
        default:
            // requireNonNull makes a null supplier fail here with NullPointerException at compose
            // time, not later when the adapter is used.
            return new MultiFunctionAdapter(17, this, Objects.requireNonNull(before));
        }
    }

    @Override
    public IOFunction andThen(final IOFunction after) {
        switch (kind) {
        default:
            return IOFunction.super.andThen(after);
        }
    }

    @Override
    public IOSupplier compose(final IOSupplier before) {
        switch (kind) {
        default:
            // Same as the Supplier overload, but it accepts an IOSupplier and passes the adapter
            // its own selector value.
            return new MultiFunctionAdapter(16, this, Objects.requireNonNull(before));
        }
    }

}
