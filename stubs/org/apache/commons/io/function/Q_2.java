// Stands in for the helper class R8 generated inside Commons IO for IOTriFunction's default method.
package org.apache.commons.io.function;

import java.util.Objects;

import failable.adapters.MultiFunctionAdapter;

public final class Q_2 {

    /** andThen: the adapter's apply(t, u, v) runs b (mode 20). */
    public static MultiFunctionAdapter a(IOTriFunction self, IOFunction after) {
        Objects.requireNonNull(after);
        return new MultiFunctionAdapter(20, self, after);
    }

    /** An IOException surfaces as UncheckedIOException. */
    public static Object b(IOTriFunction first, IOFunction after, Object t, Object u, Object v) {
        return Uncheck.apply(after, Uncheck.apply(first, t, u, v));
    }

}
