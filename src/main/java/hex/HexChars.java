/*
 * Uppercase hex digits indexed by nibble value, so DIGITS[10] is 'A'.
 */
package hex;

public final class HexChars {
    public static final char[] DIGITS = "0123456789ABCDEF".toCharArray();
}
