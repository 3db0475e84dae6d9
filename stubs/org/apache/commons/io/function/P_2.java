// Stands in for the helper class R8 generated inside Commons IO for IOTriConsumer's default method.
package org.apache.commons.io.function;

import java.util.Objects;

import failable.adapters.MultiFunctionAdapter;

public final class P_2 {

    /** andThen: the adapter's accept(t, u, v) runs b (mode 19). */
    public static IOTriConsumer a(IOTriConsumer self, IOTriConsumer after) {
        Objects.requireNonNull(after);
        return new MultiFunctionAdapter(19, self, after);
    }

    /** after runs only if first returns normally; an IOException surfaces as UncheckedIOException. */
    public static void b(IOTriConsumer first, IOTriConsumer after, Object t, Object u, Object v) {
        Uncheck.accept(first, t, u, v);
        Uncheck.accept(after, t, u, v);
    }

}
