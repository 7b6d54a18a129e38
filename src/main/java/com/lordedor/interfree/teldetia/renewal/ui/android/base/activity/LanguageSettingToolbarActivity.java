/*
 * Loads the saved source and target languages, wires the subclass's click listeners to the two
 * language labels and the swap button, and draws the pair. It then listens for
 * LANGUAGE_SETTING_CHANGED global events to redraw the pair. UI events switch the toolbar button
 * between the offline mark and a rotate button, or lock the language controls. Subclasses choose
 * the layout and the handlers, and call updateToolbarUi when the shown fragment changes.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.renewal.otg.dialog.OTGModeDialog;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.common.LauncherUiManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.UIEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.UIEventManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.UIEventObserver;
import com.lordedor.interfree.teldetia.renewal.util.EventUtils;
import com.lordedor.interfree.teldetia.renewal.util.LanguageUtils;
import com.lordedor.interfree.teldetia.renewal.util.OTGUtils;

/**
 * Toolbar screen whose toolbar (renewal_language_toolbar) shows the source/target language pair
 * with pickers and a swap button, kept in step with the saved language settings.
 */
public abstract class LanguageSettingToolbarActivity extends TeldetiaToolbarActivity implements UIEventObserver {
    /**
     * The current pair: read from preferences at start and replaced only by
     * LANGUAGE_SETTING_CHANGED events. The labels are redrawn from these fields.
     */
    protected Language sourceLanguage;
    protected Language targetLanguage;

    private TextView sourceLanguageView;
    private TextView targetLanguageView;
    private ImageView languageSwapView;
    private ImageView toolbarButtonView;

    protected abstract int getContentLayoutId();

    protected abstract View.OnClickListener getSourceLanguageSettingClickListener();

    protected abstract View.OnClickListener getTargetLanguageSettingClickListener();

    protected abstract View.OnClickListener getLanguageSwapClickListener();

    /**
     * Toolbar look for the launcher and the screen's initial state.
     */
    protected abstract void showToolbarUi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through TeldetiaToolbarActivity.setContentView, so mToolbar and mToolbarDivider
        // exist before anything below uses them.
        setContentView(getContentLayoutId());

        sourceLanguage = preferenceManager.getLanguage(true);
        targetLanguage = preferenceManager.getLanguage(false);

        sourceLanguageView = findViewById(R.id.source_language);
        targetLanguageView = findViewById(R.id.target_language);
        languageSwapView = findViewById(R.id.language_swap);
        toolbarButtonView = findViewById(R.id.toolbar_offline_button);

        // The listener getters run inside the subclass's call to super.onCreate, so they must not
        // rely on fields the subclass sets after that call.
        sourceLanguageView.setOnClickListener(getSourceLanguageSettingClickListener());
        targetLanguageView.setOnClickListener(getTargetLanguageSettingClickListener());
        languageSwapView.setOnClickListener(getLanguageSwapClickListener());

        updateLanguagePair();
        setupOfflineButton();
        // Runs last, after the labels and the offline button are set, so the subclass's look is
        // applied on top of that default state.
        showToolbarUi();

        // Registered here and removed in onDestroy before super runs, so no UI event is handled
        // once the screen is being destroyed.
        UIEventManager.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        UIEventManager.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void handleGlobalEvent(GlobalEvent event) {
        if (event == null) {
            return;
        }
        // The base handling runs first for every event; only the language change is handled here.
        super.handleGlobalEvent(event);

        if (GlobalEvent.EventType.LANGUAGE_SETTING_CHANGED.equals(event.getEventType())) {
            // Each side is optional. An event that carries only SOURCE_LANGUAGE_INDEX 3 sets
            // sourceLanguage to Language.values()[3] and keeps the target, then both labels are
            // redrawn.
            Integer sourceIndex = (Integer) event.getData(GlobalEvent.Key.SOURCE_LANGUAGE_INDEX.getKey());
            Integer targetIndex = (Integer) event.getData(GlobalEvent.Key.TARGET_LANGUAGE_INDEX.getKey());
            if (sourceIndex != null) {
                sourceLanguage = Language.values()[sourceIndex];
            }
            if (targetIndex != null) {
                targetLanguage = Language.values()[targetIndex];
            }
            updateLanguagePair();
        }
    }

