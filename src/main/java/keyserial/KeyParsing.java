/*
 * Declares the contract for turning a SerializedKey into a ParsedKey, or throwing
 * GeneralSecurityException.
 */
package keyserial;

import common.ParsedKey;

import java.security.GeneralSecurityException;

public final class KeyParsing {

    public interface Parser {
        ParsedKey parse(SerializedKey serializedKey) throws GeneralSecurityException;
    }
}
