/*
 * Checks two small helpers. One is the compiled `Pattern` held by `HostPattern`, which must accept
 * IPv4 and IPv6 address text but not host names, with `toString` giving the pattern text. The
 * other is the `Method` found by `ThrowableSuppression`, which must be `Throwable.addSuppressed`
 * and add one suppressed throwable when invoked reflectively.
 */
package app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

import org.junit.Test;

import app.reflect.ThrowableSuppression;

public class SmallPiecesTest {

    @Test
    public void addressPatternMatchesIpTextOnly() {
        HostPattern pattern = new HostPattern(1);
        Pattern compiled = (Pattern) pattern.value;
        assertTrue(compiled.matcher("192.168.0.1").matches());
        assertTrue(compiled.matcher("fe80::1").matches());
        assertFalse(compiled.matcher("example.com").matches());
        assertEquals(compiled.pattern(), pattern.toString());
    }

    @Test
    public void findsAddSuppressed() throws Exception {
        Method method = ThrowableSuppression.addSuppressedMethod;
        assertEquals(Throwable.class.getMethod("addSuppressed", Throwable.class), method);
        Throwable main = new Throwable();
        method.invoke(main, new IllegalStateException());
        assertEquals(1, main.getSuppressed().length);
    }
}
