package app.misc;

import androidx.activity.y_2;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;

public final class ReflectionFallback implements ClassBasedDeclarationContainer {
    @Override
    public final Class getJClass() {
        return y_2.class;
    }

    @Override
    public final java.util.Collection getMembers() {
        throw new kotlin.jvm.KotlinReflectionNotSupportedError();
    }

    /**
     * Equality depends only on getJClass(), which is y_2 here, so any two instances are
     * equal. hashCode matches that.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof ReflectionFallback)) {
            return false;
        }
        return y_2.class.equals(((ReflectionFallback) obj).getJClass());
    }

    public final int hashCode() {
        return y_2.class.hashCode();
    }

    public final String toString() {
        return y_2.class.toString() + " (Kotlin reflection is not available)";
    }
}
