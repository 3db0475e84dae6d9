/*
 * A map entry with a final key, a mutable value and next/prev links. It compares and hashes by the
 * Map.Entry rules, so it equals any entry with an equal key and value.
 */
package app.ordered;

import java.util.Map;
import java.util.Objects;

/**
 * One entry of an OrderedMap, linked to its neighbours from head to tail.
 */
public final class Node implements Map.Entry {
    public final Object key;
    public Object value;
    public Node next;
    public Node prev;

    public Node(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final Object setValue(Object value) {
        // Returns the replaced value, as Map.Entry.setValue does.
        Object old = this.value;
        this.value = value;
        return old;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        return Objects.equals(key, entry.getKey()) && Objects.equals(value, entry.getValue());
    }

    public final int hashCode() {
        // XOR of both hashes, the Map.Entry hash; a null key or value contributes 0.
        return Objects.hashCode(key) ^ Objects.hashCode(value);
    }

    public final String toString() {
        return key + "=" + value;
    }
}
