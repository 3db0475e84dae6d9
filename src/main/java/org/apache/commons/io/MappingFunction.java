/*
 * Maps one input to a derived value chosen by kind, for example prefixing a dot, reading a member
 * name or listing a class's declared methods. Kinds 6 and 7 can be chained to stream a class's
 * methods.
 */
package org.apache.commons.io;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Objects;
import java.util.function.Function;

import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.lang3.reflect.MethodUtils;

/**
 * Function adapter for common mapping operations; the kind selects which mapping runs.
 */
public final class MappingFunction implements Function {
    /** Selects which mapping runs. */
    public final int kind;

    public MappingFunction(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object o) {
        switch (kind) {
        case 0:
            // String concatenation turns "txt" into ".txt" and a null input into ".null".
            return "." + o;
        case 1:
            return Objects.requireNonNull((IOFileFilter) o);
        case 2:
            return ((ByteOrderMark) o).length();
        case 3:
            return ((java.lang.reflect.Field) o).getName();
        case 4:
            return String.valueOf((java.lang.Class) o);
        case 5:
            return ((java.lang.reflect.Method) o).toString();
        case 6:
            return ((java.lang.Class<?>) o).getDeclaredMethods();
        case 7:
            return Arrays.stream((Method[]) o);
        default:
            // Any other kind ignores the input and returns a new empty list.
            return new java.util.ArrayList();
        }
    }

}
