// Stands in for the R8-merged Tink helper that makes AES-EAX parameters (hands on to tink-android's
// AesEaxParameters builder).
package aead;

import java.security.GeneralSecurityException;

public class AesEaxParameters {
    public final com.google.crypto.tink.aead.AesEaxParameters parameters;

    public AesEaxParameters(int keySize, int ivSize, int tagSize, ParameterVariant variant) throws GeneralSecurityException {
        parameters = com.google.crypto.tink.aead.AesEaxParameters.builder().setKeySizeBytes(keySize).setIvSizeBytes(ivSize)
                .setTagSizeBytes(tagSize).setVariant((com.google.crypto.tink.aead.AesEaxParameters.Variant) variant.variant).build();
    }
}
