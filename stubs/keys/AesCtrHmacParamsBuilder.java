// Stands in for the R8-merged Tink builder of AES-CTR-HMAC-AEAD parameters (hands on to tink-
// android's AesCtrHmacAeadParameters builder).
package keys;

import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import java.security.GeneralSecurityException;

public class AesCtrHmacParamsBuilder {
    public Integer aesKeySize, ivSize, hmacKeySize, tagSize;
    public AesCtrHmacAeadParameters.HashType hashType;
    public AesCtrHmacAeadParameters.Variant variant;

    public AesCtrHmacAeadParameters build() throws GeneralSecurityException {
        // A field left null throws NullPointerException here on unboxing, where Tink's builder
        // throws GeneralSecurityException for a value that is not set.
        return AesCtrHmacAeadParameters.builder().setAesKeySizeBytes(aesKeySize).setHmacKeySizeBytes(hmacKeySize)
                .setTagSizeBytes(tagSize).setIvSizeBytes(ivSize).setHashType(hashType)
                .setVariant(variant).build();
    }
}
