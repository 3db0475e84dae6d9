package org.apache.commons.io;

import java.io.File;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableLongConsumer;
import org.apache.commons.lang3.function.FailableRunnable;

/**
 * Adapts a target and a long value to {@link IOSupplier} and {@link FailableRunnable}; the kind selects which
 * operation {@link #get()} runs.
 */
public final class FileLongAction implements IOSupplier, FailableRunnable {

    /** Selects which operation runs. */
    public final int kind;

    /** A {@link File} for {@link #get()}, a {@link FailableLongConsumer} for {@link #run()}. */
    public final Object target;
    public final long amount;

    /**
     * The constructor takes kind, amount, then target, which is not the field order; callers must
     * match this order.
     */
    public FileLongAction(int kind, long amount, Object target) {
        this.kind = kind;
        this.target = target;
        this.amount = amount;
    }

    @Override
    public Supplier asSupplier() {
        switch (kind) {
        case 0:
            return IOSupplier.super.asSupplier();
        default:
            return IOSupplier.super.asSupplier();
        }
    }

    @Override
    public Object get() {
        switch (kind) {
        case 0:
            return FileUtils.isFileNewer((File)target, amount);
        default:
            return FileUtils.isFileOlder((File)target, amount);
        }
    }

    @Override
    public void run() {
        Failable.accept((FailableLongConsumer)target, amount);
    }

}
