// Stands in for AndroidX's activity-result contracts, by kind: 2 auth tab (Intent -> o.a_2),
// 3 start activity for result (Intent -> b.a_2), 4 request one permission (String -> Boolean,
// launched and answered through ResultLauncher and CompatActivity).
package androidx.fragment.app;

import android.content.Intent;

public final class B_2 {
    public final int kind;

    public B_2(int kind) {
        this.kind = kind;
    }

    public final Object b(int resultCode, Intent data) {
        if (kind == 2) {
            return new o.a_2(resultCode, data != null ? data.getData() : null);
        }
        return new b.a_2(resultCode, data);
    }
}
