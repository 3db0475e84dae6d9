/*
 * Holds either a Payload or a compiled regular expression, as chosen by kind, and prints whichever
 * it holds. Kind 1 compiles a pattern at construction that matches text with a colon among hex
 * digits, or a run of digits and dots. Kind 0 leaves value null until something assigns it.
 */
package app.misc;

import app.model.Payload;

import java.io.Serializable;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class HostPattern implements Serializable {

    // Selects which kind of value is held: 0 = Payload, 1 = compiled address pattern
    public final int kind;
    public Object value;

    public HostPattern(int i) {
        this.kind = i;
        switch (i) {
            case 1:
                Pattern compile = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");
                Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                this.value = compile;
                return;
        }
    }

    public final String toString() {
        switch (this.kind) {
            case 0:
                return String.valueOf((Payload) this.value);
            default:
                String pattern = ((Pattern) this.value).toString();
                Intrinsics.checkNotNullExpressionValue(pattern, "toString(...)");
                return pattern;
        }
    }
}
