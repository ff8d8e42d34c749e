/*
 * Immutable record of one serialized key: type URL, protobuf bytes, output-prefix kind and
 * optional id. Parsers such as AesKeyParser read it.
 */
package keyserial;

import com.google.crypto.tink.shaded.protobuf.ByteString;

import proto.KeyPrefixKind;

public final class SerializedKey {
    /**
     * AesKeyParserTest shows that a URL for the wrong key type fails with IllegalArgumentException
     * before any decoding.
     */
    public final String typeUrl;
    public final ByteString value;
    public final KeyPrefixKind prefixType;
    /** Null when the key has no id requirement. */
    public final Integer idRequirement;

    public SerializedKey(String typeUrl, ByteString value, KeyPrefixKind prefixType, Integer idRequirement) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.prefixType = prefixType;
        this.idRequirement = idRequirement;
    }
}
