/*
 * Pairs secret key bytes with an int kind; AesKeyParserTest reads the bytes back through
 * bytes.s().
 */
package common;

import bytes.ByteSequence;

public final class SecretValue {
    public final int kind;
    public final ByteSequence bytes;

    public SecretValue(int kind, ByteSequence bytes) {
        this.kind = kind;
        this.bytes = bytes;
    }
}
