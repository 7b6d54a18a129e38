/*
 * Supplies BaseWebViewActivity with the page and title for the open source license screen, and
 * gives other screens a launch method to open it.
 */
package com.lordedor.interfree.teldetia.renewal.setting;

import android.content.Context;
import android.content.Intent;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.activity.BaseWebViewActivity;

/**
 * WebView activity for set_opensource_license.html
 */
public class OpenSourceLicenseActivity extends BaseWebViewActivity {

    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, OpenSourceLicenseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getUrl(boolean isOnline) {
        // The page is bundled in the app's assets under html/, so the same local address is
        // returned whether isOnline is true or false.
        return "file:///android_asset/html/set_opensource_license.html";
    }

    @Override
    protected String getWebViewTitle() {
        return getString(R.string.open_source_license);
    }

}
