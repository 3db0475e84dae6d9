// Stands in for the helper class R8 generated inside Commons IO for IOSupplier's default method.
package org.apache.commons.io.function;

import java.util.function.Supplier;

public final class O_2 {

    /** IOSupplier.asSupplier: an IOException surfaces as UncheckedIOException. */
    public static Supplier a(IOSupplier self) {
        return () -> Uncheck.get(self);
    }

}
