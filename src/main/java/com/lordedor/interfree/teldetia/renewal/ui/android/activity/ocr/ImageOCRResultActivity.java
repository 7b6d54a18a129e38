/*
 * Hosts the OCR result screen inside the language-setting toolbar activity. It adds the result
 * fragment on first creation, refreshes the toolbar from that fragment on every resume, and
 * redraws the toolbar when an offline-engine event arrives. The toolbar's source-language,
 * target-language and swap controls are routed to the language setting screen or to the base
 * class's swap.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.ocr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.renewal.module.preference.TeldeTiaPreferenceManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.setting.LanguageSettingActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.activity.LanguageSettingToolbarActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;

import java.util.List;

public class ImageOCRResultActivity extends LanguageSettingToolbarActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.renewal_activity_ocr_result;
    }

    /**
     * A null context is ignored, so there is no activity to start it from.
     */
    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        // With CLEAR_TOP and SINGLE_TOP together, an instance already in the task is brought
        // forward and activities above it are removed, so no second instance is created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, ImageOCRResultActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getStatusBarBackgroundType() {
        return 5;
    }

    /**
     * The empty body means the base class's version does nothing on this screen.
     */
    @Override
    protected void showToolbarUi() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the previous fragment itself, so adding one
        // here only on first creation avoids stacking two result fragments.
        if (savedInstanceState == null) {
            displayFragmentImageOcrResult();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This searches the fragments the manager holds and does not create a new one, so it also
        // works on a restored fragment.
        updateOCRResultToolbarUi();
    }

    @Override
    public void handleGlobalEvent(final GlobalEvent event) {
        // The null check happens before super so that the base class never sees a null event.
        if (event == null) {
            return;
        }
        super.handleGlobalEvent(event);

        final GlobalEvent.EventType eventType = event.getEventType();
        // This local value read from preferences shadows the targetLanguage field, and it is this
        // local value that goes in as the first argument below, with the field as the second.
        final Language targetLanguage = TeldeTiaPreferenceManager.getInstance(this)
                .getLanguage(true);

        // Only the three offline-engine event types redraw the toolbar, and every other type is
        // left to super.
        if (GlobalEvent.EventType.OFFLINE_DETACHED.equals(eventType)
                || GlobalEvent.EventType.OFFLINE_RUNNING.equals(eventType)
                || GlobalEvent.EventType.OFFLINE_STOP.equals(eventType)) {
            // The redraw is posted to the UI thread because the event may arrive on another
            // thread.
            runOnUiThread(() -> setLanguageSettingTextStyle(targetLanguage, this.targetLanguage));
        }
    }

    @Override
    protected View.OnClickListener getSourceLanguageSettingClickListener() {
        // Both language pickers receive the currently selected source and target languages so the
        // setting screen can show them.
        return v -> LanguageSettingActivity.launchForSource(ImageOCRResultActivity.this,
                2, false, sourceLanguage, targetLanguage, true);
    }

    @Override
    protected View.OnClickListener getTargetLanguageSettingClickListener() {
        return v -> LanguageSettingActivity.launchForTarget(ImageOCRResultActivity.this,
                2, false, sourceLanguage, targetLanguage,
                true);
    }

    @Override
    protected View.OnClickListener getLanguageSwapClickListener() {
        return v -> runOnUiThread(() -> performSwappingLanguages());
    }

    /**
     * When the first argument is null nothing happens, and otherwise the toolbar is rebuilt from a
     * freshly created fragment instance that is not attached to this activity.
     */
    private void setLanguageSettingTextStyle(Language sourceLanguage, Language targetLanguage) {
        if (sourceLanguage == null) {
            return;
        }

        updateToolbarUi(ImageOCRResultFragment.newInstance());
    }

    private void displayFragmentImageOcrResult() {
        ImageOCRResultFragment fragment = ImageOCRResultFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();

        // The toolbar is updated right after the commit using the same fragment instance that was
        // just added.
        updateToolbarUi(fragment);
    }

    private void updateOCRResultToolbarUi() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }

        for (Fragment fragment : fragments) {
            if (fragment instanceof ImageOCRResultFragment) {
                updateToolbarUi(fragment);
                break;
            }
        }
    }
}
