// Stands in for the R8-merged string concatenation helper of Tink's messages.
package text;

public class Messages {
    public static String concat(int value, String prefix) {
        return prefix + value;
    }
}
