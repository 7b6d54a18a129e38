/*
 * Application subclass whose only startup work, after the platform's own onCreate, is starting
 * Fabric with Crashlytics.
 */
package com.lordedor.interfree.teldetia.renewal;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class TeldeTiaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
    }
}
