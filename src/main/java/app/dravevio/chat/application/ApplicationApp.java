package app.dravevio.chat.application;

import android.app.Application;

public final class ApplicationApp extends Application {
    public static final int MODE_DEFAULT = 0;
}
