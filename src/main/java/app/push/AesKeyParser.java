/*
 * Turns serialized Tink key records into AES-EAX key objects when the variant is 2, and AES-CMAC
 * key objects for any other variant. Each path checks the type URL, decodes the protobuf message,
 * rejects nonzero versions and out-of-range sizes, maps the output-prefix type, and copies the raw
 * key bytes into a secret value. The class also holds small unrelated string, view, sparse-array
 * and logging helpers that share no state with parsing.
 */
package app.push;

import bytes.ByteSequence;

import cmac.CmacKeyData;
import cmac.CmacParams;
import cmac.CmacVariants;

import common.ParsedKey;
import common.SecretValue;

import eax.EaxKeyData;
import eax.EaxParams;

import keyserial.KeyParsing;
import keyserial.SerializedKey;

import logging.AppLog;

import proto.CmacKeyMessage;
import proto.EaxKeyMessage;
import proto.KeyPrefixKind;

import android.content.Context;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.fragment.app.k_2;

import com.byazt.log.EventLogger;
import com.byazt.nr.RecyclerView;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.huawei.secure.android.common.ssl.util.e_2;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

public final class AesKeyParser implements KeyParsing.Parser {
    /**
     * Fixed at construction and read by parse on every call: 2 selects the EAX path, and every
     * other value selects CMAC.
     */
    public final int variant;

    public AesKeyParser(int variant) {
        this.variant = variant;
    }

    public static int scaleAndOffset(int value, int multiplier, int divisor, int offset) {
        // Multiplies before dividing, and integer division truncates toward zero. For example, 7,
        // 3, 2 and 1 give 21 / 2 = 10, plus 1, for 11. A large value times multiplier can overflow
        // int before the division.
        return value * multiplier / divisor + offset;
    }

    public static TextView newTextView(Context context, int id) {
        TextView view = new TextView(context);
        view.setId(id);
        return view;
    }

