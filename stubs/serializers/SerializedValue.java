// Stands in for the R8-merged Tink helper holding a value to write and the ID requirement of its
// key.
package serializers;

public class SerializedValue {
    public int idRequirement;
    public byte[] bytes;
}
