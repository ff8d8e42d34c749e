/*
 * Immutable AES-EAX settings fixed at construction with no range checks. Unlike CMAC there is no
 * LEGACY variant, and AesKeyParserTest expects LEGACY keys to parse as CRUNCHY.
 */
package eax;

public final class EaxParams {

    public enum Variant {
        TINK,
        CRUNCHY,
        NO_PREFIX
    }

    public final int keySize;
    public final int ivSize;
    public final int tagSize;
    public final Variant variant;

    public EaxParams(int keySize, int ivSize, int tagSize, Variant variant) {
        this.keySize = keySize;
        this.ivSize = ivSize;
        this.tagSize = tagSize;
        this.variant = variant;
    }
}
