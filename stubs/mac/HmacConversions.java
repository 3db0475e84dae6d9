// Stands in for the R8-merged Tink helper that maps proto hash and output prefix types onto tink-
// android's HmacParameters.
package mac;

import com.google.crypto.tink.mac.HmacParameters.HashType;
import com.google.crypto.tink.mac.HmacParameters.Variant;
import com.google.crypto.tink.proto.OutputPrefixType;
import java.security.GeneralSecurityException;

public class HmacConversions {
    public static HashType hashTypeFrom(com.google.crypto.tink.proto.HashType hash) throws GeneralSecurityException {
        switch (hash) {
            case SHA1: return HashType.SHA1;
            case SHA224: return HashType.SHA224;
            case SHA256: return HashType.SHA256;
            case SHA384: return HashType.SHA384;
            case SHA512: return HashType.SHA512;
            default: throw new GeneralSecurityException("Unable to parse HashType: " + hash.getNumber());
        }
    }

    public static Variant variantFrom(OutputPrefixType type) throws GeneralSecurityException {
        switch (type) {
            case TINK: return Variant.TINK;
            case LEGACY: return Variant.LEGACY;
            case RAW: return Variant.NO_PREFIX;
            case CRUNCHY: return Variant.CRUNCHY;
            default: throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + type.getNumber());
        }
    }
}
