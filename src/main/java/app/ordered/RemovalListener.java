/*
 * Lets an iterator reposition itself from a node's still-intact prev and next links before the
 * node leaves the list.
 */
package app.ordered;

/**
 * Told of a node just before OrderedMap unlinks it.
 */
public interface RemovalListener {
    void onRemove(Node node);
}
