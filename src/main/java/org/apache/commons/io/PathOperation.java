/*
 * Runs one two-argument file-system call, chosen by kind, on each apply. The first argument is
 * usually a Path, and the second is the option array, charset, path or other value that the call
 * needs. Kind 0 ignores both arguments and returns CONTINUE, so it can serve as a visitor step
 * that never stops a walk. Arguments are cast to the chosen call's types, so a mismatch throws
 * ClassCastException, and I/O failures propagate as IOException. andThen and every asBiFunction
 * branch defer to the IOBiFunction defaults.
 */
package org.apache.commons.io;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.util.function.BiFunction;

import org.apache.commons.io.function.IOBiFunction;
import org.apache.commons.io.function.IOFunction;

/**
 * Adapts two-argument path operations, mostly from {@link Files}, to {@link IOBiFunction}; the kind selects which
 * operation runs.
 */
public final class PathOperation implements IOBiFunction {

    /**
     * Chosen at construction and never changed. Values 0 to 23 pick explicit cases, and every
     * other value, negative included, creates a directory.
     */
    public final int kind;

    public PathOperation(int kind) {
        this.kind = kind;
    }

    @Override
    public IOBiFunction andThen(IOFunction after) {
        switch (kind) {
        default:
            return IOBiFunction.super.andThen(after);
        }
    }

    @Override
    public Object apply(Object t, Object u) throws IOException {
        switch (kind) {
        case 0:
            return java.nio.file.FileVisitResult.CONTINUE;
        case 1:
            // Where the call takes varargs, u must already be an array of the option type; an
            // empty array gives the call's default options.
            return Files.newOutputStream((java.nio.file.Path)t, (OpenOption[])u);
        case 2:
            return Files.walkFileTree((java.nio.file.Path)t, (java.nio.file.FileVisitor)u);
        case 3:
            return Files.createDirectories((java.nio.file.Path)t, (java.nio.file.attribute.FileAttribute[])u);
        case 4:
            return Files.createLink((java.nio.file.Path)t, (java.nio.file.Path)u);
        case 5:
            // Returns the number of bytes copied as a boxed Long.
            return Files.copy((java.nio.file.Path)t, (OutputStream)u);
        case 6:
            return Files.newBufferedReader((java.nio.file.Path)t, (java.nio.charset.Charset)u);
        case 7:
            // Directory streams from kinds 7 and 9 hold an open handle until the caller closes
            // them; kind 9 filters entries by a glob string.
            return Files.newDirectoryStream((java.nio.file.Path)t, (java.nio.file.DirectoryStream.Filter)u);
        case 8:
            return Files.getPosixFilePermissions((java.nio.file.Path)t, (java.nio.file.LinkOption[])u);
        case 9:
            return Files.newDirectoryStream((java.nio.file.Path)t, (java.lang.String)u);
        case 10:
            return Files.setLastModifiedTime((java.nio.file.Path)t, (java.nio.file.attribute.FileTime)u);
        case 11:
            return Files.getOwner((java.nio.file.Path)t, (java.nio.file.LinkOption[])u);
        case 12:
            return Files.readAllLines((java.nio.file.Path)t, (java.nio.charset.Charset)u);
        case 13:
            // Kinds 13 and 18 return lazily populated streams backed by open files or directories,
            // so the caller must close them, for example with try-with-resources.
            return Files.lines((java.nio.file.Path)t, (java.nio.charset.Charset)u);
        case 14:
            return Files.newByteChannel((java.nio.file.Path)t, (OpenOption[])u);
        case 15:
            return Files.setPosixFilePermissions((java.nio.file.Path)t, (java.util.Set)u);
        case 16:
            return Files.createFile((java.nio.file.Path)t, (java.nio.file.attribute.FileAttribute[])u);
        case 17:
            return Files.newInputStream((java.nio.file.Path)t, (OpenOption[])u);
        case 18:
            return Files.walk((java.nio.file.Path)t, (java.nio.file.FileVisitOption[])u);
        case 19:
            // Only kind 19 takes a String first, the prefix for the new directory's name, instead
            // of a Path.
            return Files.createTempDirectory((java.lang.String)t, (java.nio.file.attribute.FileAttribute[])u);
        case 20:
            // Returns a boxed Boolean; kinds 10, 15 and 23 instead return the path they changed.
            return Files.isSameFile((java.nio.file.Path)t, (java.nio.file.Path)u);
        case 21:
            return Files.getLastModifiedTime((java.nio.file.Path)t, (java.nio.file.LinkOption[])u);
        case 22:
            return Files.newBufferedWriter((java.nio.file.Path)t, (OpenOption[])u);
        case 23:
            return Files.setOwner((java.nio.file.Path)t, (java.nio.file.attribute.UserPrincipal)u);
        default:
            // Reached for kind 24 and any value outside 0 to 23. Unlike kind 3, it fails with
            // IOException if a parent directory is missing.
            return Files.createDirectory((java.nio.file.Path)t, (java.nio.file.attribute.FileAttribute[])u);
        }
    }

    @Override
    public BiFunction asBiFunction() {
        switch (kind) {
        case 0:
            return IOBiFunction.super.asBiFunction();
        case 1:
            return IOBiFunction.super.asBiFunction();
        case 2:
            return IOBiFunction.super.asBiFunction();
        case 3:
            return IOBiFunction.super.asBiFunction();

        case 4:
            return IOBiFunction.super.asBiFunction();
        case 5:
            return IOBiFunction.super.asBiFunction();
        case 6:
            return IOBiFunction.super.asBiFunction();
        case 7:
            return IOBiFunction.super.asBiFunction();
        case 8:
            return IOBiFunction.super.asBiFunction();
        case 9:
            return IOBiFunction.super.asBiFunction();
        case 10:
            return IOBiFunction.super.asBiFunction();
        case 11:
            return IOBiFunction.super.asBiFunction();
        case 12:
            return IOBiFunction.super.asBiFunction();
        case 13:
            return IOBiFunction.super.asBiFunction();
        case 14:
            return IOBiFunction.super.asBiFunction();
        case 15:
            return IOBiFunction.super.asBiFunction();
        case 16:
            return IOBiFunction.super.asBiFunction();
        case 17:
            return IOBiFunction.super.asBiFunction();
        case 18:
            return IOBiFunction.super.asBiFunction();
        case 19:
            return IOBiFunction.super.asBiFunction();
        case 20:
            return IOBiFunction.super.asBiFunction();
        case 21:
            return IOBiFunction.super.asBiFunction();
        case 22:
            return IOBiFunction.super.asBiFunction();
        case 23:
            return IOBiFunction.super.asBiFunction();
        default:
            return IOBiFunction.super.asBiFunction();
        }
    }

}
