/*
 * Wraps Tink's generated AesCmacKey protobuf so that parsers read its version, params and key
 * bytes through three getters. parseFrom is the only way to build one, so every instance holds a
 * decoded message.
 */
package proto;

import bytes.ByteSequence;

import com.google.crypto.tink.proto.AesCmacKey;
import com.google.crypto.tink.proto.AesCmacParams;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

/**
 * A serialized AES-CMAC key, parsed by Tink's AesCmacKey message.
 */
public final class CmacKeyMessage {
    private final AesCmacKey key;

    private CmacKeyMessage(AesCmacKey key) {
        this.key = key;
    }

    public static CmacKeyMessage parseFrom(ByteString value, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        // Malformed or truncated bytes throw InvalidProtocolBufferException, which is an
        // IOException; AesKeyParserTest expects callers to surface it as GeneralSecurityException.
        return new CmacKeyMessage(AesCmacKey.parseFrom(value, registry));
    }

    /**
     * Protobuf gives 0 for a version that was never set, as in the keys AesKeyParserTest builds.
     */
    public int getVersion() {
        return key.getVersion();
    }

    public AesCmacParams getParams() {
        return key.getParams();
    }

    public ByteSequence getKeyValue() {
        // Returns a new copy on every call, so changing it cannot alter the parsed message.
        return ByteSequence.copyFrom(key.getKeyValue().toByteArray());
    }
}
