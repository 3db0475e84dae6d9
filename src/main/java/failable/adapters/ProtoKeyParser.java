/*
 * Turns serialized Tink protobuf keys into Tink Key objects, and also stands in for many
 * commons-lang3 failable functional interfaces. The single int variant, fixed at construction, is
 * the only state; it picks the key type parsed by parseKey, the visitor call made by serialize,
 * and the results of applyAsLong(long) and test(Object). Each key parse runs the same steps: check
 * the type URL, parse the protobuf bytes, require version 0, validate sizes, map the output prefix
 * type to a variant, build parameters, then build the key from those parameters, the secret bytes
 * and the id requirement. Every other interface method ignores variant or hands off to the helper
 * classes LongPredicates, LongUnaryOperators and the Failable* helpers.
 */
package failable.adapters;

import aead.AesCtrHmacAeadKeyBuilder;
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.aead.AesEaxParameters;
import com.google.crypto.tink.aead.AesGcmParameters;
import com.google.crypto.tink.aead.AesGcmSivParameters;
import com.google.crypto.tink.aead.ChaCha20Poly1305Key;
import com.google.crypto.tink.aead.ChaCha20Poly1305Parameters;
import aead.HashTypes;
import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;

import builders.KeyBuilder;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import keys.AesCtrHmacParamsBuilder;
import com.google.crypto.tink.Key;

import com.google.crypto.tink.mac.AesCmacParameters;
import mac.CmacVariants;
import mac.HmacConversions;
import com.google.crypto.tink.mac.HmacParameters;

import com.google.crypto.tink.proto.AesCmacKey;
import com.google.crypto.tink.proto.AesCtrHmacAeadKey;
import com.google.crypto.tink.proto.AesEaxKey;
import com.google.crypto.tink.proto.AesGcmKey;
import com.google.crypto.tink.proto.AesGcmSivKey;
import com.google.crypto.tink.proto.HmacKey;
import com.google.crypto.tink.proto.OutputPrefixType;

import secrets.SecretKeyBytes;

import serialization.ProtoKeySerialization;

import serializers.KeySerializer;
import serializers.SerializationVisitor;
import serializers.SerializedValue;

import com.google.crypto.tink.util.Bytes;

import functions.FailablePredicateAdapter;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

import org.apache.commons.lang3.function.FailableLongPredicate;
import org.apache.commons.lang3.function.FailableLongToDoubleFunction;
import org.apache.commons.lang3.function.FailableLongToIntFunction;
import org.apache.commons.lang3.function.FailableLongUnaryOperator;
import org.apache.commons.lang3.function.FailableObjDoubleConsumer;
import org.apache.commons.lang3.function.FailableObjIntConsumer;
import org.apache.commons.lang3.function.FailableObjLongConsumer;
import org.apache.commons.lang3.function.FailablePredicate;
import org.apache.commons.lang3.function.FailableToDoubleBiFunction;
import org.apache.commons.lang3.function.FailableToDoubleFunction;
import org.apache.commons.lang3.function.FailableToIntBiFunction;
import org.apache.commons.lang3.function.FailableToIntFunction;
import org.apache.commons.lang3.function.FailableToLongBiFunction;
import org.apache.commons.lang3.function.FailableToLongFunction;

/**
 * One instance serves every implemented interface at once, so its variant affects only the methods
 * that switch on it; LongUnaryOperators.identity() builds new ProtoKeyParser(3), which is why
 * variant 3 makes applyAsLong(long) return its operand.
 */
