package app.ordered;

import java.util.HashMap;

public final class IndexedOrderedMap extends OrderedMap {

    public final HashMap index = new HashMap();

    @Override
    public final Node getNode(Object obj) {
        return (Node) index.get(obj);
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