    @Override
    public void handleUIEvent(UIEvent event) {
        if (event == null) {
            return;
        }

        final UIEvent.EventType eventType = event.getEventType();
        if (UIEvent.EventType.SHOW_BTN_OTG.equals(eventType)) {
            // UI events may arrive on any thread. runOnUiThread moves the view changes onto the
            // main thread, running them at once if already there. Other event types are ignored.
            runOnUiThread(this::setupOfflineButton);
        } else if (UIEvent.EventType.SHOW_BTN_SCREEN_CHANGE.equals(eventType)) {
            runOnUiThread(this::setupScreenChangeButton);
        } else if (UIEvent.EventType.ENABLE_TOOLBAR.equals(eventType)) {
            runOnUiThread(() -> setChangingLanguageEnabled(true));
        } else if (UIEvent.EventType.DISABLE_TOOLBAR.equals(eventType)) {
            runOnUiThread(() -> setChangingLanguageEnabled(false));
        }
    }

    /**
     * Styles the toolbar for the given screen: the launcher gets showToolbarUi, other screens the
     * language pair with a back arrow.
     */
    protected void updateToolbarUi(Fragment fragment) {
        // isLauncher takes no argument, so it is answered from the fragment stored here; the
        // fragment must therefore be set before the check.
        LauncherUiManager.setCurrentFragment(fragment);
        LauncherUiManager.setToolbarColor(mToolbar, mGenieAppBars, mToolbarDivider);

        if (LauncherUiManager.isLauncher()) {
            showToolbarUi();
        } else {
            languagePairSetVisible(View.VISIBLE);
            showToolbarDivider(true);
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
            updateLanguagePair();
        }
    }

    /**
     * Saves the swapped pair; the LANGUAGE_SETTING_CHANGED event it posts updates the fields and
     * labels here and in every listening screen.
     */
    protected void performSwappingLanguages() {
        LanguageUtils.changeLanguageSettings(this, targetLanguage, sourceLanguage, true);
    }

    protected void setLanguageSwapButtonImage(int resId) {
        languageSwapView.setImageResource(resId);
    }

    protected void setLanguageSwapButtonImageEnabled(boolean enabled) {
        languageSwapView.setEnabled(enabled);
        // A disabled swap button is dimmed to 40% opacity. setChangingLanguageEnabled below
        // changes only the enabled state, not the opacity.
        languageSwapView.setAlpha(enabled ? 1f : 0.4f);
    }

    protected void showToolbarDivider(boolean show) {
        mToolbarDivider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected void languagePairSetVisible(int visibility) {
        sourceLanguageView.setVisibility(visibility);
        languageSwapView.setVisibility(visibility);
        targetLanguageView.setVisibility(visibility);
    }

    /**
     * The toolbar button shows the offline mark while offline mode runs; tapping it opens the
     * offline mode dialog.
     */
    protected void setupOfflineButton() {
        // Also resets the icon and the click action, so a SHOW_BTN_OTG event turns a rotate button
        // back into the offline button.
        toolbarButtonView.setImageResource(R.drawable.ginietalk_offline);
        toolbarButtonView.setVisibility(OTGUtils.isOfflineRunning() ? View.VISIBLE : View.GONE);
        toolbarButtonView.setOnClickListener(v -> OTGModeDialog.createAndShow(this));
    }

    public void setChangingLanguageEnabled(boolean enabled) {
        sourceLanguageView.setEnabled(enabled);
        targetLanguageView.setEnabled(enabled);
        languageSwapView.setEnabled(enabled);
    }

    /**
     * The talk screen uses the toolbar button to turn the screen; ROTATE_SCREEN reaches it.
     */
    private void setupScreenChangeButton() {
        toolbarButtonView.setImageResource(android.R.drawable.ic_menu_rotate);
        toolbarButtonView.setVisibility(View.VISIBLE);
        // GlobalEventManager delivers synchronously, so the rotation handlers run inside this
        // click, on the main thread.
        toolbarButtonView.setOnClickListener(v -> GlobalEventManager.getInstance()
                .notifyEvent(new GlobalEvent(GlobalEvent.EventType.ROTATE_SCREEN)));
    }

    private void updateLanguagePair() {
        // Called wherever this class changes either field, so the labels are redrawn after each
        // change.
        EventUtils.updateLangPair(this, sourceLanguageView, targetLanguageView, sourceLanguage, targetLanguage);
    }
}
