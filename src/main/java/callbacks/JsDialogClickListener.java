/*
 * Answers a blocked JavaScript dialog from a button click. Actions 0 and 1 confirm the JsResult,
 * used for the alert OK and the confirm OK. Any other value cancels it, which the page's confirm()
 * sees as false.
 */
package callbacks;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final JsResult result;

    public JsDialogClickListener(JsResult jsResult, int action) {
        this.action = action;
        this.result = jsResult;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                this.result.confirm();
                return;
            case 1:
                this.result.confirm();
                return;
            default:
                this.result.cancel();
                return;
        }
    }
}
