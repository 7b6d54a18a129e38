/*
 * Provides the shared base for the translation screens hosted in TransActivity. It ties the
 * fragment lifecycle to a presenter, a text-to-speech manager, speech and text translation
 * managers and UI event observation, and routes global and UI events into abstract hooks that
 * subclasses fill in. Typed input flows through InputEditTextWatcher, which starts a translation
 * on each change or, in real-time mode, runs a repeating timer that translates once typing pauses.
 * The last source and target texts live in static fields shared by every instance and feed speech
 * playback, clipboard copy, favorites, history, pronunciation evaluation and the popup menu. The
 * managers are built in onCreateView and torn down in onDestroyView, and onResume expects initTTS
 * to have already run.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.module.audio.common.ITTS;
import com.lordedor.interfree.teldetia.module.database.HistoryDatabase;
import com.lordedor.interfree.teldetia.module.network.common.NetworkHeader;
import com.lordedor.interfree.teldetia.module.translate.SpeechTranslationManager;
import com.lordedor.interfree.teldetia.module.translate.TextTranslationManager;
import com.lordedor.interfree.teldetia.module.translate.speech.common.ISpeechTranslator;
import com.lordedor.interfree.teldetia.module.translate.text.common.ITextTranslator;
import com.lordedor.interfree.teldetia.module.translate.text.common.TextTranslatorUtil;
import com.lordedor.interfree.teldetia.mvp.interactor.TransInteractor;
import com.lordedor.interfree.teldetia.mvp.presenter.TransPresenter;
import com.lordedor.interfree.teldetia.mvp.view.TransView;
import com.lordedor.interfree.teldetia.renewal.module.audio.TTSManager;
import com.lordedor.interfree.teldetia.renewal.module.database.HistoryDatabaseUtils;
import com.lordedor.interfree.teldetia.renewal.otg.OTGDialogController;
import com.lordedor.interfree.teldetia.renewal.otg.dialog.OTGEnglineLoadingDialog;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.IntroActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.ErrorUIController;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.FavoriteOnClickListener;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransExpandObserver;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.data.TransData;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.menu.TransPopupMenu;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.common.TypefaceHelper;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.dialog.CommonProgressDialog;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.UIEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.UIEventManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.UIEventObserver;
import com.lordedor.interfree.teldetia.renewal.util.GenieUtils;
import com.lordedor.interfree.teldetia.renewal.util.NetUtils;
import com.lordedor.interfree.teldetia.renewal.util.OTGUtils;
import com.lordedor.interfree.teldetia.renewal.util.UiUtils;
import com.lordedor.interfree.teldetia.setting.SettingManager;
import com.lordedor.interfree.teldetia.setting.common.ISetting;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * TransActivity에 포함되는 Fragment base 클래스
 */
public abstract class TransFragment extends LanguageSettingRequestFragment implements UIEventObserver, ErrorUIController, TransView {
    /**
     * Log tag used by interruptTTS and the speaker-button click listener.
     */
    private static final String TAG = "TransFragment";

    /**
     * Built in onCreate with this fragment as its view. onDestroy, interruptTTS, the TTS listeners
     * and the progress-bar helper all call it without a null check, so none of them may run before
     * onCreate.
     */
    protected TransPresenter mPresenter;

    /**
     * When true, the saved texts are read against the swapped language pair, so onPlaySource
     * speaks savedSource in targetLanguage and onPlayTarget speaks savedTarget in sourceLanguage.
     */
    public abstract boolean isInverseSourceTarget();

    private OTGDialogController engineLoadingDialogController;

    private CommonProgressDialog commonProgressDialog;

    /**
     * Mirrors the last value passed to showError. It is set before the UI-thread update runs, so
     * showNetworkDisconnectedError can compare against it without waiting for the views.
     */
    private boolean isErrorShowing;

    /**
     * Static, so it is shared by all instances. afterTextChanged sets it back to true after every
     * edit, so setting it false suppresses real-time auto translation for the next change only.
     */
    protected static boolean isAbleAutoTransMode = true;

    /**
     * Static and shared. The TTS click listener sets it true for the source speaker buttons and
     * false for the target and pronunciation buttons.
     */
    protected static boolean mSourceTTSPressed = false;

    protected HistoryDatabase historyDatabase;

    protected TransData mTransData;

    protected LinearLayout mPronunciationStartBtn;

    protected TransPopupMenu mPopupMenu;

    protected View mPopupMenuAnchor;

    protected FavoriteOnClickListener mFavoriteOnClickListener;


    /**
     * Watches the input field and drives both immediate and pause-triggered translation.
     */
    protected InputEditTextWatcher textWatcher;

    /**
     * Static and shared by every instance, starting as an empty string. onPlaySource returns early
     * when it is null or empty, and setExpandMenuDisplay hides the expand bar when it or
     * savedTarget is null.
     */
    protected static String savedSource = "";

    /**
     * Static and shared. It is read by target playback, pronunciation evaluation, clipboard copy,
     * the popup menu and the favorites data.
     */
    protected static String savedTarget = "";

    /**
     * Created by initTTS in onCreateView, recreated by onInitTTSManager and released in
     * onDestroyView. onResume uses it without a null check, so it must exist by then.
     */
    protected TTSManager ttsManager;

