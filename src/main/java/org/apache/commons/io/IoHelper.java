/*
 * Static one-line helpers that unwrap an Optional, wrap an IOException as unchecked, or turn a
 * Spliterator into a stream.
 */
package org.apache.commons.io;

/**
 * Small static helpers for optionals, unchecked I/O exceptions and streams.
 */
public abstract class IoHelper {

	public static Object getOrNull(java.util.Optional optional) {
		return optional.orElse(null);
	}

    public static java.io.UncheckedIOException wrapUncheckedIo(String message, java.io.IOException cause) {
        return new java.io.UncheckedIOException(message, cause);
    }

    /**
     * An empty optional yields the boxed Integer 0, not a Long, so callers must cast accordingly.
     */
    public static Object getOrZero(java.util.Optional opt) {
        return opt.orElse(0);
    }

    /**
     * Passing false makes the stream sequential.
     */
    public static java.util.stream.Stream toStream(java.util.Spliterator split) {
        return java.util.stream.StreamSupport.stream(split, false);
    }

    public static void noOp() {

    }
}
