// Stand-in for the JPush SDK, a push service that no registry serves: it keeps the calls the app makes
// and reaches no push server.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /**
     * Does nothing here, while the real SDK turns its debug logging on or off.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
