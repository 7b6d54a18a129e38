/*
 * Runs the speech and text translation screen: tap-to-talk recognition (PTT), a hands-free
 * conversation loop (non-PTT), keyboard editing of recognized text, and result exchange with a
 * paired Bluetooth device. Recognizer, text-translator and TTS callbacks feed results into shared
 * buffers (savedSRResult, savedMTResult and the static savedSource/savedTarget), which the
 * setTextOn* methods then show. translateStatus (wait, PTT, non-PTT, text) decides how each
 * callback reacts. The inner Equalizer maps state codes to Lottie mic animations and the wave
 * image. NonPttMessageHandler sequences the conversation loop through delayed messages: chime,
 * listen, translate, speak, restart. Lifecycle methods pause that loop and tie Bluetooth receivers
 * to the resumed state.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.data.result.NetworkMTResult;
import com.lordedor.interfree.teldetia.data.result.NetworkSRResult;
import com.lordedor.interfree.teldetia.data.result.OTGMTResult;
import com.lordedor.interfree.teldetia.data.result.Result;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.global.os.android.Log;
import com.lordedor.interfree.teldetia.global.os.android.PermissionUtil;
import com.lordedor.interfree.teldetia.module.audio.common.ITTS;
import com.lordedor.interfree.teldetia.module.network.common.NetworkHeader;
import com.lordedor.interfree.teldetia.module.translate.SpeechTranslationManager;
import com.lordedor.interfree.teldetia.module.translate.speech.common.ISpeechTranslator;
import com.lordedor.interfree.teldetia.module.translate.text.common.ITextTranslator;
import com.lordedor.interfree.teldetia.renewal.module.bluetooth.BluetoothUIController;
import com.lordedor.interfree.teldetia.renewal.module.bluetooth.BluetoothUIHelper;
import com.lordedor.interfree.teldetia.renewal.module.database.HistoryDatabaseUtils;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.IntroActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.animation.ListeningAnimator;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.animation.ReadyAnimator;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.data.TransData;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.ToastManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.UIEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.UIEventUtils;
import com.lordedor.interfree.teldetia.renewal.util.LanguageUtils;
import com.lordedor.interfree.teldetia.renewal.util.NetUtils;
import com.lordedor.interfree.teldetia.renewal.util.UiUtils;
import com.lordedor.interfree.teldetia.setting.SettingManager;
import com.lordedor.interfree.teldetia.ui.android.utilities.MediaController;

public class SpeechTransFragment extends TransFragment implements BluetoothUIController {

    private static final String TAG = "SpeechTransFragment";

    /**
     * Clears the static saved texts, so a new instance starts with empty source and target no
     * matter what an earlier instance stored; setupView later builds mTransData from these values.
     */
    public static SpeechTransFragment newInstance() {
        SpeechTransFragment fragment = new SpeechTransFragment();
        savedSource = "";
        savedTarget = "";
        return fragment;
    }

    //Bluetooth
    private BluetoothUIHelper bluetoothUIHelper;
    /**
     * Shown only when Bluetooth is enabled in preferences; onStart attaches the click and
     * long-click listeners in that case.
     */
    private ToggleButton toggleBluetooth;
    private ImageView imageViewBluetooth;

    //textview
    private TextView textViewSRResult;
    /**
     * Holds in-progress recognition text; it is one of the three views in viewsOnSrFrame, so it is
     * never visible together with the final SR text or the instruction.
     */
    private TextView textViewPartialResult;
    private TextView textViewMTResult;
    private ImageButton sourceClearBtn;
    private ImageView mMoreBtn;
    private ImageView mFavoriteBtn;

    private EditText inputEditText;
    private TextView remainText;
    private TextView totalText;
    private View remainCountLine;
    private View resultDummyView;

    /**
     * Posts to the main thread even when a callback arrives on another thread; setTextOnMTResult,
     * setMTResultOnDisplay and showErrorMessage use it for delayed UI work.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());

    private TextView textViewInstruction;
    private LinearLayout baseLayoutSpeechTransKeyboard;

    private View layoutSRResult;
    private View layoutMTFrame;
    private View baseLayoutSpeechTrans;
    private View mLayoutMic;
    private View mLayoutTargetFrame;
    protected ImageView mWaveImage;
    private View[] viewsOnSrFrame;

    protected LottieAnimationView equalizerIcon;

    /**
     * Indexed by translateStatus in setStatus and isStatus, so every status value must stay within
     * 0..3 or those log calls throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] STATUS_STRINGS = new String[] {
        "Wait",
        "PTT",
        "Non PTT",
        "Text Translation" };

    private static final int STATUS_WAIT = 0;
    private static final int STATUS_PTT = 1;
    private static final int STATUS_NON_PTT = 2;
    private static final int STATUS_TEXT_TRAN = 3;
    /**
     * Volatile because recognizer and TTS callbacks read it, and they may run off the main thread.
     */
    private volatile int translateStatus;
    /**
     * Turns MSG_PAUSE_RECORDING / MSG_RESUME_RECORDING into setPauseRecording(true/false) on the
     * current SpeechTranslationManager, and does nothing when no manager exists yet;
     * pauseSpeechRecording is the only sender and adds its delays. Any other message gets the
     * default Handler handling.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == MSG_PAUSE_RECORDING || msg.what == MSG_RESUME_RECORDING) {
                SpeechTranslationManager manager = getSpeechTranslationManager();
                if (manager != null) {
                    manager.setPauseRecording(msg.what == MSG_PAUSE_RECORDING);
                }
            } else {
                super.handleMessage(msg);
            }
        }
    };

    private Handler displayHandler = new Handler();
    /**
     * Last recognized (or typed) source result; translationResultReceived ignores translations
     * while this is null, because the history entry and Bluetooth message need both halves.
     */
    private Result savedSRResult = null;
    private Result savedMTResult = null;
    /**
     * True when the current pair runs target-to-source (set by non-PTT engine detection or by a
     * Bluetooth type-1 message); doEditAction, the history save and Bluetooth sends then swap the
     * language order.
     */
    private boolean isInverseSourceTarget = false;
    private int beforeRMS = -1;
    private int afterRMS = -1;

    /**
     * Set on the pre-instruction step and cleared once listening actually starts; while it is
     * true, speechTranslatorCallback drops MT results, so a late result from before the
     * conversation began is not shown.
     */
    private boolean firstNonPtt = false;

    private NonPttMessageHandler nonPttMessageHandler = null;

    // 프래그먼트 일시정지 여부
    private boolean isFragmentPaused = true;

    /**
     * Set when the translation mode changes or the equalizer resets, cleared by the listening
     * states; visibleWaveImage checks it before it shows the wave.
     */
    private boolean changingTranslationMode = false;

    private static final int MSG_PAUSE_RECORDING = 0;
    private static final int MSG_RESUME_RECORDING = 1;


    private static final int PARTIAL_RESULT_INDEX_ON_SR_FRAME = 1;
    private static final int SR_RESULT_INDEX_ON_SR_FRAME = 0;
    private static final int INSTRUCTION_INDEX_ON_SR_FRAME = 2;
    /**
     * Pause in ms between the end of TTS (or a counted error) and the next chime in conversation
     * mode.
     */
    private static final int DELAY_NON_PTT_TERM = 1500;
    /**
     * Longer restart pause, used when TTS fails in conversation mode.
     */
    private static final int DELAY_NON_PTT_TERM_FOR_TTS_ERROR = 6000;

    /**
     * What NonPttMessageHandler.handleMessage dispatches on; each value starts one step of the
     * conversation loop.
     */
    protected static final int NON_PTT_TRANS_STOP = 0;
    protected static final int NON_PTT_TRANS_SERVER_DOWN = 1;
    protected static final int NON_PTT_TRANS_PRE_INSTRUCTION = 2;
    protected static final int NON_PTT_TRANS_START = 3;
    protected static final int NON_PTT_TRANS_START_SPEECH = 4;
    protected static final int NON_PTT_TRANS_FAIL_AGAIN_START = 5;

    /**
     * Values passed to makeToast; each picks a guidance string and the flag that is forwarded to
     * ToastManager.
     */
    private static final int TOOLTIP_MSG_PTT_INSTRUCTION = 0;
    private static final int TOOLTIP_MSG_WITHOUT_PRESSING = 2;
    private static final int TOOLTIP_MSG_AFTER_THE_SOUND = 3;
    private static final int TOOLTIP_MSG_SPEAKING_AGAIN_AFTER_THE_SOUND = 4;
    private static final int TOOLTIP_MSG_TAP_THE_MIC_BUTTON_AND_TALK_AGAIN = 5;

    private int nonPttErrorCount = 0;
    /**
     * Number of counted recognition errors after which conversation mode shows the stop dialog;
     * with 3, the first two errors retry and the third stops.
     */
    private static final int NON_PTT_TRY_MAX = 3;

    /**
     * Last state passed to Equalizer.updateEqualizer; the animator listener and
     * isSpeechListeningMode read it.
     */
    private int currentEqMode = 0;

    protected Equalizer mEqualizer;
    /**
     * Attached to equalizerIcon in setupView. When the success animation starts it shows the
     * target frame; when a fail or success animation ends it resets the icon to EQ_INIT, so those
     * two animations play once and then return to the ready state.
     */
    protected Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            if (currentEqMode == Equalizer.EQ_SUCCESS && mLayoutTargetFrame != null) {
                mLayoutTargetFrame.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (currentEqMode == Equalizer.EQ_FAIL || currentEqMode == Equalizer.EQ_SUCCESS) {
                mEqualizer.updateEqualizer(Equalizer.EQ_INIT);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * In conversation mode, tapping the recognized text does nothing; otherwise it opens the
     * keyboard to edit the text.
     */
    private View.OnClickListener srResultClickListener = v -> {
        if (!isStatus(STATUS_NON_PTT)) {
            showSoftKeyboard();
        }
    };

    private View.OnClickListener srEditDoneClickListener = v -> doEditAction();

    /**
     * Clears the buffers and the result views, then resets the mic animation and the guidance
     * text.
     */
    private View.OnClickListener srClearClickListener = v -> {
        setInitResults();
        setInitScreen();
    };

    /**
     * Clears only the edit box and the buffers, so the keyboard stays open for new input.
     */
    private View.OnClickListener srEditDeleteClickListener = v -> {
        inputEditText.setText("");
        resetResultBuffer();
    };

    /**
     * Opens keyboard input from the instruction area only outside conversation mode and only while
     * a network is connected; the buffers are cleared first, so the edit box starts empty.
     */
    private View.OnClickListener srInstructionClickListener = v -> {
        if (isStatus(STATUS_NON_PTT)) {
            return;
        }
        if (!NetUtils.isConnected(context)) {
            return;
        }
        resetResultBuffer();
        showSoftKeyboard();
    };

    // 기기간 블루투스 연결 버튼
    private View.OnClickListener bluetoothNetworkClickListener = v -> {
        // An existing pairing is reinitialized. Otherwise the user is offered the last connected
        // device: positive reconnects, negative opens device search. With no earlier connection,
        // search opens directly.
        Log.ClassLog(this, "Bluetooth Network onClickListener");
        if (bluetoothUIHelper.isPaired()) {
            bluetoothUIHelper.reinitialize();
        } else {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        bluetoothUIHelper.connect();
                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                        bluetoothUIHelper.showFindDialog(true);
                    }
                    dialog.dismiss();
                }
            };
            if (bluetoothUIHelper.hasPrevConnection()) {
                new AlertDialog.Builder(context)
                        .setTitle("기기간 블루투스 연결")
                        .setMessage("최근 연결을 복구하시겠습니까?\n기기명: " + bluetoothUIHelper.getPrevDeviceName())
                        .setPositiveButton(getString(R.string.confirm), dialogClickListener)
                        .setNegativeButton(getString(R.string.no), dialogClickListener)
                        .show();
            } else {
                bluetoothUIHelper.showFindDialog(true);
            }
        }
    };

    /**
     * A long press makes this device discoverable; returning true consumes the event, so no click
     * follows.
     */
    private View.OnLongClickListener bluetoothNetworkLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            bluetoothUIHelper.setDiscoverable();
            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Helpers are created here rather than in onStart, because the lifecycle and click code
        // that follows uses them without a null check.
        super.onCreate(savedInstanceState);
        // Bluetooth 설정
        bluetoothUIHelper = new BluetoothUIHelper(activity, this);
        nonPttMessageHandler = new NonPttMessageHandler();

        changingTranslationMode = false;

        mEqualizer = new Equalizer();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Request code 1004 links this check to onRequestPermissionsResult. With RECORD_AUDIO
        // already granted, setup continues here; otherwise the translation manager is torn down
        // until the grant arrives.
        if (PermissionUtil.checkAndRequestPermission(this, 1004,
                android.Manifest.permission.RECORD_AUDIO)) {
            initialize();
            // 블루투스 사용 유무 체크
            boolean isBluetoothUsed = preferenceManager.isBluetoothEnabled();
            // Listeners are attached only when Bluetooth is enabled in preferences; otherwise the
            // toggle is hidden below and never reacts.
            if(isBluetoothUsed){
                bluetoothUIHelper.initialize();
                toggleBluetooth.setOnClickListener(bluetoothNetworkClickListener);
                toggleBluetooth.setOnLongClickListener(bluetoothNetworkLongClickListener);
            }
            if (toggleBluetooth != null)
                toggleBluetooth.setVisibility(isBluetoothUsed?View.VISIBLE:View.GONE);
            if (imageViewBluetooth != null)
                imageViewBluetooth.setVisibility(isBluetoothUsed?View.VISIBLE:View.GONE);

            // Restarts the conversation loop after the fragment was stopped while in conversation
            // mode, because onStop resets it.
            if (isStatus(STATUS_NON_PTT)) {
                nonPTTStart(false);
            }
        } else {
            destroyTranslationManager();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1004: {
                // After microphone access is granted, initialization repeats and the translation
                // manager is built, because onStart skipped both.
                if (PermissionUtil.verifyPermissions(grantResults)) {
                    initialize();
                    initializeTranslationManager();
                }
                break;
            }
            case 1006:
                // 블루투스 연결을 위한 블루투스 권한
                if (PermissionUtil.verifyPermissions(grantResults)) {
                    // Code 1006 is the Bluetooth permission; on a grant the device search opens,
                    // and on a denial a rationale is shown and the toggle is unchecked when it is
                    // closed.
                    bluetoothUIHelper.showFindDialog(true);
                } else {
                    if (!activity.isFinishing()) {
                        PermissionUtil.showRationalDialog(context,
                                PermissionUtil.getRationalMessage(context, 1006),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        toggleBluetooth.setChecked(false);
                                    }
                                });
                    }
                }
        }
    }

    private void initialize() {
        checkLocationPermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 301 carries the result of the Bluetooth enable request; RESULT_OK enables
        // the helper and any other result disables it.
        if (requestCode == 301) {
            bluetoothUIHelper.setEnable(resultCode == Activity.RESULT_OK);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recording restarts before isFragmentPaused is cleared; NonPttMessageHandler ignores
        // messages until that flag is false.
        startBackgroundRecording();
        isFragmentPaused = false;

        IntroActivity.setCurrentActivity(0);
        android.util.Log.d("OTG-USB", "Speech onResume");
        bluetoothUIHelper.registerStatusReceiver();
    }

    @Override
    public void onPause() {
        // Flag first, then the queue is cleared: a message that is still running or posted later
        // is ignored by NonPttMessageHandler while paused.
        isFragmentPaused = true;
        nonPttMessageHandler.removeCallbacksAndMessages(null);

        android.util.Log.d("OTG-USB", "Speech OnPause");
        bluetoothUIHelper.unregisterStatusReceiver();
        stopBackgroundRecording();
        super.onPause();
    }

    @Override
    public void onStop() {
        // Bluetooth is torn down on every stop; onStart calls initialize again when the screen
        // returns.
        if (bluetoothUIHelper != null) {
            bluetoothUIHelper.destroy();
        }

        // Stops listening and clears pending conversation messages; the status stays non-PTT, so
        // onStart can restart the loop.
        if(isStatus(STATUS_NON_PTT))
            nonPTTReset();

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The watcher is removed before the view is destroyed, because setupView adds a new one
        // each time the view is created.
        if (inputEditText != null) {
            inputEditText.removeTextChangedListener(textWatcher);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        changingTranslationMode = false;
        super.onDestroy();
    }

    @Override
    public void handleUIEvent(UIEvent event) {
        if (event == null) {
            return;
        }
        super.handleUIEvent(event);
        // Marks a mode switch in progress. In conversation mode the instruction is hidden and the
        // icon goes to the conversation ready state on the UI thread, since events may arrive on
        // other threads.
        if (UIEvent.EventType.CHANGE_TRANSLATION_MODE.equals(event.getEventType())) {
            changingTranslationMode = true;
            if (isStatus(STATUS_NON_PTT)) {
                activity.runOnUiThread(() -> {
                    textViewInstruction.setVisibility(View.GONE);
                    mEqualizer.updateEqualizer(Equalizer.EQ_INIT_NON_PTT);
                });
            }
        }
    }

    @Override
    public void handleGlobalEvent(GlobalEvent event) {
        if (event == null) {
            return;
        }
        super.handleGlobalEvent(event);
        GlobalEvent.EventType eventType = event.getEventType();
        // A history item selection shows its source and target as the current result, stopping any
        // TTS and auto-playing the target when allowed.
        if (GlobalEvent.EventType.TRANSLATION_ITEM_SELECTED.equals(eventType)) {
            String source = (String) event.getData(GlobalEvent.Key.SELECTED_SOURCE_TEXT.getKey());
            String target = (String) event.getData(GlobalEvent.Key.SELECTED_TARGET_TEXT.getKey());
            activity.runOnUiThread(() -> updateResultView(source, target));
        } else if (GlobalEvent.EventType.OFFLINE_RUNNING.equals(eventType)
                || GlobalEvent.EventType.OFFLINE_DETACHED.equals(eventType)
                || GlobalEvent.EventType.OFFLINE_STOP.equals(eventType)) {
            // Going offline, detaching the offline device or stopping offline mode resets the
            // whole result area and restores the default hint.
            activity.runOnUiThread(() -> {
                setInitResults();
                setInitScreen();
                inputEditText.setHint(getString(R.string.hnc_edit_text_hint));
            });
        }
    }

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);

        textViewSRResult = rootView.findViewById(R.id.textView_speech_trans_sr_result);
        textViewSRResult.setOnClickListener(srResultClickListener);
        inputEditText = rootView.findViewById(R.id.speech_input_edit_text);
        remainText = rootView.findViewById(R.id.input_edit_remain_text_count);
        totalText = rootView.findViewById(R.id.input_edit_total_text_count);
        remainCountLine = rootView.findViewById(R.id.input_edit_text_count_line);

        inputClearBtn = rootView.findViewById(R.id.input_clear_btn);
        inputClearBtn.setOnClickListener(srEditDeleteClickListener);

        // The watcher updates the remaining and total character counters and the counter line as
        // the user types.
        textWatcher = new InputEditTextWatcher(inputEditText
                , remainText
                , totalText
                , remainCountLine);

        inputEditText.setHint(getString(R.string.hnc_edit_text_hint));
        inputEditText.setOnEditorActionListener(sourceEditDoneActionListener);
        inputEditText.addTextChangedListener(textWatcher);
        inputEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);

        textViewMTResult = rootView.findViewById(R.id.trans_target_text);
        oneLineTv = rootView.findViewById(R.id.one_line_tv);
        textViewMTResult.setOnClickListener(showExpandClickListener);
        pnResultText = rootView.findViewById(R.id.trans_pn_result);
        pnResultText.setOnClickListener(showExpandClickListener);

        textViewPartialResult = rootView.findViewById(R.id.textView_speech_trans_sr_partial_result);
        textViewInstruction = rootView.findViewById(R.id.speech_trans_sr_instruction);
        textViewInstruction.setOnClickListener(srInstructionClickListener);

        layoutSRResult = rootView.findViewById(R.id.layout_speech_trans_sr_result);
        layoutMTFrame = rootView.findViewById(R.id.layout_trans_mt_frame);
        baseLayoutSpeechTrans = rootView.findViewById(R.id.layout_speech_trans_frame);
        mLayoutMic = rootView.findViewById(R.id.layout_speech_trans_mic);
        mLayoutTargetFrame = rootView.findViewById(R.id.text_target_frame);
        mWaveImage = rootView.findViewById(R.id.wave_circle_animation);
        baseLayoutSpeechTransKeyboard = rootView.findViewById(R.id.layout_speech_trans_with_keyboard_base_frame);
        sourceClearBtn = rootView.findViewById(R.id.speech_trans_sr_clear);
        sourceClearBtn.setOnClickListener(srClearClickListener);
        ttsPlaySource = rootView.findViewById(R.id.speech_trans_sr_tts_play);
        ttsPlaySource.setOnClickListener(ttsClickListener);
        editDoneBtn = rootView.findViewById(R.id.edit_with_keyboard_edit_done);
        editDoneBtn.setOnClickListener(srEditDoneClickListener);
        ttsPlayTarget = rootView.findViewById(R.id.trans_mt_tts_play);
        ttsPlayTarget.setOnClickListener(ttsClickListener);

        // Accessibility labels combine the localized language name with the action;
        // onLanguagesChanged rebuilds them when the languages change.
        ttsPlaySource.setContentDescription(sourceLanguage.getNameInLocalization(context) + getString(R.string.acc_listening_input_sentence));
        ttsPlayTarget.setContentDescription(targetLanguage.getNameInLocalization(context) + getString(R.string.acc_listening_translation_sentence));

        // Order must match SR_RESULT_INDEX_ON_SR_FRAME (0), PARTIAL_RESULT_INDEX_ON_SR_FRAME (1)
        // and INSTRUCTION_INDEX_ON_SR_FRAME (2), because setShowViewsOnSRFrame and the setTextOn*
        // methods address the views by these indices.
        viewsOnSrFrame = new View[]{layoutSRResult, textViewPartialResult, textViewInstruction};

        toggleBluetooth = rootView.findViewById(R.id.toggle_speech_trans_float_bt);
        imageViewBluetooth = rootView.findViewById(R.id.imageView_speech_trans_bt_status);

        equalizerIcon = rootView.findViewById(R.id.equalizer_icon);
        equalizerIcon.setOnClickListener(startTranslationOnClickListener);
        equalizerIcon.addAnimatorListener(mAnimatorListener);

        resultDummyView = rootView.findViewById(R.id.speech_trans_result_dummy);

        // Built from the static saved texts, which newInstance clears, so the favorite button
        // starts out tied to an empty pair and is selected only if that pair is already
        // bookmarked.
        mTransData = TransData.createTransData(savedSource, savedTarget, sourceLanguage, targetLanguage);
        mFavoriteBtn = rootView.findViewById(R.id.trans_favorite_btn);
        mFavoriteOnClickListener = createFavoriteOnClickListener(mFavoriteBtn, mTransData);
        mFavoriteBtn.setOnClickListener(mFavoriteOnClickListener);
        mFavoriteBtn.setSelected(HistoryDatabaseUtils.isExistBookmark(getContext(), mTransData));

        mPopupMenuAnchor = rootView.findViewById(R.id.anchor_popup_menu);
        mMoreBtn = rootView.findViewById(R.id.trans_more_btn);
        mMoreBtn.setOnClickListener(mPopupMenuOnClickListener);

        ImageView ttsTargetIcon = rootView.findViewById(R.id.trans_mt_tts_play);
        UiUtils.setTint(context, ttsTargetIcon, R.color.tint_tts_speaker);

        // When microphone access is already granted, tap-to-talk listening starts as soon as the
        // view is set up; otherwise the permission request goes out and startTranslation is not
        // called here.
        if (PermissionUtil.checkAndRequestPermission(this, 1004,
                android.Manifest.permission.RECORD_AUDIO)) {
            this.startTranslation();
        }

        updateView(false);

    }

    @Override
    protected void onSoftKeyboardButtonPressed() {
        doEditAction();
    }

    @Override
    protected void onLanguagesChanged(boolean isInverse) {
        // Swapping is skipped in conversation mode, while the keyboard is open, or when there is
        // no translation to swap. Otherwise the saved texts trade places and are shown without a
        // new translation, and pronunciation is cleared because it belonged to the old target.
        if (isInverse) {
            // inverse action is not available in non-PTT mode
            if (isStatus(STATUS_NON_PTT)) {
                return;
            }
            if (((TransActivity) activity).isKeyboardShown()) {
                return;
            }
            if (savedTarget == null || savedTarget.isEmpty()) {
                return;
            }

            String temp = savedSource;
            savedSource = savedTarget;
            savedTarget = temp;
            interruptTTS();
            updateTTSPlay(false);
            setTextOnSRResult(savedSource);
            setTextOnMTResult(savedTarget);
            setTextOnPNResult("");
        } else {
            // In conversation mode the loop restarts at once with the new languages. If the source
            // language is unchanged and text exists, that text is translated again into the new
            // target. If the source changed, the shown text is kept without translating. With no
            // text, the screen is reset.
            if (isStatus(STATUS_NON_PTT)) {
                nonPttMessageHandler.sendEmptyMessageAtTime(NON_PTT_TRANS_START, 10);
            } else if (sourceLanguage == prevSourceLanguage
                    && savedSource != null && !savedSource.isEmpty()) {
                setTextOnSRResult(savedSource);
                savedSRResult = Result.build(Result.Mode.RESULT_SR, savedSource);
                startTextTranslation(sourceLanguage, targetLanguage, savedSource);
                setStatus(STATUS_TEXT_TRAN);
            } else if (sourceLanguage != prevSourceLanguage
                    && (savedSource != null && !savedSource.isEmpty())) {
                // do nothing
            } else {
                setInitResults();
                setInitScreen();
            }

            ttsPlaySource.setContentDescription(sourceLanguage.getNameInLocalization(context) + getString(R.string.acc_listening_input_sentence));
            ttsPlayTarget.setContentDescription(targetLanguage.getNameInLocalization(context) + getString(R.string.acc_listening_translation_sentence));
        }
    }

    @Override
    public void showError(boolean updateRecordText, int resource, String msg) {
        // Returns quietly if the layout has no error view; in conversation mode the icon and text
        // color are replaced so the error matches the conversation colors.
        View view = rootView.findViewById(R.id.trans_error_view);
        if (view == null) {
            return;
        }

        TextView errMsgView = view.findViewById(R.id.message);
        errMsgView.setTextColor(ContextCompat.getColor(context, isStatus(STATUS_NON_PTT) ? R.color.color_b59ffd : R.color.color_808080));
        super.showError(updateRecordText, isStatus(STATUS_NON_PTT) ? R.drawable.wifi_mode : resource, msg);
    }

    @Override
    public void setControlEnabled(boolean enabled) {
        // Enabling restarts the conversation chime when in that mode. Disabling stops conversation
        // listening, shows the ready icon for the current mode and hides the wave.
        activity.runOnUiThread(() -> {
            equalizerIcon.setEnabled(enabled);
            if (enabled) {
                if (isStatus(STATUS_NON_PTT)) {
                    nonPTTStart(false);
                }
            } else {
                if (isStatus(STATUS_NON_PTT)) {
                    nonPTTReset();
                }

                equalizerIcon.setBackgroundResource(isStatus(STATUS_NON_PTT) ? R.drawable.nonptt_speech_trans_eq_init : R.drawable.speech_trans_eq_init);
                visibleWaveImage(false);
            }
        });
    }

    @Override
    protected ISpeechTranslator.Callback getSpeechTranslatorCallback() {
        return speechTranslatorCallback;
    }

    @Override
    protected ITextTranslator.Callback getTextTranslatorCallback() {
        return textTranslatorCallback;
    }

    @Override
    protected ITTS.Callback getTTSCallback() {
        return ttsCallback;
    }

    //set the empty message on the screen. not call stopPTTSpeechTranslation
    protected void setInitScreen() {
        // TTS is stopped first so no speech plays over the reset screen. showErrorMessage also
        // plays the fail animation and, in conversation mode, counts toward the retry limit.
        interruptTTS();
        activity.runOnUiThread(() -> {
            mEqualizer.updateEqualizer(Equalizer.EQ_INIT);
            showErrorMessage(getString(R.string.hnc_msg_retry));
            setTextOnInstruction(getString(R.string.hnc_msg_guidance_for_speech));
            showNetworkDisconnectedError(canShowNetworkDisconnectedError());
            if (mLayoutTargetFrame != null) {
                mLayoutTargetFrame.setVisibility(View.GONE);
            }
        });
    }

    protected LottieAnimationView getEqualizerIcon(){
        return equalizerIcon;
    }

    protected ImageView getWaveImageView() {
        return mWaveImage;
    }

    protected void setInitResults() {
        // The instruction view becomes the only visible SR view. The buffers and the inverse flag
        // reset, and the target frame is hidden through updateTargetFrameView on the main thread.
        setShowViewsOnSRFrame(INSTRUCTION_INDEX_ON_SR_FRAME);
        resetResultBuffer();
        isInverseSourceTarget = false;
        mUiHandler.post(() -> updateTargetFrameView(View.GONE));
    }

    private void setMTResultOnDisplay(Result mtResult) {
        // Stores the target text first, then on the main thread shows it, starts auto-play, and
        // fills pronunciation and the similar-expression button from whichever result subtype
        // arrived.
        savedTarget = mtResult.getResult();
        if (mtResult != null) {
            mUiHandler.post(() -> {
                setTextOnMTResult(mtResult.getResult());
                playTargetText();

                if (mtResult instanceof NetworkMTResult) {
                    NetworkMTResult networkMTResult = (NetworkMTResult) mtResult;
                    setTextOnPNResult(networkMTResult.hasPronunciation() ? networkMTResult.getPronunciation() : "");
                    // The similar-expression button appears only outside conversation mode and
                    // only when the network result reports similar expressions with a positive
                    // count.
                    showSimilarExpressionButton(networkMTResult.hasSimilarity()
                            && networkMTResult.getSimilarNum() > 0 && !isStatus(STATUS_NON_PTT));
                } else if (mtResult instanceof OTGMTResult) {
                    OTGMTResult otgmtResult = (OTGMTResult) mtResult;
                    setTextOnPNResult(otgmtResult.getPronunciation() != null ? otgmtResult.getPronunciation() : "");
                    // The first check passes for any count of 0 or more, so the second check
                    // decides: for example a count of 2 shows the button and a count of 0 hides
                    // it.
                    showSimilarExpressionButton(otgmtResult.getSimilarNum() > -1
                            && otgmtResult.getSimilarNum() > 0 && !isStatus(STATUS_NON_PTT));
                } else {
                    setTextOnPNResult("");
                    showSimilarExpressionButton(false);
                }
            });
        }
    }

    private void showErrorMessage(@Nullable String msg) {
        // Plays the fail animation, then returns to ready after 500 ms. In conversation mode the
        // message is an error code as text and drives the retry count; in tap-to-talk mode the
        // status goes back to wait and a guidance toast is shown.
        android.util.Log.d(TAG, "showErrorMessage " + msg + " nonPttErrorCount " + nonPttErrorCount);
        mEqualizer.updateEqualizer(Equalizer.EQ_FAIL);
        mUiHandler.postDelayed(() -> mEqualizer.updateEqualizer(Equalizer.EQ_INIT), 500);
        activity.runOnUiThread(() -> {
            // Codes are compared as strings, so "-2" or "-101" is not counted, while "-3" or a
            // non-numeric message such as the server-timeout text is. Example: three counted
            // errors in a row bring the count to 3 and send SERVER_DOWN; after one or two, a retry
            // starts 1500 ms later.
            if (isStatus(STATUS_NON_PTT)) {
                // 아래 에러 코드는 재시도 횟수에 포함하지 않는다.
                if (
                    !Integer.toString(-2).equals(msg)
                        && !Integer.toString(-4).equals(msg)
                        && !Integer.toString(-101).equals(msg)
                        && !Integer.toString(-102).equals(msg)
                        && !Integer.toString(-103).equals(msg)
                        && !Integer.toString(-104).equals(msg)
                        && !Integer.toString(-105).equals(msg)
                        && !Integer.toString(-102).equals(msg)
                ) {
                    // Counted errors accumulate across retries, because nonPTTStart(true) does not
                    // reset the count; only a normal start or the pre-instruction step sets it
                    // back to 0.
                    nonPttErrorCount++;
                    android.util.Log.d(TAG, " STATUS_NON_PTT nonPttErrorCount " + nonPttErrorCount);

                }

                if (nonPttErrorCount >= NON_PTT_TRY_MAX) {
                    nonPttMessageHandler.sendEmptyMessage(NON_PTT_TRANS_SERVER_DOWN);
                } else {
                    nonPttMessageHandler.sendEmptyMessageDelayed(NON_PTT_TRANS_FAIL_AGAIN_START, DELAY_NON_PTT_TERM);
                }

            } else {
                setStatus(STATUS_WAIT);
                // A null message, as sent for the sentence-length error, resets the state without
                // a guidance toast; that path shows its own toast instead.
                if(msg != null) {
                    makeToast(5);

                    // Guidance text is set here for this class and its other subclasses, but not
                    // for TalkTransFragment.
                    if(!(this instanceof TalkTransFragment)) {
                        setTextOnInstruction(getString(R.string.hnc_msg_guidance_for_speech));
                    }
                }

            }
        });
    }

    private void setStatus(int status) {
        translateStatus = status;
        // Logging reads STATUS_STRINGS with the new value, so a status outside 0..3 throws here
        // before anything else uses it.
        Log.ClassLog(this, "Status: " + STATUS_STRINGS[status]);
    }

    private boolean isStatus(int status) {
        // Every status check is logged, which includes the frequent checks from callbacks and UI
        // updates.
        Log.ClassLog(this, "Current Status: " + STATUS_STRINGS[translateStatus] + ", Argument Status: " + STATUS_STRINGS[status]);
        return translateStatus == status;
    }

    //text transition on SR(speech recognition) frame. text null is acceptable.
    protected void setTextOnSRResult(String srResultText) {
        // Buffers are updated before the UI post, so savedSource is current even while the display
        // is still pending. An empty text updates the buffers but leaves the views unchanged.
        if (textViewSRResult == null) {
            return;
        }
        Result result = Result.build(Result.Mode.RESULT_SR, srResultText);
        savedSRResult = result;
        savedSource = savedSRResult.getResult();
        activity.runOnUiThread(() -> {
            if (result == null || "".equals(result.getResult())) {
                return;
            }

            // A shown result means listening is over, so the icon returns to ready before the text
            // appears.
            mEqualizer.updateEqualizer(Equalizer.EQ_INIT);
            textViewSRResult.setText(result.getResult());

            // Switches the SR area to final text only when needed, hiding the partial text and
            // instruction.
            if (viewsOnSrFrame != null && viewsOnSrFrame[SR_RESULT_INDEX_ON_SR_FRAME].getVisibility() != View.VISIBLE) {
                setShowViewsOnSRFrame(SR_RESULT_INDEX_ON_SR_FRAME);
            }

        });
    }

    // result: SR result to be displayed on the screen.
    protected void setTextOnSRResult(Result result) {
        // Unlike the String overload, an empty result here resets the whole screen instead of
        // leaving it unchanged.
        savedSRResult = result;
        savedSource = savedSRResult.getResult();
        activity.runOnUiThread(() -> {
            if (result == null || "".equals(result.getResult())) {
                setInitScreen();
                return;
            }

            if (textViewSRResult != null) {
                textViewSRResult.setText(result.getResult());
            }
            if (viewsOnSrFrame != null && viewsOnSrFrame[SR_RESULT_INDEX_ON_SR_FRAME].getVisibility() != View.VISIBLE) {
                setShowViewsOnSRFrame(SR_RESULT_INDEX_ON_SR_FRAME);
            }
        });
    }

    // display partial text to the partial result view
    protected void setTextOnPartialResult(String partialResultText) {
        // Showing partial text also hides the pronunciation line, because it belongs to the
        // previous translation.
        activity.runOnUiThread(() -> {
            if (textViewPartialResult != null) {
                textViewPartialResult.setText(partialResultText);
            }
            if (viewsOnSrFrame != null && viewsOnSrFrame[PARTIAL_RESULT_INDEX_ON_SR_FRAME].getVisibility() != View.VISIBLE) {
                setShowViewsOnSRFrame(PARTIAL_RESULT_INDEX_ON_SR_FRAME);
                pnResultText.setVisibility(View.GONE);
            }
        });
    }

    private void setTextOnInstruction(String instructionMsg) {
        // Skipped when detached, because getString and the views need an attached fragment.
        if (activity == null || !isAdded()) {
            return;
        }
        activity.runOnUiThread(() -> {
            android.util.Log.d(TAG, "instruction " + instructionMsg);
            if (textViewInstruction != null) {
                textViewInstruction.setText(instructionMsg);
            }
            // Switching back to the instruction clears every result view, including the
            // translation and pronunciation, so no earlier result stays under the guidance text.
            if (viewsOnSrFrame != null && viewsOnSrFrame[INSTRUCTION_INDEX_ON_SR_FRAME].getVisibility() != View.VISIBLE) {
                textViewSRResult.setText("");
                showSimilarExpressionButton(false);
                textViewPartialResult.setText("");
                setShowViewsOnSRFrame(INSTRUCTION_INDEX_ON_SR_FRAME);
                setTextOnMTResult("");
                setTextOnPNResult("");
            }
        });
    }

    // index에 해당하는 View만 보여준다.
    private void setShowViewsOnSRFrame(int index) {
        // Exactly one of the three SR-area views is shown; an index outside 0..2 hides all three.
        if (viewsOnSrFrame == null) {
            return;
        }
        for (int i = 0; i < viewsOnSrFrame.length; i++) {
            viewsOnSrFrame[i].setVisibility(index == i ? View.VISIBLE : View.GONE);
        }
    }

    // MT 결과 텍스트
    // result: MT result to be displayed on the screen.
    protected void setTextOnMTResult(String result) {
        // The update is delayed 100 ms on the main thread. An empty result clears savedMTResult
        // and savedTarget and hides the translation frame and its buttons; a non-empty one keeps
        // the frame INVISIBLE while the buttons change, then shows it.
        if (textViewMTResult == null) {
            return;
        }
        mUiHandler.postDelayed(() -> {
            if (result == null || "".equals(result)) {
                savedMTResult = null;
                savedTarget = "";
                layoutMTFrame.setVisibility(View.GONE);

                setExpandMenuDisplay(false);
                showSimilarExpressionButton(false);
                ttsPlaySource.setVisibility(View.GONE);
                sourceClearBtn.setVisibility(View.GONE);
                resultDummyView.setVisibility(View.GONE);
            } else {
                savedTarget = result;
                layoutMTFrame.setVisibility(View.INVISIBLE);
                // Conversation mode hides TTS, clear, expand and spacer controls, because the loop
                // plays speech and restarts itself.
                if (isStatus(STATUS_NON_PTT)) {
                    setExpandMenuDisplay(false);
                    ttsPlayTarget.setVisibility(View.GONE);
                    ttsPlaySource.setVisibility(View.GONE);
                    sourceClearBtn.setVisibility(View.GONE);
                    resultDummyView.setVisibility(View.GONE);
                } else {
                    setExpandMenuDisplay(true);
                    // TTS buttons are INVISIBLE instead of GONE when the language has no TTS,
                    // which keeps their space in the layout.
                    ttsPlaySource.setVisibility(ttsManager.showBtn(sourceLanguage) ? View.VISIBLE : View.INVISIBLE);
                    ttsPlayTarget.setVisibility(ttsManager.showBtn(targetLanguage) ? View.VISIBLE : View.INVISIBLE);
                    sourceClearBtn.setVisibility(View.VISIBLE);
                    resultDummyView.setVisibility(View.VISIBLE);
                }
                layoutMTFrame.setVisibility(View.VISIBLE);
            }

            // Runs on both paths, so the one-line view and the pronunciation button follow the new
            // target text, even when it is empty.
            autoResizeTextView(textViewMTResult, oneLineTv, savedTarget, targetLanguage);
            checkEnablePronunciationStartBtn();
        }, 100);
    }

    private void playTargetText() {
        // Conversation mode always speaks the translation, because the TTS end event starts the
        // next listening turn; tap-to-talk speaks it only when auto-play is enabled.
        if (!isStatus(STATUS_NON_PTT)
                && SettingManager.getInstance(getContext()).isTTSAutoPlayChecked()) {
            mPresenter.sendTtsEvent(1);
        } else if (isStatus(STATUS_NON_PTT)) {
            mPresenter.sendTtsEvent(1);
        }
    }

    private void setTextOnPNResult(String result) {
        android.util.Log.d(TAG, "setTextOnPNResult " + result);
        if (pnResultText == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // Only the empty string hides the line; null falls to the else branch and makes the
            // view visible with no text.
            if (result != null && result.equals("")) {
                pnResultText.setVisibility(View.GONE);
                pnResultText.setText("");
            } else {
                pnResultText.setVisibility(View.VISIBLE);
                pnResultText.setText(result);
            }
        });
    }

    private void updateResultView(String source, String target) {
        // Used for history selections: the success animation starts the target frame reveal, and
        // the texts are shown through the same setters as live results.
        interruptTTS();
        savedSource = source;
        savedTarget = target;
        mEqualizer.updateEqualizer(Equalizer.EQ_SUCCESS);
        setTextOnSRResult(savedSource);
        setTextOnMTResult(savedTarget);
        playTargetText();
        setTextOnPNResult("");
    }

    @Override
    protected void hideSoftKeyboard() {
        UiUtils.hideSoftKeyboard(context, inputEditText);
    }

    private void showSoftKeyboard() {
        // The speech layout and mic are hidden before the keyboard appears, so only the edit area
        // is left.
        activity.runOnUiThread(() -> {
            visibleWaveImage(false);
            baseLayoutSpeechTrans.setVisibility(View.GONE);
            mLayoutMic.setVisibility(View.GONE);
            UiUtils.showSoftKeyboard(context, inputEditText);
        });
    }

    @Override
    protected void enableEditMode(int virtualKeyboardLayoutId, int inputType) {
        interruptTTS();

        // The editor is filled with the last recognized text and the cursor moved to its end; with
        // no result it starts empty.
        displayHandler.post(() -> {
            baseLayoutSpeechTrans.setVisibility(View.GONE);
            mLayoutMic.setVisibility(View.GONE);
            baseLayoutSpeechTransKeyboard.setVisibility(View.VISIBLE);
            if (savedSRResult != null) {
                String result = savedSRResult.getResult();
                inputEditText.setText(result);
                inputEditText.setSelection(inputEditText.length());
            } else {
                inputEditText.setText("");
            }
            inputEditText.requestFocus();
        });

    }

    @Override
    protected void disableEditMode() {
        // When editing ends without submit, the speech layout returns. An unchanged text reuses
        // the saved result; a changed one becomes a new SR result, but it is not translated here.
        displayHandler.post(() -> {
            baseLayoutSpeechTransKeyboard.setVisibility(View.GONE);
            baseLayoutSpeechTrans.setVisibility(View.VISIBLE);
            mLayoutMic.setVisibility(View.VISIBLE);
            if (savedSRResult != null && savedSRResult.getResult() != null) {
                // 수정된 텍스트와 동일한지 체크, 동일하지 않으면 새 텍스트로 결과를 만든다.
                if (savedSRResult.getResult().equals(inputEditText.getText().toString())) {
                    setTextOnSRResult(savedSRResult);
                } else {
                    setTextOnSRResult(inputEditText.getText().toString());
                }
            }
        });
    }

    @Override
    public boolean isInverseSourceTarget() {
        return isInverseSourceTarget;
    }

    private View.OnClickListener startTranslationOnClickListener = v -> startTranslation();

    protected void startTranslation() {
        // Recording resumes in every case. Conversation mode ignores the mic tap. In tap-to-talk
        // mode the button is a toggle: a press while listening stops and resets, and a press while
        // waiting or after text translation starts a new recognition with no header mode.
        pauseSpeechRecording(false);
        if (isStatus(STATUS_NON_PTT)) {
            return;
        }

        setInitResults();
        interruptTTS();
        stopSpeechTranslation();

        if (isStatus(STATUS_PTT)) {
            setStatus(STATUS_WAIT);
            setInitScreen();
        } else {
            setStatus(STATUS_PTT);
            this.startSpeechTranslation(sourceLanguage, targetLanguage, null);
        }
    }

    // 블루투스 Event 처리
    @Override
    public void notifyBluetoothDiscoverable() {
        // These Bluetooth notifications may come from other threads, so each posts its view and
        // toast changes to the UI thread.
        activity.runOnUiThread(() -> {
            imageViewBluetooth.setBackgroundResource(R.drawable.speech_trans_toggle_float_bt_discover_on);
            Toast.makeText(context, "기기간 블루투스 연결:\n기기 검색이 가능합니다.", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void notifyBluetoothUndiscoverable() {
        activity.runOnUiThread(() -> {
            imageViewBluetooth.setBackgroundResource(R.drawable.speech_trans_toggle_float_bt_discover_off);
            Toast.makeText(context, "기기간 블루투스 연결:\n기기 검색이 불가능합니다.", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void notifyBluetoothOpened() {
        activity.runOnUiThread(() -> {
            Toast.makeText(context, "원격 장치와 쌍으로 연결되었습니다.", Toast.LENGTH_SHORT).show();
            // Once paired, the current language pair goes to the peer right away, so both devices
            // use the same settings.
            bluetoothUIHelper.send(sourceLanguage, targetLanguage);
            toggleBluetooth.setChecked(true);

        });
    }

    @Override
    public void notifyBluetoothClosed() {
        activity.runOnUiThread(() -> {
            toggleBluetooth.setChecked(false);
        });
    }

    @Override
    public void notifyBluetoothErrorSocketDisconnected() {
        activity.runOnUiThread(() -> {
            Toast.makeText(context, "원격 블루투스 장비와 연결이 해제되었습니다.", Toast.LENGTH_SHORT).show();
            toggleBluetooth.setChecked(false);
        });
    }

    @Override
    public void notifyBluetoothErrorNoPermission() {
        activity.runOnUiThread(() -> {
            Toast.makeText(context, "블루투스가 활성화되어있지 않습니다.", Toast.LENGTH_SHORT).show();
            toggleBluetooth.setChecked(false);
        });
    }

    @Override
    public void handleReceivedBluetoothData(String[] data) {
        // data[0] is the message type: 0 a normal result, 1 a result in reverse direction, 2 a
        // language setting. A non-numeric type throws NumberFormatException. Example: {"0", src,
        // tgt} shows src and tgt with the inverse flag cleared and no pronunciation; a fourth
        // element is shown as pronunciation.
        int type = Integer.parseInt(data[0]);
        // 0: 일반 결과, 1: 원문/번역 방향이 뒤바뀐 결과, 2: 언어 설정
        if (type == 2) {
            // For type 2, data[1] and data[2] are ISO 639 codes that select the new source and
            // target languages.
            LanguageUtils.changeLanguageSettings(context,
                    Language.getLanguageByISO639(data[1]), Language.getLanguageByISO639(data[2]), false);
        } else {
            if (type == 0) {
                isInverseSourceTarget = false;
            } else if (type == 1) {
                isInverseSourceTarget = true;
            }
            // 결과값 넣어주기
            savedSRResult = Result.build(Result.Mode.RESULT_SR, data[1]);
            // Both buffers are filled before the UI post, so the received pair replaces any local
            // result even if the screen has not yet refreshed.
            savedMTResult = Result.build(Result.Mode.RESULT_MT, data[2]);
            activity.runOnUiThread(() -> {
                setTextOnSRResult(savedSRResult);
                setMTResultOnDisplay(savedMTResult);

                if (data.length == 4) {
                    mUiHandler.post(() -> setTextOnPNResult(data[3])); // 발음 정보
                } else {
                    setTextOnPNResult("");
                }

                // 자동 TTS 재생
                if(SettingManager.getInstance(getContext()).isTTSAutoPlayChecked()) {
                    // This check is in addition to the one in playTargetText, which
                    // setMTResultOnDisplay already calls, so with auto-play enabled
                    // sendTtsEvent(1) is sent twice for one received result.
                    mPresenter.sendTtsEvent(1);
                }
            });
        }
    }

    protected void translationResultReceived(Result result) {
        // A translation with no stored source is ignored, because the history entry and Bluetooth
        // message need both texts. History stores the languages swapped when the pair is inverse.
        // The result goes to the Bluetooth peer with the same flag. Conversation mode keeps its
        // status, so the loop continues.
        if ((result != null) && (savedSRResult != null)) {
            savedMTResult = result;
            setMTResultOnDisplay(savedMTResult);
            setResultsOnHistoryDatabase(savedSRResult.getResult(), savedMTResult.getResult(),
                    isInverseSourceTarget ? targetLanguage : sourceLanguage,
                    isInverseSourceTarget ? sourceLanguage : targetLanguage
            );

            boolean isInverse = isInverseSourceTarget;
            bluetoothUIHelper.send(isInverse, savedSRResult, savedMTResult);
            if (!isStatus(STATUS_NON_PTT)) {
                setStatus(STATUS_WAIT);
            }
        }
    }

    @Override
    protected void showServerErrorByClient() {
        // The recognizer is stopped and rebuilt before the error is shown; in conversation mode
        // the message text counts toward the retry limit.
        stopSpeechTranslation();
        reloadNetworkSpeechTranslator();

        if(isStatus(STATUS_NON_PTT)) {
            showErrorMessage("5초 지니톡 서버에서 응답이 없음");
        } else {
            showErrorMessage(getString(R.string.not_connected_to_the_teldetia_server_please_try_again_later));
        }
    }

    @Override
    protected boolean isTranslationResultShown() {
        // Counts as shown only when both SR and MT views are visible and contain text.
        if (textViewSRResult == null || textViewSRResult.getVisibility() != View.VISIBLE
                || textViewSRResult.length() <= 0) {
            return false;
        }
        if (textViewMTResult == null || textViewMTResult.getVisibility() != View.VISIBLE
                || textViewMTResult.length() <= 0) {
            return false;
        }
        return true;
    }

    @Override
    protected String[][] getSimilarStrings() {
        // Returns null when there is no translation, when the subtype is neither network nor OTG,
        // or when the similar count is 0 or less.
        String[][] ret = null;
        if (savedMTResult != null) {
            if (savedMTResult instanceof NetworkMTResult) {
                if (((NetworkMTResult) savedMTResult).getSimilarNum() > 0) {
                    ret = ((NetworkMTResult) savedMTResult).getSimilarStrings();
                }
            } else if (savedMTResult instanceof OTGMTResult) {
                if (((OTGMTResult) savedMTResult).getSimilarNum() > 0) {
                    ret = ((OTGMTResult) savedMTResult).getSimilarStrings();
                }
            }
        }

        return ret;
    }

    /**
     * @param n1 first language
     * @param n2 second language
     * @return true if n1 or n2 is not set for non-PTT translation
     */
    public boolean isSupportLanguages(Language n1, Language n2) {
        // Example: if n1 is set for non-PTT but n2 is not, the result is true; it is false only
        // when both are set.
        return (!n1.isNonPttTranslateSet() || !n2.isNonPttTranslateSet());
    }

    // speech result 처리
    protected ISpeechTranslator.Callback speechTranslatorCallback = new ISpeechTranslator.Callback() {
        // Status 3 clears the instruction, 4 shows the progress bar, and 2 starts the listening
        // animation for the current mode; other codes change nothing.
        @Override
        public void onStatus(int status) {
            android.util.Log.d(TAG, "speechTranslatorCallback onStatus " + status);
            switch (status) {
                case 3:
                    setTextOnInstruction("");
                    break;
                case 4:
                    showTranslationProgressBar(true);
                    break;
                case 2:
                    if (translateStatus == STATUS_NON_PTT) {
                        mEqualizer.updateEqualizer(Equalizer.EQ_LISTENING_NON_PTT);

                    } else {
                        setTextOnInstruction("");
                        mEqualizer.updateEqualizer(Equalizer.EQ_LISTENING);
                    }
                    break;
            }
        }

        // Every recognizer error rebuilds the network translator first. Conversation mode passes
        // the code as text to the retry counter. Tap-to-talk mode maps groups of codes to a
        // guidance message, and codes not listed get only the rebuild.
        @Override
        public void onError(int errorCode) {
            android.util.Log.d(TAG, "speechTranslatorCallback onError " + errorCode);
            Log.ClassLogE(context, "ISpeechTranslator.Callback.onError(" + errorCode + ")");
            reloadNetworkSpeechTranslator();
            // Current Status 가 STATUS_NON_PTT 일때 3번까지 동작. 3번 에러시 서버 다운 처리
            if (isStatus(STATUS_NON_PTT)) {
                // Example: error -3 in conversation mode becomes "-3", is counted, and a retry is
                // scheduled unless the limit has been reached.
                showErrorMessage(Integer.toString(errorCode));
            } else {
                // The message chosen for a code sets whether makeToast runs and the instruction
                // text; -13 passes null so only its own length toast is shown, and -1 shows the
                // server error view instead of the fail path.
                switch (errorCode) {
                    case -901:
                        showErrorMessage(getString(R.string.hnc_msg_guidance_for_speech));
                        Toast.makeText(context, getString(R.string.selected_language_pair_is_not_supported_for_automatic_language_recognition), Toast.LENGTH_SHORT).show();
                        break;

                    case -302:
                    case -105:
                    case -104:
                    case -103:
                    case -102:
                    case -101:
                        showErrorMessage(getString(R.string.not_connected_to_the_teldetia_server_please_try_again_later));
                        break;

                    case -204:
                    case -203:
                    case -202:
                    case -201:
                    case -9:
                    case -7:
                    case -6:
                        showErrorMessage(getString(R.string.the_service_is_temporarily_disconnected_please_try_again));
                        break;

                    case -5:
                    case -4:
                    case -3:
                    case -2:
                        showErrorMessage(getString(R.string.your_speech_input_has_failed_to_be_recognized_please_speak_into_the_mic_again));
                        break;

                    case -13:
                        activity.runOnUiThread(() -> {
                            showErrorMessage(null);
                            Toast.makeText(context, getString(R.string.you_have_exceeded_the_maximum_length_of_a_sentence_which_can_be_translated), Toast.LENGTH_SHORT).show();
                        });
                        break;
                    case -11:
                        showErrorMessage(getString(R.string.hnc_msg_retry));
                        mEqualizer.updateEqualizer(Equalizer.EQ_FAIL);
                        break;
                    case -1:
                        showTeldeTiaServerError(true);
                        break;
                }
            }
        }

        @Override
        public void onLog(String log) {
            Log.ClassLog(context, "ISpeechTranslator.Callback.onLog(" + log + ")");
        }

        @Override
        public void onRMSChange(double RMS) {
            Log.ClassLog("SpeechTransActivity", "RMS: " + RMS + " currentEqMode: " + currentEqMode);
            activity.runOnUiThread(() -> {
                // Loudness above 15 starts the listening wave animation and anything else switches
                // to the ready animation. Example: RMS 22.5 starts it; RMS 15.0 does not.
                if(RMS > 15) {
                    mEqualizer.setStateOfWaveAnimation(true);
                } else {
                    mEqualizer.setStateOfWaveAnimation(false);
                }
            });
        }

        /**
         * @param result received speech result
         */
        @Override
        public void onResult(Result result) {
            // The progress bar is hidden for every result mode, including partial results.
            showTranslationProgressBar(false);

            // A final translation during the pre-instruction window (firstNonPtt) is dropped.
            // Otherwise it plays the success animation, is handed on, and the network translator
            // is rebuilt for the next utterance.
            if (result.getMode() == Result.Mode.RESULT_MT) {
                if (firstNonPtt) {
                    return;
                }
                mEqualizer.updateEqualizer(Equalizer.EQ_SUCCESS);
                translationResultReceived(result);

                reloadNetworkSpeechTranslator();
            } else if (result.getMode() == Result.Mode.RESULT_PARTIAL) {
                mEqualizer.updateEqualizer(Equalizer.EQ_COGNITION);
                setTextOnPartialResult(result.getResult());
            } else if (result.getMode() == Result.Mode.RESULT_SR) {
                // In conversation mode the engine reports the detected direction: getEngineX()
                // equal to 1 marks the pair as inverse, which swaps languages in history and
                // Bluetooth sends. Tap-to-talk always keeps the normal direction.
                setTextOnSRResult(result);
                if (result instanceof NetworkSRResult) {
                    NetworkSRResult srResult = ((NetworkSRResult) result);
                    if (isStatus(STATUS_NON_PTT)) {
                        android.util.Log.d(TAG, "srResult.getEngineX() " + srResult.getEngineX());
                        isInverseSourceTarget = srResult.getEngineX() == 1 ? true : false;
                    } else {
                        isInverseSourceTarget = false;
                    }
                }
            }
        }
    };

    private ITextTranslator.Callback textTranslatorCallback = new ITextTranslator.Callback() {

        @Override
        public void onError(int errorCode) {
            // Only the sentence-length error (-13) shows feedback; other text translation errors
            // just hide the progress bar and log.
            showTranslationProgressBar(false);
            Log.ClassLogE(context, "ITextTranslator.Callback.onError(" + errorCode + ")");
            switch (errorCode) {
                case -13:
                    mEqualizer.updateEqualizer(Equalizer.EQ_FAIL);
                    Toast.makeText(context, getString(R.string.you_have_exceeded_the_maximum_length_of_a_sentence_which_can_be_translated), Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void onResult(Result result) {
            showTranslationProgressBar(false);
            // A null result leaves the screen unchanged; otherwise it takes the same path as a
            // speech translation result.
            if (result != null) {
                mEqualizer.updateEqualizer(Equalizer.EQ_SUCCESS);
                translationResultReceived(result);
            }
        }

        @Override
        public void onLog(String log) {
            Log.ClassLog(context, "ITextTranslator.Callback.onLog(" + log + ")");
        }
    };

    private ITTS.Callback ttsCallback = new ITTS.Callback() {
        @Override
        public void onStatus(int status) {
            // On start (0) recording pauses at once so the speaker is not recorded, then playback
            // begins. On end (3) recording resumes after its 500 ms delay, and conversation mode
            // schedules the next chime 1500 ms later. Code -609 means the language is not
            // available offline.
            switch (status) {
                case 0:
                    // TTS 재생 시작
                    pauseSpeechRecording(true);
                    ttsManager.play();
                    updateTTSPlay(true);
                    break;
                case 3:
                    // TTS 재생 종료
                    pauseSpeechRecording(false);
                    if (translateStatus == STATUS_NON_PTT) {
                        nonPttMessageHandler.sendEmptyMessageDelayed(NON_PTT_TRANS_START, DELAY_NON_PTT_TERM);
                    }
                    updateTTSPlay(false);
                	// Broadcasts the end of playback to global listeners, in every mode.
                	GlobalEventManager.getInstance().notifyEvent(new GlobalEvent(GlobalEvent.EventType.EVAL_TTS_DONE));
                    break;
                case -609:
                    activity.runOnUiThread(() -> Toast.makeText(context, getString(R.string.this_language_is_not_supported_in_offline_mode), Toast.LENGTH_SHORT).show());
                    break;
            }
        }

        @Override
        public void onError(int errorCode) {
            // Codes -602, -604, -621 and -622 keep the conversation going with the longer 6000 ms
            // restart, and show a toast only when auto-play is on and the trans index is not 4.
            // -601 reloads the Android TTS engine with this callback. -628 shows the network
            // message under the same conditions.
            switch (errorCode) {
                case -602:
                case -604:
                case -621:
                case -622:
                    if (translateStatus == STATUS_NON_PTT) {
                        nonPttMessageHandler.sendEmptyMessageDelayed(NON_PTT_TRANS_START, DELAY_NON_PTT_TERM_FOR_TTS_ERROR);
                    }
                    activity.runOnUiThread(() -> {
                        if (SettingManager.getInstance(context).isTTSAutoPlayChecked()) {
                            if (getTransIndex() == 4) {
                                return;
                            }

                            Toast.makeText(activity, getString(R.string.text_to_speech_function_is_not_supported), Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case -601:
                    ttsManager.reloadAndroidTTS(context, this);
                    break;
                case -628:
                    activity.runOnUiThread(() -> {
                        if (SettingManager.getInstance(context).isTTSAutoPlayChecked()) {
                            if (getTransIndex() == 4) {
                                return;
                            }
                            // TTS 기능을 지원하지 않습니다. 통신연결 확인해주세요.
                            Toast.makeText(activity, getString(R.string.hnc_msg_network_connect_error), Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
            }
            // Whatever the code, the play button returns to its stopped state after an error.
            activity.runOnUiThread(() -> updateTTSPlay(false));
            Log.ClassLogE(ITTS.class, "ITTS.Callback.onError(" + errorCode + ")");

        }

        @Override
        public void onLog(String log) {
            Log.ClassLog(ITTS.class, "ITTS.Callback.onLog(" + log + ")");
        }
    };

    private void pauseSpeechRecording(boolean isPause) {
        // Pausing is sent with no delay and resuming with 500 ms; both go through handler, which
        // forwards them to the translation manager.
        handler.sendEmptyMessageDelayed(isPause ? MSG_PAUSE_RECORDING : MSG_RESUME_RECORDING,
                isPause ? 0 : 500);
    }

    private void visibleWaveImage(boolean on) {
        if (changingTranslationMode && on) {
            return;
        }

    }

    /**
     * Maps state codes to Lottie assets and looping, and drives the wave image's ready and
     * listening animators. Every update writes currentEqMode first, then changes the views on the
     * UI thread.
     */
    class Equalizer {

        /**
         * These values are what currentEqMode holds; FAIL and SUCCESS play once and the fragment's
         * animator listener returns them to INIT.
         */
        public static final int EQ_INIT             = 0;
        public static final int EQ_INIT_NON_PTT     = 1;
        public static final int EQ_LISTENING        = 2;
        public static final int EQ_LISTENING_NON_PTT= 3;
        public static final int EQ_FAIL             = 4;
        public static final int EQ_SUCCESS          = 5;
        public static final int EQ_COGNITION        = 6;
        public static final int EQ_EVALUATION       = 7;

        public static final String ANI_EQ_ASSETS_INIT = "lottiefiles/mic_stat_ready.json";
        public static final String ANI_EQ_ASSETS_INIT_BLUE = "lottiefiles/mic_stat_ready_blue.json";
        public static final String ANI_EQ_ASSETS_LISTENING = "lottiefiles/mic_stat_stand_by.json";
        public static final String ANI_EQ_ASSETS_FAIL = "lottiefiles/mic_stat_failure.json";
        public static final String ANI_EQ_ASSETS_SUCCESS = "lottiefiles/mic_stat_success.json";
        public static final String ANI_EQ_ASSETS_COGNITION = "lottiefiles/mic_stat_cognition.json";
        public static final String ANI_EQ_EVALUATION = "lottiefiles/mic_stat_pron.json";

        private ListeningAnimator mListeningAnimator;
        private ReadyAnimator mReadyAnimator;
        /**
         * Tracks which animator last ran on the wave image, so the ready animation is not
         * restarted while it is already active.
         */
        private ReadyAnimator mAnimator;

        private AnimatorListenerAdapter mListenerAdapter = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
            }
        };

        Equalizer() {
            mListeningAnimator  = new ListeningAnimator();
            mReadyAnimator      = new ReadyAnimator();
            mAnimator = null;
        }

        public void updateEqualizer(int state) {
            // The mode is recorded even when the icon view is missing, so isSpeechListeningMode
            // and the animator listener still see the latest state.
            currentEqMode = state;
            equalizerIcon = getEqualizerIcon();
            if (equalizerIcon == null) return;
            updateView(equalizerIcon, state);
        }


        public int getCurrentEqMode() {
            return currentEqMode;
        }

        private void updateView(final LottieAnimationView eqView, final int state) {
            activity.runOnUiThread(() -> {
                // The three end states mark a mode change and hide the wave; every active state
                // clears the mark and shows the wave.
                if (state == EQ_INIT || state == EQ_FAIL || state == EQ_SUCCESS) {
                    changingTranslationMode = true;
                    setStateOfWaveImage(false);
                } else {
                    changingTranslationMode = false;
                    setStateOfWaveImage(true);
                }

                // A running animation is cancelled before a new asset is set; cancelling does not
                // end it, so the animator listener does not also reset the icon.
                if (eqView != null && eqView.isAnimating()) {
                    eqView.cancelAnimation();
                }

                switch (state) {
                    case EQ_INIT:
                        setInitEqualizer(eqView);
                        eqView.loop(false);
                        setStateOfWaveImage(false);
                        break;
                    case EQ_FAIL:
                        eqView.setAnimation(ANI_EQ_ASSETS_FAIL);
                        eqView.loop(false);
                        break;
                    case EQ_SUCCESS:
                        eqView.setAnimation(ANI_EQ_ASSETS_SUCCESS);
                        eqView.loop(false);
                        break;
                    case EQ_INIT_NON_PTT:
                        setInitEqualizer(eqView);
                        eqView.loop(false);
                        break;
                    case EQ_LISTENING_NON_PTT:
                        eqView.setAnimation(ANI_EQ_ASSETS_LISTENING);
                        eqView.loop(true);
                        break;
                    case EQ_LISTENING:
                        eqView.setAnimation(ANI_EQ_ASSETS_LISTENING);
                        eqView.loop(true);
                        break;
                    case EQ_COGNITION:
                        eqView.setAnimation(ANI_EQ_ASSETS_COGNITION);
                        eqView.loop(true);
                        break;
                    case EQ_EVALUATION:
                        eqView.setAnimation(ANI_EQ_EVALUATION);
                        eqView.loop(true);
                        break;
                    default:
                        break;
                }

                // Every branch, including an unknown state, ends by playing whatever animation the
                // view currently holds.
                if (eqView != null) {
                    eqView.playAnimation();
                }
            });
        }

        private void setInitEqualizer(LottieAnimationView eqView) {
            // The blue ready asset is used when the trans index is 5; this class returns 0, so it
            // gets the default ready asset.
            if (getTransIndex() == 5) {
                eqView.setAnimation(ANI_EQ_ASSETS_INIT_BLUE);
            } else {
                eqView.setAnimation(ANI_EQ_ASSETS_INIT);
            }
        }

        private void setStateOfWaveImage(boolean visible) {
            mWaveImage = getWaveImageView();
            if (mWaveImage == null) return;

            // Hiding uses INVISIBLE, not GONE, so the wave keeps its layout space; either way the
            // wave is switched to the ready animator.
            int visibilityState = (visible == true ? View.VISIBLE : View.INVISIBLE);
            mWaveImage.setVisibility(visibilityState);

            setStateOfWaveAnimation(false);
        }

        private void setStateOfWaveAnimation(boolean start) {
            mWaveImage = getWaveImageView();
            if (mWaveImage == null) return;

            if (start) {
                // The scale is set to half the measured size. Example: a 200-pixel-wide view gets
                // scaleX 100. Before the first layout pass the measured size is 0, which gives
                // scale 0.
                mWaveImage.setScaleX(mWaveImage.getMeasuredWidth() / 2.0f);
                mWaveImage.setScaleY(mWaveImage.getMeasuredHeight() / 2.0f);

                mAnimator = mListeningAnimator;
                mAnimator.setTarget(mWaveImage);
                mAnimator.animate();

                mAnimator.getAnimatorAgent().addListener(mListenerAdapter);
            } else if (start == false) {
                // The ready animation is started only when a different animator was last active,
                // so repeated quiet RMS readings do not restart it.
                if (mAnimator != mReadyAnimator) {
                    mAnimator = mReadyAnimator;
                    mAnimator.setTarget(mWaveImage);
                    mAnimator.animate();
                }
            }
        }
    }

    /**
     * Handler for nonPTT(conversation mode) scenario
     */
    private class NonPttMessageHandler extends Handler {
        /**
         * Drives the conversation loop. Messages are ignored while the fragment is paused, and
         * onPause also clears the queue. Pre-instruction resets the error count and sets
         * firstNonPtt. Start-speech resumes recording, begins SRMT recognition and clears
         * firstNonPtt. The two start messages differ only in whether the error count is kept.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // 프래그먼트 일시정지 중에는 처리하지 않는다.
            if(isFragmentPaused){
                return;
            }

            switch (msg.what) {
                case NON_PTT_TRANS_STOP:
                    nonPTTStop();
                    break;
                case NON_PTT_TRANS_SERVER_DOWN:
                    nonPTTServerDown();
                    break;
                case NON_PTT_TRANS_PRE_INSTRUCTION:
                    firstNonPtt = true;
                    nonPttErrorCount = 0;
                    nonPTTPreInstruction();
                    break;
                case NON_PTT_TRANS_START:
                    nonPTTStart(false);
                    break;
                case NON_PTT_TRANS_START_SPEECH:
                    pauseSpeechRecording(false);
                    startSpeechTranslation(sourceLanguage, targetLanguage, NetworkHeader.Mode.SRMT);
                    firstNonPtt = false;
                    break;
                case NON_PTT_TRANS_FAIL_AGAIN_START:
                    nonPTTStart(true);
                    break;
            }
        }
    }

    /**
     * Entering conversation mode forces languages that support it. Leaving or entering clears
     * results and TTS and tells the UI to refresh. All pending loop messages are removed before
     * the first step of the new mode is queued, so no old step can follow.
     */
    private void displayNonPTT(boolean isNonPTT) {
        if (isNonPTT)
            LanguageUtils.forceToSetLanguagesForNonPTT(context, sourceLanguage, targetLanguage);

        setInitResults();
        interruptTTS();
        /*Note : To refresh PTT change*/
        UIEventUtils.notifyChangeTransNonPTT(isNonPTT);
        // Clearing here keeps a pending retry or restart from the previous mode from firing after
        // the switch.
        nonPttMessageHandler.removeCallbacksAndMessages(null);

        if (isNonPTT) nonPttMessageHandler.sendEmptyMessage(NON_PTT_TRANS_PRE_INSTRUCTION);
        else nonPttMessageHandler.sendEmptyMessage(NON_PTT_TRANS_STOP);
    }

    private void resetResultBuffer() {
        savedMTResult = null;
        savedSRResult = null;
        savedSource = "";
        savedTarget = "";
    }

    @Override
    protected void doEditAction() {
        // The icon resets and the target frame is reset to empty and shown on the UI thread, while
        // the keyboard is hidden at once.
        activity.runOnUiThread(() -> {
            mEqualizer.updateEqualizer(Equalizer.EQ_INIT);
            updateTargetFrameView(View.VISIBLE);
        });
        hideSoftKeyboard();

        String text = inputEditText.getText().toString();
        // Line breaks are removed and the result trimmed only to test for emptiness. Example: "\n
        // \n" becomes "" and clears the edit box, while "hi\n" is not empty and is translated as
        // typed, line break included.
        String removeReturnKey = text.replaceAll("(\\r\\n|\\r|\\n|\\n\\r)", "");
        String removeSpace = removeReturnKey.trim();
        if (removeSpace.length() == 0) {
            text = "";
            inputEditText.setText(text);
        }

        if ("".equals(text)) {
            setInitScreen();
        } else {
            setTextOnSRResult(text);
            savedSRResult = Result.build(Result.Mode.RESULT_SR, text);
            // Typed text is translated in the current direction, so an inverse pair sends it from
            // the target language into the source language.
            startTextTranslation(isInverseSourceTarget ? targetLanguage : sourceLanguage,
                    isInverseSourceTarget ? sourceLanguage : targetLanguage, text);
            setStatus(STATUS_TEXT_TRAN);
        }
    }

    private void updateTargetFrameView(int visibility) {
        if (mLayoutTargetFrame == null) return;

        // Clears the SR, translation and pronunciation texts before the frame's visibility
        // changes, so the frame never shows an earlier result.
        setTextOnSRResult("");
        setTextOnMTResult("");
        setTextOnPNResult("");
        mLayoutTargetFrame.setVisibility(visibility);
    }

    /**
     * 안내 토스트 메시지
     *
     * @param type 메시지 종류 (TOOLTIP_MSG_*)
     */
    private void makeToast(final int type) {
        // Shown only while attached and while the activity's fragment index is 0. For type 0 the
        // toast is also skipped when offline or when the error view is showing. Types outside the
        // listed constants show nothing.
        if (activity == null || !isAdded()
                || ((TransActivity) activity).getFragmentIndex() != 0) {
            return;
        }

        activity.runOnUiThread(() -> {
            StringBuilder sb = new StringBuilder();
            boolean flag = true;
            boolean isShow = false;
            switch (type) {
                case TOOLTIP_MSG_PTT_INSTRUCTION:
                    // 네트워크 미연결 또는 에러 화면이 띄워진 상태면 토스트를 보여주지 않는다.
                    if (!NetUtils.isConnected(context) || isErrorShowing()) {
                        return;
                    }
                    flag = true;
                    sb.append(getString(R.string.hnc_msg_retry));
                    isShow = true;
                    break;
                case TOOLTIP_MSG_WITHOUT_PRESSING:
                    flag = true;
                    sb.append(getString(R.string.after_the_signaltry_a_conversation));
                    isShow = true;
                    break;
                case TOOLTIP_MSG_AFTER_THE_SOUND:
                    flag = false;
                    sb.append(getString(R.string.speak_into_the_mic_after_the_signal));
                    isShow = true;
                    break;
                case TOOLTIP_MSG_SPEAKING_AGAIN_AFTER_THE_SOUND:
                    flag = false;
                    sb.append(getString(R.string.speak_into_the_mic_after_the_signal));
                    isShow = true;
                    break;
                case TOOLTIP_MSG_TAP_THE_MIC_BUTTON_AND_TALK_AGAIN:
                    flag = false;
                    sb.append(getString(R.string.hnc_msg_retry));
                    isShow = true;
                    break;
            }
            if (isShow) {
            	ToastManager.getInstance(activity).show(sb.toString(), flag, true);
            }
        });
    }

    /**
     * 대화 시작
     *
     * @param isRetry : 에러시 재시도
     */
    private void nonPTTStart(boolean isRetry) {
        // A retry keeps the error count and shows the "speak again" hint; a fresh start resets the
        // count. Either way recording pauses during the chime, and the completion listener
        // releases the player and starts listening 800 ms later.
        if (isRetry) {
            makeToast(4);
        } else {
            nonPttErrorCount = 0;
            makeToast(3);
        }

        pauseSpeechRecording(true);

        MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.speak_recognition02);
        mp.setLooping(false);
        mp.start();

        mp.setOnCompletionListener(mediaPlayer -> {
            mediaPlayer.release();
            nonPttMessageHandler.sendEmptyMessageDelayed(NON_PTT_TRANS_START_SPEECH, 800);
        });
    }

    public void nonPTTReset() {
        // Shows the ready icon, stops recognition and clears every pending loop message, but
        // leaves the status as non-PTT so the loop can restart later.
        mEqualizer.updateEqualizer(Equalizer.EQ_INIT_NON_PTT);

        stopSpeechTranslation();
        nonPttMessageHandler.removeCallbacksAndMessages(null);
    }

    private void nonPTTServerDown() {
        // The status goes to wait before the dialog, so callbacks that arrive meanwhile are
        // handled as tap-to-talk. The non-cancelable dialog leaves conversation mode only through
        // its confirm button.
        setStatus(STATUS_WAIT);
        mEqualizer.updateEqualizer(Equalizer.EQ_INIT_NON_PTT);

        stopSpeechTranslation();

        new AlertDialog.Builder(getContext())
                .setTitle(R.string.stop_the_conversation_mode)
                .setMessage(R.string.conversation_mode_has_been_stopped_please_try_again_later)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        displayNonPTT(false);
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void nonPTTStop() {
        // Leaves conversation mode: status wait, recognition stopped, screen reset and the app
        // color set back to 0.
        setStatus(STATUS_WAIT);
        mEqualizer.updateEqualizer(Equalizer.EQ_INIT_NON_PTT);
        stopSpeechTranslation();
        setInitScreen();
        UIEventUtils.notifyChangeTransAppColor(0);
        updateView(false);
    }

    private void setTransWait(){
        setStatus(STATUS_WAIT);
        setInitScreen();
        UIEventUtils.notifyChangeTransAppColor(0);
        updateView(false);
    }

    private void nonPTTPreInstruction() {
        // Enters conversation mode: ready icon, guidance toast, status set, and app color 1.
        // Recording pauses while the chime plays, and listening starts 650 ms after the chime
        // ends, via the start-speech message.
        mEqualizer.updateEqualizer(Equalizer.EQ_INIT_NON_PTT);

        makeToast(2);
        setTextOnInstruction(""); // reset previous text set
        setStatus(STATUS_NON_PTT);
        UIEventUtils.notifyChangeTransAppColor(1);
        updateView(true);

        pauseSpeechRecording(true);

        MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.speak_recognition02);
        mp.setLooping(false);
        mp.start();
        mp.setOnCompletionListener(mediaPlayer -> {
            nonPttMessageHandler.sendEmptyMessageDelayed(NON_PTT_TRANS_START_SPEECH, 650);
        });
    }

    @Override
    public void onShowInitMessage() {
        activity.runOnUiThread(() -> {
            MediaController.showMediaVolume(context);
        });
    }

    public boolean isSpeechListeningMode() {
        // Only the tap-to-talk listening and recognizing states count; EQ_LISTENING_NON_PTT does
        // not.
        return (currentEqMode == Equalizer.EQ_LISTENING ||
                currentEqMode == Equalizer.EQ_COGNITION);
    }

    public boolean isPlaying() {
        return ttsManager.isPlaying();
    }

    private void updateView(boolean isNoPTT) {
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.renewal_fragment_speech_trans;
    }

    /**
     * Returns 0 here; setInitEqualizer and the TTS error toasts check this index, so a subclass
     * that overrides it changes the ready asset and when those toasts appear.
     */
    protected int getTransIndex() {
        return 0;
    }
}
