/*
 * Holds a private byte array that no caller can reach, and copyFrom is the only way to build one.
 */
package bytes;

/**
 * Immutable bytes: copied in, and copied out again by s().
 */
public final class ByteSequence {
    private final byte[] bytes;

    private ByteSequence(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * A null array throws NullPointerException from clone().
     */
    public static ByteSequence copyFrom(byte[] bytes) {
        return new ByteSequence(bytes.clone());
    }

    public int size() {
        return bytes.length;
    }

    public byte[] s() {
        return bytes.clone();
    }
}
