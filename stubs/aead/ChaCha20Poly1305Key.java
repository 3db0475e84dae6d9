// Stands in for the R8-merged Tink helper that creates a ChaCha20Poly1305 key (hands on to tink-
// android's ChaCha20Poly1305Key.create).
package aead;

import com.google.crypto.tink.aead.ChaCha20Poly1305Parameters;
import java.security.GeneralSecurityException;
import secrets.SecretKeyBytes;

public class ChaCha20Poly1305Key {
    public static com.google.crypto.tink.aead.ChaCha20Poly1305Key create(ParameterVariant variant, SecretKeyBytes keyBytes, Integer idRequirement)
            throws GeneralSecurityException {
        return com.google.crypto.tink.aead.ChaCha20Poly1305Key.create(
                (ChaCha20Poly1305Parameters.Variant) variant.variant, keyBytes.secret, idRequirement);
    }
}
