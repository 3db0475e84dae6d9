package org.apache.commons.io;

import java.io.File;
import java.time.Instant;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOSupplier;

/**
 * Adapts single-file operations that take an {@link Instant} to {@link IOSupplier}; the kind selects which
 * {@link FileUtils} operation runs.
 */
public final class FileInstantSupplier implements IOSupplier {

    /** Selects which operation runs. */
    public final int kind;

    public final File file;
    public final Instant time;

    public FileInstantSupplier(final File file, final Instant time, final int kind) {
        this.kind = kind;
        this.file = file;
        this.time = time;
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
            return FileUtils.isFileOlder(file, time);
        default:
            return FileUtils.isFileNewer(file, time);
        }
    }

}
