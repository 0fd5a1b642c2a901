// Stand-in for Fabric's CrashlyticsCore (see Crashlytics.java): a reported exception goes to the
// device log, since the crash report server cannot be had.
package com.crashlytics.android.core;

import android.util.Log;

public class CrashlyticsCore {
    public void logException(Throwable throwable) {
        Log.e("Crashlytics", "non-fatal exception", throwable);
    }
}
