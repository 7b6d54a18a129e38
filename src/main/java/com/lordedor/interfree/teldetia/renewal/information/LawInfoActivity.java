/*
 * Onboarding screen that shows the localized legal-responsibility page in a WebViewFragment, with
 * a privacy-policy link and an agreement toggle that gates the start button. Pressing start
 * records in IntroActivity that both the law information and onboarding were shown. It then opens
 * TransActivity, passing on the USE_OFFLINE_FROM_LAUNCHER extra, and finishes.
 */
package com.lordedor.interfree.teldetia.renewal.information;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.renewal.global.IntentExtra;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.IntroActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.activity.TeldetiaToolbarActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.fragment.WebViewFragment;
import com.lordedor.interfree.teldetia.renewal.util.LocalizationUtils;

public class LawInfoActivity extends TeldetiaToolbarActivity {

    /**
     * Bundled asset pages, one per supported language; URL_EN is the fallback.
     */
    private static String URL_KR = "file:///android_asset/html/init_responsibility_kr.html";
    private static String URL_EN = "file:///android_asset/html/init_responsibility.html";
    private static String URL_JP = "file:///android_asset/html/init_responsibility_jp.html";
    private static String URL_ES = "file:///android_asset/html/init_responsibility_es.html";
    private static String URL_RU = "file:///android_asset/html/init_responsibility_ru.html";
    private static String URL_FR = "file:///android_asset/html/init_responsibility_fr.html";
    private static String URL_DE = "file:///android_asset/html/init_responsibility_de.html";
    private static String URL_CN = "file:///android_asset/html/init_responsibility_cn.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.renewal_activity_law);
        setTitle(getString(R.string.legal_information));

        setupView();

    }


    private void setupView() {

        // Compares the system language with each Language in turn and takes the first match; any
        // other language falls through to URL_EN. For example, a French system gets URL_FR, and an
        // Italian one gets URL_EN.
        String url = LocalizationUtils.getSystemLanguage(this).equals(Language.KOREAN) ? URL_KR
                : LocalizationUtils.getSystemLanguage(this).equals(Language.CHINESE) ? URL_CN
                : LocalizationUtils.getSystemLanguage(this).equals(Language.FRENCH) ? URL_FR
                : LocalizationUtils.getSystemLanguage(this).equals(Language.GERMAN) ? URL_DE
                : LocalizationUtils.getSystemLanguage(this).equals(Language.JAPANESE) ? URL_JP
                : LocalizationUtils.getSystemLanguage(this).equals(Language.RUSSIAN) ? URL_RU
                : LocalizationUtils.getSystemLanguage(this).equals(Language.SPANISH) ? URL_ES : URL_EN;


        // Loads the chosen page by putting a new fragment into the webview container, replacing
        // any fragment already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.webview, WebViewFragment.newInstance(url)).commit();

        TextView startBtn = (TextView) findViewById(R.id.teldetia_start_btn);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchTransActivity();
            }
        });

        ToggleButton agreementCheckBox = (ToggleButton) findViewById(R.id.toggle_checkbox_privacy_agreement);
        // Unchecked before the listener below is attached, so this call does not fire it; the
        // button changes state only when the user toggles.
        agreementCheckBox.setChecked(false);


        TextView privacyRule = (TextView) findViewById(R.id.textView_link_privacy_rule);
        // Underlining through HTML makes the text look like a link.
        privacyRule.setText(Html.fromHtml("<u>" + getString(R.string.privacy_policy) + "</u>"));
        privacyRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyActivity.launch(LawInfoActivity.this);
            }
        });


        // The new checked state drives the button: true enables it with the purple background,
        // false disables it with the gray one.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                startBtn.setEnabled(b);
                if (b)
                    startBtn.setBackgroundResource(R.drawable.btn_purple);
                else
                    startBtn.setBackgroundResource(R.drawable.btn_gray);
            }
        });
    }

    private void setShownOnBoarding(Boolean isShown) {
        IntroActivity.setCheckLawInformation(getApplicationContext(), isShown);
        IntroActivity.setHaveShownOnBoarding(getApplicationContext(), isShown);
    }

    private void launchTransActivity() {
        // Both onboarding flags are stored before leaving, so this screen counts as seen once
        // start is pressed.
        setShownOnBoarding(true);
        Intent intent = new Intent(this, TransActivity.class);
        // Passes on the launcher's offline flag, defaulting to false when it is absent.
        intent.putExtra(IntentExtra.USE_OFFLINE_FROM_LAUNCHER,
                getIntent().getBooleanExtra(
                        IntentExtra.USE_OFFLINE_FROM_LAUNCHER, false));
        // If TransActivity is already in the task, the activities above it are cleared and the
        // existing instance gets the intent instead of a new one being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        startActivity(intent);
        // Finishing removes this screen, so back from TransActivity does not return to it.
        finish();
    }
}
