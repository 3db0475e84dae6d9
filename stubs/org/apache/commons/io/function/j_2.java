// Stands in for the helper class R8 generated inside Commons IO for IOBiFunction's default methods.
package org.apache.commons.io.function;

import java.util.Objects;
import java.util.function.BiFunction;

public final class j_2 {

    /** andThen(IOFunction) */
    public static IOBiFunction a(IOBiFunction self, IOFunction after) {
        Objects.requireNonNull(after);
        return (t, u) -> after.apply(self.apply(t, u));
    }

    /** asBiFunction: an IOException surfaces as UncheckedIOException. */
    public static BiFunction b(IOBiFunction self) {
        return (t, u) -> Uncheck.apply(self, t, u);
    }

}
