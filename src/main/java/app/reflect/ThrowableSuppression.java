/*
 * Finds Throwable.addSuppressed(Throwable) once, when the class is initialized, by scanning the
 * public methods of Throwable, and keeps the result in a static field.
 */
package app.reflect;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public abstract class ThrowableSuppression {
    public static final Method addSuppressedMethod;

    static {
        // Looks up Throwable.addSuppressed(Throwable) by reflection; stays null if it is missing.
        Method obj;
        Method[] methods = Throwable.class.getMethods();
        // The result of getMethods() is checked for null before the scan.
        Intrinsics.checkNotNull(methods);
        int length = methods.length;
        int i = 0;
        while (true) {
            // Reaching the end with no match leaves obj null; a match breaks out of the loop with
            // obj still holding that method.
            if (i >= length) {
                obj = null;
                break;
            }
            obj = methods[i];
            if (Intrinsics.areEqual(obj.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = obj.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                // Methods with zero parameters or several parameters give cls null and are
                // skipped, as are single-parameter overloads whose type is not Throwable.
                Class<?> cls = parameterTypes.length == 1 ? parameterTypes[0] : null;
                if (cls != null && Intrinsics.areEqual(cls, Throwable.class)) {
                    break;
                }
            }
            i++;
        }
        addSuppressedMethod = obj;
        for (Method method2 : methods) {
            if (Intrinsics.areEqual(method2.getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
