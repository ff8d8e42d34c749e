/*
 * Gives parsers read access to a decoded AesEaxKey message, Tink's generated protobuf type: its
 * version, params and key bytes. Instances come only from parseFrom, which decodes the serialized
 * bytes first.
 */
package proto;

import bytes.ByteSequence;

import com.google.crypto.tink.proto.AesEaxKey;
import com.google.crypto.tink.proto.AesEaxParams;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

/**
 * A serialized AES-EAX key, parsed by Tink's AesEaxKey message.
 */
public final class EaxKeyMessage {
    private final AesEaxKey key;

    private EaxKeyMessage(AesEaxKey key) {
        this.key = key;
    }

    /**
     * Decoding errors throw InvalidProtocolBufferException, which is not a
     * GeneralSecurityException, so the parser must translate it.
     */
    public static EaxKeyMessage parseFrom(ByteString value, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return new EaxKeyMessage(AesEaxKey.parseFrom(value, registry));
    }

    public int getVersion() {
        // An unset version reads as 0; AesKeyParserTest expects version 1 to be rejected.
        return key.getVersion();
    }

    public AesEaxParams getParams() {
        // A message without params gives the default AesEaxParams instance, not null.
        return key.getParams();
    }

    public ByteSequence getKeyValue() {
        // Each call returns a fresh copy of the key bytes.
        return ByteSequence.copyFrom(key.getKeyValue().toByteArray());
    }
}
