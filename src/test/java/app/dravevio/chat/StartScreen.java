/*
 * A Robolectric run that starts MainActivity from the package's launch intent and lets the main
 * looper run for five seconds. It then prints the launched class, the first locale, the web view's
 * last loaded URL, the AndroidChatJS bridge object and the view tree under the content root. It
 * asserts nothing and only reports.
 */
package app.dravevio.chat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dravevio.chat.activities.MainActivity;

/** The start: launches MainActivity as the launcher does and prints what its screen holds. */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("app.dravevio.chat");
        MainActivity activity = (MainActivity) Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        System.out.println("launched: " + launch.getComponent().getClassName());
        System.out.println("language: " + activity.getResources().getConfiguration().getLocales().get(0));
        // Five seconds of main-looper time lets delayed posts from startup run before anything is
        // printed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("loaded URL: " + shadowOf(activity.webView).getLastLoadedUrl());
        System.out.println("JS bridge AndroidChatJS: " + shadowOf(activity.webView).getJavascriptInterface("AndroidChatJS"));
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    static void print(View view, String indent) {
        // Views without an id print an empty name; the others print their resource entry name.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        System.out.println(indent + view.getClass().getSimpleName() + " " + id + " "
                + (view.isShown() ? "visible" : "hidden"));
        // Recurses into every child of a ViewGroup, indenting each level two more spaces.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
