// Stands in for the R8-merged Tink key builder (hands on to tink-android's AesEaxKey, AesGcmKey,
// AesGcmSivKey, AesCmacKey and HmacKey builders and the AesCmacParameters builder). As a CMAC
// parameters builder, parameters holds the key size, keyBytes the tag size and idRequirement the
// variant.
package builders;

import com.google.crypto.tink.aead.AesEaxKey;
import com.google.crypto.tink.aead.AesEaxParameters;
import com.google.crypto.tink.aead.AesGcmKey;
import com.google.crypto.tink.aead.AesGcmParameters;
import com.google.crypto.tink.aead.AesGcmSivKey;
import com.google.crypto.tink.aead.AesGcmSivParameters;
import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.mac.AesCmacParameters;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.util.SecretBytes;
import java.security.GeneralSecurityException;
import secrets.SecretKeyBytes;

public class KeyBuilder {
    public final int kind;
    public Object parameters, keyBytes, idRequirement;

    public KeyBuilder(int kind) {
        this.kind = kind;
    }

    public void setKeySize(int keySize) {
        parameters = keySize;
    }

    public AesCmacParameters buildCmacParameters() throws GeneralSecurityException {
        return AesCmacParameters.builder().setKeySizeBytes((Integer) parameters).setTagSizeBytes((Integer) keyBytes)
                .setVariant((AesCmacParameters.Variant) idRequirement).build();
    }

    public AesCmacKey buildCmacKey() throws GeneralSecurityException {
        return AesCmacKey.builder().setParameters((AesCmacParameters) parameters).setAesKeyBytes(secret())
                .setIdRequirement((Integer) idRequirement).build();
    }

    public AesEaxKey buildEax() throws GeneralSecurityException {
        return AesEaxKey.builder().setParameters((AesEaxParameters) parameters).setKeyBytes(secret())
                .setIdRequirement((Integer) idRequirement).build();
    }

    public AesGcmKey buildGcm() throws GeneralSecurityException {
        return AesGcmKey.builder().setParameters((AesGcmParameters) parameters).setKeyBytes(secret())
                .setIdRequirement((Integer) idRequirement).build();
    }

    public AesGcmSivKey buildGcmSiv() throws GeneralSecurityException {
        return AesGcmSivKey.builder().setParameters((AesGcmSivParameters) parameters).setKeyBytes(secret())
                .setIdRequirement((Integer) idRequirement).build();
    }

    public HmacKey buildHmacKey() throws GeneralSecurityException {
        return HmacKey.builder().setParameters((HmacParameters) parameters).setKeyBytes(secret())
                .setIdRequirement((Integer) idRequirement).build();
    }

    private SecretBytes secret() {
        return ((SecretKeyBytes) keyBytes).secret;
    }
}
