/*
 * Shows the privacy policy as a bundled HTML page under BaseWebViewActivity; LawInfoActivity's
 * link opens it through launch, which ignores a null context.
 */
package com.lordedor.interfree.teldetia.renewal.information;

import android.content.Context;
import android.content.Intent;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.activity.BaseWebViewActivity;

public class PrivacyActivity extends BaseWebViewActivity {
    @Override
    protected String getWebViewTitle() {
        return getString(R.string.privacy_policy);
    }

    public static void launch(Context context) {
        if (context == null) return;
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, PrivacyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getUrl(boolean isKorean) {
        // Only two pages: the Korean one when isKorean is true, and the unsuffixed page for every
        // other case.
        return isKorean ? "file:///android_asset/html/set_personal_privacy_kr.html" : "file:///android_asset/html/set_personal_privacy.html";
    }

}
