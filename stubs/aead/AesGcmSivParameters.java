// Stands in for the R8-merged Tink helper that makes AES-GCM-SIV parameters (hands on to tink-
// android's AesGcmSivParameters builder).
package aead;

import java.security.GeneralSecurityException;

public class AesGcmSivParameters {
    public final com.google.crypto.tink.aead.AesGcmSivParameters parameters;

    public AesGcmSivParameters(int keySize, ParameterVariant variant) throws GeneralSecurityException {
        parameters = com.google.crypto.tink.aead.AesGcmSivParameters.builder().setKeySizeBytes(keySize)
                .setVariant((com.google.crypto.tink.aead.AesGcmSivParameters.Variant) variant.variant).build();
    }
}
