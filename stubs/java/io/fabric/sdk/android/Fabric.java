// Stand-in for Fabric (io.fabric.sdk.android:fabric, defunct, not served here): starting the crash reporting kit
// does nothing, since no crash reports are sent from here.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {

    /**
     * Returns nothing, unlike Fabric's with, which hands back the Fabric instance it set up.
     */
    public static void with(Context context, Crashlytics... kits) {
    }
}
