/*
 * Exercises adapter classes that each hold a target object and an int mode; the mode picks which
 * operation the adapter's functional method runs. The first test runs every failable mode twice:
 * once with a lambda typed by the commons-lang3 function package, and once with the nested
 * Functions interface wrapping that same lambda. It checks that arguments reach the target and
 * results come back. The second test checks that a target's checked exception surfaces unchecked
 * with the original still in its cause chain. The third drives modes that call commons-io and
 * commons-lang3 library methods on the target and checks their effects.
 */
package failable.adapters;

import static org.junit.Assert.*;

import java.io.*;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.nio.charset.*;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.*;

import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.file.AccumulatorPathVisitor;
import org.apache.commons.io.filefilter.*;
import org.apache.commons.io.input.BOMInputStream;
import org.apache.commons.io.monitor.*;
import org.apache.commons.lang3.ArchUtils;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.arch.Processor;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.commons.lang3.function.*;
import org.apache.commons.lang3.stream.Streams;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/**
 * Targets and adapters are used as raw types so one lambda can be passed under either interface
 * family.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class AdaptersTest {

    // A fresh folder is made for each test and removed afterwards; it gives the monitor observer a
    // real root and the path visitor a real file.
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // Consumer lambdas append here so the order of calls can be checked; the loop clears it before
    // each round.
    private final List<Object> seen = new ArrayList<>();

    @Test
    public void failableModesCallTheTargetWithItsArgumentsAndReturnItsResult() throws Exception {
        FailableBiFunction bf = (a, b) -> a + "+" + b;
        FailableBiConsumer bc = (a, b) -> seen.add(a + "+" + b);
        FailableBiPredicate bp = (a, b) -> a.equals(b);
        FailableFunction f = a -> "f" + a;
        FailableConsumer c = seen::add;
        FailablePredicate p = "x"::equals;
        FailableSupplier s = () -> "s";
        FailableCallable call = () -> "call";
        // Round 0 passes function-package interfaces, and round 1 passes the older Functions
        // interfaces, so every adapter must take the other mode number meant for that family.
        for (int i = 0; i < 2; i++) {
            boolean lang = i == 0;
            seen.clear();
            // The cast method reference makes a new object of the older interface that delegates
            // to bc, so the adapter sees a different type with the same behaviour.
            new BiConsumerAdapter(lang ? bc : (Functions.FailableBiConsumer) bc::accept, i).accept("a", 1);
            new ConsumerAdapter(lang ? c : (Functions.FailableConsumer) c::accept, lang ? 0 : 7).accept("b");
            // The adapter stores "c" and 2 itself, and run() hands them to the consumer, so it
            // needs no call arguments.
            new MultiRunnableAdapter(lang ? bc : (Functions.FailableBiConsumer) bc::accept, "c", 2, lang ? 1 : 4).run();
            // Three calls append in order: "a" joined with 1, then "b", then "c" joined with 2.
            assertEquals(Arrays.asList("a+1", "b", "c+2"), seen);
            Object bf2 = lang ? bf : (Functions.FailableBiFunction) bf::apply;
            assertEquals("a+1", new BiFunctionAdapter(bf2, i).apply("a", 1));
            // The same bifunction is applied to the stored pair through get(), giving "d" + "+" +
            // 3.
            assertEquals("d+3", new MultiRunnableAdapter(bf2, "d", 3, lang ? 2 : 4).get());
            Object bp2 = lang ? bp : (Functions.FailableBiPredicate) bp::test;
            assertTrue(new BiPredicateAdapter(bp2, i).test("a", "a"));
            assertFalse(new BiPredicateAdapter(bp2, i).test("a", "b"));
            assertTrue(new MultiRunnableAdapter(bp2, "e", "e", lang ? 0 : 4).getAsBoolean());
            assertFalse(new MultiRunnableAdapter(bp2, "e", "f", lang ? 0 : 4).getAsBoolean());
            assertEquals("call", new CallableAdapter(lang ? call : (Functions.FailableCallable) call::call, i).call());
            assertEquals("fa", new FunctionAdapter(lang ? f : (Functions.FailableFunction) f::apply, lang ? 0 : 2).apply("a"));
            Object p2 = lang ? p : (Functions.FailablePredicate) p::test;
            assertTrue(new PredicateAdapter(p2, lang ? 0 : 6).test("x"));
            assertFalse(new PredicateAdapter(p2, lang ? 0 : 6).test("y"));
            assertEquals("s", new SupplierAdapter(lang ? s : (Functions.FailableSupplier) s::get, lang ? 0 : 4).get());
        }
    }

    @Test
    public void checkedExceptionOfATargetSurfacesUnchecked() {
        Exception boom = new Exception("boom");
        FailableSupplier bad = () -> { throw boom; };
        // The third target throws an IOException wrapping boom, so if it surfaces as
        // UncheckedIOException the chain is two levels deep.
        List<Runnable> calls = Arrays.asList(() -> new SupplierAdapter(bad, 0).get(),
                () -> new SupplierAdapter((Functions.FailableSupplier) bad::get, 4).get(),
                () -> new ConsumerAdapter((FailableConsumer) t -> { throw new IOException(boom); }, 0).accept(1));
        for (Runnable call : calls) {
            try {
                call.run();
                // fail() throws AssertionError, which the catch below does not take, so a call
                // that returns normally fails the test.
                fail();
            } catch (UndeclaredThrowableException | UncheckedIOException e) {
                // Identity, not equality: the original instance must be the cause or the cause's
                // cause.
                assertTrue(e.getCause() == boom || e.getCause().getCause() == boom);
            }
        }
    }

    @Test
    public void libraryModesDoTheirWork() throws Exception {
        Exception e = new Exception();
        IOException io = new IOException(), suppressed = new IOException();
        // Modes 1 and 2 attach the argument to the target as a suppressed exception, checked by
        // identity below.
        new ConsumerAdapter(e, 1).accept(suppressed);
        new ConsumerAdapter(io, 2).accept(suppressed);
        assertSame(suppressed, e.getSuppressed()[0]);
        assertSame(suppressed, io.getSuppressed()[0]);
        AndFileFilter and = new AndFileFilter();
        OrFileFilter or = new OrFileFilter();
        // Modes 3 and 4 append the argument filter to an and-filter and an or-filter.
        new ConsumerAdapter(and, 3).accept(TrueFileFilter.TRUE);
        new ConsumerAdapter(or, 4).accept(TrueFileFilter.TRUE);
        assertEquals(Arrays.asList(TrueFileFilter.TRUE, TrueFileFilter.TRUE), Arrays.asList(and.getFileFilters().get(0), or.getFileFilters().get(0)));
        FileAlterationMonitor monitor = new FileAlterationMonitor();
        new ConsumerAdapter(monitor, 5).accept(new FileAlterationObserver(tmp.getRoot()));
        assertTrue(monitor.getObservers().iterator().hasNext());
        Processor processor = new Processor(Processor.Arch.BIT_64, Processor.Type.RISC_V);
        // The processor map is private static state shared by the whole JVM; the map is read
        // reflectively so the test can remove its own entry afterwards.
        Map<?, ?> processors = (Map<?, ?>) FieldUtils.readDeclaredStaticField(ArchUtils.class, "ARCH_TO_PROCESSOR", true);
        try {
            new ConsumerAdapter(processor, 6).accept("test-riscv64");
            assertSame(processor, ArchUtils.getProcessor("test-riscv64"));
            // Registering the same name a second time must throw, which also shows the first call
            // really registered it.
            assertThrows(IllegalStateException.class, () -> new ConsumerAdapter(processor, 6).accept("test-riscv64"));
        } finally {
            // Runs even if an assertion fails, so a rerun does not hit the duplicate-name error.
            processors.remove("test-riscv64");
        }
        Method concat = String.class.getMethod("concat", String.class);
        List<Object> methods = new ArrayList<>();
        new ConsumerAdapter(methods, 8).accept(concat);
        assertEquals(Collections.singletonList(concat), methods);

        // Modes 1 and 3 run the array collector of the newer and of the older Streams class over a
        // list, giving a String array.
        assertArrayEquals(new String[] {"a", "b"}, (String[]) new FunctionAdapter(new Streams.ArrayCollector<>(String.class), 1).apply(Arrays.asList("a", "b")));
        assertArrayEquals(new String[] {"c"}, (String[]) new FunctionAdapter(new org.apache.commons.lang3.Streams.ArrayCollector<>(String.class), 3).apply(Arrays.asList("c")));

        assertTrue(new PredicateAdapter(new NameFileFilter("a.txt"), 1).test(new File("a.txt")));
        assertFalse(new PredicateAdapter(new NameFileFilter("a.txt"), 1).test(new File("b.txt")));
        // "dir*" fits only the parent directory, and the assertion expects it not to match.
        assertTrue(new PredicateAdapter(Paths.get("dir", "a.txt"), 2).test("*.txt"));
        assertFalse(new PredicateAdapter(Paths.get("dir", "a.txt"), 2).test("dir*"));
        // The stream opens with the three-byte UTF-8 byte order mark followed by one content byte.
        BOMInputStream bom = new BOMInputStream(new ByteArrayInputStream(new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF, 'a'}));
        assertTrue(new PredicateAdapter(bom, 3).test(ByteOrderMark.UTF_8));
        // concat takes one String parameter, so a one-element String class array matches and an
        // Integer one does not.
        assertTrue(new PredicateAdapter(new Class[] {String.class}, 7).test(concat));
        assertFalse(new PredicateAdapter(new Class[] {Integer.class}, 7).test(concat));

        // Mode 1 returns the exception for an unknown IOCase name instead of throwing it.
        assertEquals("Illegal IOCase name: X", ((Exception) new SupplierAdapter("X", 1).get()).getMessage());
        for (int mode = 2; mode <= 3; mode++) {
            assertEquals(CodingErrorAction.REPLACE, ((CharsetEncoder) new SupplierAdapter(null, mode).get()).malformedInputAction());
        }

        Path file = tmp.newFile("f").toPath();
        AccumulatorPathVisitor visitor = AccumulatorPathVisitor.withLongCounters();
        // Mode 3 passes the stored path and attributes to the filter's visitFile; the visitor
        // records the file and the walk continues.
        Object result = new MultiRunnableAdapter(new PathVisitorFileFilter(visitor), file, Files.readAttributes(file, BasicFileAttributes.class), 3).get();
        assertEquals(FileVisitResult.CONTINUE, result);
        assertEquals(Collections.singletonList(file), visitor.getFileList());
    }
}
