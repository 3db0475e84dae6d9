// Stands in for the R8-merged Tink builder shared by AES-CTR-HMAC-AEAD keys and HMAC parameters
// (hands on to tink-android's AesCtrHmacAeadKey and HmacParameters builders). For HMAC parameters
// the fields hold key size, tag size, hash type and variant in this order.
package aead;

import com.google.crypto.tink.aead.AesCtrHmacAeadKey;
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.mac.HmacParameters;
import java.security.GeneralSecurityException;
import secrets.SecretKeyBytes;

public class AesCtrHmacAeadKeyBuilder {
    public Object idRequirement, parameters, aesKeyBytes, hmacKeyBytes;

    public HmacParameters buildParameters() throws GeneralSecurityException {
        return HmacParameters.builder().setKeySizeBytes((Integer) idRequirement).setTagSizeBytes((Integer) parameters)
                .setHashType((HmacParameters.HashType) aesKeyBytes).setVariant((HmacParameters.Variant) hmacKeyBytes).build();
    }

    public AesCtrHmacAeadKey buildKey() throws GeneralSecurityException {
        return AesCtrHmacAeadKey.builder().setParameters((AesCtrHmacAeadParameters) parameters)
                .setAesKeyBytes(((SecretKeyBytes) aesKeyBytes).secret).setHmacKeyBytes(((SecretKeyBytes) hmacKeyBytes).secret)
                .setIdRequirement((Integer) idRequirement).build();
    }
}
