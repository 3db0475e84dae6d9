// Stands in for the R8-merged Tink visitor that writes a value behind its key's output prefix
// (hands on to tink-android's OutputPrefixUtil): out holds what was written.
package serializers;

import com.google.crypto.tink.internal.OutputPrefixUtil;
import com.google.crypto.tink.util.Bytes;
import java.nio.ByteBuffer;

public class SerializationVisitor {
    public byte[] out;

    public void visitPrefixed(SerializedValue value) {
        write(OutputPrefixUtil.getTinkOutputPrefix(value.idRequirement), value);
    }

    public void visitLegacy(SerializedValue value) {
        write(OutputPrefixUtil.getLegacyOutputPrefix(value.idRequirement), value);
    }

    public void visitRaw(SerializedValue value) {
        write(OutputPrefixUtil.EMPTY_PREFIX, value);
    }

    public void visitEmpty() {
        out = new byte[0];
    }

    private void write(Bytes prefix, SerializedValue value) {
        out = ByteBuffer.allocate(prefix.size() + value.bytes.length).put(prefix.toByteArray()).put(value.bytes).array();
    }
}
