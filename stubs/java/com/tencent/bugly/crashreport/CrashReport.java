// Stand-in for Bugly, a crash-report service: the real SDK replaces the JVM's crash handler and reports
// to its servers, so the app's calls are kept and nothing is reported.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    /**
     * Both arguments are ignored here, whereas Bugly would mark this device's reports as coming
     * from a development device.
     */
    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
    }
}
