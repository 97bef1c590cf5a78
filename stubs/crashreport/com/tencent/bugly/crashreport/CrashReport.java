// Stand-in for the crash-report SDK, which reports to a remote service that is not called from
// here: it only notes in the log that crash reporting is off. Only the member the app calls.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "stand-in: crash reports are not sent (app id " + appId + ")");
    }
}
