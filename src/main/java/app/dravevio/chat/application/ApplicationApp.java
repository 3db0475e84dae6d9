/*
 * An Application subclass that adds no behaviour to the platform's Application.
 */
package app.dravevio.chat.application;

import android.app.Application;

public final class ApplicationApp extends Application {
}
