/*
 * Describes an AES-CMAC key by key size, tag size and output-prefix variant; values go on a
 * Builder and are frozen by build(). Only the key size passes through a checking setter, while the
 * tag size and variant are assigned to the builder's public fields directly.
 */
package cmac;

import java.security.InvalidAlgorithmParameterException;

public final class CmacParams {

    public enum Variant {
        TINK,
        CRUNCHY,
        LEGACY,
        NO_PREFIX
    }

    /**
     * These are boxed, so a size that was never set stays null.
     */
    public final Integer keySize;
    public final Integer tagSize;
    public final Variant variant;

    private CmacParams(Builder builder) {
        this.keySize = builder.keySize;
        this.tagSize = builder.tagSize;
        this.variant = builder.variant;
    }

    public static final class Builder {
        public Integer keySize;
        public Integer tagSize;
        public Variant variant;

        /** AES-CMAC takes 16-byte and 32-byte keys only. */
        public void setKeySize(int keySize) throws InvalidAlgorithmParameterException {
            // For example, 24 is rejected with its value in the message.
            // InvalidAlgorithmParameterException is a GeneralSecurityException, so callers
            // catching the latter also catch this.
            if (keySize != 16 && keySize != 32) {
                throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", keySize));
            }
            this.keySize = keySize;
        }

        public CmacParams build() {
            return new CmacParams(this);
        }
    }
}
