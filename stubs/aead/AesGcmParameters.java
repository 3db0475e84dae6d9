// Stands in for the R8-merged Tink helper that makes AES-GCM parameters (hands on to tink-android's
// AesGcmParameters builder).
package aead;

import java.security.GeneralSecurityException;

public class AesGcmParameters {
    public final com.google.crypto.tink.aead.AesGcmParameters parameters;

    public AesGcmParameters(int keySize, int ivSize, int tagSize, ParameterVariant variant) throws GeneralSecurityException {
        parameters = com.google.crypto.tink.aead.AesGcmParameters.builder().setKeySizeBytes(keySize).setIvSizeBytes(ivSize)
                .setTagSizeBytes(tagSize).setVariant((com.google.crypto.tink.aead.AesGcmParameters.Variant) variant.variant).build();
    }
}
