/*
 * Predicate whose mode picks the test applied to t against the stored target: a failable
 * predicate, a file filter, a file-name wildcard, a byte order mark check, equality with a monitor
 * observer or listener, or parameter-type compatibility of a method.
 */
package failable.adapters;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.function.Predicate;

import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.input.BOMInputStream;
import org.apache.commons.io.monitor.FileAlterationListener;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailablePredicate;
import org.apache.commons.lang3.reflect.MethodUtils;

public final class PredicateAdapter implements Predicate {

    public final int mode;
    public final Object target;


    public PredicateAdapter(Object argument, int mode) {
        this.mode = mode;
        this.target = argument;
    }

    @Override
    public final boolean test(Object t) {
        switch (mode) {
            case 0:
                return Failable.test((FailablePredicate)target, t);
            case 1:
                return ((org.apache.commons.io.filefilter.IOFileFilter)target).accept((File)t);
            case 2:
                // t is the wildcard pattern and target the path; e.g. target /tmp/a.txt and t
                // "*.txt" gives true, since only the name a.txt is matched.
                return org.apache.commons.io.FilenameUtils.wildcardMatch(org.apache.commons.io.file.PathUtils.getFileNameString((Path)target), (String)t);
            case 3:
                // hasBOM can throw IOException; Uncheck.test rethrows it unchecked.
                return org.apache.commons.io.function.Uncheck.test(((BOMInputStream)target)::hasBOM, (ByteOrderMark)t);
            case 4:
                // Modes 4 and 5 compare with the target's equals, so the result depends on how
                // those classes define equality.
                return ((org.apache.commons.io.monitor.FileAlterationObserver)target).equals((FileAlterationObserver)t);
            case 5:
                return ((org.apache.commons.io.monitor.FileAlterationListener)target).equals((FileAlterationListener)t);
            case 6:
                return Functions.test((Functions.FailablePredicate)target, t);
            default:
                // Default case: true when the target classes, taken in order, can be assigned to
                // the method's parameter types with autoboxing on; e.g. {int.class} against a
                // method taking Integer gives true, while differing counts give false.
                return org.apache.commons.lang3.ClassUtils.isAssignable((Class[])target, ((Method)t).getParameterTypes(), true);
            }
    }

}