    public static String appendInt(int value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String appendRecyclerLabel(RecyclerView view, StringBuilder builder) {
        builder.append(view.yn());
        return builder.toString();
    }

    public static String joinWithFragment(String prefix, k_2 fragment, String suffix) {
        // The fragment is appended through String.valueOf, so a null fragment adds "null" to the
        // text.
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    /**
     * Two puts into the same array; if both keys are equal, the text overwrites the int.
     */
    public static void putPair(int value, SparseArray array, int firstKey, int secondKey, String text) {
        array.put(firstKey, value);
        array.put(secondKey, text);
    }

    public static void logElapsed(long startMillis, StringBuilder builder, String suffix, String tag) {
        // Appends the milliseconds elapsed since startMillis, then the suffix, before handing the
        // tag and text on.
        builder.append(System.currentTimeMillis() - startMillis);
        builder.append(suffix);
        e_2.a(tag, builder.toString());
    }

    public static void logThrowable(String prefix, String tag, Throwable e) {
        AppLog.error(tag, new StringBuilder(prefix).append(e).toString());
    }

    public static void logErrorMessage(Throwable e, StringBuilder builder, String tag) {
        builder.append(e.getMessage());
        EventLogger.write(tag, builder.toString());
    }

    @Override
    public final ParsedKey parse(SerializedKey serializedKey) throws GeneralSecurityException {
        switch (variant) {
            case 2:
                // A wrong type URL throws an unchecked IllegalArgumentException before the try, so
                // it is not converted into a GeneralSecurityException.
                if (!serializedKey.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters");
                }
                try {
                    EaxKeyMessage eaxKey = EaxKeyMessage.parseFrom(serializedKey.value, ExtensionRegistryLite.getEmptyRegistry());
                    if (eaxKey.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    EaxParams.Variant eaxVariant = EaxParams.Variant.NO_PREFIX;
                    int keySize = eaxKey.getKeyValue().size();
                    // Only 16-, 24- and 32-byte keys, that is AES-128, AES-192 and AES-256, are
                    // accepted. Any other length is rejected with its size in the message.
                    if (keySize != 16 && keySize != 24 && keySize != 32) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", keySize));
                    }
                    int ivSize = eaxKey.getParams().getIvSize();
                    if (ivSize != 12 && ivSize != 16) {
                        throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", ivSize));
                    }
                    KeyPrefixKind prefixType = serializedKey.prefixType;
                    // Maps by ordinal: 1 gives TINK, 2 and 4 give CRUNCHY, and 3 keeps the
                    // NO_PREFIX default set above. Every other ordinal, including 0, throws with
                    // the enum's number.
                    int ordinal = prefixType.ordinal();
                    if (ordinal == 1) {
                        eaxVariant = EaxParams.Variant.TINK;
                    } else if (ordinal == 2) {
                        eaxVariant = EaxParams.Variant.CRUNCHY;
                    } else if (ordinal != 3) {
                        if (ordinal != 4) {
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                        }
                        eaxVariant = EaxParams.Variant.CRUNCHY;
                    }
                    // The tag size is always 16 bytes here, whatever the message holds; only the
                    // key and IV sizes come from the serialized key.
                    EaxParams eaxParams = new EaxParams(keySize, ivSize, 16, eaxVariant);
                    EaxKeyData.Builder keyBuilder = new EaxKeyData.Builder();
                    keyBuilder.keyMaterial = null;
                    keyBuilder.idRequirement = null;
                    keyBuilder.parameters = eaxParams;
                    // The key bytes are copied into a new ByteSequence before being wrapped, and
                    // the id requirement is taken unchanged from the serialized record.
                    byte[] keyBytes = eaxKey.getKeyValue().s();
                    keyBuilder.keyMaterial = new SecretValue(2, ByteSequence.copyFrom(keyBytes));
                    keyBuilder.idRequirement = serializedKey.idRequirement;
                    return keyBuilder.build();
                } catch (InvalidProtocolBufferException e) {
                    // Only protobuf decoding failures are caught and turned into this message. The
                    // size and prefix errors above are already GeneralSecurityExceptions and
                    // propagate as thrown.
                    throw new GeneralSecurityException("Parsing AesEaxcKey failed");
                }
            default:
                // This check also sits outside the try, so a wrong CMAC type URL escapes as an
                // IllegalArgumentException.
                if (!serializedKey.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters");
                }
                try {
                    CmacKeyMessage cmacKey = CmacKeyMessage.parseFrom(serializedKey.value, ExtensionRegistryLite.getEmptyRegistry());
                    if (cmacKey.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    CmacParams.Builder paramsBuilder = new CmacParams.Builder();
                    paramsBuilder.keySize = null;
                    paramsBuilder.tagSize = null;
                    paramsBuilder.variant = CmacParams.Variant.NO_PREFIX;
                    int size = cmacKey.getKeyValue().size();
                    paramsBuilder.setKeySize(size);
                    int tagSize = cmacKey.getParams().getTagSize();
                    // Tag sizes from 10 to 16 bytes inclusive are allowed. A tag size of 9 throws
                    // "Invalid tag size for AesCmacParameters: 9".
                    if (tagSize < 10 || 16 < tagSize) {
                        throw new GeneralSecurityException(appendInt(tagSize, "Invalid tag size for AesCmacParameters: "));
                    }
                    paramsBuilder.tagSize = tagSize;
                    paramsBuilder.variant = CmacVariants.fromPrefix(serializedKey.prefixType);
                    CmacParams cmacParams = paramsBuilder.build();
                    CmacKeyData.Builder keyBuilder = new CmacKeyData.Builder();
                    keyBuilder.keyMaterial = null;
                    keyBuilder.idRequirement = null;
                    keyBuilder.parameters = cmacParams;
                    byte[] keyBytes = cmacKey.getKeyValue().s();
                    keyBuilder.keyMaterial = new SecretValue(2, ByteSequence.copyFrom(keyBytes));
                    keyBuilder.idRequirement = serializedKey.idRequirement;
                    return keyBuilder.build();
                } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                    throw new GeneralSecurityException("Parsing AesCmacKey failed");
                }
        }
    }
}
