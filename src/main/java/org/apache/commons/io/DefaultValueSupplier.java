/*
 * Returns a fresh default value picked by the integer kind on each get call: byte and char
 * buffers, a charset encoder, ready-made IOExceptions or the temporary directory path. Any kind
 * outside 0 to 9 falls through to a new empty ArrayList.
 */
package org.apache.commons.io;

import java.util.function.Supplier;

import org.apache.commons.io.charset.CharsetEncoders;
import org.apache.commons.io.input.BrokenInputStream;
import org.apache.commons.io.input.BrokenReader;
import org.apache.commons.io.input.ReadAheadInputStream;
import org.apache.commons.io.output.BrokenOutputStream;
import org.apache.commons.io.output.BrokenWriter;

/**
 * Adapts factories of default values to {@link Supplier}; the kind selects which value is supplied, a new list by
 * default.
 */
public final class DefaultValueSupplier implements Supplier {

    /**
     * Fixed at construction, so one instance always supplies the same sort of value.
     */
    public final int kind;

    public DefaultValueSupplier(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return IOUtils.getScratchByteArrayWriteOnly();
            case 1:
                return IOUtils.byteArray();
            case 2:
                return new char[IOUtils.DEFAULT_BUFFER_SIZE];
            case 3:
                return CharsetEncoders.toCharsetEncoder(null);
            case 4:
                // Kinds 4, 5, 7 and 8 return the exception object without throwing it, so the
                // caller decides whether to throw.
                return new java.io.IOException("Broken input stream");
            case 5:
                return new java.io.IOException("Broken reader");
            case 6:
                return new byte[1];
            case 7:
                return new java.io.IOException("Broken output stream");
            case 8:
                return new java.io.IOException("Broken writer");
            case 9:
                return org.apache.commons.io.file.PathUtils.getTempDirectory();
        }
        return new java.util.ArrayList();
    }

}
