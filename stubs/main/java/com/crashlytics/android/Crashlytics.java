// Stand-in for Fabric's Crashlytics (com.crashlytics.android.Crashlytics), which no registry
// here serves and whose report server cannot be had: the one instance hands on to its core,
// which writes each reported exception to the device log under the tag "Crashlytics".
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {
    private static final Crashlytics INSTANCE = new Crashlytics();

    public final CrashlyticsCore core = new CrashlyticsCore();

    public static Crashlytics getInstance() {
        return INSTANCE;
    }
}
