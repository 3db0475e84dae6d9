// Stands in for the R8-merged Tink helper that creates an XChaCha20Poly1305 key (hands on to tink-
// android's XChaCha20Poly1305Key.create).
package aead;

import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import java.security.GeneralSecurityException;
import secrets.SecretKeyBytes;

public class XChaCha20Poly1305Key {
    public static com.google.crypto.tink.aead.XChaCha20Poly1305Key create(ParameterVariant variant, SecretKeyBytes keyBytes, Integer idRequirement)
            throws GeneralSecurityException {
        return com.google.crypto.tink.aead.XChaCha20Poly1305Key.create(
                (XChaCha20Poly1305Parameters.Variant) variant.variant, keyBytes.secret, idRequirement);
    }
}
