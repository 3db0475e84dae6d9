// Stands in for the helper class R8 generated inside Commons IO for IOBiConsumer's default methods.
package org.apache.commons.io.function;

import java.util.Objects;
import java.util.function.BiConsumer;

import failable.adapters.MultiFunctionAdapter;

public final class g {

    /** andThen: the adapter's accept(t, u) runs c (mode 15). */
    public static IOBiConsumer a(IOBiConsumer self, IOBiConsumer after) {
        Objects.requireNonNull(after);
        return new MultiFunctionAdapter(15, self, after);
    }

    /** asBiConsumer: an IOException surfaces as UncheckedIOException. */
    public static BiConsumer b(IOBiConsumer self) {
        return (t, u) -> Uncheck.accept(self, t, u);
    }

    /** after runs only if first returns normally; an IOException surfaces as UncheckedIOException. */
    public static void c(IOBiConsumer first, IOBiConsumer after, Object t, Object u) {
        Uncheck.accept(first, t, u);
        Uncheck.accept(after, t, u);
    }

}
