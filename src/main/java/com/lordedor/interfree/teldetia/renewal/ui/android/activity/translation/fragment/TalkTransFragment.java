/*
 * Runs a two-sided spoken conversation screen. Each of two microphone icons starts speech
 * translation in one direction, and the recognized and translated text is routed into the first or
 * second panel by comparing the active icon and mCurSource. The base class delivers partial,
 * recognition and translation results through the setTextOn… overrides. These hop to the UI thread
 * and write, together, the panel text, that panel's saved string and the base class's
 * savedSource/savedTarget. A language change re-translates the remaining saved text toward the
 * changed side and then speaks it. On rotation the visible texts and speaker-button visibilities
 * are copied into State, the matching layout is inflated and rebound by setupView, and the copy is
 * written back.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.data.result.Result;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.module.audio.common.ITTS;
import com.lordedor.interfree.teldetia.module.translate.speech.common.ISpeechTranslator;
import com.lordedor.interfree.teldetia.module.translate.text.common.ITextTranslator;
import com.lordedor.interfree.teldetia.mvvm.TransViewModel;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.common.LauncherUiManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.UIEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.UIEventUtils;
import com.lordedor.interfree.teldetia.renewal.util.UiUtils;

public class TalkTransFragment extends SpeechTransFragment implements LauncherUiManager.ILauncher {

    // icon image
    private static final LottieAnimationView mEqualizerNone = null;

    /**
     * Icon of the session in progress. Results are routed by reference comparison with
     * mEqualizer1stIcon, and a null here sends routing to the mCurSource checks.
     */
    private LottieAnimationView mEqualizerCurIcon;
    private LottieAnimationView mEqualizer1stIcon;
    private LottieAnimationView mEqualizer2ndIcon;
    private ImageView mWaveImageCurView;
    private ImageView mWaveImage1stView;
    private ImageView mWaveImage2ndView;

    private TextView mTv1stSource;
    private TextView mTv1stTarget;
    private TextView mTv2ndSource;
    private TextView mTv2ndTarget;

    private TextView mTv1stSrOrMt;
    private TextView mTv2ndSrOrMt;

    private TextView mTv1stOneLine;
    private TextView mTv2ndOneLine;

    /**
     * Chooses the panel for results when no icon decides it: m1st or m2nd after a language change,
     * 0 after a microphone tap. Only equality is tested, so the three values just have to differ.
     */
    private int mCurSource;
    private int m1st = 4096;
    private int m2nd = 8192;

    private TransViewModel mTransViewModel;

    private Handler mUiHandler;

    // saved state
    private String mSaved1st;
    /**
     * mSaved1st and mSaved2nd hold the latest text of each panel; updateView re-sizes from them
     * and swapState exchanges them.
     */
    private String mSaved2nd;

    /**
     * Snapshot taken just before a configuration change and replayed after the new layout is
     * bound. portrait mirrors the orientation rotateScreen last requested and starts as true, so
     * the first rotation goes to landscape.
     */
    private static class State {
        String text1st;
        String text2nd;
        int visibility1stTts;
        int visibility2ndTts;
        boolean portrait = true;
        void updateScreenState() {
            portrait = !portrait;
        }
    }
    private State mState;

    private TransActivity mHostActivity;
    public static TalkTransFragment newInstance() {
        return new TalkTransFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps mState, the saved texts and the chosen languages when the
        // activity is recreated.
        setRetainInstance(true);

        // Scoped to the activity, so the portrait flag written here is the one every holder of the
        // same activity-scoped model reads.
        mTransViewModel = new ViewModelProvider(getActivity()).get(TransViewModel.class);
        ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication());

        mState = new State();

        // Kept so taps and rotation can ask whether a session has finished.
        mHostActivity = (TransActivity) getActivity();

        // Created in onCreate on the main thread, so it posts to the main looper and the delayed
        // equalizer reset runs there.
        mUiHandler = new Handler();

        // Starts with empty strings instead of null, so the first updateView and hasText checks
        // get non-null text.
        initSavedData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The screen-change toolbar button is shown only while this screen is started; onStop
        // switches it back to the OTG button.
        UIEventUtils.notifyChangeToolbarBtn(UIEvent.EventType.SHOW_BTN_SCREEN_CHANGE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When no session is running, clearing the current icon makes the result routing fall
        // back to mCurSource until a microphone is tapped again.
        if (mHostActivity == null || mHostActivity.isFinishedTranslation()) {
            setEqualizerNone();
        }
    }

    @Override
    public void onStop() {
        UIEventUtils.notifyChangeToolbarBtn(UIEvent.EventType.SHOW_BTN_OTG);
        super.onStop();
    }

    @Override
    public boolean onBackPressed() {
        // Resets the shared portrait flag and requests portrait before leaving, so a landscape
        // orientation set by rotateScreen does not outlive this screen.
        mTransViewModel.setPortrait(true);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return false;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_conversation_trans;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Must run before the views are replaced, because it reads text and visibility from the
        // views about to be discarded.
        savedInstanceState();

        // change view resource
        LayoutInflater factoryInflater = (LayoutInflater) getActivity()
                .getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = inflateView(newConfig, factoryInflater);
        // Inflating with a null parent drops the root's XML layout params, so full-size params are
        // set here before the view is added.
        mainView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // replace view
        setupView(mainView);

        // The fragment's own root stays and only its children are swapped, so getView keeps
        // returning the same container.
        ViewGroup group = (ViewGroup) getView();
        group.removeAllViews();
        group.addView(mainView);

        // Runs after setupView has rebound the text views and speaker buttons to the new layout,
        // so the snapshot is written to the visible views.
        restoreInstanceState();
    }

    private View inflateView(Configuration newConfig, LayoutInflater factoryInflater) {
        View view;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            view = factoryInflater.inflate(R.layout.fragment_conversation_trans, null);
        } else {
            view = factoryInflater.inflate(R.layout.fragment_conversation_trans_land, null);
        }
        return view;
    }

    @Override
    protected void setupView(View rootView) {
        // Called for the first layout and again after each rotation, so every listener and content
        // description is reattached to the new views.
        mTv1stSource = rootView.findViewById(R.id.tv_source_first);
        mTv1stTarget = rootView.findViewById(R.id.tv_target_first);
        mTv2ndSource = rootView.findViewById(R.id.tv_source_second);
        mTv2ndTarget = rootView.findViewById(R.id.tv_target_second);

        mEqualizer1stIcon = rootView.findViewById(R.id.equalizer_1st_icon);
        mEqualizer1stIcon.setOnClickListener(mStartTranslationOnClickListener);
        mEqualizer1stIcon.addAnimatorListener(mAnimatorListener);
        mWaveImage1stView = rootView.findViewById(R.id.wave_circle_1st_animation);

        mEqualizer2ndIcon = rootView.findViewById(R.id.equalizer_2nd_icon);
        mEqualizer2ndIcon.setOnClickListener(mStartTranslationOnClickListener);
        mEqualizer2ndIcon.addAnimatorListener(mAnimatorListener);
        mWaveImage2ndView = rootView.findViewById(R.id.wave_circle_2nd_animation);

        ttsPlaySource = rootView.findViewById(R.id.conversation_trans_sr_1st_tts_play);
        ttsPlaySource.setOnClickListener(mTtsClickListener);

        ttsPlayTarget = rootView.findViewById(R.id.conversation_trans_sr_2nd_tts_play);
        ttsPlayTarget.setOnClickListener(mTtsClickListener);

        ttsPlaySource.setContentDescription(
            sourceLanguage.getNameInLocalization(context)
                    + getString(R.string.acc_listening_input_sentence));
        ttsPlayTarget.setContentDescription(
            targetLanguage.getNameInLocalization(context)
                    + getString(R.string.acc_listening_translation_sentence));

        mTv1stSrOrMt = rootView.findViewById(R.id.conversation_trans_sr_1st_text);
        mTv1stOneLine = rootView.findViewById(R.id.tv_1st_one_line);

        mTv2ndSrOrMt = rootView.findViewById(R.id.conversation_trans_sr_2nd_text);
        mTv2ndOneLine = rootView.findViewById(R.id.tv_2nd_one_line);

        mWaveImage = rootView.findViewById(R.id.wave_circle_animation);

        UiUtils.setTint(context, ttsPlaySource, R.color.tint_tts_speaker_talk);
        UiUtils.setTint(context, ttsPlayTarget, R.color.tint_tts_speaker_talk);

        updateView();
    }

    private void updateView() {
        // Returns early when detached, since the language names need a context.
        if (getActivity() == null) {
            return;
        }
        Context context = getActivity().getApplicationContext();
        mTv1stSource.setText(sourceLanguage.getNameInLocalization(context));
        // The second label of each side shows the language's own-locale name next to the name
        // localized for the device.
        mTv1stTarget.setText(sourceLanguage.getLocaleLanguageName());

        mTv2ndSource.setText(targetLanguage.getNameInLocalization(context));
        mTv2ndTarget.setText(targetLanguage.getLocaleLanguageName());

        mEqualizer1stIcon.setContentDescription(sourceLanguage.getNameInLocalization(context) + " " + getString(R.string.acc_voice_input));
        mEqualizer2ndIcon.setContentDescription(targetLanguage.getNameInLocalization(context) + " " + getString(R.string.acc_voice_input));

        // Must follow the setText calls above, because it overwrites one of the labels they set.
        workaroundForKorean(context);

        // Re-applies the saved panel texts so sizing follows the current languages and layout.
        autoResizeTextView(mTv1stSrOrMt, mTv1stOneLine, mSaved1st, sourceLanguage);
        autoResizeTextView(mTv2ndSrOrMt, mTv2ndOneLine, mSaved2nd, targetLanguage);
    }

    /**
     * When a language's localized name and own-locale name are both 한국어, both labels would read
     * the same, so the second becomes the English name. Only one side is changed; if both
     * languages match, only the first is.
     */
    private void workaroundForKorean(Context context) {
        if (sourceLanguage.getNameInLocalization(context).equals("한국어") && sourceLanguage.getLocaleLanguageName().equals("한국어")) {
            mTv1stTarget.setText("Korean");
        } else if (targetLanguage.getNameInLocalization(context).equals("한국어") && targetLanguage.getLocaleLanguageName().equals("한국어")) {
            mTv2ndTarget.setText("Korean");
        }
    }

    @Override
    public void handleGlobalEvent(GlobalEvent event) {
        if (event == null) {
            return;
        }
        super.handleGlobalEvent(event);

        GlobalEvent.EventType eventType = event.getEventType();
        if (GlobalEvent.EventType.ROTATE_SCREEN.equals(eventType)) {
            // Rotation happens only with a host, no session running and nothing being spoken;
            // otherwise the event is dropped, not queued.
            if (mHostActivity == null) {
                return;
            }
            if (!mHostActivity.isFinishedTranslation()) {
                return;
            }
            if (ttsManager.isPlaying()) {
                return;
            }
            rotateScreen();
        } else if (GlobalEvent.EventType.LANGUAGE_SETTING_CHANGED.equals(eventType)) {
            // The event must carry this key, since a missing value fails when unboxed to boolean.
            boolean isLanguageSwapped = (boolean) event.getData(GlobalEvent.Key.IS_LANGUAGE_SWAPPED.getKey());

            onLanguagesChanged(isLanguageSwapped);
        }
    }

    @Override
    protected void onLanguagesChanged(boolean isLanguageSwapped) {
        // Mode 0 is the state the microphone click listener requires before it starts a session.
        mEqualizer.updateEqualizer(0);

        // Source unchanged with text left in savedSource means the target changed: savedSource is
        // translated source→target with mCurSource=m2nd. With no active icon, setResultTargetText
        // puts the result in the second panel and play2ndTts speaks the target. The other branch
        // translates savedTarget target→source with m1st, so its result lands in the first panel.
        // With no saved text neither branch runs.
        if (isChangedTargetLanguage()) {
            setEqualizerNone();
            mCurSource = m2nd;
            startTextTranslation(sourceLanguage, targetLanguage, savedSource);
        } else if (isChangedSourceLanguage()) {
            setEqualizerNone();
            mCurSource = m1st;
            startTextTranslation(targetLanguage, sourceLanguage, savedTarget);
        }

        ttsPlaySource.setContentDescription(
                sourceLanguage.getNameInLocalization(context) + getString(R.string.acc_listening_input_sentence));
        ttsPlayTarget.setContentDescription(
                targetLanguage.getNameInLocalization(context) + getString(R.string.acc_listening_translation_sentence));

        updateView();

        // Repeats the equalizer reset once more after one second on the main handler.
        mUiHandler.postDelayed(() -> mEqualizer.updateEqualizer(0), 1000);
    }

    private boolean isChangedSourceLanguage() {
        // Reference equality: a language counts as unchanged only if it is the same object as the
        // previous one.
        return (targetLanguage == prevTargetLanguage) && hasText(savedTarget);
    }

    private boolean isChangedTargetLanguage() {
        return (sourceLanguage == prevSourceLanguage) && hasText(savedSource);
    }

    @Override
    protected LottieAnimationView getEqualizerIcon() {
        // Null when no icon is active, for example after setEqualizerNone.
        return mEqualizerCurIcon;
    }

    @Override
    protected ImageView getWaveImageView() {
        return mWaveImageCurView;
    }

    @Override
    protected void setTextOnSRResult(String text) {
        setResultSourceText(text);
    }

    @Override
    protected void setTextOnSRResult(Result res) {
        setResultSourceText(res.getResult());
    }

    @Override
    protected void setTextOnPartialResult(String partialResult) {
        setResultSourceText(partialResult);
    }

    @Override
    protected void translationResultReceived(Result result) {
        setTextOnMTResult(result.getResult());
    }

    @Override
    protected void setTextOnMTResult(String text) {
        setResultTargetText(text);
        // The panel text is set before the speaker is chosen.
        play2ndTts();
    }

    private void play2ndTts() {
        // Speaks the side that just received the translation. Target is chosen when the first icon
        // started the session or a target-language re-translation is running; otherwise source.
        // Example: a tap on the second icon translates targetLanguage→sourceLanguage with
        // mCurSource 0, neither clause holds, so playSource runs. The check is re-evaluated when
        // each result arrives.
        if ((isChangedTargetLanguage() && mCurSource == m2nd)
                ||
                mEqualizerCurIcon == mEqualizer1stIcon) {
            playTarget();
        } else {
            playSource();
        }
    }

    /**
     * These hooks are left empty, so the base-class calls to them have no effect on this screen.
     */
    @Override
    public void setControlEnabled(boolean isEnable) {
    }

    @Override
    protected void hideSoftKeyboard() {
    }

    @Override
    protected void enableEditMode(int transResult, int transCode) {
    }

    @Override
    protected void disableEditMode() {
    }

    @Override
    protected ISpeechTranslator.Callback getSpeechTranslatorCallback() {
        return super.getSpeechTranslatorCallback();
    }

    @Override
    protected ITextTranslator.Callback getTextTranslatorCallback() {
        return super.getTextTranslatorCallback();
    }

    @Override
    public void onShowInitMessage() {
    }

    @Override
    protected void showServerErrorByClient() {
        super.showServerErrorByClient();
    }

    @Override
    protected void onSoftKeyboardButtonPressed() {
    }

    @Override
    protected boolean isTranslationResultShown() {
        return super.isTranslationResultShown();
    }

    @Override
    protected String[][] getSimilarStrings() {
        return super.getSimilarStrings();
    }

    @Override
    protected ITTS.Callback getTTSCallback() {
        return super.getTTSCallback();
    }

    @Override
    public boolean isInverseSourceTarget() {
        return super.isInverseSourceTarget();
    }

    @Override
    protected int getTransIndex() {
        return 5;
    }

    private void setEqualizerNone() {
        // Clearing the icon makes getEqualizerIcon and getWaveImageView return null and sends
        // result routing to the mCurSource branches.
        mEqualizerCurIcon = mEqualizerNone;
    }

    private View.OnClickListener mStartTranslationOnClickListener = view -> {
        // When idle, a tap starts a new session. While a session runs, only a tap on the icon that
        // started it acts, by calling setInitScreen; a tap on the other icon is ignored.
        if (mHostActivity == null || mHostActivity.isFinishedTranslation()) {
            // 장비 none일 때 클릭
            if (mEqualizer.getCurrentEqMode() != 0) {
                return;
            }

            // tts 출력중일 때 클릭
            if (ttsManager.isPlaying()) {
                return;
            }

            // Must come before getLang and startSpeechTranslation. It makes the tapped icon
            // active, zeroes mCurSource and clears both panels, so the new session's results are
            // routed by the icon.
            initView(view.getId());

            Language[] lang = getLang(view.getId());
            // The first icon translates sourceLanguage→targetLanguage and the second the reverse.
            startSpeechTranslation(lang[0], lang[1], null);
        } else {
            if (isSameEqualizerWithPreviousClicked(view.getId())) {
                setInitScreen();
            }
        }
    };

    private View.OnClickListener mTtsClickListener = view -> {
        switch (view.getId()) {
            case R.id.conversation_trans_sr_1st_tts_play:
                playSource();
                break;
            case R.id.conversation_trans_sr_2nd_tts_play:
                playTarget();
                break;
            default:
                break;
        }
    };

    private boolean hasText(String text) {
        if (text != null && !text.isEmpty()) {
            return true;
        }
        return false;
    }

    private void initSavedData() {
        mSaved1st = "";
        mSaved2nd = "";
        savedSource = "";
        savedTarget = "";
    }

    public void swapLanguage() {
        // The panel texts are swapped first, and both languages are then reloaded from
        // preferences, so updateView re-sizes each text against its new language.
        swapState();
        sourceLanguage = preferenceManager.getLanguage(true);
        targetLanguage = preferenceManager.getLanguage(false);
        updateView();
    }

    private void playSource() {
        // Whichever language is playing is stopped, then the presenter is asked to play with a 200
        // ms delay; playTarget mirrors this.
        if (ttsManager.isPlaying(sourceLanguage)) {
            mPresenter.sendTtsEvent(TransConstants.MODE_TTS_STOP_SOURCE);
        }
        if (ttsManager.isPlaying(targetLanguage)) {
            mPresenter.sendTtsEvent(TransConstants.MODE_TTS_STOP_TARGET);
        }
        mPresenter.sendTtsEvent(TransConstants.MODE_TTS_PLAY_SOURCE, 200L);
    }

    private void playTarget() {
        if (ttsManager.isPlaying(targetLanguage)) {
            mPresenter.sendTtsEvent(TransConstants.MODE_TTS_STOP_TARGET);
        }
        if (ttsManager.isPlaying(sourceLanguage)) {
            mPresenter.sendTtsEvent(TransConstants.MODE_TTS_STOP_SOURCE);
        }
        mPresenter.sendTtsEvent(TransConstants.MODE_TTS_PLAY_TARGET, 200L);
    }

    private void swapState() {
        String saved = mSaved1st;

        mSaved1st = mSaved2nd;
        mSaved2nd = saved;

        // The swapped texts are mirrored into savedSource/savedTarget so the base-class fields and
        // the language-change checks see the same sides as the panels.
        savedSource = mSaved1st;
        savedTarget = mSaved2nd;
    }

    private void rotateScreen() {
        // The flag flips before it is read: starting from true, the first call requests landscape
        // and the second portrait.
        mState.updateScreenState();
        if (mState.portrait) {
            mTransViewModel.setPortrait(true);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mTransViewModel.setPortrait(false);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void setResultSourceText(String result) {
        getActivity().runOnUiThread(() -> {
            // Recognized text goes to the first panel if the first icon is active or mCurSource is
            // m1st, and to the second otherwise. After a tap on the second icon mCurSource is 0,
            // so the text lands in the second panel.
            if (mEqualizerCurIcon == mEqualizer1stIcon) {
                set1stResultText(result);
            } else if (mCurSource == m1st){
                set1stResultText(result);
            } else {
                set2ndResultText(result);
            }
            // Set after the panel write, so savedSource holds the recognized text whichever panel
            // shows it.
            savedSource = result;
        });
    }

    private void setResultTargetText(String result) {
        getActivity().runOnUiThread(() -> {
            // Mirror of the source routing: with the second icon active and mCurSource 0, the
            // translation goes to the first panel.
            if (mEqualizerCurIcon == mEqualizer1stIcon) {
                set2ndResultText(result);
            } else if (mCurSource == m2nd) {
                set2ndResultText(result);
            } else {
                set1stResultText(result);
            }
        });
    }

    private void set1stResultText(String result) {
        mSaved1st = result;
        savedSource = result;
        setResultText(ttsPlaySource, mTv1stSrOrMt, result);
        autoResizeTextView(mTv1stSrOrMt, mTv1stOneLine, result, sourceLanguage);
    }

    private void set2ndResultText(String result) {
        mSaved2nd = result;
        savedTarget = result;
        setResultText(ttsPlayTarget, mTv2ndSrOrMt, result);
        autoResizeTextView(mTv2ndSrOrMt, mTv2ndOneLine, result, targetLanguage);
    }

    private void setResultText(ImageView ttsPlay, TextView textView, String result) {
        // An empty result leaves the old text and speaker button as they were, which is why
        // restoreInstanceState sets visibility separately.
        if (result.isEmpty()) {
            return;
        }
        ttsPlay.setVisibility(View.VISIBLE);
        textView.setText(result);
    }


    private void initView(int viewId) {
        setCurrentEqualizerIcon(viewId);

        ttsPlaySource.setVisibility(View.GONE);
        ttsPlayTarget.setVisibility(View.GONE);

        mTv1stSrOrMt.setText("");
        mTv2ndSrOrMt.setText("");

        mSaved1st = "";
        mSaved2nd = "";

        savedSource = "";
        savedTarget = "";
    }

    private void setCurrentEqualizerIcon(int viewId) {
        switch (viewId) {
            case R.id.equalizer_1st_icon:
                // Zeroed so results follow the active icon and not a leftover m1st/m2nd from a
                // language change.
                mCurSource = 0;
                mEqualizerCurIcon = mEqualizer1stIcon;
                mWaveImageCurView = mWaveImage1stView;
                break;
            case R.id.equalizer_2nd_icon:
                mCurSource = 0;
                mEqualizerCurIcon = mEqualizer2ndIcon;
                mWaveImageCurView = mWaveImage2ndView;
                break;
            default:
                break;
        }
    }

    private Language[] getLang(int viewId) {
        Language[] lang = new Language[2];
        // Unknown ids leave both entries null; only the two equalizer icons use the listener that
        // calls this.
        switch (viewId) {
            case R.id.equalizer_1st_icon:
                lang[0] = sourceLanguage;
                lang[1] = targetLanguage;
                break;
            case R.id.equalizer_2nd_icon:
                lang[0] = targetLanguage;
                lang[1] = sourceLanguage;
                break;
            default:
                break;
        }
        return lang;
    }

    private void restoreInstanceState() {
        // Goes through set1st/set2ndResultText, so mSaved1st/mSaved2nd and savedSource/savedTarget
        // are also rewritten from the snapshot.
        set1stResultText(mState.text1st);
        set2ndResultText(mState.text2nd);

        ttsPlaySource.setVisibility(mState.visibility1stTts);
        ttsPlayTarget.setVisibility(mState.visibility2ndTts);
    }

    private void savedInstanceState() {
        // Reads the views rather than mSaved1st/mSaved2nd, so the snapshot is exactly what is
        // shown.
        mState.text1st = mTv1stSrOrMt.getText().toString();
        mState.text2nd = mTv2ndSrOrMt.getText().toString();

        mState.visibility1stTts = ttsPlaySource.getVisibility();
        mState.visibility2ndTts = ttsPlayTarget.getVisibility();
    }

    private boolean isSameEqualizerWithPreviousClicked(int viewId) {
        switch (viewId) {
            case R.id.equalizer_1st_icon:
                if (mEqualizerCurIcon == mEqualizer1stIcon) {
                    return true;
                }
                break;
            case R.id.equalizer_2nd_icon:
                if (mEqualizerCurIcon == mEqualizer2ndIcon) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
