/*
 * Tests ProtoKeyParser, whose int constructor argument picks a variant; for parsing, the variant
 * picks which Tink key kind is read from a ProtoKeySerialization. Each parsed key is compared with
 * the key Tink's global serialization registry builds from the same type URL, bytes, prefix and
 * ID, under all four output prefix types. Refusals are checked by exact message and by exception
 * class. Further tests use the same class as a serializer writing to a SerializationVisitor, as a
 * long unary operator, and as object and long predicates whose result depends on the variant.
 */
package failable.adapters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.internal.MutableSerializationRegistry;
import com.google.crypto.tink.mac.MacConfig;
import com.google.crypto.tink.proto.*;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.MessageLite;
import java.security.GeneralSecurityException;
import org.apache.commons.lang3.function.FailableLongUnaryOperator;
import org.apache.commons.lang3.function.FailablePredicate;
import org.junit.Test;
import serialization.ProtoKeySerialization;
import serializers.SerializationVisitor;
import serializers.SerializedValue;

public class ProtoKeyParserTest {
    /**
     * A proto message name is appended to form the type URL.
     */
    static final String URL = "type.googleapis.com/google.crypto.tink.";

    /**
     * Bytes depend on both index and length, so keys of different sizes differ; bytes(2) is {2,
     * 9}, and values above 127 wrap in the byte cast.
     */
    static ByteString bytes(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) b[i] = (byte) (i * 7 + n);
        return ByteString.copyFrom(b);
    }

    /**
     * A proto message is serialized to bytes, while a raw ByteString such as the junk value passes
     * through unchanged.
     */
    static ProtoKeySerialization serialization(String type, Object value, OutputPrefixType prefix) {
        ProtoKeySerialization s = new ProtoKeySerialization();
        s.typeUrl = URL + type;
        s.value = value instanceof MessageLite ? ((MessageLite) value).toByteString() : value;
        s.outputPrefixType = prefix;
        // RAW carries no ID requirement; every other prefix carries the same fixed ID, so the ID
        // of the parsed key can be compared with Tink's.
        s.idRequirement = prefix == OutputPrefixType.RAW ? null : 0x0105;
        return s;
    }

    static HmacKey hmac(HashType hash, int tag, int size) {
        return HmacKey.newBuilder().setParams(HmacParams.newBuilder().setHash(hash).setTagSize(tag)).setKeyValue(bytes(size)).build();
    }

    /**
     * The composite key's HMAC part always uses SHA256; only the sizes vary.
     */
    static AesCtrHmacAeadKey ctrHmac(int aesSize, int iv, int hmacSize, int tag) {
        return AesCtrHmacAeadKey.newBuilder()
                .setAesCtrKey(AesCtrKey.newBuilder().setParams(AesCtrParams.newBuilder().setIvSize(iv)).setKeyValue(bytes(aesSize)))
                .setHmacKey(hmac(HashType.SHA256, tag, hmacSize)).build();
    }

    static AesEaxKey eax(int size, int iv) {
        return AesEaxKey.newBuilder().setParams(AesEaxParams.newBuilder().setIvSize(iv)).setKeyValue(bytes(size)).build();
    }

    static AesCmacKey cmac(int size, int tag) {
        return AesCmacKey.newBuilder().setParams(AesCmacParams.newBuilder().setTagSize(tag)).setKeyValue(bytes(size)).build();
    }

    /** Each kind parses a key that Tink's own parser reads as the same key: bytes, sizes, variant, ID. */
    @Test
    public void parseKeyGivesTheKeyTinkReads() throws Exception {
        // Registration fills the global registry with Tink's own parsers, which the reference
        // parse below relies on.
        AeadConfig.register();
        MacConfig.register();
        // Each row holds the parser variant, the proto message name and a key with valid sizes for
        // that kind.
        Object[][] kinds = {
            {16, "AesCtrHmacAeadKey", ctrHmac(32, 12, 32, 16)},
            {17, "AesEaxKey", eax(16, 12)},
            {18, "AesGcmKey", AesGcmKey.newBuilder().setKeyValue(bytes(24)).build()},
            {19, "AesGcmSivKey", AesGcmSivKey.newBuilder().setKeyValue(bytes(32)).build()},
            {20, "ChaCha20Poly1305Key", ChaCha20Poly1305Key.newBuilder().setKeyValue(bytes(32)).build()},
            {21, "XChaCha20Poly1305Key", XChaCha20Poly1305Key.newBuilder().setKeyValue(bytes(32)).build()},
            {23, "AesCmacKey", cmac(32, 12)},
            {0, "HmacKey", hmac(HashType.SHA512, 32, 20)},
        };
        OutputPrefixType[] prefixes = {OutputPrefixType.TINK, OutputPrefixType.LEGACY, OutputPrefixType.CRUNCHY, OutputPrefixType.RAW};
        for (Object[] k : kinds) {
            for (OutputPrefixType prefix : prefixes) {
                ProtoKeySerialization s = serialization((String) k[1], k[2], prefix);
                Key key = new ProtoKeyParser((Integer) k[0]).parseKey(s);
                // Reference parse of the same fields; InsecureSecretKeyAccess grants access to the
                // secret key bytes.
                Key tinks = MutableSerializationRegistry.globalInstance().parseKey(
                        com.google.crypto.tink.internal.ProtoKeySerialization.create((String) s.typeUrl, (ByteString) s.value,
                                KeyData.KeyMaterialType.SYMMETRIC, prefix, (Integer) s.idRequirement),
                        InsecureSecretKeyAccess.get());
                // equalsKey compares parameters, key material and ID requirement; the message
                // names kind, prefix and parameters so a failing row is identified.
                assertTrue(k[1] + " " + prefix + ": " + key.getParameters(), key.equalsKey(tinks));
            }
        }
    }

    @Test
    public void parseKeyRefusals() {
        // A single byte that the rows below expect to fail parsing.
        ByteString junk = ByteString.copyFrom(new byte[] {(byte) 0xff});
        OutputPrefixType tink = OutputPrefixType.TINK;
        // Rows give variant, type name, value, prefix and expected message; they cover type URL
        // mismatch, nonzero version, key, tag and IV size limits, an unknown prefix and
        // unparseable bytes.
        Object[][] cases = {
            {18, "HmacKey", AesGcmKey.getDefaultInstance(), tink, "Wrong type URL in call to AesGcmParameters.parseParameters"},
            {0, "AesGcmKey", hmac(HashType.SHA256, 16, 32), tink, "Wrong type URL in call to HmacProtoSerialization.parseKey"},
            {20, "ChaCha20Poly1305Key", ChaCha20Poly1305Key.newBuilder().setVersion(1).setKeyValue(bytes(32)).build(), tink,
                "Only version 0 keys are accepted"},
            {18, "AesGcmKey", AesGcmKey.newBuilder().setKeyValue(bytes(20)).build(), tink,
                "Invalid key size 20; only 16-byte, 24-byte and 32-byte AES keys are supported"},
            {19, "AesGcmSivKey", AesGcmSivKey.newBuilder().setKeyValue(bytes(24)).build(), tink,
                "Invalid key size 24; only 16-byte and 32-byte AES keys are supported"},
            {16, "AesCtrHmacAeadKey", ctrHmac(16, 16, 8, 16), tink, "Invalid key size in bytes 8; HMAC key must be at least 16 bytes"},
            {16, "AesCtrHmacAeadKey", ctrHmac(16, 16, 32, 9), tink, "Invalid tag size in bytes 9; must be at least 10 bytes"},
            {16, "AesCtrHmacAeadKey", ctrHmac(16, 11, 32, 16), tink, "Invalid IV size in bytes 11; IV size must be between 12 and 16 bytes"},
            {17, "AesEaxKey", eax(16, 8), tink, "Invalid IV size in bytes 8; acceptable values have 12 or 16 bytes"},
            {23, "AesCmacKey", cmac(32, 17), tink, "Invalid tag size for AesCmacParameters: 17"},
            {19, "AesGcmSivKey", AesGcmSivKey.newBuilder().setKeyValue(bytes(16)).build(), OutputPrefixType.UNKNOWN_PREFIX,
                "Unable to parse OutputPrefixType: 0"},
            {17, "AesEaxKey", junk, tink, "Parsing AesEaxcKey failed"},
            {21, "XChaCha20Poly1305Key", junk, tink, "Parsing XChaCha20Poly1305Key failed"},
            {23, "AesCmacKey", junk, tink, "Parsing AesCmacKey failed"},
            {0, "HmacKey", junk, tink, "Parsing HmacKey failed"},
        };
        for (Object[] c : cases) {
            ProtoKeySerialization s = serialization((String) c[1], c[2], (OutputPrefixType) c[3]);
            Exception e = assertThrows(Exception.class, () -> new ProtoKeyParser((Integer) c[0]).parseKey(s));
            assertEquals(c[4], e.getMessage());
            // Messages that start with "Wrong" must come as IllegalArgumentException; every other
            // refusal must be a GeneralSecurityException.
            assertTrue(e.toString(), (((String) c[4]).startsWith("Wrong") ? IllegalArgumentException.class : GeneralSecurityException.class).isInstance(e));
        }
    }

    @Test
    public void serializeVisitsByVariant() {
        SerializedValue value = new SerializedValue();
        value.idRequirement = 0x0105;
        value.bytes = new byte[] {9, 8};
        // Variant 26 writes 1 and then the ID as four big-endian bytes 0, 0, 1, 5, then the
        // payload; 27 writes 0 instead of 1; 28 writes only the payload; 16 writes nothing.
        Object[][] cases = {
            {26, new byte[] {1, 0, 0, 1, 5, 9, 8}}, {27, new byte[] {0, 0, 0, 1, 5, 9, 8}},
            {28, new byte[] {9, 8}}, {16, new byte[0]},
        };
        for (Object[] c : cases) {
            SerializationVisitor visitor = new SerializationVisitor();
            new ProtoKeyParser((Integer) c[0]).serialize(visitor, value);
            assertArrayEquals("variant " + c[0], (byte[]) c[1], visitor.out);
        }
    }

    @Test
    public void longUnaryOperatorsKeepOrder() throws Throwable {
        FailableLongUnaryOperator inc = x -> x + 1, dbl = x -> x * 2;
        assertEquals(5, LongUnaryOperators.identity().applyAsLong(5));
        // andThen runs inc first, (5 + 1) * 2 = 12; compose runs dbl first, 5 * 2 + 1 = 11.
        assertEquals(12, LongUnaryOperators.andThen(inc, dbl).applyAsLong(5));
        assertEquals(11, LongUnaryOperators.compose(inc, dbl).applyAsLong(5));
        // compose puts inc before everything: 4 becomes 5, doubles to 10, then the last inc gives
        // 11.
        assertEquals(11, LongUnaryOperators.identity().andThen(dbl).compose(inc).andThen(inc).applyAsLong(4));
        // Variant 0 as an operator maps any input to 0, so the incremented 6 still yields 0.
        assertEquals(0, new ProtoKeyParser(0).compose(inc).applyAsLong(5));
    }

    @Test
    public void predicatesAndIdentityByVariant() throws Throwable {
        // Variant 8 fails the object test; variants 0 and 3 pass it.
        for (int variant : new int[] {8, 0, 3}) {
            ProtoKeyParser p = new ProtoKeyParser(variant);
            boolean expected = variant != 8;
            assertEquals(expected, p.test("x"));
            assertEquals(!expected, p.negate().test("x"));
            // Three negations act as one.
            assertEquals(!expected, p.negate().negate().negate().test("x"));
            assertEquals(expected, p.and(FailablePredicate.TRUE).test("x"));
            assertEquals(expected, p.or(FailablePredicate.FALSE).test("x"));
            // A primitive argument picks the long overload, which holds for 7 under every variant
            // here, unlike the object test.
            assertTrue(p.test(7L) && p.and((long x) -> x > 0).test(7L) && p.or((long x) -> x < 0).test(7L));
            assertEquals(false, p.negateLong().test(7L) || p.and((long x) -> x < 0).test(7L));
            // Only variant 3 passes the value through; the others give 0.
            assertEquals(variant == 3 ? 7L : 0L, p.applyAsLong(7L));
        }
    }
}
