/*
 * Checks AesKeyParser, which turns a SerializedKey into EaxKeyData or CmacKeyData depending on the
 * int given to its constructor (2 for EAX and 0 for CMAC here), along with its unrelated view,
 * text and log helpers. Keys are built with Tink's protobuf classes and serialized to bytes, so
 * each test drives the whole parse path from wire bytes: type URL check, decoding, validation,
 * prefix mapping and copying of the id requirement. The log helpers are checked through ShadowLog,
 * which records each Log call by tag.
 */
package app.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.util.SparseArray;

import androidx.fragment.app.k_2;

import cmac.CmacKeyData;
import cmac.CmacParams;

import com.byazt.nr.RecyclerView;
import com.google.crypto.tink.proto.AesCmacKey;
import com.google.crypto.tink.proto.AesCmacParams;
import com.google.crypto.tink.proto.AesEaxKey;
import com.google.crypto.tink.proto.AesEaxParams;
import com.google.crypto.tink.shaded.protobuf.ByteString;

import eax.EaxKeyData;
import eax.EaxParams;

import keyserial.SerializedKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import proto.KeyPrefixKind;

import java.security.GeneralSecurityException;

@RunWith(RobolectricTestRunner.class)
public class AesKeyParserTest {
    /**
     * Passing one parser the other key type's URL is the wrong-type case in the reject tests.
     */
    private static final String EAX_URL = "type.googleapis.com/google.crypto.tink.AesEaxKey";
    private static final String CMAC_URL = "type.googleapis.com/google.crypto.tink.AesCmacKey";

    /**
     * Builds an EAX key of zero bytes, varying only version, key length and IV size; no tag size
     * is serialized.
     */
    private static ByteString eaxKey(int version, int keySize, int ivSize) {
        return AesEaxKey.newBuilder().setVersion(version).setKeyValue(ByteString.copyFrom(new byte[keySize]))
                .setParams(AesEaxParams.newBuilder().setIvSize(ivSize)).build().toByteString();
    }

    /**
     * Builds a CMAC key whose first byte is 7, so a test can see the bytes were copied through;
     * the version stays at 0.
     */
    private static ByteString cmacKey(int keySize, int tagSize) {
        byte[] keyBytes = new byte[keySize];
        keyBytes[0] = 7;
        return AesCmacKey.newBuilder().setKeyValue(ByteString.copyFrom(keyBytes))
                .setParams(AesCmacParams.newBuilder().setTagSize(tagSize)).build().toByteString();
    }

    /**
     * Every key carries id requirement 42 and goes through a fresh parser, so the variant argument
     * picks the key type for each call.
     */
    private static Object parse(int variant, String url, ByteString value, KeyPrefixKind prefix) throws GeneralSecurityException {
        return new AesKeyParser(variant).parse(new SerializedKey(url, value, prefix, 42));
    }

    @Test
    public void parsesEaxKey() throws Exception {
        byte[] keyBytes = new byte[32];
        // A nonzero byte at index 3 lets the comparison catch bytes that were lost or zeroed.
        keyBytes[3] = 9;
        ByteString value = AesEaxKey.newBuilder().setKeyValue(ByteString.copyFrom(keyBytes))
                .setParams(AesEaxParams.newBuilder().setIvSize(12)).build().toByteString();
        EaxKeyData key = (EaxKeyData) parse(2, EAX_URL, value, KeyPrefixKind.TINK);
        assertEquals(32, key.parameters.keySize);
        assertEquals(12, key.parameters.ivSize);
        // No tag size was serialized, yet 16 comes back, so the parser sets it.
        assertEquals(16, key.parameters.tagSize);
        assertEquals(EaxParams.Variant.TINK, key.parameters.variant);
        // s() returns a copy, so this compares contents, not identity.
        assertArrayEquals(keyBytes, key.keyMaterial.bytes.s());
        assertEquals(Integer.valueOf(42), key.idRequirement);
    }

    @Test
    public void eaxPrefixKindsMapToVariants() throws Exception {
        ByteString value = eaxKey(0, 16, 16);
        // EAX has no LEGACY variant, so a LEGACY prefix must come back as CRUNCHY.
        assertEquals(EaxParams.Variant.CRUNCHY, ((EaxKeyData) parse(2, EAX_URL, value, KeyPrefixKind.LEGACY)).parameters.variant);
        assertEquals(EaxParams.Variant.CRUNCHY, ((EaxKeyData) parse(2, EAX_URL, value, KeyPrefixKind.CRUNCHY)).parameters.variant);
        assertEquals(EaxParams.Variant.NO_PREFIX, ((EaxKeyData) parse(2, EAX_URL, value, KeyPrefixKind.RAW)).parameters.variant);
        // UNKNOWN_PREFIX has no variant and must fail rather than fall back to a default.
        assertThrows(GeneralSecurityException.class, () -> parse(2, EAX_URL, value, KeyPrefixKind.UNKNOWN_PREFIX));
    }

