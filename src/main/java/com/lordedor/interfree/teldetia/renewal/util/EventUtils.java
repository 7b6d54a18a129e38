/*
 * Activity helpers. View updates and toasts are posted with runOnUiThread, so callers may be on
 * any thread. Links open through an ACTION_VIEW intent only when some installed activity resolves
 * it. A millisecond timestamp can also be formatted as a date string.
 */
package com.lordedor.interfree.teldetia.renewal.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.ToastManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EventUtils {
    private EventUtils() {
        AssertionError e = new AssertionError();
    }

    /**
     * Sets each view's text to the localized language name. Its content description becomes that
     * name plus an accessibility phrase, so a screen reader announces both the language and the
     * action. All arguments must be non-null, because the posted Runnable dereferences each one.
     */
    public static void updateLangPair(Activity activity, TextView srcView, TextView tarView, Language source, Language target) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                srcView.setText(LocalizationUtils.getLocalizedLanguageName(activity, source));
                srcView.setContentDescription(source.getNameInLocalization(activity) + " " +
                        activity.getString(R.string.acc_change_input_language));
                tarView.setText(LocalizationUtils.getLocalizedLanguageName(activity, target));
                tarView.setContentDescription(target.getNameInLocalization(activity) + " " +
                        activity.getString(R.string.acc_change_translation_language));
            }
        });
    }

    public static void go2HncShop(Activity activity) {
        if (activity == null) {
            return;
        }

        // The address comes from a string resource rather than a literal.
        Uri webpage = Uri.parse(activity.getResources().getString(R.string.hnc_shop_url));
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // With no resolving activity, startActivity would throw ActivityNotFoundException. The
        // launch is skipped instead and nothing is shown.
        if(intent.resolveActivity(activity.getPackageManager()) != null){
            activity.startActivity(intent);
        }
    }

    public static void go2EventLink(Activity activity, String url) {
        if (activity == null) {
            return;
        }

        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // Same resolve check as go2HncShop: a url that no app can handle is ignored silently.
        if(intent.resolveActivity(activity.getPackageManager()) != null){
            activity.startActivity(intent);
        }
    }

    /**
     * May be called from a worker thread. The toast appears when the UI thread runs the posted
     * Runnable, with both ToastManager flags passed as written.
     */
    public static void showToastMsg(Activity activity, String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastManager.getInstance(activity).show(msg, false, true);
            }
        });
    }

    /**
     * Formats epoch milliseconds in the device's default time zone. For example, 0 gives
     * 1970-01-01 in UTC but 1969-12-31 in zones west of it. A new SimpleDateFormat is built on
     * each call, so no formatter instance is shared between threads.
     */
    public static String getStringDate(long date) {
        Date time = new Date(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String stringDate = simpleDateFormat.format(time);
        return stringDate;
    }
}
