// Stands in for the R8-merged Tink helper that maps an output prefix type onto tink-android's
// AesCmacParameters.Variant.
package mac;

import com.google.crypto.tink.mac.AesCmacParameters.Variant;
import com.google.crypto.tink.proto.OutputPrefixType;
import java.security.GeneralSecurityException;

public class CmacVariants {
    public static Variant fromProto(OutputPrefixType type) throws GeneralSecurityException {
        switch (type) {
            case TINK: return Variant.TINK;
            case LEGACY: return Variant.LEGACY;
            case RAW: return Variant.NO_PREFIX;
            case CRUNCHY: return Variant.CRUNCHY;
            default: throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + type.getNumber());
        }
    }
}
