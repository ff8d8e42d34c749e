/*
 * Lists the output-prefix kinds, each with a number equal to its ordinal; CmacVariants puts that
 * number into its error message.
 */
package proto;

/**
 * AesKeyParser maps prefixes by ordinal, so the declaration order must stay as it is.
 */
public enum KeyPrefixKind {
    UNKNOWN_PREFIX(0),
    TINK(1),
    LEGACY(2),
    RAW(3),
    CRUNCHY(4);

    private final int number;

    KeyPrefixKind(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