    /**
     * Created only when the subclass supplies a speech callback, so every use of it checks for
     * null first.
     */
    private SpeechTranslationManager speechTranslationManager;

    /**
     * Created only when the subclass supplies a text callback. startTextTranslation does nothing
     * while it is null.
     */
    private TextTranslationManager textTranslationManager;

    protected ImageView editDoneBtn, ttsPlaySource, ttsPlayTarget;

    protected ImageButton inputClearBtn;

    protected TextView pnResultText;

    protected TextView oneLineTv;

    /**
     * onAttach(Context)
     * TransActivity에 listener 등록
     *
     * @param context 이 Fragment 포함되는 Activity context
     */
    @Override
    public void onAttach(Context context) {
        // Registers this fragment as the activity's listener only when the host is a
        // TransActivity; other hosts are left alone.
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity instanceof TransActivity) {
            ((TransActivity) activity).setTransFragmentListener(this);
        }
    }

    /**
     * onDetach()
     * {@Link Fragment} deatach activity listener 해제
     */
    @Override
    public void onDetach() {
        // Clears the listener set in onAttach, and does so before super.onDetach.
        FragmentActivity activity = getActivity();
        if (activity instanceof TransActivity) {
            ((TransActivity) activity).setTransFragmentListener(null);
        }
        super.onDetach();
    }

    /**
     * onDestroyView()
     * {@link Fragment} 화면 destory 관련 처리
     */
    @Override
    public void onDestroyView() {
        // Hides the progress bar, destroys both translation managers and releases TTS. These are
        // the same objects onCreateView creates, so each new view gets fresh instances.
        showTranslationProgressBar(false);
        destroyTranslationManager();

        if(ttsManager != null) {
            ttsManager.release();
        }
        super.onDestroyView();
    }

    /**
     * onResume()
     * {@link Fragment} resume
     */

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the subclass TTS callback every time the fragment resumes. Observer
        // registration lasts only while the fragment is resumed, because onPause removes it.
        ttsManager.setCallback(getTTSCallback());
        UIEventManager.getInstance().addObserver(this);
    }

    @Override
    public void onPause() {
        // Hides the keyboard, stops listening for UI events and stops any speech, undoing what
        // onResume set up.
        hideSoftKeyboard();
        UIEventManager.getInstance().removeObserver(this);
        interruptTTS();

        super.onPause();
    }

    /**
     * {@link Fragment} 종료 시 TTS 중지 및 presenter 해제
     */
    @Override
    public void onDestroy() {
        // interruptTTS reads the presenter's TTS mode through updateTTSPlay, so it runs before the
        // presenter is torn down.
        interruptTTS();
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void setupView(View rootView) {
        mPopupMenu = new TransPopupMenu();
        // This may be null when the layout lacks the button; enablePronunciationEval and
        // disablePronunciationEval check for that.
        mPronunciationStartBtn= rootView.findViewById(R.id.pronunciation_start_btn);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created here, before onCreateView, so the view-building code can rely
        // on it.
        mPresenter = new TransPresenter(this, new TransInteractor());
        //When first Start, do not Show OnBoardingPage.
        IntroActivity.setHaveShownOnBoarding(context,true);

        // context and activity are fields of the base class; both must be set by the time onCreate
        // runs.
        engineLoadingDialogController = OTGEnglineLoadingDialog.create(context);
        historyDatabase = HistoryDatabase.getInstance(context);

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The translation managers and TTS are recreated for every new view, pairing with their
        // teardown in onDestroyView.
        initializeTranslationManager();
        initTTS();

        commonProgressDialog = new CommonProgressDialog(context);

       return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * handle Global Event
     *
     * @param event GlobalEvent 객체
     */
    @Override
    public void handleGlobalEvent(GlobalEvent event) {
        // Null events are ignored before the base class sees them; every other event goes to the
        // base class first.
        if (event == null) {
            return;
        }

        super.handleGlobalEvent(event);
        GlobalEvent.EventType eventType = event.getEventType();
        if (GlobalEvent.EventType.LANGUAGE_SETTING_CHANGED.equals(eventType)) {
            // After the subclass handles the new language pair, the network error is re-evaluated
            // for it.
            boolean isLanguageSwapped = (boolean) event.getData(GlobalEvent.Key.IS_LANGUAGE_SWAPPED.getKey());
            onLanguagesChanged(isLanguageSwapped);
            showNetworkDisconnectedError(canShowNetworkDisconnectedError());
        } else if (GlobalEvent.EventType.NETWORK_CONNECTION_STATUS_CHANGED.equals(eventType)) {
            showNetworkDisconnectedError(canShowNetworkDisconnectedError());
            showSimilarExpressionButton();
        } else if (GlobalEvent.EventType.ANDROID_TTS_READY.equals(eventType)) {
            // Posted to the UI thread because it touches views. Each speaker button is enabled
            // only if the TTS manager reports support for that button's language.
            activity.runOnUiThread(() -> {
                if (ttsPlaySource != null)
                    ttsPlaySource.setEnabled(ttsManager.showBtn(sourceLanguage));
                if (ttsPlayTarget != null )
                    ttsPlayTarget.setEnabled(ttsManager.showBtn(targetLanguage));
            });
        } else if (GlobalEvent.EventType.OFFLINE_RUNNING.equals(eventType)
                || GlobalEvent.EventType.OFFLINE_DETACHED.equals(eventType)
                || GlobalEvent.EventType.OFFLINE_STOP.equals(eventType)) {

            // Any offline-engine state change rebuilds both translation managers. Destroying the
            // old ones first stops them before replacements are made with fresh callbacks.
            activity.runOnUiThread(() -> {
                showNetworkDisconnectedError(canShowNetworkDisconnectedError());
                showSimilarExpressionButton();

                destroyTranslationManager();
                initializeTranslationManager();
            });

        } else if (GlobalEvent.EventType.COPY_TARGET.equals(eventType)) {
            // Copies the current translation to the clipboard on request.
            copySavedTarget();
        }
    }

    /**
     * handle UI Event
     *
     * @param event UIEvent 객체
     */
    @Override
    public void handleUIEvent(UIEvent event) {
        // Null events, and events without a type, are dropped silently.
        if (event == null) {
            return;
        }

        UIEvent.EventType eventType = event.getEventType();
        if (eventType == null) {
            return;
        }

        if (UIEvent.EventType.SHOW_SOFT_KEYBOARD.equals(eventType)) {
            // The keyboard size carried by the event is passed through to the subclass's edit-mode
            // layout.
            int softKeyboardWidth = (int) event.getData(UIEvent.Key.SOFT_KEYBOARD_WIDTH.getKey());
            int softKeyboardHeight = (int) event.getData(UIEvent.Key.SOFT_KEYBOARD_HEIGHT.getKey());
            enableEditMode(softKeyboardWidth, softKeyboardHeight);

        } else if (UIEvent.EventType.HIDE_SOFT_KEYBOARD.equals(eventType)) {
            disableEditMode();

        } else if (UIEvent.EventType.INPUT_EDIT_DONE.equals(eventType)) {
            onSoftKeyboardButtonPressed();
        }
    }

    @Override
    public void onInitTTSManager() {
        // Releases the old manager before initTTS replaces the field, so the previous instance is
        // not left holding resources.
        if (ttsManager != null) {
            ttsManager.release();
        }

        initTTS();
    }

    @Override
    public void onPlaySource() {

        // Returns with no playback when the saved text is null or empty.
        if (savedSource == null) {
            return;
        }

        if (savedSource.length() <= 0) {
            return;
        }
        // For example, when isInverseSourceTarget is false with Korean to English, savedSource is
        // spoken in Korean; when it is true, it is spoken in English.
        Language language = !isInverseSourceTarget() ? sourceLanguage : targetLanguage;
        playTTS(savedSource, language, mPresenter.getTtsGender());
    }

    @Override
    public void onPlayTarget() {

        if (savedTarget == null) {
            return;
        }

        if (savedTarget.length() <= 0) {
            return;
        }

        // This mirrors onPlaySource for the target text.
        Language language = !isInverseSourceTarget() ? targetLanguage : sourceLanguage;
        playTTS(savedTarget, language, mPresenter.getTtsGender());
    }

    @Override
    public void onPlayStop() {
        interruptTTS();
    }

    @Override
    public void onShowProgressDialog() {
        if (commonProgressDialog != null) {
            commonProgressDialog.show();
            // After the dialog appears, the presenter is sent event type 2 with a 5000 ms delay.
            mPresenter.sendDlgEvent(2, 5 * 1000L);
        }
    }

    @Override
    public void onDismissProgressDialog() {
        // Dismisses only a dialog that is currently showing, so repeated calls are harmless.
        if (commonProgressDialog != null && commonProgressDialog.isShowing()) {
            commonProgressDialog.dismiss();
        }
    }

    @Override
    public void onShowOfflineDialog() {
        // The controller comes from onCreate; a missing one makes both offline-dialog calls do
        // nothing.
        if (engineLoadingDialogController == null) {
            return;
        }
        engineLoadingDialogController.showUI();

    }

    @Override
    public void onDismissOfflineDialog() {
        if (engineLoadingDialogController == null) {
            return;
        }
        engineLoadingDialogController.dismissUI();
    }

    @Override
    public void onShowServerError() {
        showServerErrorByClient();
    }

    protected SpeechTranslationManager getSpeechTranslationManager() {
        return speechTranslationManager;
    }

    private void initTTS() {
        // Uses the application context and attaches the subclass callback at once, so playback
        // events reach the subclass from the start.
        ttsManager = new TTSManager(activity.getApplicationContext());
        ttsManager.setCallback(getTTSCallback());
    }

    /**
     * Supplies the callback that receives TTS manager events; it is applied on creation and again
     * on every resume.
     */
    protected abstract ITTS.Callback getTTSCallback();

    protected abstract void enableEditMode(int softKeyboardWidth, int softKeyboardHeight);

    protected abstract void disableEditMode();

    protected abstract void onLanguagesChanged(boolean isLanguageSwapped);

    protected abstract void onSoftKeyboardButtonPressed();

    /**
     * Returning null keeps the similar-expression menu item hidden; see
     * showSimilarExpressionButton.
     */
    protected abstract String[][] getSimilarStrings();

    /**
     * Called by onShowServerError so each subclass decides how a server failure looks.
     */
    protected abstract void showServerErrorByClient();

    /**
     * Watches the input EditText. In normal mode every change goes to tryTranslating. In real-time
     * mode a repeating timer also translates once a full period passes with no new edits.
     */
    protected class InputEditTextWatcher implements TextWatcher {
        EditText inputText;
        TextView remainText;
        TextView totalText;
        View countLine;
        /**
         * Created and cancelled only inside blocks synchronized on this watcher (afterTextChanged
         * and stop), because timer ticks run on the timer's own thread.
         */
        Timer mTimer;

        /**
         * Holds the last text sent for translation. A request is skipped when the new text equals
         * it after trimming and ignoring case.
         */
        String beforeTrans = "";
        Spanned remain = null;
        Spanned total = null;

        private int countLineDefaultWidth = 0;
        private int countLineOfflineWidth = 0;

        /**
         * mTyping is set on each edit and cleared by each timer tick; a tick that finds it already
         * cleared means a full quiet period passed. mAutoTrans allows one timer-driven translation
         * and is cleared once a translation starts.
         */
        final AtomicBoolean mTyping = new AtomicBoolean(true) ;
        final AtomicBoolean mAutoTrans = new AtomicBoolean(true) ;


        public void setVisibility4WordCounter (int visibility) {
        }

        public InputEditTextWatcher(EditText inputText, TextView remainText, TextView totalText
                , View countLine) {
            this.inputText = inputText;
            this.remainText = remainText;
            this.totalText = totalText;
            this.countLine = countLine;

            Resources res = getResources();
            // Both widths are read from dimension resources once, when the watcher is created.
            countLineDefaultWidth = res.getDimensionPixelSize(R.dimen.text_count_underline_default_width);
            countLineOfflineWidth = res.getDimensionPixelSize(R.dimen.text_count_underline_offline_width);


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Input over the length limit shows a toast with the limit and skips translation for
            // this change; afterTextChanged still runs.
            if (GenieUtils.isExceedMaxLength(s.toString())) {
                int limit = UiUtils.getMaxTranslationTextLength();
                String message = getString(R.string.hnc_ocr_msg_for_exceed_input, limit);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                return;
            }

            // Every change inside the limit goes to tryTranslating without forcing, so translation
            // starts only if real-time rules allow it for this text.
            tryTranslating(s.toString(), false);

            // In real-time mode a partial-translation event is broadcast while auto translation is
            // still armed, and mTyping is set so the next timer tick treats the user as still
            // typing.
            if (isAbleAutoTransMode && TextTranslatorUtil.isRtrMode(context, sourceLanguage, targetLanguage) ) {

                    if (mAutoTrans.get()) {
                        GlobalEventManager.getInstance().notifyEvent(new GlobalEvent(GlobalEvent.EventType.PARTIAL_TEXT_TRANS));
                    }

                mTyping.set(true);
            }
        }


        @Override
        public void afterTextChanged(Editable s) {
            updateUi4CountLine(s.toString());

            // Only real-time mode uses the timer. The block is synchronized with stop() so
            // creating and cancelling the timer cannot interleave.
            if (isAbleAutoTransMode && TextTranslatorUtil.isRtrMode(context, sourceLanguage, targetLanguage)) {
                synchronized (this) {
                    // A timer is created only when none exists, but every edit schedules one more
                    // task on it; stop() cancels the timer and with it every scheduled task.
                    if (mTimer == null) {
                        mTimer = new Timer();
                        mAutoTrans.set(true);

                    }
                    // translate automatically once typing has paused for a full period
                    mTimer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            // Trace: an edit at t=0 sets mTyping, and the immediate first tick
                            // clears it. If no edit follows, the tick at 1500 ms sees it cleared,
                            // stops the timer and forces a translation of the current text.
                            if(!mTyping.get()){
                                stop();

                                // Empty text stops the timer without requesting a translation.
                                if(s.toString().isEmpty()) return;

                                if(mAutoTrans.get())
                                    tryTranslating(s.toString(), true);
                            }
                            mTyping.set(false);
                        }
                    }, 0, 1500L);
                }
            }

            // Restores auto translation after every edit, so a caller that cleared it suppresses
            // just one change.
            isAbleAutoTransMode = true;
        }

        private void tryTranslating(final String s, final boolean forceTrans) {
            if(getActivity() == null) {return;}
            // Posted to the UI thread because timer ticks call this from a background thread and
            // the body changes views.
            getActivity().runOnUiThread(() -> {
                // Non-empty text shows the clear button and the edit state. Empty text hides them
                // and returns to the ready state, formatting the count with "%03d", so a length of
                // 0 becomes "000".
                if (s.length() > 0) {
                    inputClearBtn.setVisibility(View.VISIBLE);
                    setUi4CountLine(View.VISIBLE, "");
                    setVisibility4WordCounter(View.VISIBLE);
                    initEditState();
                } else {
               	    inputClearBtn.setVisibility(View.GONE);
                    setUi4CountLine(View.GONE, String.format("%03d", s.length()));
                    setVisibility4WordCounter(View.GONE);
                    initReadyState();
                }
                // The force flag is set globally before the eligibility check, so a timer-driven
                // call can pass a check that an ordinary edit would not.
                TextTranslatorUtil.setForceTrans(forceTrans);
                if(TextTranslatorUtil.isAbleToUseRtrMode(context, sourceLanguage, targetLanguage, s)) {
                    // For example, when beforeTrans is "Hello " and s is "hello", they match after
                    // trimming and ignoring case, so no new request is sent.
                    if( beforeTrans.trim().equalsIgnoreCase(s.trim()) ) {
                        return;
                    }

                    beforeTrans = s;
                    startTextTranslation(sourceLanguage, targetLanguage, s);
                    // Disarms timer-driven translation until stop() lets a new timer re-arm it in
                    // afterTextChanged.
                    mAutoTrans.set(false);
                }
            });
        }

        /**
         * Synchronized on the watcher, like the scheduling block in afterTextChanged. Nulling the
         * timer makes the next edit create a new one and re-arm auto translation.
         */
        private synchronized void stop() {
            mTyping.set(false);

            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        }

        private void setUi4CountLine(int visibility, String textCount) {
        }



        private void updateUi4CountLine(final String s) {
        }

    }

    /**
     * Pronunciation evaluation is offered only when the evaluation setting is on, isKEPair holds
     * and the byte length passed in is at most 150; otherwise the button is hidden and unhooked.
     */
    protected void setupOpt(int length) {
        if (SettingManager.getInstance(context).getEvalMode() && isKEPair() && length <= 150) {
            enablePronunciationEval();
        } else {
            disablePronunciationEval();
        }
    }

    /**
     * Plays the target only when TTS auto-play is enabled, sending presenter TTS event 1 after a
     * 500 ms delay or at once.
     */
    protected void playTargetText(boolean isDelayed) {
        if (SettingManager.getInstance(getContext()).isTTSAutoPlayChecked()) {
            mPresenter.sendTtsEvent(1,isDelayed?500L:0L);
        }
    }



    private void enablePronunciationEval() {
        if (mPronunciationStartBtn == null) {
            return;
        }

        // While the offline engine runs, the button is left in its current state rather than
        // shown.
        if(OTGUtils.isOfflineRunning()) {
            return;
        }
        mPronunciationStartBtn.setVisibility(View.VISIBLE);
        mPronunciationStartBtn.setOnClickListener(mPronunciationStartBtnOnClickListener);
    }

    private void disablePronunciationEval() {
        if (mPronunciationStartBtn == null) {
            return;
        }

        mPronunciationStartBtn.setVisibility(View.GONE);
        mPronunciationStartBtn.setOnClickListener(null);
    }


    /**
     * The launch casts the host to TransActivity and passes the saved target plus the current
     * pronunciation text; pnResultText must be set before a click.
     */
    protected View.OnClickListener mPronunciationStartBtnOnClickListener = v -> {
        ((TransActivity) getActivity()).launchPronunciationEvaluation(savedTarget, pnResultText.getText().toString());
    };

    protected void checkEnablePronunciationStartBtn() {
        // 1. Check evaluable setting
        // 2. Check Is kr-E relation
        // 3. Check input string length

        //Byte 길이
        try {
            // Korean source text is measured in EUC-KR bytes and other text in the platform
            // default charset. For example, ten Hangul syllables give 20 bytes in EUC-KR, which
            // passes the 150 limit.
            int length;
            if (sourceLanguage == Language.KOREAN) {
                length = savedSource.getBytes("euc-kr").length;
            } else {
                length = savedSource.getBytes().length;
            }

            setupOpt(length);
        } catch (UnsupportedEncodingException e) {
            // This is reached only if the charset is unsupported, and then setupOpt is skipped,
            // leaving the button as it was.
            e.printStackTrace();
        }
    }

    /**
     * Empty hook that subclasses may override; tryTranslating calls it on the UI thread whenever
     * the input becomes non-empty.
     */
    protected void initEditState() {

    }

    /**
     * Empty hook that subclasses may override; tryTranslating calls it whenever the input is
     * empty.
     */
    protected void initReadyState() {

    }


    protected void initializeTranslationManager() {
        // Each manager is built only when its subclass callback is non-null, so a screen can use
        // speech, text or both.
        if (getSpeechTranslatorCallback() != null) {
            speechTranslationManager = new SpeechTranslationManager(activity);
            speechTranslationManager.setCallback(getSpeechTranslatorCallback());
        }
        if (getTextTranslatorCallback() != null) {
            textTranslationManager = new TextTranslationManager(getContext());
            textTranslationManager.setCallback(getTextTranslatorCallback());
        }
    }

    protected abstract ISpeechTranslator.Callback getSpeechTranslatorCallback();

    protected abstract ITextTranslator.Callback getTextTranslatorCallback();

    protected void destroyTranslationManager() {
        // Destroys whichever managers exist but keeps the fields, so calls made later still reach
        // the destroyed instances until initializeTranslationManager replaces them.
        if (speechTranslationManager != null) {
            speechTranslationManager.destroy();
        }
        if (textTranslationManager != null) {
            textTranslationManager.destroy();
        }
    }

    protected void startSpeechTranslation(Language source, Language target, NetworkHeader.Mode mode) {

        if (speechTranslationManager != null) {
            // A null mode selects the overload without a mode.
            if (mode != null) {
                speechTranslationManager.startSpeechTranslate(source, target, mode);
            } else {
                speechTranslationManager.startSpeechTranslate(source, target);
            }
        }

    }


    protected void reloadNetworkSpeechTranslator() {
        // Hides any progress bar before reloading, so no indicator stays stuck from an earlier
        // request.
        showTranslationProgressBar(false);
        if (speechTranslationManager != null) {
            speechTranslationManager.reloadNetworkSpeechTranslator();
        }
    }

    protected void reloadNetworkTextTranslator() {
        showTranslationProgressBar(false);
        if (textTranslationManager != null) {
            textTranslationManager.reloadNetworkTextTranslator();
        }
    }

    protected void startBackgroundRecording() {
        if (speechTranslationManager != null) {
            speechTranslationManager.startBackgroundRecording();
        }
    }

    protected void stopBackgroundRecording() {
        if (speechTranslationManager != null) {
            speechTranslationManager.stopBackgroundRecording();
        }
    }


    protected void stopSpeechTranslation() {
        showTranslationProgressBar(false);
        if (speechTranslationManager != null) {
            speechTranslationManager.stopSpeechTranslate();
        }
    }


    protected void startTextTranslation(Language sourceLanguage, Language targetLanguage, String inputString) {
        if (textTranslationManager != null) {

            if (inputString != null) {
                // Collapses each line break to one space before sending, so "a\r\nb" becomes "a
                // b". The progress bar is shown only after a request has been started.
                inputString = inputString.replaceAll("(\\r\\n|\\r|\\n|\\n\\r)", " ");
            }
            textTranslationManager.startTranslate(sourceLanguage, targetLanguage, inputString);
            showTranslationProgressBar(true);

        }
    }

    protected void stopTextTranslation()
    {
        // The progress bar is hidden even when no text manager exists.
        showTranslationProgressBar(false);
        if (textTranslationManager != null)
        {
            textTranslationManager.stopTranslate();
        }
    }

    protected void showTranslationProgressBar(boolean show) {
        // 0: show, 1: hide
        int type = !show ? 1 : 0;

        // Showing passes a 3000 ms delay argument to the presenter, while hiding sends its event
        // without one.
        if (show) {
            mPresenter.sendDlgEvent(type, 3 * 1000L);
        } else {
            mPresenter.sendDlgEvent(type);
        }
    }

    private void playTTS(String textToSpeak, Language currentLanguage, ISetting.TTS_GENDER ttsGender) {
        if( ttsManager == null) {
            return;
        }

        // Any playback in progress is interrupted first, so only one utterance plays at a time.
        // Null text is then ignored.
        if (ttsManager.isPlaying()) {
            interruptTTS();
        }

        if( textToSpeak != null ) {
            ttsManager.preparedTTS(textToSpeak, currentLanguage, ttsGender);
        }
    }

    protected void interruptTTS() {
        interruptTTS(null);
    }

    protected void interruptTTS(Runnable runnable)
    {
        Log.d(TAG, "TransFragment interruptTTS stop ");
        // Stops the manager when it exists, and always clears the speaker-button selection through
        // updateTTSPlay.
        if (ttsManager != null)
        {
            ttsManager.stop();
        }
        updateTTSPlay(false);
    }

    protected void updateTTSPlay(boolean play)
    {
        // The mode is read before posting, so the UI update uses the state as it was at call time.
        int currentState = mPresenter.getTtsMode();

        activity.runOnUiThread(() -> {
            // Playing highlights the button for the current mode. Stopping maps mode 0 to 2 and 1
            // to 3 and deselects both buttons, so stopping from mode 0 leaves the presenter in
            // mode 2 with nothing selected.
            if (play)
            {
                // 0, 2: source modes / 1, 3: target modes
                if (currentState == 0 || currentState == 2)
                {
                    if (ttsPlaySource != null)
                        ttsPlaySource.setSelected(true);

                    if (ttsPlayTarget != null)
                        ttsPlayTarget.setSelected(false);
                }
                else if (currentState == 1 || currentState == 3)
                {
                    if (ttsPlaySource != null)
                        ttsPlaySource.setSelected(false);

                    if (ttsPlayTarget != null)
                        ttsPlayTarget.setSelected(true);
                }
            }
            else
            {
                if (currentState == 0) {
                    mPresenter.setTtsMode(2);
                } else if (currentState == 1) {
                    mPresenter.setTtsMode(3);
                }
                if (ttsPlaySource != null)
                    ttsPlaySource.setSelected(false);

                if (ttsPlayTarget != null)
                    ttsPlayTarget.setSelected(false);

            }
        });
    }

    protected void autoResizeTextView(TextView mainTextView, TextView autoSizeTextView, String text, Language language)  {
        // Pushes the current languages and texts to the favorites listener before showing the new
        // text.
        notifyTransDataChanged();

        mainTextView.setText(text);
        autoSizeTextView.setText(text);

        // Runs after layout, once the auto-size view has computed its size. Pixels divided by
        // density give dp, so 96 px at density 2 gives 48, which maps to 56.
        autoSizeTextView.post(() -> {
            int textSize = (int) (autoSizeTextView.getTextSize() / Resources.getSystem().getDisplayMetrics().density);
            float fontSize = getFontSize(textSize);
            if (mainTextView.getTextSize() != fontSize){
                // setTextSize(float) takes a scaled-pixel value.
                mainTextView.setTextSize(fontSize);
            }
        });

        setTypeface(mainTextView, autoSizeTextView, language);

    }

    private void notifyTransDataChanged() {
        // Nothing happens without TransData. When it is present, mFavoriteOnClickListener must
        // already be set or the final call fails.
        if (mTransData == null) {
            return;
        }

        mTransData.setSourceLanguage(sourceLanguage);
        mTransData.setTargetLanguage(targetLanguage);
        mTransData.setSourceText(savedSource);
        mTransData.setTargetText(savedTarget);
        mFavoriteOnClickListener.notifyDataChanged(mTransData);
    }

    private int getFontSize(int textSize) {
        // Maps a dp size to one of five steps: below 16 gives 22, 16 to 33 gives 30, 34 to 47
        // gives 44, 48 to 64 gives 56, and 65 or more gives 64.
        int fontSize = 22;
        if (textSize >= 65) {
            fontSize = 64;
        } else if (textSize >= 48) {
            fontSize = 56;
        } else if (textSize >= 34) {
            fontSize = 44;
        } else if (textSize >= 16) {
            fontSize = 30;
        }
        return fontSize;
    }

    private final void setTypeface(TextView text, TextView textAutoSize, Language language) {
        // Both views get the same typeface for the language, and the auto-size view is optional.
        Typeface typeface = TypefaceHelper.getTypeFace(text.getContext().getApplicationContext(), language);

        text.setTypeface(typeface);
        if (textAutoSize != null) {
            textAutoSize.setTypeface(typeface);
        }
    }

    protected FavoriteOnClickListener createFavoriteOnClickListener(ImageView favoriteBtn, TransData data)
    {
        // The favorite listener is built from the texts and languages in the given data at this
        // moment; later changes arrive through notifyTransDataChanged.
        FavoriteOnClickListener.Builder builder = new FavoriteOnClickListener.Builder(activity);

        builder.setImageView(favoriteBtn);
        builder.setStrings(data.getSourceText(), data.getTargetText());
        builder.setLanguages(data.getSourceLanguage(), data.getTargetLanguage());

        return builder.build();
    }

    protected View.OnClickListener ttsClickListener = v -> {

        // Target and pronunciation buttons send event 3 while the target language is playing;
        // otherwise they send 2 if the source is playing, then 1. Source buttons mirror this,
        // sending 2, or else 3 if the target is playing followed by 0.
        int state = mPresenter.getTtsMode();
        Log.d(TAG, "ttsClickListener ttsMode " + state);
        switch (v.getId()) {
            case R.id.trans_mt_tts_play:
            case R.id.pronunciation_tts_play:
                mSourceTTSPressed = false;
                // Tapping a target-side button also broadcasts an evaluation-TTS event before any
                // playback decision.
                GlobalEventManager.getInstance().notifyEvent(new GlobalEvent(GlobalEvent.EventType.EVAL_TTS_PLAYING));
                if (ttsManager.isPlaying(targetLanguage)) {
                    mPresenter.sendTtsEvent(3);
                }else {
                    if (ttsManager.isPlaying(sourceLanguage)) {
                        mPresenter.sendTtsEvent(2);
                    }
                   mPresenter.sendTtsEvent(1);
                }
                break;


            case R.id.speech_trans_sr_tts_play:
            case R.id.trans_sr_tts_play:
                mSourceTTSPressed = true;
                if (ttsManager.isPlaying(sourceLanguage)) {
                    mPresenter.sendTtsEvent(2);
                } else {
                    if (ttsManager.isPlaying(targetLanguage)) {
                        mPresenter.sendTtsEvent(3);
                    }
                    mPresenter.sendTtsEvent(0);
                }
                break;
        }
    };



    protected View.OnClickListener showExpandClickListener = view -> {
        // Toggles the expand bar to the opposite of what the activity reports as visible.
        setExpandMenuDisplay(!((TransActivity)activity).isVisibleExpandBar());
    };

    protected void setExpandMenuDisplay(boolean isVisibility) {
        // With either saved text null the bar is hidden. Otherwise the bookmark state is looked up
        // in the history database for the pair and passed along.
        if (savedSource == null || savedTarget == null) {
            ((TransExpandObserver) activity).hideTransExpand();
            return;
        }

        Boolean isBookmarked = historyDatabase.isExistBookmarkContent(savedSource, savedTarget);
        ((TransExpandObserver)activity).showTransExpand(isVisibility, savedSource, savedTarget, mPresenter.getTtsGender(), isBookmarked);
    }


    protected abstract boolean isTranslationResultShown();

    protected void setResultsOnHistoryDatabase(String sourceText, String targetText) {
        // Uses the fragment's current language pair.
        setResultsOnHistoryDatabase(sourceText, targetText, sourceLanguage, targetLanguage);
    }

    protected void setResultsOnHistoryDatabase(String sourceText, String targetText, Language sourceLanguage, Language targetLanguage) {
        // Nothing is saved unless both texts are present.
        if (sourceText == null || targetText == null) {
            return;
        }
        HistoryDatabaseUtils.saveTranslationHistory(context, sourceText, targetText, sourceLanguage, targetLanguage);
    }

    protected boolean canShowNetworkDisconnectedError() {
        // The disconnected error is shown only when the offline engine is off, no translation
        // result is shown and there is no network connection.
        return !OTGUtils.isOfflineRunning() && !isTranslationResultShown() && !NetUtils.isConnected(context);
    }


    protected View.OnClickListener mPopupMenuOnClickListener = v -> {
        // The gender and target language are passed to the popup menu as enum ordinals.
        mPopupMenu.showPopupMenu(getActivity(), mPopupMenuAnchor, savedSource, savedTarget, mPresenter.getTtsGender().ordinal(), targetLanguage.ordinal(), getSimilarStrings());
    };


    protected void showSimilarExpressionButton(boolean show) {
        // Posted to the UI thread because callers include global event handlers, and it does
        // nothing until setupView has created the menu.
        activity.runOnUiThread(() -> {
            if (mPopupMenu == null) {
                return;
            }

            if (show) {
                mPopupMenu.setItemVisibility4SimilarExpression(true);
            } else {
                mPopupMenu.setItemVisibility4SimilarExpression(false);
            }
        });
    }

    private void showSimilarExpressionButton() {
        // Similar expressions need the offline engine off, the similarity preference on, a network
        // connection and non-null similar strings.
        boolean show = (!OTGUtils.isOfflineRunning() && preferenceManager.isSimilarity() && NetUtils.isConnected(context) && getSimilarStrings() != null);
        showSimilarExpressionButton(show);
    }

    @Override
    public void showError(boolean show, int iconResID, String errorMessage) {
        // The views are looked up and the flag is updated at once, while the visibility change
        // happens later on the UI thread.
        View errorRootView = rootView.findViewById(R.id.trans_error_view);
        View contentView = rootView.findViewById(R.id.content_view);

        isErrorShowing = show;

        activity.runOnUiThread(() -> {
            if (errorRootView != null) {
                // The icon and message are updated only when showing, so hiding keeps the last
                // content. The error view and content view are always given opposite visibility.
                if (show) {
                    ImageView iconImageView = errorRootView.findViewById(R.id.icon);
                    if (iconImageView != null) {
                        iconImageView.setBackgroundResource(iconResID);
                    }

                    TextView messageTextView = errorRootView.findViewById(R.id.message);
                    if (messageTextView != null) {
                        messageTextView.setText(errorMessage);
                    }
                }

                errorRootView.setVisibility(show ? View.VISIBLE : View.GONE);
            }

            if (contentView != null) {
                contentView.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override public boolean isErrorShowing() {
        return isErrorShowing;
    }

    private void showNetworkError(boolean show, String errorMessage) {
        // Controls are disabled for as long as the network error is shown.
        setControlEnabled(!show);
        if (show) showError(true, R.drawable.wifi, errorMessage);
        else hideError();
    }

    protected void showNetworkDisconnectedError(boolean show) {
        boolean errorIsShowing = isErrorShowing();

        // Skips the call when the requested state already matches. For example, show true while an
        // error is showing does nothing.
        if (show == errorIsShowing) {
            return;
        }

        showNetworkError(show, context.getString(R.string.hnc_msg_network_connect_error));
    }

    protected void showTeldeTiaServerError(boolean show) {
        // Unlike the disconnected-error method, this path has no state check and always updates
        // the error and the controls.
        showNetworkError(show, context.getString(R.string.not_connected_to_the_teldetia_server_please_try_again_later));
    }


    protected void hideError() {
        showError(false, 0, null);
    }



    protected abstract void hideSoftKeyboard();

    protected void doEditAction() {}

    private void copySavedTarget() {
        // Copies the shared static target text, so any instance copies the latest translation,
        // then confirms with a toast.
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        String text = savedTarget;
        cm.setPrimaryClip(ClipData.newPlainText("Copied Text", text));
        String message = getString(R.string.translated_text_has_been_copied);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


    protected TextView.OnEditorActionListener sourceEditDoneActionListener = (v,actionId, kevent) -> {
        boolean returnedToCaller = false;
        // Only the Done action runs doEditAction and returns true to mark the action handled;
        // other actions return false.
        if ( actionId == EditorInfo.IME_ACTION_DONE) {

            doEditAction();
            returnedToCaller = true;
        }
        return returnedToCaller;
    };

    protected boolean hasIgnorableCharacter(CharSequence target) {
        // Returns true only when every character is a space, tab, newline or carriage return; an
        // empty sequence also returns true.
        boolean ignorableCharacters = true;
        for (int i = 0; i < target.length(); i++) {
            char character = target.charAt(i);
            if (character != ' ' && character != '\t' &&  character != '\n'&&  character != '\r') {
                ignorableCharacters = false;
                break;
            }
        }

        return ignorableCharacters;

    }
}
