// Stands in for the R8-merged Tink helper that maps a proto hash type onto tink-android's
// AesCtrHmacAeadParameters.HashType.
package aead;

import com.google.crypto.tink.aead.AesCtrHmacAeadParameters.HashType;
import java.security.GeneralSecurityException;

public class HashTypes {
    public static HashType fromProto(com.google.crypto.tink.proto.HashType hash) throws GeneralSecurityException {
        switch (hash) {
            case SHA1: return HashType.SHA1;
            case SHA224: return HashType.SHA224;
            case SHA256: return HashType.SHA256;
            case SHA384: return HashType.SHA384;
            case SHA512: return HashType.SHA512;
            default: throw new GeneralSecurityException("Unable to parse HashType: " + hash.getNumber());
        }
    }
}
