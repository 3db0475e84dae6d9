/*
 * Stores key-value nodes in a doubly linked list kept in insertion order, with head and tail ends
 * and a running size. Lookups scan from the head and compare keys with equals, so put and remove
 * take time linear in size unless a subclass overrides getNode. Each iterator is registered in a
 * weak map so that remove can tell live iterators about an unlinked node. Iterators that are no
 * longer referenced drop out of that map through garbage collection.
 */
package app.ordered;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class OrderedMap implements Iterable {

    public Node head;
    public final WeakHashMap iterators = new WeakHashMap();
    public int size = 0;
    public Node tail;

    public Node getNode(Object obj) {
        Node current = head;
        while (current != null) {
            if (current.key.equals(obj)) {
                return current;
            }
            current = current.next;
        }
        return null;
    }

    /**
     * A key already present gets the new value and its old one is returned; otherwise a new node
     * goes at the tail and null is returned.
     */
    public Object put(Object key, Object value) {
        Node node = getNode(key);
        if (node != null) {
            // Updating in place keeps the key's original position and leaves size unchanged.
            return node.setValue(value);
        }
        node = new Node(key, value);
        size++;
        if (tail == null) {
            head = node;
        } else {
            tail.next = node;
            node.prev = tail;
        }
        tail = node;
        return null;
    }

    public Object remove(Object obj) {
        Node node = getNode(obj);
        if (node == null) {
            return null;
        }
        size--;
        // Listeners hear about the node before it is unlinked, while its prev and next links still
        // point into the list.
        if (!iterators.isEmpty()) {
            for (RemovalListener removalListener : (Set<RemovalListener>) iterators.keySet()) {
                removalListener.onRemove(node);
            }
        }
        Node prev = node.prev;
        if (prev != null) {
            prev.next = node.next;
        } else {
            head = node.next;
        }
        Node next = node.next;
        if (next != null) {
            next.prev = prev;
        } else {
            tail = prev;
        }
        node.next = null;
        node.prev = null;
        return node.value;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OrderedMap)) {
            return false;
        }
        OrderedMap other = (OrderedMap) obj;
        if (size != other.size) {
            return false;
        }
        // Entries are compared pairwise in order, so two maps holding the same pairs in different
        // orders are unequal. Their hashCode values still match, because hashCode is a plain sum.
        Iterator it = iterator();
        Iterator it2 = other.iterator();
        while (it.hasNext()) {
            if (!it2.hasNext()) {
                break;
            }
            Map.Entry next = (Map.Entry) it.next();
            Object next2 = it2.next();
            if (next == null || next.equals(next2)) {
                if (next == null && next2 != null) {
                    return false;
                }
            } else {
                return false;
            }
        }
        if (it.hasNext() || it2.hasNext()) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int i = 0;
        for (Iterator it = iterator(); it.hasNext(); ) {
            i += ((Map.Entry) it.next()).hashCode();
        }
        return i;
    }

    public final Iterator iterator() {
        // Each call adds one entry to the weak iterator map, including the calls made by equals,
        // hashCode and toString.
        OrderedMapIterator iterator = new OrderedMapIterator(this.head, this.tail, 0);
        this.iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (Iterator it = iterator(); it.hasNext(); ) {
            // With two entries the result is "[" + first + ", " + second + "]", and an empty map
            // gives "[]".
            sb.append(((Map.Entry) it.next()).toString());
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
