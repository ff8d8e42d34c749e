/*
 * Carries one parsed AES-EAX key, with parameters, key bytes and optional id requirement, set
 * through public Builder fields.
 */
package eax;

import common.ParsedKey;
import common.SecretValue;

/**
 * A parsed AES-EAX key.
 */
public final class EaxKeyData implements ParsedKey {
    public final EaxParams parameters;
    public final SecretValue keyMaterial;
    public final Integer idRequirement;

    private EaxKeyData(Builder builder) {
        this.parameters = builder.parameters;
        this.keyMaterial = builder.keyMaterial;
        this.idRequirement = builder.idRequirement;
    }

    /**
     * The Builder does no validation and keeps no defaults, so a field left unset becomes null in
     * the built key.
     */
    public static final class Builder {
        public SecretValue keyMaterial;
        public Integer idRequirement;
        public EaxParams parameters;

        public EaxKeyData build() {
            return new EaxKeyData(this);
        }
    }
}
