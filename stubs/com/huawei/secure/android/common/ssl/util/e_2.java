// Stand-in for the push SDK's minified log util: writes an info line to android.util.Log.
package com.huawei.secure.android.common.ssl.util;

import android.util.Log;

public final class e_2 {

    public static void a(String tag, String message) {
        Log.i(tag, message);
    }
}
