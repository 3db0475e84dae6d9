package app.misc;

import androidx.activity.y_2;

public final class ReflectionFallback implements ClassSource {
    @Override
    public final Class type() {
        return y_2.class;
    }

    /**
     * Equality depends only on type(), which is the same class here, so any two instances are
     * equal. hashCode matches that.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof ReflectionFallback)) {
            return false;
        }
        return y_2.class.equals(((ReflectionFallback) obj).type());
    }

    public final int hashCode() {
        return y_2.class.hashCode();
    }

    public final String toString() {
        return y_2.class.toString() + " (Kotlin reflection is not available)";
    }
}
