// Stands in for the R8-merged Tink helper holding the MAC builders' starting variants (tink-
// android's NO_PREFIX).
package mac;

import com.google.crypto.tink.mac.AesCmacParameters;
import com.google.crypto.tink.mac.HmacParameters;

public class MacVariant {
    public static final AesCmacParameters.Variant CMAC_DEFAULT = AesCmacParameters.Variant.NO_PREFIX;
    public static final HmacParameters.Variant HMAC_DEFAULT = HmacParameters.Variant.NO_PREFIX;
}
