/*
 * Computes one result for a single fixed file on each get call, chosen by kind: a directory or
 * file size as a BigInteger or a long, or a newly opened input stream. The asSupplier branches are
 * identical and all defer to the IOSupplier default.
 */
package org.apache.commons.io;

import java.io.File;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOSupplier;

/**
 * Adapts single-file operations to {@link IOSupplier}; the kind selects which {@link FileUtils} operation runs.
 */
public final class FileOperationSupplier implements IOSupplier {

    /** Selects which operation runs. */
    public final int kind;
    public final File file;

    public FileOperationSupplier(final File file, final int kind) {
        this.kind = kind;
        this.file = file;
    }

    @Override
    public Supplier asSupplier() {
        switch (kind) {
        case 0:
            return IOSupplier.super.asSupplier();
        case 1:
            return IOSupplier.super.asSupplier();
        case 2:
            return IOSupplier.super.asSupplier();
        case 3:
            return IOSupplier.super.asSupplier();
        default:
            return IOSupplier.super.asSupplier();
        }
    }

    @Override
    public Object get() throws java.io.IOException {
        switch (kind) {
        case 0:
            return FileUtils.sizeOfDirectoryAsBigInteger(file);
        case 1:
            return FileUtils.sizeOfDirectory(file);
        case 2:
            // Each call opens a new stream that the caller owns and must close; a failure to open
            // surfaces as IOException.
            return java.nio.file.Files.newInputStream(file.toPath());
        case 3:
            return FileUtils.sizeOfAsBigInteger(file);
        default:
            return FileUtils.sizeOf(file);
        }
    }

}
