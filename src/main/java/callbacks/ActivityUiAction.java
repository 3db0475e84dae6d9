package callbacks;

import android.webkit.CookieManager;
import android.widget.Toast;

import app.dravevio.chat.R;
import app.dravevio.chat.activities.MainActivity;

// Runs one of several UI updates on the activity, chosen by action.
public final class ActivityUiAction implements Runnable {
    public final int action;
    public final MainActivity activity;

    public ActivityUiAction(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        switch (this.action) {
            case 0:
                // 8 is View.GONE. Action 0 also flushes cookies, which writes them to persistent
                // storage.
                mainActivity.progressBar.setVisibility(8);
                CookieManager.getInstance().flush();
                break;
            case 1:
                mainActivity.progressBar.setVisibility(8);
                break;
            case 2:
                // 0 is View.VISIBLE. webVisible records that the container has been shown.
                mainActivity.container.setVisibility(0);
                mainActivity.webVisible = true;
                break;
            case 3:
                // Duration 0 is Toast.LENGTH_SHORT. Action 4 uses 1, which is LENGTH_LONG.
                Toast.makeText(mainActivity, R.string.action_already_in_progress, 0).show();
                break;
            case 4:
                Toast.makeText(mainActivity, R.string.auth_in_progress, 1).show();
                break;
            default:
                // Any action other than 0 to 4 shows the progress bar. ActivityResultHandler posts
                // 5 for this.
                mainActivity.progressBar.setVisibility(0);
                break;
        }
    }
}
