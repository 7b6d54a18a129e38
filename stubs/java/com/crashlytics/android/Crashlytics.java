// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics, Fabric-era, not served here): the crash
// reporting kit handed to Fabric.with; no reports are collected or sent.
package com.crashlytics.android;

/**
 * Empty, unlike the real kit with its logging methods.
 */
public class Crashlytics {
}
