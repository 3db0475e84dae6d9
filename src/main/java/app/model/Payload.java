/*
 * Wraps one value and prints it via String.valueOf, so a null value prints as null.
 */
package app.model;

/**
 * A value held by HostPattern kind 0, printed as the value it wraps.
 */
public final class Payload {
    public final Object value;

    public Payload(Object value) {
        this.value = value;
    }

    public final String toString() {
        return String.valueOf(value);
    }
}
