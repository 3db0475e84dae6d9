/*
 * Iterates nodes from a start node up to and including an end node, following next links. As a
 * RemovalListener it is told of each node before that node is unlinked. It then moves next and end
 * past it while the node's links are still intact, so the walk goes on over the remaining nodes.
 */
package app.ordered;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the nodes from head to tail, and stays valid when OrderedMap removes a node while it
 * walks.
 */
public final class OrderedMapIterator implements Iterator, RemovalListener {
    public final int kind;
    public Node next;
    public Node end;

    public OrderedMapIterator(Node head, Node tail, int kind) {
        this.kind = kind;
        this.next = head;
        this.end = tail;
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
        // The end node is returned last: after it, next becomes null even if end.next exists.
        next = node == end ? null : node.next;
        return node;
    }

    @Override
    public final void onRemove(Node node) {
        // Removing the upcoming node advances next; with A-B-C, next B and end C, removing B makes
        // next C.
        if (node == next) {
            next = node == end ? null : node.next;
        }
        // Removing the end node pulls end back to its predecessor, so the walk stops before the
        // removed node.
        if (node == end) {
            end = node.prev;
        }
    }
}
