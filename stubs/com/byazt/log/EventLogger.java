// Stand-in for the ad SDK's event logger: writes each event to android.util.Log.
package com.byazt.log;

import android.util.Log;

public final class EventLogger {

    public static void write(String tag, String message) {
        Log.i(tag, message);
    }
}
