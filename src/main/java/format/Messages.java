/*
 * Concatenates prefix, decimal index and suffix: withIndex(3, "a[", "]") gives "a[3]".
 */
package format;

public final class Messages {

    public static String withIndex(int index, String prefix, String suffix) {
        return prefix + index + suffix;
    }
}
