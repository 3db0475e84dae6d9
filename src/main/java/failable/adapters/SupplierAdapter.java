package failable.adapters;

import java.util.function.Supplier;

import org.apache.commons.io.IOCase;
import org.apache.commons.io.input.CharSequenceInputStream;
import org.apache.commons.io.input.ReaderInputStream;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableSupplier;

/**
 * Adapts several sources to Supplier. Mode 0 expects a FailableSupplier, 1 a String, and 2 and 3
 * the stream builders. Any other mode expects a Functions.FailableSupplier.
 */
public final class SupplierAdapter implements Supplier {

    public final int mode;
    public final Object target;


    public SupplierAdapter(Object argument, int mode) {
        this.mode = mode;
        this.target = argument;
    }

    /**
     * A target of the wrong type is only caught by the cast when get runs.
     */
    @Override
    public final Object get() {
        switch (mode) {
            case 0:
                return Failable.b((FailableSupplier)target);
            case 1:
                return IOCase.b((String)target);
            case 2:
                return CharSequenceInputStream.Builder.c((CharSequenceInputStream.Builder)target);
            case 3:
                return ReaderInputStream.Builder.b((ReaderInputStream.Builder)target);
            default:
                return Functions.a((Functions.FailableSupplier)target);
            }
    }

}
