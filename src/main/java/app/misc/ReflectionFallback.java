/*
 * Stands in for Kotlin class reflection on OnBackPressedDispatcher. It reports that class, and any
 * request for its members throws KotlinReflectionNotSupportedError.
 */
package app.misc;

import androidx.activity.OnBackPressedDispatcher;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;

public final class ReflectionFallback implements ClassBasedDeclarationContainer {
    @Override
    public final Class getJClass() {
        return OnBackPressedDispatcher.class;
    }

    @Override
    public final java.util.Collection getMembers() {
        throw new kotlin.jvm.KotlinReflectionNotSupportedError();
    }

    /**
     * Equality depends only on getJClass(), which is OnBackPressedDispatcher here, so any two
     * instances are equal. hashCode matches that.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof ReflectionFallback)) {
            return false;
        }
        return OnBackPressedDispatcher.class.equals(((ReflectionFallback) obj).getJClass());
    }

    public final int hashCode() {
        return OnBackPressedDispatcher.class.hashCode();
    }

    public final String toString() {
        // Yields "class androidx.activity.OnBackPressedDispatcher (Kotlin reflection is not
        // available)", because Class.toString puts "class " before the name.
        return OnBackPressedDispatcher.class.toString() + " (Kotlin reflection is not available)";
    }
}
