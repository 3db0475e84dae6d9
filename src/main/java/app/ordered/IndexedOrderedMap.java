package app.ordered;

import java.util.HashMap;

public final class IndexedOrderedMap extends OrderedMap {

    public final HashMap index = new HashMap();

    @Override
    public final Node getNode(Object obj) {
        return (Node) index.get(obj);
    }

    @Override
    public final Object put(Object key, Object value) {
        // The base put finds a key already there through the index; a new key is linked at the
        // tail, where the index picks it up.
        Object old = super.put(key, value);
        index.putIfAbsent(key, tail);
        return old;
    }

    @Override
    public final Object remove(Object obj) {
        // The base remove looks the node up through getNode, so the index entry must still be
        // present here.
        Object removed = super.remove(obj);
        index.remove(obj);
        return removed;
    }
}
