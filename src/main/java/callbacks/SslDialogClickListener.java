/*
 * Button listener for the SSL error dialog that AppWebViewClient builds. target is the
 * SslErrorHandler for actions 0 and 1, and the MainActivity for the exit button, so a mismatched
 * pair fails on the cast.
 */
package callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

// Action 0 proceeds past an SSL error, 1 cancels it, any other finishes the activity and kills the process.
public final class SslDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public SslDialogClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                ((SslErrorHandler) this.target).proceed();
                return;
            case 1:
                ((SslErrorHandler) this.target).cancel();
                return;
            default:
                ((Activity) this.target).finish();
                // After finish() asks the activity to close, the process is ended at once instead
                // of being left running.
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
        }
    }
}
