// Stand-in for tarrk.framework.android.debug.LLog: Logcat logging; e() only when debuggable,
// error() always.
package tarrk.framework.android.debug;

import android.util.Log;

public class LLog {

    private static boolean sDebuggable;

    public static void setDebuggable(boolean debuggable) {
        sDebuggable = debuggable;
    }

    public static void e(String tag, String message) {
        if (sDebuggable) {
            Log.e(tag, message);
        }
    }

    public static void error(String tag, Throwable throwable) {
        Log.e(tag, throwable.toString(), throwable);
    }
}
