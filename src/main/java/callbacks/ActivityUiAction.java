package callbacks;

import android.view.View;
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
                // Action 0 also flushes cookies, which writes them to persistent storage.
                mainActivity.progressBar.setVisibility(View.GONE);
                CookieManager.getInstance().flush();
                break;
            case 1:
                mainActivity.progressBar.setVisibility(View.GONE);
                break;
            case 2:
                // webVisible records that the container has been shown.
                mainActivity.container.setVisibility(View.VISIBLE);
                mainActivity.webVisible = true;
                break;
            case 3:
                Toast.makeText(mainActivity, R.string.action_already_in_progress, Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(mainActivity, R.string.auth_in_progress, Toast.LENGTH_LONG).show();
                break;
            default:
                // Any action other than 0 to 4 shows the progress bar. ActivityResultHandler posts
                // 5 for this.
                mainActivity.progressBar.setVisibility(View.VISIBLE);
                break;
        }
    }
}
