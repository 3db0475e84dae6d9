// Stands in for the helper class R8 generated inside Commons IO for IOQuadFunction's default method.
package org.apache.commons.io.function;

import java.util.Objects;

import failable.adapters.MultiFunctionAdapter;

public final class F_2 {

    /** andThen: the adapter's apply(t, u, v, w) runs b (mode 18). */
    public static MultiFunctionAdapter a(IOQuadFunction self, IOFunction after) {
        Objects.requireNonNull(after);
        return new MultiFunctionAdapter(18, self, after);
    }

    /** An IOException surfaces as UncheckedIOException. */
    public static Object b(IOQuadFunction first, IOFunction after, Object t, Object u, Object v, Object w) {
        return Uncheck.apply(after, Uncheck.apply(first, t, u, v, w));
    }

}
