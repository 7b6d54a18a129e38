/*
 * Overrides BaseWebViewActivity's title and URL hooks to show the limitations-of-liability and
 * legal-notice page as a localized bundled HTML asset. The static launch method opens it from any
 * non-null context.
 */
package com.lordedor.interfree.teldetia.renewal.information;

import android.content.Context;
import android.content.Intent;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.activity.BaseWebViewActivity;
import com.lordedor.interfree.teldetia.renewal.util.LocalizationUtils;

public class LegalNoticeActivity extends BaseWebViewActivity {
    private static String URL_KR = "file:///android_asset/html/set_responsibility_kr.html";
    private static String URL_EN = "file:///android_asset/html/set_responsibility.html";
    private static String URL_JP = "file:///android_asset/html/set_responsibility_jp.html";
    private static String URL_ES = "file:///android_asset/html/set_responsibility_es.html";
    private static String URL_RU = "file:///android_asset/html/set_responsibility_ru.html";
    private static String URL_FR = "file:///android_asset/html/set_responsibility_fr.html";
    private static String URL_DE = "file:///android_asset/html/set_responsibility_de.html";
    private static String URL_CN = "file:///android_asset/html/set_responsibility_cn.html";

    @Override
    protected String getWebViewTitle() {
        return getString(R.string.limitations_of_liability_and_legal_notice);
    }

    @Override
    protected String getUrl(boolean isKorean) {
        return isKorean ? URL_KR
                : LocalizationUtils.getSystemLanguage(this).equals(Language.CHINESE) ? URL_CN
                : LocalizationUtils.getSystemLanguage(this).equals(Language.FRENCH) ? URL_FR
                : LocalizationUtils.getSystemLanguage(this).equals(Language.GERMAN) ? URL_DE
                : LocalizationUtils.getSystemLanguage(this).equals(Language.JAPANESE) ? URL_JP
                : LocalizationUtils.getSystemLanguage(this).equals(Language.RUSSIAN) ? URL_RU
                : LocalizationUtils.getSystemLanguage(this).equals(Language.SPANISH) ? URL_ES : URL_EN;
    }

    public static void launch(Context context) {
        // A null context is ignored, so the call does nothing.
        if (context == null) return;
        Intent intent = new Intent();
        // With CLEAR_TOP and SINGLE_TOP, an instance already in the task is reused and the
        // activities above it are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, LegalNoticeActivity.class);
        context.startActivity(intent);
    }

}
