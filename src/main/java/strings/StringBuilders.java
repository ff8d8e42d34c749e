/*
 * Returns a new builder holding prefix, decimal value and suffix, open for further appends.
 */
package strings;

public final class StringBuilders {

    public static StringBuilder wrap(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
