/*
 * Compares the modification times of two fixed files on each get call and returns a boxed Boolean.
 * Kind 0 asks whether source is newer than destination, and any other kind asks whether it is
 * older.
 */
package org.apache.commons.io;

import java.io.File;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOSupplier;

/**
 * Adapts two-file operations to {@link IOSupplier}; the kind selects which {@link FileUtils} operation runs.
 */
public final class FilePairSupplier implements IOSupplier {

    /** Selects which operation runs. */
    public final int kind;

    public final File source;
    public final File destination;

    public FilePairSupplier(File source, File destination, int kind) {
        this.kind = kind;
        this.source = source;
        this.destination = destination;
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
    public Object get() throws java.io.IOException {
        // Only the direction of the comparison depends on kind; both the source and destination
        // fields are read on every call.
        switch (kind) {
        case 0:
            return FileUtils.isFileNewer(source, destination);
        default:
            return FileUtils.isFileOlder(source, destination);
        }
    }

}
