/*
 * Tests `OrderedMap` and its subclass `IndexedOrderedMap` as insertion-ordered maps of linked
 * `Node`s with `head` and `tail` ends. The shared tests run each body on both classes, so the
 * subclass must keep the same ordering, replace and remove behaviour. Iterators must stay usable
 * across removals and skip nodes unlinked after they were created. Equality follows order, while
 * hashing does not.
 */
package app.ordered;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class OrderedMapTest {

    /**
     * Inserts key/value pairs from a flat array and asserts each key is new, since `put` returns
     * null only then. It returns the same map with its own type so it can be used inline.
     */
    static <M extends OrderedMap> M link(M map, Object... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            assertNull(map.put(keysAndValues[i], keysAndValues[i + 1]));
        }
        return map;
    }

    /**
     * Drains the iterator, so it cannot be reused afterwards, and collects each `Node`'s key in
     * visiting order.
     */
    static List<Object> keys(Iterator it) {
        List<Object> keys = new ArrayList<>();
        while (it.hasNext()) {
            keys.add(((Node) it.next()).key);
        }
        return keys;
    }

    @Test
    public void putAddsAtTheTailOrReplacesTheValue() {
        for (OrderedMap map : new OrderedMap[] {new OrderedMap(), new IndexedOrderedMap()}) {
            link(map, "a", 1, "b", 2, "c", 3);
            assertEquals(List.of("a", "b", "c"), keys(map.iterator()));
            // Replacing returns the old value 2 and keeps the key's position, so size stays 3.
            assertEquals(2, map.put("b", 20));
            assertEquals(3, map.size);
            assertEquals("[a=1, b=20, c=3]", map.toString());
            assertSame(map.tail, map.getNode("c"));
            assertSame(map.head, map.getNode("a"));
        }
    }

    @Test
    public void removeUnlinksAndOpenIteratorsSkipTheNode() {
        for (OrderedMap map : new OrderedMap[] {link(new OrderedMap(), "a", 1, "b", 2, "c", 3),
                link(new IndexedOrderedMap(), "a", 1, "b", 2, "c", 3)}) {
            Iterator it = map.iterator();
            // The iterator has already passed "a"; removing "b" then must make its next node "c".
            assertEquals("a", ((Node) it.next()).key);
            assertEquals(2, map.remove("b"));
            assertEquals(2, map.size);
            assertEquals(List.of("c"), keys(it));
            assertNull(map.remove("missing"));
            assertEquals(2, map.size);
            // removing the tail moves the end of an open iterator back
            Iterator fromStart = map.iterator();
            assertEquals(3, map.remove("c"));
            assertEquals(List.of("a"), keys(fromStart));
            // With one node left, `head` and `tail` are the same node and it links to nothing.
            assertSame(map.head, map.tail);
            assertNull(map.head.next);
        }
    }

    @Test
    public void equalsNeedsTheSameOrderButHashCodeDoesNot() {
        OrderedMap ab = link(new OrderedMap(), "a", 1, "b", 2);
        OrderedMap ba = link(new OrderedMap(), "b", 2, "a", 1);
        assertEquals(ab, link(new OrderedMap(), "a", 1, "b", 2));
        assertNotEquals(ab, ba);
        // The hash combines entries without regard to order, so both orders hash alike even though
        // `equals` rejects them.
        assertEquals(ab.hashCode(), ba.hashCode());
        assertNotEquals(ab, link(new OrderedMap(), "a", 1, "b", 3));
        assertNotEquals(ab, link(new OrderedMap(), "a", 1));
        // A string with the same text as `toString` is still not equal.
        assertFalse(ab.equals("[a=1, b=2]"));
    }
}
