/*
 * Thin wrappers over android.util.Log: log() writes at debug level under a fixed tag, while info
 * and error take the caller's tag.
 */
package logging;

import android.util.Log;

public final class AppLog {
    private static final String TAG = "AppLog";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
