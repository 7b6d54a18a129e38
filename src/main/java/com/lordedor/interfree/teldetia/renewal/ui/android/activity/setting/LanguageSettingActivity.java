/*
 * Hosts the language picker screen. The static launch helpers pack the caller, the PTT flag, the
 * current source and target languages, the side being chosen and an orientation into an Intent.
 * getExtrasFromIntent unpacks these into fields, and getLaunchFragment hands the fields to
 * LanguageSettingFragment. onCreate then locks the orientation if one was requested and sets the
 * toolbar title for the side being chosen. Languages travel as enum ordinals, so both ends must
 * use the same Language enum order.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.activity.BaseFragmentActivity;

public class LanguageSettingActivity extends BaseFragmentActivity {

    private int fromWhere;

    private boolean isNonPTT;

    private Language sourceLanguage;
    private Language targetLanguage;

    private boolean isSource;

    private boolean mIsPortrait;
    private static final String ARG_CONFIG_ORIENTATION = "config_orientation";

    @Override
    protected void getExtrasFromIntent() {
        Intent intent = getIntent();

        // The defaults apply only when an extra is absent. launch() always sets all of these, so a
        // missing isSource means the source side is being chosen.
        isSource = intent.getBooleanExtra("_isSource", true);
        isNonPTT = intent.getBooleanExtra("_isNonPTT", false);
        fromWhere = intent.getIntExtra("fromWhere", 0);

        // launch() always writes both ordinals, so the stored preference is read only for intents
        // built some other way. The ordinal indexes Language.values(), so it must come from the
        // same enum order.
        if (intent.hasExtra("_prevSourceOrdinal")) {
            sourceLanguage = Language.values()[intent.getIntExtra("_prevSourceOrdinal",
                    Language.KOREAN.ordinal())];
        } else {
            sourceLanguage = preferenceManager.getLanguage(true);
        }

        if (intent.hasExtra("_prevTargetOrdinal")) {
            targetLanguage = Language.values()[intent.getIntExtra("_prevTargetOrdinal",
                    Language.ENGLISH.ordinal())];
        } else {
            targetLanguage = preferenceManager.getLanguage(false);
        }
    }

    @Override
    protected Fragment getLaunchFragment() {
        return LanguageSettingFragment.newInstance(fromWhere, isNonPTT,
                sourceLanguage, targetLanguage, isSource);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setOrientation();
        // The title names the side being chosen: the recognized (source) language or the target
        // language.
        setTitle(getString((isSource ? R.string.recognized_language_setting : R.string.target_language_setting)));
        setToolbarCloseButton(true, null);
        setToolbarBottomDivider(View.INVISIBLE);
    }

    private void setOrientation() {
        // Without this extra, the requested orientation is left unchanged and mIsPortrait keeps
        // its default of false.
        if(!getIntent().hasExtra(ARG_CONFIG_ORIENTATION)){
            return;
        }

        mIsPortrait = getIntent().getBooleanExtra(ARG_CONFIG_ORIENTATION, true);

        if (mIsPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public static void launchForSource(Context context, int fromWhere, boolean isNonPTT,
                                       Language src, Language tar, boolean isPortrait) {
        launch(context, fromWhere, isNonPTT, src, tar, true, isPortrait);
    }

    public static void launchForTarget(Context context, int fromWhere, boolean isNonPTT,
                                       Language src, Language tar, boolean isPortrait) {
        launch(context, fromWhere, isNonPTT, src, tar, false, isPortrait);
    }

    private static void launch(Context context, int fromWhere, boolean isNonPTT, Language src,
                               Language tar, boolean isSource, boolean isPortrait) {
        // A null context or language does nothing, because the ordinal extras below need both
        // languages.
        if (context == null || src == null || tar == null) {
            return;
        }

        Intent intent = new Intent();
        // CLEAR_TOP together with SINGLE_TOP reuses an instance already in the task. Activities
        // above it are closed and it receives this intent, instead of a second copy being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.setClass(context, LanguageSettingActivity.class);

        intent.putExtra("fromWhere", fromWhere);

        intent.putExtra("_isNonPTT", isNonPTT);

        // ARG_CONFIG_ORIENTATION carries isPortrait so the started screen can force its
        // orientation.
        intent.putExtra(ARG_CONFIG_ORIENTATION, isPortrait);
        intent.putExtra("_isSource", isSource);
        intent.putExtra("_prevSourceOrdinal", src.ordinal());
        intent.putExtra("_prevTargetOrdinal", tar.ordinal());

        context.startActivity(intent);
    }
}
