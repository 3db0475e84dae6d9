package serializers;

/** Stands in for the R8-merged Tink serializer interface that ProtoKeyParser implements. */
public interface KeySerializer {
    void serialize(SerializationVisitor visitor, SerializedValue serializedValue);
}