    @Test
    public void rejectsBadEaxKeys() {
        // The wrong type URL throws IllegalArgumentException, not GeneralSecurityException, so the
        // URL check stands apart from key validation.
        assertThrows(IllegalArgumentException.class, () -> parse(2, CMAC_URL, eaxKey(0, 16, 16), KeyPrefixKind.RAW));
        // Version 1 is rejected, while version 0 parses in the other tests.
        assertThrows(GeneralSecurityException.class, () -> parse(2, EAX_URL, eaxKey(1, 16, 16), KeyPrefixKind.RAW));
        // A 20-byte key fails, while 16 and 32 bytes pass in these tests.
        assertThrows(GeneralSecurityException.class, () -> parse(2, EAX_URL, eaxKey(0, 20, 16), KeyPrefixKind.RAW));
        // An 8-byte IV fails, while 12 and 16 pass.
        assertThrows(GeneralSecurityException.class, () -> parse(2, EAX_URL, eaxKey(0, 16, 8), KeyPrefixKind.RAW));
        // Field 1 announces five bytes that never come.
        ByteString truncated = ByteString.copyFrom(new byte[]{0x0A, 0x05});
        // Decoding fails on these bytes, and the test requires GeneralSecurityException rather
        // than the protobuf exception.
        assertThrows(GeneralSecurityException.class, () -> parse(2, EAX_URL, truncated, KeyPrefixKind.RAW));
    }

    @Test
    public void parsesCmacKey() throws Exception {
        // CMAC keeps LEGACY as its own variant, unlike EAX.
        CmacKeyData key = (CmacKeyData) parse(0, CMAC_URL, cmacKey(32, 10), KeyPrefixKind.LEGACY);
        // Only the key bytes and tag size were serialized, so the key size of 32 comes from the
        // bytes' length.
        assertEquals(Integer.valueOf(32), key.parameters.keySize);
        assertEquals(Integer.valueOf(10), key.parameters.tagSize);
        assertEquals(CmacParams.Variant.LEGACY, key.parameters.variant);
        assertEquals(7, key.keyMaterial.bytes.s()[0]);
        assertEquals(Integer.valueOf(42), key.idRequirement);
        assertEquals(CmacParams.Variant.NO_PREFIX, ((CmacKeyData) parse(0, CMAC_URL, cmacKey(16, 16), KeyPrefixKind.RAW)).parameters.variant);
    }

    @Test
    public void rejectsBadCmacKeys() {
        // The EAX URL given to the CMAC parser fails the same way as the reverse case above.
        assertThrows(IllegalArgumentException.class, () -> parse(0, EAX_URL, cmacKey(16, 16), KeyPrefixKind.RAW));
        // Tag sizes 9 and 17 fail, while 10 and 16 pass in these tests.
        assertThrows(GeneralSecurityException.class, () -> parse(0, CMAC_URL, cmacKey(16, 9), KeyPrefixKind.RAW));
        assertThrows(GeneralSecurityException.class, () -> parse(0, CMAC_URL, cmacKey(16, 17), KeyPrefixKind.RAW));
        // 24 bytes is a valid AES key length but fails for CMAC, as CmacParams.Builder.setKeySize
        // also allows only 16 and 32.
        assertThrows(GeneralSecurityException.class, () -> parse(0, CMAC_URL, cmacKey(24, 16), KeyPrefixKind.RAW));
        // The unknown prefix fails, as it does in CmacVariants.fromPrefix.
        assertThrows(GeneralSecurityException.class, () -> parse(0, CMAC_URL, cmacKey(16, 16), KeyPrefixKind.UNKNOWN_PREFIX));
        ByteString truncated = ByteString.copyFrom(new byte[]{0x0A, 0x05});
        // Truncated bytes must fail as GeneralSecurityException for CMAC too.
        assertThrows(GeneralSecurityException.class, () -> parse(0, CMAC_URL, truncated, KeyPrefixKind.RAW));
    }

    @Test
    public void viewAndTextHelpers() {
        // Pins scaleAndOffset(7, 3, 2, 1) to 11, so any change in how the four arguments combine
        // shows up.
        assertEquals(11, AesKeyParser.scaleAndOffset(7, 3, 2, 1));
        // newTextView must give the new view the id passed in.
        assertEquals(5, AesKeyParser.newTextView(RuntimeEnvironment.getApplication(), 5).getId());
        SparseArray array = new SparseArray();
        AesKeyParser.putPair(1, array, 3, 3, "text");
        // putPair must store the text in the SparseArray under key 3.
        assertEquals("text", array.get(3));
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        // The expected string is the builder's text followed by the view's toString().
        assertEquals("list " + view, AesKeyParser.appendRecyclerLabel(view, new StringBuilder("list ")));
        k_2 fragment = new k_2();
        // joinWithFragment concatenates prefix, the fragment's string form and suffix.
        assertEquals("[" + fragment + "]", AesKeyParser.joinWithFragment("[", fragment, "]"));
    }

    @Test
    public void logHelpersWriteLines() {
        // The start time is now, so the elapsed value is small; the later regex checks only that
        // digits sit between the builder's text and the suffix.
        AesKeyParser.logElapsed(System.currentTimeMillis(), new StringBuilder("took "), " ms", "elapsed");
        AesKeyParser.logThrowable("failed: ", "thrown", new IllegalStateException("boom"));
        AesKeyParser.logErrorMessage(new IllegalStateException("bad"), new StringBuilder("error: "), "event");
        // logElapsed writes at INFO level under the tag given as its last argument.
        assertEquals(Log.INFO, ShadowLog.getLogsForTag("elapsed").get(0).type);
        assertTrue(ShadowLog.getLogsForTag("elapsed").get(0).msg.matches("took \\d+ ms"));
        // The throwable appears as its toString(): class name, a colon, then the message.
        assertEquals("failed: java.lang.IllegalStateException: boom", ShadowLog.getLogsForTag("thrown").get(0).msg);
        // logThrowable writes at ERROR level.
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("thrown").get(0).type);
        // logErrorMessage uses only the exception's message, without the class name.
        assertEquals("error: bad", ShadowLog.getLogsForTag("event").get(0).msg);
    }
}
