package org.apache.commons.io;

import java.io.File;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOSupplier;

/**
 * Adapts a directory, a recursion flag and an extension array to {@link IOSupplier}; the kind selects which
 * {@link FileUtils} operation runs.
 */
public final class FileListSupplier implements IOSupplier {

    /** Selects which operation runs. */
    public final int kind;
    public final File file;
    public final boolean recursive;
    public final String[] extensions;

    public FileListSupplier(final File file, final boolean recursive, final String[] extensions, final int kind) {
        this.kind = kind;
        this.file = file;
        this.recursive = recursive;
        this.extensions = extensions;
    }

    @Override
    public Supplier asSupplier() {
        // Every branch returns the same adapter of this instance, so the kind only takes effect
        // when get() runs.
        switch (kind) {
        case 0:
            return IOSupplier.super.asSupplier();
        default:
            return IOSupplier.super.asSupplier();
        }
    }

    @Override
    public Object get() {
        // Only kind 0 selects the first operation; any other value, negatives included, runs the
        // second.
        switch (kind) {
        case 0:
            return FileUtils.iterateFiles(file, extensions, recursive);
        default:
            return FileUtils.listFiles(file, extensions, recursive);
        }
    }

}
