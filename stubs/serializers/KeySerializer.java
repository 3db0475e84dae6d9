// Stands in for the R8-merged Tink serializer interface that ProtoKeyParser implements.
package serializers;

public interface KeySerializer {
    void serialize(SerializationVisitor visitor, SerializedValue serializedValue);
}
