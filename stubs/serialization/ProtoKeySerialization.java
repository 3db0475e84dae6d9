// Stands in for the R8-merged Tink helper that carries a serialized key (as Tink's internal
// ProtoKeySerialization does).
package serialization;

/**
 * These fields are unchecked, unlike Tink's ProtoKeySerialization.create, which rejects an ID
 * requirement that does not fit the prefix type.
 */
public class ProtoKeySerialization {
    /** String type URL, ByteString value, proto OutputPrefixType, Integer ID requirement (null for none). */
    public Object typeUrl, value, outputPrefixType, idRequirement;
}
