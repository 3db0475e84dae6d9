/*
 * Checks composition helpers for failable and commons-io functional interfaces: predicate
 * combinators that short-circuit, andThen chains, and MultiFunctionAdapter, which joins two
 * functions selected by an int mode. Each test records every call in seen and compares the whole
 * sequence, so both which functions ran and their order are verified.
 */
package failable.adapters;

import static org.junit.Assert.*;

import java.io.*;
import java.util.*;

import org.apache.commons.io.function.*;
import org.apache.commons.lang3.function.*;
import org.junit.Test;

@SuppressWarnings({"rawtypes", "unchecked"})
public class CompositionTest {

    private final List<Object> seen = new ArrayList<>();

    @Test
    public void predicatesShortCircuit() throws Throwable {
        // ArrayList.add returns true, so t records "t" and holds, while f records "f" and fails.
        FailablePredicate t = x -> seen.add("t");
        FailablePredicate f = x -> !seen.add("f");
        // Any evaluation throws, so it proves that a combinator skipped its second operand.
        FailablePredicate never = x -> { throw new AssertionError("tested"); };
        assertFalse(FailablePredicates.and(f, never).test(1));
        assertTrue(FailablePredicates.or(t, never).test(1));
        assertTrue(FailablePredicates.and(t, t).test(1));
        assertTrue(FailablePredicates.or(f, t).test(1));
        assertFalse(FailablePredicates.negate(t).test(1));
        assertTrue(FailablePredicates.and(t, f).or(t).negate().negate().test(1));
        // Trace: and(f, never) gives f; or(t, never) gives t; and(t, t) gives t, t; or(f, t) gives
        // f, t; negate gives t; the chain gives t, f, then t for its or.
        assertEquals(Arrays.asList("f", "t", "t", "t", "f", "t", "t", "t", "f", "t"), seen);

        seen.clear();
        FailableLongPredicate lt = v -> seen.add(v);
        // Records the argument negated, so the log shows which predicate saw which value.
        FailableLongPredicate lf = v -> !seen.add(-v);
        FailableLongPredicate lnever = v -> { throw new AssertionError("tested"); };
        assertFalse(LongPredicates.and(lf, lnever).test(1));
        assertTrue(LongPredicates.or(lt, lnever).test(2));
        assertTrue(LongPredicates.and(lt, lt).test(3));
        assertTrue(LongPredicates.or(lf, lt).test(4));
        assertFalse(LongPredicates.negate(lt).test(5));
        assertTrue(LongPredicates.negate(lf).test(6));
        // Same trace by value: 1 fails at lf, 2 passes at lt, 3 twice, 4 at lf then lt, 5 once,
        // and 6 negated.
        assertEquals(Arrays.asList(-1L, 2L, 3L, 3L, -4L, 4L, 5L, -6L), seen);
        // A null operand is refused when the predicates are combined, before any test call.
        try {
            LongPredicates.or(lt, null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void andThenChainsRunInOrder() throws Throwable {
        // The combined consumer has its own andThen, so three steps run: a, then b, then c.
        FailableBiConsumer bi = FailableBiConsumers.andThen((a, b) -> seen.add("a" + a + b), (a, b) -> seen.add("b" + a + b));
        bi.andThen((a, b) -> seen.add("c" + a + b)).accept(1, 2);
        ((FailableConsumer) new MultiFunctionAdapter(5, (FailableConsumer) v -> seen.add("d" + v), (FailableConsumer) v -> seen.add("e" + v)))
                .andThen(v -> seen.add("f" + v)).accept(3);
        ((FailableIntConsumer) new MultiFunctionAdapter(7, (FailableIntConsumer) v -> seen.add("i" + v), (FailableIntConsumer) v -> seen.add("j" + v))).andThen(v -> seen.add("k" + v)).accept(4);
        // MultiFunctionAdapter modes 5 and 7 run their first consumer, then their second, before
        // the chained one.
        assertEquals(Arrays.asList("a12", "b12", "c12", "d3", "e3", "f3", "i4", "j4", "k4"), seen);

        FailableBiFunction sum = (a, b) -> (Integer) a + (Integer) b;
        // Mode 4 feeds the bifunction's result to the function: 1 + 2 = 3, doubled to 6, then
        // times 10 gives 60.
        MultiFunctionAdapter doubled = new MultiFunctionAdapter(4, sum, (FailableFunction) x -> (Integer) x * 2);
        assertEquals(60, doubled.andThen((FailableFunction) x -> (Integer) x * 10).apply(1, 2));

        // Joins "1", "2" and "3", appends "!", and the later andThen appends "?".
        TriFunction tri = TriFunctions.andThen((a, b, c) -> "" + a + b + c, s -> s + "!");
        assertEquals("123!?", tri.andThen(s -> s + "?").apply(1, 2, 3));
        // The same object is also an IOTriFunction, and its andThen keeps the earlier "!" step.
        assertEquals("xyz!", ((IOTriFunction) tri).andThen(s -> s.toString()).apply("x", "y", "z"));
    }

    @Test
    public void ioCompositions() throws Exception {
        // The combined consumer is also an IOBiConsumer, so commons-io's andThen and asBiConsumer
        // apply to it.
        IOBiConsumer bi = ((IOBiConsumer) FailableBiConsumers.andThen((a, b) -> seen.add("a" + a), (a, b) -> seen.add("b" + b)))
                .andThen((a, b) -> seen.add("c" + a + b));
        bi.asBiConsumer().accept(1, 2);
        IOTriConsumer tri = new MultiFunctionAdapter(19, (IOTriConsumer) (a, b, c) -> seen.add("d" + a), (IOTriConsumer) (a, b, c) -> seen.add("e" + b));
        tri.andThen((a, b, c) -> seen.add("f" + c)).accept(1, 2, 3);
        assertEquals(Arrays.asList("a1", "b2", "c12", "d1", "e2", "f3"), seen);

        // Mode 0 joins the four arguments, then appends "!"; andThen and andThenQuad each add one
        // more step.
        IOQuadFunction quad = new MultiFunctionAdapter(0, (IOQuadFunction) (a, b, c, d) -> "" + a + b + c + d, (IOFunction) s -> s + "!");
        IOQuadFunction twice = ((MultiFunctionAdapter) quad).andThen((IOFunction) s -> s + "?");
        assertEquals("1234!?", twice.apply(1, 2, 3, 4));
        assertEquals("1234!#", ((MultiFunctionAdapter) quad).andThenQuad(s -> s + "#").apply(1, 2, 3, 4));
        // Mode 2 applies the function to the stored value when the supplier view is called.
        assertEquals("v", new MultiFunctionAdapter(2, (FailableFunction) x -> x, "v").asSupplier().get());

        IOException io = new IOException();
        try {
            ((TriFunction) new MultiFunctionAdapter(20, (IOTriFunction) (a, b, c) -> { throw io; }, (IOFunction) x -> x)).apply(1, 2, 3);
            fail();
        } catch (UncheckedIOException e) {
            assertSame(io, e.getCause());
        }
    }
}
