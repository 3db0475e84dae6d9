/*
 * Tests helpers built on commons-io FileUtils, IOUtils and java.nio Files, each picking its
 * operation from an int kind given to its constructor. Before every test a fresh tree is built:
 * a.txt holding five bytes and backdated an hour, sub/c.txt holding two bytes, and an empty b.md.
 * Most expected values, such as sizes, counts and names, follow from this tree. The tests cover
 * suppliers of file facts, a filter function that lists files and composes, path operations,
 * mapping and matching functions, default values, and the way the as-views turn an IOException
 * into UncheckedIOException.
 */
package org.apache.commons.io;

import static org.junit.Assert.*;

import java.io.*;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.file.*;
import java.nio.file.attribute.*;
import java.time.Instant;
import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;

import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.apache.commons.io.function.*;
import org.apache.commons.lang3.function.FailableLongConsumer;
import org.apache.commons.lang3.tuple.Pair;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

@SuppressWarnings({"rawtypes", "unchecked"})
public class FilesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // Reassigned before every test by makeFiles.
    private File dir, older, newer;
    private final Charset utf8 = Charset.forName("UTF-8");

    @Before
    public void makeFiles() throws IOException {
        dir = tmp.newFolder("d");
        older = new File(dir, "a.txt");
        // Writing this file also creates the missing sub directory.
        newer = new File(dir, "sub/c.txt");
        FileUtils.writeStringToFile(older, "hello", utf8);
        FileUtils.writeStringToFile(newer, "hi", utf8);
        FileUtils.touch(new File(dir, "b.md"));
        // Backdated by an hour, so it is older than c.txt and also older than the half-hour
        // reference used below.
        older.setLastModified(System.currentTimeMillis() - 3_600_000);
    }

    // Accepts an iterator or a collection; the TreeSet sorts names, so listing order does not
    // matter, and directory parts are dropped.
    private static Set<String> names(Object files) {
        Set<String> names = new TreeSet<>();
        (files instanceof Iterator ? (Iterator<File>) files : ((Collection<File>) files).iterator()).forEachRemaining(f -> names.add(f.getName()));
        return names;
    }

    @Test
    public void fileSuppliersGiveTheirFileUtilsResults() throws Exception {
        // Kinds 0 and 1 give the directory size, 5 + 2 + 0 = 7 bytes, as a BigInteger and as a
        // long.
        assertEquals(BigInteger.valueOf(7), new FileOperationSupplier(dir, 0).get());
        assertEquals(7L, new FileOperationSupplier(dir, 1).get());
        try (InputStream in = (InputStream) new FileOperationSupplier(older, 2).get()) {
            assertEquals("hello", IOUtils.toString(in, utf8));
        }
        assertEquals(BigInteger.valueOf(5), new FileOperationSupplier(older, 3).get());
        assertEquals(5L, new FileOperationSupplier(older, 4).asSupplier().get());
        try {
            // The missing file's IOException reaches the caller as UncheckedIOException through
            // the supplier view.
            new FileOperationSupplier(new File(dir, "missing"), 2).asSupplier().get();
            fail();
        } catch (UncheckedIOException expected) {
        }
        // Kind 0 holds when the first file is the newer one, kind 1 when it is the older one.
        assertEquals(true, new FilePairSupplier(newer, older, 0).get());
        assertEquals(true, new FilePairSupplier(older, newer, 1).asSupplier().get());
        Instant halfHourAgo = Instant.now().minusSeconds(1800);
        // a.txt was modified an hour ago, before the half-hour mark, so kind 0 holds and kind 1
        // does not.
        assertEquals(true, new FileInstantSupplier(older, halfHourAgo, 0).get());
        assertEquals(false, new FileInstantSupplier(older, halfHourAgo, 1).get());
        // c.txt was just written, so it is newer than the half-hour mark.
        assertEquals(true, new FileLongAction(0, halfHourAgo.toEpochMilli(), newer).get());
        assertEquals(false, new FileLongAction(1, halfHourAgo.toEpochMilli(), newer).get());
        long[] got = new long[1];
        new FileLongAction(0, 42, (FailableLongConsumer) v -> got[0] = v).run();
        assertEquals(42, got[0]);
        String[] txt = {"txt"};
        // Recursive listing finds both text files; non-recursive listing finds only the top-level
        // a.txt.
        assertEquals(new TreeSet<>(Arrays.asList("a.txt", "c.txt")), names(new FileListSupplier(dir, true, txt, 0).get()));
        assertEquals(Collections.singleton("a.txt"), names(new FileListSupplier(dir, false, txt, 1).get()));
    }

    @Test
    public void fileFilterFunctionListsAndComposes() throws Exception {
        FileFilterFunction files = new FileFilterFunction(new SuffixFileFilter(".txt"), TrueFileFilter.INSTANCE, 0);
        assertEquals(new TreeSet<>(Arrays.asList("a.txt", "c.txt")), names(files.apply(dir)));
        // Kind 1 also lists directories, including the root d itself and sub.
        assertEquals(new TreeSet<>(Arrays.asList("a.txt", "c.txt", "d", "sub")),
                names(new FileFilterFunction(files.primaryFilter, files.secondaryFilter, 1).apply(dir)));
        Function<Object, Object> size = c -> ((Collection) c).size();
        // Seven routes to the same listing; each must give two files, either as a size or as a
        // collection.
        List<Object> results = Arrays.asList(files.compose((Supplier) () -> dir).get(), files.compose((IOSupplier) () -> dir).get(),
                files.compose((Function) name -> new File(tmp.getRoot(), (String) name)).apply("d"),
                files.compose((IOFunction) name -> new File(tmp.getRoot(), (String) name)).apply("d"),
                files.andThen(size).apply(dir), files.andThen((IOFunction) size::apply).apply(dir), files.asFunction().apply(dir));
        for (Object result : results) {
            assertEquals(2, result instanceof Integer ? result : size.apply(result));
        }
        List<Object> seen = new ArrayList<>();
        files.andThen((Consumer) seen::add).accept(dir);
        files.andThen((IOConsumer) seen::add).accept(dir);
        // The listing passed to the IO consumer must equal the one from the supplier compose,
        // element for element.
        assertEquals(results.get(0), seen.get(1));
    }

    @Test
    public void pathOperationKindsRunTheirFilesOperation() throws Exception {
        Path root = dir.toPath(), a = older.toPath();
        FileAttribute[] noAttrs = {};
        // Kind 3 creates x/y with its parents, then kind 16 creates the file f inside it.
        Path made = (Path) new PathOperation(16).apply(((Path) new PathOperation(3).apply(root.resolve("x/y"), noAttrs)).resolve("f"), noAttrs);
        try (Writer w = (Writer) new PathOperation(22).apply(made, new OpenOption[0])) {
            w.write("l1\nl2\n");
        }
        assertEquals(Arrays.asList("l1", "l2"), new PathOperation(12).apply(made, utf8));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Kind 5 copies a.txt to the stream and returns the five bytes written.
        assertEquals(5L, new PathOperation(5).apply(a, out));
        assertEquals("hello", out.toString("UTF-8"));
        FileTime time = FileTime.fromMillis(1_000_000_000_000L);
        // Kind 10 sets the modified time, and kind 21 must read back the same value.
        new PathOperation(10).apply(a, time);
        assertEquals(time, new PathOperation(21).apply(a, new LinkOption[0]));
        // Kind 4 makes root/link point at a.txt, and kind 20 must report both paths as the same
        // file.
        assertEquals(true, new PathOperation(20).apply(new PathOperation(4).apply(root.resolve("link"), a), a));
        try (Stream walk = (Stream) new PathOperation(18).apply(root, new FileVisitOption[0])) {
            // Nine entries: d, a.txt, b.md, sub, c.txt, x, y, f and link.
            assertEquals(9, walk.count());
        }
        assertEquals(root, new PathOperation(2).apply(root, new SimpleFileVisitor<Path>() { }));
        assertEquals(FileVisitResult.CONTINUE, new PathOperation(0).apply(a, new IOException()));
        // Kind 99 creates z; the second call on the now-existing z must fail through the
        // bi-function view.
        assertTrue(Files.isDirectory((Path) new PathOperation(99).apply(root.resolve("z"), noAttrs)));
        try {
            new PathOperation(99).asBiFunction().apply(root.resolve("z"), noAttrs);
            fail();
        } catch (UncheckedIOException expected) {
        }
        IOFunction firstName = s -> ((DirectoryStream<Path>) s).iterator().next().getFileName().toString();
        // The glob matches only b.md, so the first entry of the directory stream is that file.
        assertEquals("b.md", new PathOperation(9).andThen(firstName).apply(root, "*.md"));
    }

    @Test
    public void mappingMatchingAndDefaultValues() throws Exception {
        Method concat = String.class.getMethod("concat", String.class);
        // Inputs and expected outputs pair by index with kinds 0 to 8.
        Object[] in = {"txt", TrueFileFilter.TRUE, ByteOrderMark.UTF_8, IOUtils.class.getField("CR"), null, concat, String.class, new Method[] {concat}, 3};
        Object[] out = {".txt", TrueFileFilter.TRUE, 3, "CR", "null", concat.toString(), String.class.getDeclaredMethods().length, 1L, new ArrayList()};
        for (int kind = 0; kind < in.length; kind++) {
            Object result = new MappingFunction(kind).apply(in[kind]);
            // Arrays are compared by length and streams by count, so kind 7's one-method array
            // gives a count of 1.
            assertEquals(out[kind], result instanceof Object[] ? ((Object[]) result).length : result instanceof Stream ? ((Stream) result).count() : result);
        }
        Object[][] cases = {{"a", "a", "b"}, {"Insensitive", IOCase.INSENSITIVE, IOCase.SENSITIVE}, {"a.txt", "*.txt", "*.md"},
            {"label", Pair.of("label", 1), Pair.of("other", 1)}, {"concat", concat, Object.class.getMethod("toString")}};
        for (int kind = 0; kind <= 5; kind++) {
            // Kind 5 reuses the last row, because Math.min caps the index at 4.
            Object[] c = cases[Math.min(kind, 4)];
            assertTrue(new StringMatchPredicate((String) c[0], kind).test(c[1]));
            assertFalse(new StringMatchPredicate((String) c[0], kind).test(c[2]));
        }

        for (int kind = 0; kind <= 2; kind++) {
            assertEquals(IOUtils.DEFAULT_BUFFER_SIZE, java.lang.reflect.Array.getLength(new DefaultValueSupplier(kind).get()));
        }
        assertEquals(Charset.defaultCharset(), ((java.nio.charset.CharsetEncoder) new DefaultValueSupplier(3).get()).charset());
        // Kinds 4 to 8 give IOExceptions with these messages, except kind 6, which gives a
        // one-byte array.
        String[] broken = {"Broken input stream", "Broken reader", null, "Broken output stream", "Broken writer"};
        for (int kind = 4; kind <= 8; kind++) {
            Object value = new DefaultValueSupplier(kind).get();
            assertEquals(broken[kind - 4], kind == 6 ? null : ((IOException) value).getMessage());
        }
        assertArrayEquals(new byte[1], (byte[]) new DefaultValueSupplier(6).get());
        assertEquals(Paths.get(System.getProperty("java.io.tmpdir")), new DefaultValueSupplier(9).get());
        assertEquals(new ArrayList(), new DefaultValueSupplier(10).get());

        // An empty Optional gives null, or zero for the numeric helper.
        assertNull(IoHelper.getOrNull(Optional.empty()));
        assertEquals(0, IoHelper.getOrZero(Optional.empty()));
        assertEquals(3L, IoHelper.toStream(Arrays.asList(1, 2, 3).spliterator()).count());
    }
}
