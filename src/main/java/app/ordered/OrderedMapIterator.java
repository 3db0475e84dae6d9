package app.ordered;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the nodes from head to tail (kind 0) or from tail to head (any other kind), and stays
 * valid when OrderedMap removes a node while it walks.
 */
public final class OrderedMapIterator implements Iterator, RemovalListener {
    public final int kind;
    public Node next;
    public Node end;

    public OrderedMapIterator(Node head, Node tail, int kind) {
        this.kind = kind;
        this.next = kind == 0 ? head : tail;
        this.end = kind == 0 ? tail : head;
    }

    public final Node forward(Node node) {
        return kind == 0 ? node.next : node.prev;
    }

    @Override
    public final boolean hasNext() {
        return next != null;
    }

    @Override
    public final Object next() {
        Node node = next;
        if (node == null) {
            throw new NoSuchElementException();
        }
        next = node == end ? null : forward(node);
        return node;
    }

    @Override
    public final void onRemove(Node node) {
        if (node == next) {
            next = node == end ? null : forward(node);
        }
        if (node == end) {
            end = kind == 0 ? node.prev : node.next;
        }
    }
}