public final class ProtoKeyParser
    implements KeySerializer,
        FailableLongPredicate,
        FailableLongToDoubleFunction,
        FailableLongToIntFunction,
        FailableLongUnaryOperator,
        FailableObjDoubleConsumer,
        FailableObjIntConsumer,
        FailableObjLongConsumer,
        FailablePredicate,
        FailableToDoubleBiFunction,
        FailableToDoubleFunction,
        FailableToIntBiFunction,
        FailableToIntFunction,
        FailableToLongBiFunction,
        FailableToLongFunction {
    /** Selects which behaviour the switching methods of this instance use. */
    public final int variant;

    /**
     * Any int is accepted without checks; a value that no switch lists falls to that switch's
     * default, so parseKey treats it as HMAC, serialize calls visitEmpty and applyAsLong(long)
     * returns 0.
     */
    public ProtoKeyParser(int variant) {
        this.variant = variant;
    }

    /**
     * Reached from parseKey when variant is 20; it throws GeneralSecurityException for bad content
     * and IllegalArgumentException for a wrong type URL.
     */
    private Key parseChaCha20Poly1305Key(ProtoKeySerialization serialization)
            throws GeneralSecurityException {
        // The cast requires typeUrl to hold a String; the check runs before any parsing, so a key
        // of another type never reaches the protobuf parser.
        if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
            // Thrown outside the try, so it reaches the caller as IllegalArgumentException rather
            // than being wrapped.
            throw new IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
        }
        try {
            // The empty extension registry means no extensions are recognised; malformed bytes
            // raise InvalidProtocolBufferException, which the catch below turns into
            // GeneralSecurityException.
            com.google.crypto.tink.proto.ChaCha20Poly1305Key proto =
                    com.google.crypto.tink.proto.ChaCha20Poly1305Key.parseFrom(
                            (ByteString) serialization.value, ExtensionRegistryLite.getEmptyRegistry());

            // Checked before any key material is read, so for example a version 1 key fails here
            // even if its bytes are well formed.
            if (proto.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            // This local shadows the instance field of the same name, so inside this method
            // variant means the ChaCha20Poly1305 variant, not the selector.
            ChaCha20Poly1305Parameters.Variant variant;
            OutputPrefixType outputPrefixType = (OutputPrefixType) serialization.outputPrefixType;
            // The switch uses ordinal(), which is declaration order, while the error text reports
            // getNumber(). Reordering the OutputPrefixType constants changes which variant a key
            // gets. Ordinals 2 and 4 both map to the CRUNCHY variant. Ordinal 0 and anything above
            // 4 are rejected.
            switch (outputPrefixType.ordinal()) {
                case 1:
                    variant = ChaCha20Poly1305Parameters.Variant.TINK;
                    break;
                case 2:
                    variant = ChaCha20Poly1305Parameters.Variant.CRUNCHY;
                    break;
                case 3:
                    variant = ChaCha20Poly1305Parameters.Variant.NO_PREFIX;
                    break;
                case 4:
                    variant = ChaCha20Poly1305Parameters.Variant.CRUNCHY;
                    break;
                // The message reports getNumber(), not the ordinal the switch used, so the number
                // in the text can differ from the case that failed.
                default:
                    throw new GeneralSecurityException(
                            "Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
            }

            // toByteArray gives a fresh array from the ByteString, which Bytes.copyFrom wraps; the
            // id requirement is cast to Integer, so it must be an Integer or null.
            return ChaCha20Poly1305Key.create(
                            variant,
                            new SecretKeyBytes(Bytes.copyFrom(proto.getKeyValue().toByteArray()), 26).secret,
                            (Integer) serialization.idRequirement);
        } catch (InvalidProtocolBufferException e) {
            // The original exception is not attached, so only this message reaches the caller.
            throw new GeneralSecurityException("Parsing ChaCha20Poly1305Key failed");
        }
    }

    /**
     * Reached from parseKey when variant is 21; it follows the same steps as the ChaCha20Poly1305
     * parser with XChaCha20Poly1305 types.
     */
    private Key parseXChaCha20Poly1305Key(ProtoKeySerialization serialization)
            throws GeneralSecurityException {
        // Runs before the try; the catch below would not see a thrown IllegalArgumentException
        // anyway, since it catches only protobuf errors.
        if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
            throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
        }
        try {
            com.google.crypto.tink.proto.XChaCha20Poly1305Key proto =
                    com.google.crypto.tink.proto.XChaCha20Poly1305Key.parseFrom(
                            (ByteString) serialization.value, ExtensionRegistryLite.getEmptyRegistry());

            // Same version gate as the other parsers: only 0 passes.
            if (proto.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            // Shadows the instance field, as in the ChaCha20Poly1305 parser.
            XChaCha20Poly1305Parameters.Variant variant;
            OutputPrefixType outputPrefixType = (OutputPrefixType) serialization.outputPrefixType;
            // Same ordinal mapping as above: 2 and 4 both give the CRUNCHY variant, and 0 or
            // anything above 4 is rejected.
            switch (outputPrefixType.ordinal()) {
                case 1:
                    variant = XChaCha20Poly1305Parameters.Variant.TINK;
                    break;
                case 2:
                    variant = XChaCha20Poly1305Parameters.Variant.CRUNCHY;
                    break;
                case 3:
                    variant = XChaCha20Poly1305Parameters.Variant.NO_PREFIX;
                    break;
                case 4:
                    variant = XChaCha20Poly1305Parameters.Variant.CRUNCHY;
                    break;
                default:
                    throw new GeneralSecurityException(
                            "Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
            }

            // The key is built straight from variant, secret bytes and id requirement, with no
            // separate parameters step.
            return XChaCha20Poly1305Key.create(
                            variant,
                            new SecretKeyBytes(Bytes.copyFrom(proto.getKeyValue().toByteArray()), 26).secret,
                            (Integer) serialization.idRequirement);
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
        }
    }

    /**
     * Reached from parseKey when variant is 23; it builds the CMAC parameters first, then the key,
     * using two KeyBuilder instances in different modes.
     */
    private Key parseAesCmacKey(ProtoKeySerialization serialization)
            throws GeneralSecurityException {
        // This check sits outside the try, so its IllegalArgumentException is not converted by the
        // catch that lists IllegalArgumentException.
        if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters");
        }
        try {
            AesCmacKey proto =
                    AesCmacKey.parseFrom(
                            (ByteString) serialization.value,
                            ExtensionRegistryLite.getEmptyRegistry());
            if (proto.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            // As a parameters builder, keyBytes holds the tag size and idRequirement the variant.
            KeyBuilder parametersBuilder = new KeyBuilder(11);
            // The fields are reset before use so that nothing stale survives; NO_PREFIX is only a
            // default until the real variant is set from the output prefix type below.
            parametersBuilder.parameters = null;
            parametersBuilder.keyBytes = null;
            parametersBuilder.idRequirement = AesCmacParameters.Variant.NO_PREFIX;
            // The key size comes from the length of the stored key bytes, not from a separate
            // field.
            parametersBuilder.setKeySize(proto.getKeyValue().size());
            int tagSize = proto.getParams().getTagSize();
            // Accepts 10 through 16 inclusive: a tag size of 9 or 17 is rejected, 16 passes.
            if (tagSize < 10 || 16 < tagSize) {
                throw new GeneralSecurityException("Invalid tag size for AesCmacParameters: " + tagSize);
            }
            parametersBuilder.keyBytes = tagSize;
            // The variant is set only after the tag size passes, so a bad tag size fails first
            // even when the prefix type is also bad.
            parametersBuilder.idRequirement = CmacVariants.fromProto((OutputPrefixType) serialization.outputPrefixType);
            // Any IllegalArgumentException thrown while building is caught below and rethrown as
            // GeneralSecurityException.
            AesCmacParameters parameters = parametersBuilder.buildCmacParameters();
            // A second builder, in a different mode, turns the finished parameters into the key;
            // parameters must be set before buildCmacKey is called.
            KeyBuilder keyBuilder = new KeyBuilder(10);
            keyBuilder.keyBytes = null;
            keyBuilder.idRequirement = null;
            keyBuilder.parameters = parameters;
            keyBuilder.keyBytes = new SecretKeyBytes(Bytes.copyFrom(proto.getKeyValue().toByteArray()), 26);
            keyBuilder.idRequirement = (Integer) serialization.idRequirement;
            return keyBuilder.buildCmacKey();
        } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
            // Covers both malformed protobuf bytes and rejected builder input, with no cause
            // attached.
            throw new GeneralSecurityException("Parsing AesCmacKey failed");
        }
    }

    /**
     * Only variants 26, 27 and 28 pick a specific visitor call; for example an instance with
     * variant 3 calls visitEmpty.
     */
    @Override
    public void serialize(SerializationVisitor visitor, SerializedValue serializedValue) {
        switch (variant) {
            case 26:
                visitor.visitPrefixed(serializedValue);
                break;
            case 27:
                visitor.visitLegacy(serializedValue);
                break;
            case 28:
                visitor.visitRaw(serializedValue);
                break;
            default:
                visitor.visitEmpty();
                break;
        }
    }

    /**
     * Ignores variant and hands both arguments to acceptNothing.
     */
    @Override
    public void accept(Object t, double value) {
        FailableObjDoubleConsumers.acceptNothing(t, value);
    }

    /**
     * LongPredicates.and rejects a null other and returns a LongPredicateCombiner in mode 0, which
     * pairs this with other.
     */
    @Override
    public FailableLongPredicate and(FailableLongPredicate other) {
        return LongPredicates.and(this, other);
    }

    /**
     * The switch has only a default branch, so every variant gives the same result: a
     * ComposedLongUnaryOperator in variant 0, which applies this first and then after. For variant
     * 3 that is after(x).
     */
    @Override
    public FailableLongUnaryOperator andThen(FailableLongUnaryOperator after) {
        switch (variant) {
            default:
                return LongUnaryOperators.andThen(this, after);
        }
    }

    /**
     * Always 0.0 whatever the input, as zeroAsDouble ignores its argument.
     */
    @Override
    public double applyAsDouble(long value) {
        return LongToDoubleFunctions.zeroAsDouble(value);
    }

    @Override
    public int applyAsInt(long value) {
        // Always 0 whatever the input.
        return LongToIntFunctions.zeroAsInt(value);
    }

    /**
     * Variant 3 returns the operand unchanged and every other variant returns 0; for example new
     * ProtoKeyParser(3).applyAsLong(7) is 7, while variant 16 gives 0.
     */
    @Override
    public long applyAsLong(long operand) {
        switch (variant) {
            case 3:
                return LongUnaryOperators.identityLong(operand);
            default:
                return LongUnaryOperators.zeroLong(operand);
        }
    }

    /**
     * Variants 16 to 19 are parsed inline, 20, 21 and 23 go to private helpers, and every other
     * value, including 22, takes the HMAC branch.
     */
    public Key parseKey(ProtoKeySerialization serialization)
            throws GeneralSecurityException {
        switch (variant) {
            case 16:
                // A mismatch throws IllegalArgumentException before the try, so it is never
                // wrapped.
                if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseKey");
                }
                try {
                    AesCtrHmacAeadKey proto =
                            AesCtrHmacAeadKey.parseFrom(
                                    (ByteString) serialization.value, ExtensionRegistryLite.getEmptyRegistry());

                    // Only version 0 keys go on to size checks.
                    if (proto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // Every field is cleared first; variant is preset to NO_PREFIX and overwritten
                    // once the output prefix type is mapped.
                    AesCtrHmacParamsBuilder paramsBuilder = new AesCtrHmacParamsBuilder();
                    paramsBuilder.aesKeySize = null;
                    paramsBuilder.hmacKeySize = null;
                    paramsBuilder.tagSize = null;
                    paramsBuilder.hashType = null;
                    AesCtrHmacAeadParameters.Variant cryptoVariant = AesCtrHmacAeadParameters.Variant.NO_PREFIX;
                    paramsBuilder.variant = cryptoVariant;

                    // Ctr part
                    int aesKeySize = proto.getAesCtrKey().getKeyValue().size();

                    // This check ensures that klen is allowed
                    if (aesKeySize != 16 && aesKeySize != 24 && aesKeySize != 32) {
                        // InvalidAlgorithmParameterException is a GeneralSecurityException, so it
                        // is not caught below and reaches the caller unchanged.
                        throw new InvalidAlgorithmParameterException(
                                String.format(
                                        "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                                        aesKeySize));
                    }
                    // Set only after the size check, so the builder never holds a rejected AES key
                    // size.
                    paramsBuilder.aesKeySize = aesKeySize;
                    // The IV size is copied as stored; this branch does no range check on it.
                    paramsBuilder.ivSize = proto.getAesCtrKey().getParams().getIvSize();

                    // Hmac part
                    int hmacKeySize = proto.getHmacKey().getKeyValue().size();

                    // This check ensures that klen is allowed
                    if (hmacKeySize < 16) {
                        // Rejects HMAC keys shorter than 16 bytes; for example 15 fails and 16
                        // passes, with no upper limit checked here.
                        throw new InvalidAlgorithmParameterException(
                                String.format(
                                        "Invalid key size in bytes %d; HMAC key must be at least 16 bytes",
                                        hmacKeySize));
                    }
                    paramsBuilder.hmacKeySize = hmacKeySize;

                    int tagSize = proto.getHmacKey().getParams().getTagSize();
                    // Only a lower bound of 10 bytes is checked here; for example 9 fails and 32
                    // passes this test.
                    if (tagSize < 10) {
                        throw new GeneralSecurityException(
                                String.format(
                                        "Invalid tag size in bytes %d; must be at least 10 bytes", tagSize));
                    }
                    paramsBuilder.tagSize = tagSize;

                    // Converts the protobuf hash enum into the form the parameters builder
                    // expects.
                    paramsBuilder.hashType = HashTypes.fromProto(proto.getHmacKey().getParams().getHash());

                    OutputPrefixType outputPrefixType = (OutputPrefixType) serialization.outputPrefixType;
                    // Same ordinal mapping: 2 and 4 both give the CRUNCHY variant, and 0 or
                    // anything above 4 is rejected.
                    switch (outputPrefixType.ordinal()) {
                        case 1:
                            cryptoVariant = AesCtrHmacAeadParameters.Variant.TINK;
                            break;
                        case 2:
                            cryptoVariant = AesCtrHmacAeadParameters.Variant.CRUNCHY;
                            break;
                        case 3:
                            cryptoVariant = AesCtrHmacAeadParameters.Variant.NO_PREFIX;
                            break;
                        case 4:
                            cryptoVariant = AesCtrHmacAeadParameters.Variant.CRUNCHY;
                            break;
                        default:
                            throw new GeneralSecurityException(
                                    "Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
                    }
                    // Set after the switch, so a rejected prefix type throws before the builder is
                    // touched again.
                    paramsBuilder.variant = cryptoVariant;

                    // Built only after all four sizes, the hash type and the final variant are
                    // set.
                    AesCtrHmacAeadParameters params = paramsBuilder.build();

                    // The key builder's fields are cleared, then filled, and parameters are set
                    // before buildKey runs.
                    AesCtrHmacAeadKeyBuilder keyBuilder = new AesCtrHmacAeadKeyBuilder();
                    keyBuilder.aesKeyBytes = null;
                    keyBuilder.hmacKeyBytes = null;
                    keyBuilder.idRequirement = null;
                    keyBuilder.parameters = params;
                    // The AES and HMAC secrets are copied out of separate sub-messages of the same
                    // proto.
                    keyBuilder.aesKeyBytes = new SecretKeyBytes(Bytes.copyFrom(proto.getAesCtrKey().getKeyValue().toByteArray()), 26);
                    keyBuilder.hmacKeyBytes = new SecretKeyBytes(Bytes.copyFrom(proto.getHmacKey().getKeyValue().toByteArray()), 26);
                    // Cast to Integer, so the id requirement must be an Integer or null.
                    keyBuilder.idRequirement = (Integer) serialization.idRequirement;
                    return keyBuilder.buildKey();
                } catch (InvalidProtocolBufferException e) {
                    // Only protobuf errors are caught here; errors thrown by the builders reach
                    // the caller unchanged.
                    throw new GeneralSecurityException("Parsing AesCtrHmacAeadKey failed");
                }
            // EAX keys accept 16, 24 or 32 byte AES keys and 12 or 16 byte IVs.
            case 17:
                if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters");
                }
                try {
                    AesEaxKey proto =
                            AesEaxKey.parseFrom(
                                    (ByteString) serialization.value, ExtensionRegistryLite.getEmptyRegistry());

                    if (proto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }

                    // This local shadows the instance field, so the variant in this branch is the
                    // EAX variant, not the selector.
                    AesEaxParameters.Variant variant = AesEaxParameters.Variant.NO_PREFIX;

                    int aesKeyLen = proto.getKeyValue().size();

                    // This check ensures that klen is allowed
                    if (aesKeyLen != 16 && aesKeyLen != 24 && aesKeyLen != 32) {
                        throw new InvalidAlgorithmParameterException(
                                String.format(
                                        "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                                        aesKeyLen));
                    }

                    int nonceLen = proto.getParams().getIvSize();
                    // For example an IV size of 12 or 16 passes and 8 is rejected.
                    if (nonceLen != 12 && nonceLen != 16) {
                        throw new GeneralSecurityException(
                                String.format(
                                        "Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes",
                                        nonceLen));
                    }

                    OutputPrefixType outputPrefixType = (OutputPrefixType) serialization.outputPrefixType;
                    switch (outputPrefixType.ordinal()) {
                        case 1:
                            variant = AesEaxParameters.Variant.TINK;
                            break;
                        case 2:
                            variant = AesEaxParameters.Variant.CRUNCHY;
                            break;
                        case 3:
                            variant = AesEaxParameters.Variant.NO_PREFIX;
                            break;
                        case 4:
                            variant = AesEaxParameters.Variant.CRUNCHY;
                            break;
                        default:
                            throw new GeneralSecurityException(
                                    "Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
                    }

                    // The tag size is fixed at 16 bytes here and is not read from the proto.
                    AesEaxParameters parameters = AesEaxParameters.builder().setKeySizeBytes(aesKeyLen)
                            .setIvSizeBytes(nonceLen).setTagSizeBytes(16).setVariant(variant).build();

                    // This KeyBuilder mode pairs with buildEax; the parameters must be set before
                    // that call.
                    KeyBuilder keyBuilder = new KeyBuilder(7);
                    keyBuilder.keyBytes = null;
                    keyBuilder.idRequirement = null;
                    keyBuilder.parameters = parameters;
                    keyBuilder.keyBytes = new SecretKeyBytes(Bytes.copyFrom(proto.getKeyValue().toByteArray()), 26);
                    keyBuilder.idRequirement = (Integer) serialization.idRequirement;
                    return keyBuilder.buildEax();
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing AesEaxcKey failed");
                }
            // GCM keys accept 16, 24 or 32 byte AES keys; the IV size is not read from the proto.
            case 18:
                if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters");
                }
                try {
                    AesGcmKey proto =
                            AesGcmKey.parseFrom(
                                    (ByteString) serialization.value, ExtensionRegistryLite.getEmptyRegistry());

                    if (proto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // Shadows the instance field, as in the EAX branch.
                    AesGcmParameters.Variant variant = AesGcmParameters.Variant.NO_PREFIX;

                    int aesKeyLen = proto.getKeyValue().size();

                    // This check ensures that klen is allowed
                    if (aesKeyLen != 16 && aesKeyLen != 24 && aesKeyLen != 32) {
                        throw new InvalidAlgorithmParameterException(
                                String.format(
                                        "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                                        aesKeyLen));
                    }

                    // The IV size is always 12 bytes in this branch.
                    int nonceLen = 12;

                    OutputPrefixType outputPrefixType = (OutputPrefixType) serialization.outputPrefixType;
                    switch (outputPrefixType.ordinal()) {
                        case 1:
                            variant = AesGcmParameters.Variant.TINK;
                            break;
                        case 2:
                            variant = AesGcmParameters.Variant.CRUNCHY;
                            break;
                        case 3:
                            variant = AesGcmParameters.Variant.NO_PREFIX;
                            break;
                        case 4:
                            variant = AesGcmParameters.Variant.CRUNCHY;
                            break;
                        default:
                            throw new GeneralSecurityException(
                                    "Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
                    }

                    // Both the IV size of 12 and the tag size of 16 are fixed; only the key size
                    // and the variant come from the input.
                    AesGcmParameters parameters = AesGcmParameters.builder().setKeySizeBytes(aesKeyLen)
                            .setIvSizeBytes(nonceLen).setTagSizeBytes(16).setVariant(variant).build();

                    // This KeyBuilder mode pairs with buildGcm.
                    KeyBuilder keyBuilder = new KeyBuilder(8);
                    keyBuilder.keyBytes = null;
                    keyBuilder.idRequirement = null;
                    keyBuilder.parameters = parameters;
                    keyBuilder.keyBytes = new SecretKeyBytes(Bytes.copyFrom(proto.getKeyValue().toByteArray()), 26);
                    keyBuilder.idRequirement = (Integer) serialization.idRequirement;
                    return keyBuilder.buildGcm();
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing AesGcmKey failed");
                }
            // GCM-SIV keys accept only 16 or 32 byte AES keys; for example a 24 byte key, valid
            // for GCM, is rejected here.
            case 19:
                if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters");
                }
                try {
                    AesGcmSivKey proto =
                            AesGcmSivKey.parseFrom(
                                    (ByteString) serialization.value,
                                    ExtensionRegistryLite.getEmptyRegistry());

                    if (proto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // Shadows the instance field, as in the other AES branches.
                    AesGcmSivParameters.Variant variant = AesGcmSivParameters.Variant.NO_PREFIX;

                    int aesKeyLen = proto.getKeyValue().size();

                    // This check ensures that klen is allowed
                    if (aesKeyLen != 16 && aesKeyLen != 32) {
                        throw new InvalidAlgorithmParameterException(
                                String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", aesKeyLen));
                    }

                    OutputPrefixType outputPrefixType = (OutputPrefixType) serialization.outputPrefixType;
                    switch (outputPrefixType.ordinal()) {
                        case 1:
                            variant = AesGcmSivParameters.Variant.TINK;
                            break;
                        case 2:
                            variant = AesGcmSivParameters.Variant.CRUNCHY;
                            break;
                        case 3:
                            variant = AesGcmSivParameters.Variant.NO_PREFIX;
                            break;
                        case 4:
                            variant = AesGcmSivParameters.Variant.CRUNCHY;
                            break;
                        default:
                            throw new GeneralSecurityException(
                                    "Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
                    }

                    // Only the key size and the variant are set; no IV or tag size is passed.
                    AesGcmSivParameters parameters = AesGcmSivParameters.builder().setKeySizeBytes(aesKeyLen).setVariant(variant).build();

                    // This KeyBuilder mode pairs with buildGcmSiv.
                    KeyBuilder keyBuilder = new KeyBuilder(9);
                    keyBuilder.keyBytes = null;
                    keyBuilder.idRequirement = null;
                    keyBuilder.parameters = parameters;
                    keyBuilder.keyBytes = new SecretKeyBytes(Bytes.copyFrom(proto.getKeyValue().toByteArray()), 26);
                    keyBuilder.idRequirement = (Integer) serialization.idRequirement;
                    return keyBuilder.buildGcmSiv();
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing AesGcmSivKey failed");
                }
            case 20:
                // All three helper calls return directly and throw the same exception types as the
                // inline branches.
                return parseChaCha20Poly1305Key(serialization);
            case 21:
                return parseXChaCha20Poly1305Key(serialization);
            case 23:
                return parseAesCmacKey(serialization);
            // Every variant not listed above lands here, so for example an instance built with
            // variant 3 or 26 parses HMAC keys.
            default:
                if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
                }
                try {
                    HmacKey proto =
                            HmacKey.parseFrom(
                                    (ByteString) serialization.value, ExtensionRegistryLite.getEmptyRegistry());
                    // Only version 0 keys continue to the parameters step.
                    if (proto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // The builder's fields carry the HMAC key size, tag size, hash type and variant here.
                    AesCtrHmacAeadKeyBuilder parametersBuilder = new AesCtrHmacAeadKeyBuilder();
                    parametersBuilder.idRequirement = null;
                    parametersBuilder.parameters = null;
                    parametersBuilder.aesKeyBytes = null;
                    parametersBuilder.hmacKeyBytes = HmacParameters.Variant.NO_PREFIX;
                    // The key size comes from the stored key length, and the tag size is taken as
                    // stored; this branch does no explicit size check.
                    parametersBuilder.idRequirement = proto.getKeyValue().size();
                    parametersBuilder.parameters = proto.getParams().getTagSize();
                    parametersBuilder.aesKeyBytes = HmacConversions.hashTypeFrom(proto.getParams().getHash());
                    parametersBuilder.hmacKeyBytes = HmacConversions.variantFrom((OutputPrefixType) serialization.outputPrefixType);
                    // Any IllegalArgumentException from the conversions or from building is caught
                    // below and rethrown as GeneralSecurityException.
                    HmacParameters parameters = parametersBuilder.buildParameters();
                    // This KeyBuilder mode pairs with buildHmacKey; the parameters must be set
                    // first.
                    KeyBuilder keyBuilder = new KeyBuilder(12);
                    keyBuilder.keyBytes = null;
                    keyBuilder.idRequirement = null;
                    keyBuilder.parameters = parameters;
                    keyBuilder.keyBytes = new SecretKeyBytes(Bytes.copyFrom(proto.getKeyValue().toByteArray()), 26);
                    keyBuilder.idRequirement = (Integer) serialization.idRequirement;
                    return keyBuilder.buildHmacKey();
                } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                    // Covers malformed bytes and rejected conversions or builder input, with no
                    // cause attached.
                    throw new GeneralSecurityException("Parsing HmacKey failed");
                }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see org.apache.commons.lang3.function.FailableLongUnaryOperator#
     * compose(org.apache.commons.lang3.function.FailableLongUnaryOperator)
     */
    @Override
    public FailableLongUnaryOperator compose(FailableLongUnaryOperator before) {
        // Every variant returns a ComposedLongUnaryOperator in variant 1, which applies before
        // first and then this; for variant 3 the result is before(x).
        switch (variant) {
            default:
                return LongUnaryOperators.compose(this, before);
        }
    }

    /**
     * Not an interface override; wraps this in a FailablePredicateAdapter in mode 5, which
     * LongPredicates uses for negation.
     */
    public FailableLongPredicate negateLong() {
        return LongPredicates.negate(this);
    }

    @Override
    public FailableLongPredicate or(FailableLongPredicate other) {
        // LongPredicates.or rejects a null other and returns a LongPredicateCombiner in mode 1.
        return LongPredicates.or(this, other);
    }

    @Override
    public boolean test(long value) {
        // Always true for every long, whatever the variant.
        return LongPredicates.testTrue(value);
    }
    @Override
    public void accept(Object t, int value) {
        // Ignores variant and hands both arguments to acceptNothing.
        FailableObjIntConsumers.acceptNothing(t, value);
    }

    @Override
    public FailablePredicate and(FailablePredicate other) {
        // The switch has only a default branch, so every variant delegates the same way.
        switch (variant) {
            default:
                return FailablePredicates.and(this, other);
        }
    }

    @Override
    public double applyAsDouble(Object value) {
        // Ignores variant; the result is whatever applyDefault returns for the argument.
        return FailableToDoubleFunctions.applyDefault(value);
    }

    @Override
    public int applyAsInt(Object value) {
        return FailableToIntFunctions.applyDefault(value);
    }

    @Override
    public long applyAsLong(Object value) {
        return FailableToLongFunctions.applyDefault(value);
    }

    @Override
    public FailablePredicateAdapter negate() {
        // Both branches make the same call, so variant 8 and every other value give the same
        // negated predicate, cast to the return type declared here.
        switch (variant) {
            case 8:
                return (FailablePredicateAdapter) FailablePredicates.negate(this);
            default:
                return (FailablePredicateAdapter) FailablePredicates.negate(this);
        }
    }

    @Override
    public FailablePredicate or(FailablePredicate other) {
        // Every variant delegates to FailablePredicates.or.
        switch (variant) {
            default:
                return FailablePredicates.or(this, other);
        }
    }
    @Override
    public boolean test(Object value) {
        // Variant 8 rejects every object and any other variant accepts every object; for example
        // new ProtoKeyParser(8).test("x") is false.
        switch (variant) {
            case 8:
                return FailablePredicates.alwaysFalse(value);
            default:
                return FailablePredicates.alwaysTrue(value);
        }
    }

    @Override
    public void accept(Object t, long value) {
        // Ignores variant and hands both arguments to acceptNothing.
        FailableObjLongConsumers.acceptNothing(t, value);
    }

    @Override
    public double applyAsDouble(Object t, Object u) {
        // Both arguments are passed through unchanged, and variant plays no part.
        return FailableToDoubleBiFunctions.applyDefault(t, u);
    }

    @Override
    public int applyAsInt(Object t, Object u) {
        // Both arguments are passed through unchanged, and variant plays no part.
        return FailableToIntBiFunctions.applyDefault(t, u);
    }

    @Override
    public long applyAsLong(Object t, Object u) {
        // Both arguments are passed through unchanged, and variant plays no part.
        return FailableToLongBiFunctions.applyDefault(t, u);
    }

}
