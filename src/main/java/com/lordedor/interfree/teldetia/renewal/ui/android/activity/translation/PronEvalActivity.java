/*
 * newIntent packs the sentence, the pronunciation result and the ISO 639 language code into the
 * intent. The evaluation fragment is built from those extras the first time the base activity asks
 * for it.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.fragment.PronEvalFragment;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.activity.BaseFragmentActivity;

/**
 * Hosts the pronunciation evaluation screen for one translated sentence.
 */
public class PronEvalActivity extends BaseFragmentActivity {
    /**
     * The keys are private, so newIntent is the only way to build an intent this screen can read;
     * any extra left out comes back as null.
     */
    private static final String EXTRA_TARGET_TEXT = "target_text";
    private static final String EXTRA_PN_RESULT = "pn_result";
    private static final String EXTRA_LANGUAGE_ISO639 = "language_iso639";

    private Fragment launchFragment;

    public static Intent newIntent(Context context, String targetText, String pnResult, String langIso639) {
        Intent intent = new Intent(context, PronEvalActivity.class);
        intent.putExtra(EXTRA_TARGET_TEXT, targetText);
        intent.putExtra(EXTRA_PN_RESULT, pnResult);
        intent.putExtra(EXTRA_LANGUAGE_ISO639, langIso639);
        return intent;
    }

    @Override
    protected Fragment getLaunchFragment() {
        // The fragment is created once and cached, so repeated calls return the same instance.
        if (launchFragment == null) {
            Intent intent = getIntent();
            launchFragment = PronEvalFragment.newInstance(intent.getStringExtra(EXTRA_TARGET_TEXT),
                    intent.getStringExtra(EXTRA_PN_RESULT), intent.getStringExtra(EXTRA_LANGUAGE_ISO639));
        }
        return launchFragment;
    }
}
