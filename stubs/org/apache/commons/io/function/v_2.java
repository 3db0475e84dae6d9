// Stands in for the helper class R8 generated inside Commons IO for IOFunction's default methods.
package org.apache.commons.io.function;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import failable.adapters.MultiFunctionAdapter;

public final class v_2 {

    /** andThen(Consumer) */
    public static IOConsumer a(IOFunction self, Consumer after) {
        Objects.requireNonNull(after);
        return t -> after.accept(self.apply(t));
    }

    /** andThen(IOConsumer) */
    public static IOConsumer b(IOFunction self, IOConsumer after) {
        Objects.requireNonNull(after);
        return t -> after.accept(self.apply(t));
    }

    /** andThen(Function) */
    public static IOFunction c(IOFunction self, Function after) {
        Objects.requireNonNull(after);
        return t -> after.apply(self.apply(t));
    }

    /** andThen(IOFunction) */
    public static IOFunction d(IOFunction self, IOFunction after) {
        Objects.requireNonNull(after);
        return t -> after.apply(self.apply(t));
    }

    /** asFunction: an IOException surfaces as UncheckedIOException. */
    public static Function e(IOFunction self) {
        return t -> Uncheck.apply(self, t);
    }

    /** compose(Function) */
    public static IOFunction f(IOFunction self, Function before) {
        Objects.requireNonNull(before);
        return v -> self.apply(before.apply(v));
    }

    /** compose(IOFunction) */
    public static IOFunction g(IOFunction self, IOFunction before) {
        Objects.requireNonNull(before);
        return v -> self.apply(before.apply(v));
    }

    /** compose(Supplier): the adapter's mode 17 runs r. */
    public static IOSupplier h(IOFunction self, Supplier before) {
        Objects.requireNonNull(before);
        return new MultiFunctionAdapter(17, self, before);
    }

    /** compose(IOSupplier): the adapter's mode 16 runs q. */
    public static IOSupplier i(IOFunction self, IOSupplier before) {
        Objects.requireNonNull(before);
        return new MultiFunctionAdapter(16, self, before);
    }

    public static Object q(IOFunction self, IOSupplier before) {
        return Uncheck.apply(self, Uncheck.get(before));
    }

    public static Object r(IOFunction self, Supplier before) {
        return Uncheck.apply(self, before.get());
    }

}
