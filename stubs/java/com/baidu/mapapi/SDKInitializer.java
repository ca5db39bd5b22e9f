// Stand-in for the Baidu map SDK, which no registry serves: it keeps the calls the app makes and
// reaches no map service.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }

    /**
     * Ignored here, while the real SDK sets the coordinate type that later map calls use.
     */
    public static void setCoordType(CoordType coordType) {
    }
}
