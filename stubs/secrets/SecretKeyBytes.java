// Stands in for the R8-merged Tink helper that wraps key bytes as secret key material (hands on to
// tink-android's SecretBytes).
package secrets;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.util.Bytes;
import com.google.crypto.tink.util.SecretBytes;

public class SecretKeyBytes {
    public final SecretBytes secret;
    public final int kind;

    public SecretKeyBytes(Bytes bytes, int kind) {
        this.kind = kind;
        secret = SecretBytes.copyFrom(bytes.toByteArray(), InsecureSecretKeyAccess.get());
    }
}
