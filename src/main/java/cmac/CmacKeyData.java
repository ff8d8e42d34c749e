/*
 * Holds a parsed AES-CMAC key as its parameters, secret key bytes and optional id requirement, all
 * filled in through a mutable Builder.
 */
package cmac;

import common.ParsedKey;
import common.SecretValue;

/**
 * A parsed AES-CMAC key.
 */
public final class CmacKeyData implements ParsedKey {
    public final CmacParams parameters;
    public final SecretValue keyMaterial;
    /**
     * AesKeyParserTest expects the 42 it put in the SerializedKey to arrive here unchanged.
     */
    public final Integer idRequirement;

    private CmacKeyData(Builder builder) {
        this.parameters = builder.parameters;
        this.keyMaterial = builder.keyMaterial;
        this.idRequirement = builder.idRequirement;
    }

    /**
     * Nothing is checked here: build() copies whatever fields were set, so unset ones stay null.
     */
    public static final class Builder {
        public SecretValue keyMaterial;
        public Integer idRequirement;
        public CmacParams parameters;

        public CmacKeyData build() {
            return new CmacKeyData(this);
        }
    }
}
