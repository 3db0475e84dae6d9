// Stands in for AndroidX's ActivityResult: the result code and the data Intent.
package b;

import android.content.Intent;

public final class a_2 {
    public final int a;
    public final Intent b;

    public a_2(int a, Intent b) {
        this.a = a;
        this.b = b;
    }
}
