/*
 * Tests a value against the fixed pattern string, chosen by kind. The tests are plain equality, an
 * IOCase name, a wildcard match, a Pair key and a reflected method name. Kind 4, every kind above
 * it and every negative kind compare method names.
 */
package org.apache.commons.io;

import org.apache.commons.io.filefilter.WildcardFilter;
import org.apache.commons.lang3.exception.DefaultExceptionContext;
import org.apache.commons.lang3.reflect.MethodUtils;

/**
 * Tests a value against a fixed string; the kind selects which test runs.
 */
public final class StringMatchPredicate implements java.util.function.Predicate {

    public final int kind;

    public final String pattern;

    public StringMatchPredicate(String pattern, int kind) {
        this.kind = kind;
        this.pattern = pattern;
    }

    @Override
    public boolean test(Object object) {
        switch (kind) {
        case 0:
            // pattern is the receiver, so a null tested value gives false, but a null pattern
            // throws NullPointerException.
            return pattern.equals((String)object);
        case 1:
            return ((IOCase)object).getName().equals(pattern);
        case 2:
            return org.apache.commons.io.FilenameUtils.wildcardMatch(pattern, (String)object);
        case 3:
            // StringUtils.equals treats two nulls as equal, so a null key matches a null pattern.
            return org.apache.commons.lang3.StringUtils.equals(pattern, (String)((org.apache.commons.lang3.tuple.Pair)object).getKey());
        case 4:
            return ((java.lang.reflect.Method)object).getName().equals(pattern);
        default:
            return ((java.lang.reflect.Method)object).getName().equals(pattern);
        }
    }

}
