package app.util;

public final class StringOps {
    public static String withSuffix(String value, String suffix) {
        return value + suffix;
    }
}
