/*
 * Maps the serialized key's output-prefix kind one to one onto a CMAC variant and rejects any kind
 * without one.
 */
package cmac;

import proto.KeyPrefixKind;

import java.security.GeneralSecurityException;

public final class CmacVariants {

    public static CmacParams.Variant fromPrefix(KeyPrefixKind prefixType) throws GeneralSecurityException {
        switch (prefixType) {
            case TINK:
                return CmacParams.Variant.TINK;
            case LEGACY:
                return CmacParams.Variant.LEGACY;
            // RAW is the only kind whose name changes: it maps to NO_PREFIX.
            case RAW:
                return CmacParams.Variant.NO_PREFIX;
            case CRUNCHY:
                return CmacParams.Variant.CRUNCHY;
            // UNKNOWN_PREFIX lands here, and its number, 0, goes into the message; a null
            // prefixType throws NullPointerException at the switch.
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
        }
    }
}
