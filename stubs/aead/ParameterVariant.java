// Stands in for the R8-merged Tink helper that names the variants of each AEAD key type: each
// constant holds tink-android's Variant of that type (legacy is Tink's CRUNCHY).
package aead;

import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.aead.AesGcmSivParameters;
import com.google.crypto.tink.aead.ChaCha20Poly1305Parameters;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;

public enum ParameterVariant {
    CHACHA_TINK(ChaCha20Poly1305Parameters.Variant.TINK),
    CHACHA_LEGACY(ChaCha20Poly1305Parameters.Variant.CRUNCHY),
    CHACHA_NO_PREFIX(ChaCha20Poly1305Parameters.Variant.NO_PREFIX),
    XCHACHA_TINK(XChaCha20Poly1305Parameters.Variant.TINK),
    XCHACHA_LEGACY(XChaCha20Poly1305Parameters.Variant.CRUNCHY),
    XCHACHA_NO_PREFIX(XChaCha20Poly1305Parameters.Variant.NO_PREFIX),
    EAX_TINK(com.google.crypto.tink.aead.AesEaxParameters.Variant.TINK),
    EAX_LEGACY(com.google.crypto.tink.aead.AesEaxParameters.Variant.CRUNCHY),
    EAX_NO_PREFIX(com.google.crypto.tink.aead.AesEaxParameters.Variant.NO_PREFIX),
    GCM_TINK(com.google.crypto.tink.aead.AesGcmParameters.Variant.TINK),
    GCM_LEGACY(com.google.crypto.tink.aead.AesGcmParameters.Variant.CRUNCHY),
    GCM_NO_PREFIX(com.google.crypto.tink.aead.AesGcmParameters.Variant.NO_PREFIX),
    GCM_SIV_TINK(AesGcmSivParameters.Variant.TINK),
    GCM_SIV_LEGACY(AesGcmSivParameters.Variant.CRUNCHY),
    GCM_SIV_NO_PREFIX(AesGcmSivParameters.Variant.NO_PREFIX),
    CTR_HMAC_TINK(AesCtrHmacAeadParameters.Variant.TINK),
    CTR_HMAC_LEGACY(AesCtrHmacAeadParameters.Variant.CRUNCHY),
    CTR_HMAC_NO_PREFIX(AesCtrHmacAeadParameters.Variant.NO_PREFIX);

    public final Object variant;

    ParameterVariant(Object variant) {
        this.variant = variant;
    }
}
