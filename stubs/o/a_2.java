// Stands in for AndroidX Browser's AuthTab result: the result code and the redirect Uri.
package o;

import android.net.Uri;

public final class a_2 {
    public final int a;
    public final Uri b;

    public a_2(int a, Uri b) {
        this.a = a;
        this.b = b;
    }
}
