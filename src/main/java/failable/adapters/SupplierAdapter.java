/*
 * Supplier whose mode picks what get returns: a failable or older Functions supplier's value, an
 * exception object naming a bad IOCase name, or a new charset encoder.
 */
package failable.adapters;

import java.util.function.Supplier;

import org.apache.commons.io.IOCase;
import org.apache.commons.io.input.CharSequenceInputStream;
import org.apache.commons.io.input.ReaderInputStream;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableSupplier;

public final class SupplierAdapter implements Supplier {

    public final int mode;
    public final Object target;


    public SupplierAdapter(Object argument, int mode) {
        this.mode = mode;
        this.target = argument;
    }

    @Override
    public final Object get() {
        switch (mode) {
            case 0:
                return Failable.get((FailableSupplier)target);
            case 1:
                // Returns the exception without throwing it, so the caller decides whether to
                // throw; a null target prints as "null".
                return new IllegalArgumentException("Illegal IOCase name: " + target);
            case 2:
                // Each call builds a new encoder for the JVM default charset that substitutes
                // replacement bytes for malformed or unmappable input instead of failing; mode 3
                // builds the same encoder.
                return java.nio.charset.Charset.defaultCharset().newEncoder().onMalformedInput(java.nio.charset.CodingErrorAction.REPLACE).onUnmappableCharacter(java.nio.charset.CodingErrorAction.REPLACE);
            case 3:
                return java.nio.charset.Charset.defaultCharset().newEncoder().onMalformedInput(java.nio.charset.CodingErrorAction.REPLACE).onUnmappableCharacter(java.nio.charset.CodingErrorAction.REPLACE);
            default:
                return Functions.get((Functions.FailableSupplier)target);
            }
    }

}
