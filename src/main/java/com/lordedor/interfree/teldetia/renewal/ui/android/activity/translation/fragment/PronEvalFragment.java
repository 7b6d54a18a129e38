/*
 * Runs a pronunciation test screen: it shows a target sentence and its pronunciation text, records
 * the user's voice through a separate recording activity, and then shows a score with a colored
 * number, a circle view and Lottie graph animations. A PronPresenter built in onCreate drives the
 * flow. Click listeners and global events pass actions to it, and this fragment, as PronView,
 * applies the resulting UI changes through its on... callbacks. Recording starts from the
 * equalizer icon or after an EVAL_TTS_DONE event, and mRecording together with the equalizer mode
 * decide whether a tap starts recording, finishes it or is ignored.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.fragment;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.global.os.android.PermissionUtil;
import com.lordedor.interfree.teldetia.module.audio.common.ITTS;
import com.lordedor.interfree.teldetia.module.grpc.VoiceRecordActivity;
import com.lordedor.interfree.teldetia.module.translate.speech.common.ISpeechTranslator;
import com.lordedor.interfree.teldetia.module.translate.text.common.ITextTranslator;
import com.lordedor.interfree.teldetia.mvp.interactor.PronInteractor;
import com.lordedor.interfree.teldetia.mvp.presenter.PronPresenter;
import com.lordedor.interfree.teldetia.mvp.view.PronView;
import com.lordedor.interfree.teldetia.renewal.module.preference.TeldeTiaPreferenceManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.customview.PronEvalCircleView;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.UIEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.UIEventManager;
import com.lordedor.interfree.teldetia.renewal.util.UiUtils;

public class PronEvalFragment extends SpeechTransFragment implements PronView {

    private TextView mPronunciationTargetText;
    private TextView mPronunciationPNResultText;
    /**
     * Pronunciation text shown under the target sentence; it stays empty when no arguments were
     * passed.
     */
    private String mPnResult = "";
    /**
     * Language code handed to VoiceRecordActivity together with the target text when recording
     * starts.
     */
    private String mTargetLang = "";

    private View mPlayLayout;
    private TextView mListenBtv;
    private TextView mResultUpTv;
    private TextView mResultDownTv;
    /**
     * Result circle whose sweep angle the presenter reads and writes through
     * onPullCircleViewSweepAngle and onPushCircleViewSweepAngle.
     */
    private PronEvalCircleView mResultCircleView;
    private TextView mResultScoreTextView;
    private TextView mEvalStatusText;
    private TextView mEvalRedoBtn;
    private ImageButton mEvalCloseBtn;

    /**
     * Test panel and result panel; onPushVisibilityOfComponent always shows exactly one of the
     * two.
     */
    private View mEvalContentsView;
    private View mEvalResultView;

    /**
     * mGraphUp plays once. When it ends, mAnimation swaps it for mGraphStay, which loops.
     * mGraphBubble is shown together with them.
     */
    private LottieAnimationView mScoreLottie;
    private LottieAnimationView mGraphUp;
    private LottieAnimationView mGraphStay;
    private LottieAnimationView mGraphBubble;

    private PronPresenter mPresenter;

    /**
     * True from the tap that starts recording until the evaluation completes or recording is
     * cancelled, fails or is interrupted by TTS. recordAudioForEvaluation reads it to choose
     * between starting and finishing a recording.
     */
    private boolean mRecording = false;

    private static final String ARG_TARGET_TEXT = "target_text";
    private static final String ARG_PN_TEXT = "pn_text";
    private static final String ARG_TARGET_LANGUAGE_ISO639 = "target_language_iso639";

    /**
     * Packs the three strings into the fragment arguments so onCreate can read them back. Null
     * values fall back to empty strings there.
     */
    public static PronEvalFragment newInstance(String target, String pn, String langIso639) {
        Bundle args = new Bundle();
        args.putString(ARG_TARGET_TEXT, target);
        args.putString(ARG_PN_TEXT, pn);
        args.putString(ARG_TARGET_LANGUAGE_ISO639, langIso639);
        PronEvalFragment fragment = new PronEvalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // savedTarget is the inherited field that setupView writes into the target text view.
        // Without arguments the method returns first, so mPresenter is never created.
        savedTarget = args.getString(ARG_TARGET_TEXT, "");
        mPnResult = args.getString(ARG_PN_TEXT, "");
        mTargetLang = args.getString(ARG_TARGET_LANGUAGE_ISO639, "");
        mPresenter = new PronPresenter<>(this, new PronInteractor(getContext()));
        mPresenter.onCreate();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Returning true consumes touches that reach the root view, so they do not fall through to
        // views behind this fragment.
        view.setOnTouchListener((v, event) -> true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The toolbar is disabled while this screen is started and enabled again in onStop, so the
        // two calls must stay paired.
        UIEventManager.getInstance().notifyEvent(new UIEvent(UIEvent.EventType.DISABLE_TOOLBAR));
    }

    @Override
    public void onStop() {
        UIEventManager.getInstance().notifyEvent(new UIEvent(UIEvent.EventType.ENABLE_TOOLBAR));
        super.onStop();
    }

    /**
     * [S] View Binding Area
     */
    @Override
    protected void setupView(View view) {
        mWaveImage = view.findViewById(R.id.wave_circle_animation);

        mPlayLayout = view.findViewById(R.id.layout_play_voice);
        // Marks the play button as pressed before asking the presenter to play the voice.
        // RELEASE_VOICE_PLAYER later resets the button.
        mPlayLayout.setOnClickListener(view1 -> {
            mPresenter.onPushStateOfPlayBtn(true);
            mPresenter.playVoice();
        });

        mListenBtv = view.findViewById(R.id.btn_listen_voice);

        mEvalCloseBtn = view.findViewById(R.id.pronunciation_close_btn);
        mEvalCloseBtn.setOnClickListener(mEvalBtnClickListener);

        mEvalStatusText = view.findViewById(R.id.pronunciation_status_text);

        mEvalRedoBtn = view.findViewById(R.id.pronunciation_redo_btn);
        mEvalRedoBtn.setOnClickListener(mEvalBtnClickListener);
        ttsPlayTarget = view.findViewById(R.id.pronunciation_tts_play);
        ttsPlayTarget.setOnClickListener(ttsClickListener);

        // Tints the TTS play button. playTargetText(false) is an inherited call made right after.
        UiUtils.setTint(context,ttsPlayTarget,R.color.tint_tts_speaker);
        playTargetText(false);

        mPronunciationTargetText = view.findViewById(R.id.trans_target_text);
        mPronunciationTargetText.setText(savedTarget);

        mPronunciationPNResultText = view.findViewById(R.id.trans_pn_result);
        mPronunciationPNResultText.setText(mPnResult);

        equalizerIcon = view.findViewById(R.id.equalizer_icon);
        // Tapping the equalizer icon starts or finishes a recording through
        // recordAudioForEvaluation.
        equalizerIcon.setOnClickListener(mStartTranslationOnClickListener);
        equalizerIcon.addAnimatorListener(mAnimatorListener);

        mResultCircleView = view.findViewById(R.id.result_circleview);
        mResultScoreTextView = view.findViewById(R.id.tv_result_score);
        mResultUpTv = view.findViewById(R.id.tv_result_up);
        mResultDownTv = view.findViewById(R.id.tv_result_down);

        mEvalContentsView = view.findViewById(R.id.fragment_pronunciation_testcontent);
        mEvalResultView = view.findViewById(R.id.fragment_pronunciation_resultcontent);

        mScoreLottie = view.findViewById(R.id.lottie_score);
        mGraphUp = view.findViewById(R.id.graph_up);
        mGraphUp.addAnimatorListener(mAnimation);

        mGraphStay = view.findViewById(R.id.graph_stay);
        mGraphBubble = view.findViewById(R.id.graph_bubble);

        // The icon stays disabled until onListening enables it. EVAL_TTS_PLAYING disables it
        // again.
        equalizerIcon.setEnabled(false);
    }
    /**
     * [E] View Binding Area
     */
    private void doRecordAudioForPronEvaluation() {
        // Runs off the UI thread because it loops on checkAndRequestPermission until that returns
        // true. Only then does it call recordAudioForEvaluation, on this worker thread.
        Thread requestPermissionThread = new Thread() {
            @Override
            public void run() {
                while (!PermissionUtil.checkAndRequestPermission(getActivity(),
                        1004, Manifest.permission.RECORD_AUDIO));
                recordAudioForEvaluation();
            }
        };
        requestPermissionThread.start();
    }

    /**
     * [S] Activity Life Cycle Override Area
     */
    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
    /**
     * [E] Activity Life Cycle Override Area
     */

    /**
     * [S] Overridden method
     */
    @Override
    public void handleGlobalEvent(GlobalEvent globalEvent) {
        if (globalEvent == null) {
            return;
        }

        // A null event returns before the base class sees it. Every other event reaches the base
        // handler before the cases below.
        super.handleGlobalEvent(globalEvent);

        GlobalEvent.EventType ev = globalEvent.getEventType();
        if (GlobalEvent.EventType.EVAL_COMPLETED.equals(ev)) {
            // Clears the recording flag before the presenter handles the finished evaluation, so a
            // later tap starts a new recording.
            mRecording = false;
            mPresenter.onCompletedEvaluation();
        } else if (GlobalEvent.EventType.RELEASE_VOICE_PLAYER.equals(ev)) {

            getActivity().runOnUiThread(() -> mPresenter.onPushStateOfPlayBtn(false));
        } else if (GlobalEvent.EventType.CANCEL_VOICE_RECORD.equals(ev)) {
            getActivity().runOnUiThread(() -> {
                mRecording = false;
                // A cancelled recording still counts as complete when the preference reports a
                // recorded voice. Otherwise the equalizer is reset to mode 0 and the retry message
                // is shown.
                if (TeldeTiaPreferenceManager.getInstance(getContext()).isVoiceRecorded()) {
                    mPresenter.onCompletedRecording();
                } else {
                    mEqualizer.updateEqualizer(0);
                    mEvalStatusText.setText(getContext().getString(R.string.hnc_tutor_state_retry));
                }
            });
        } else if (GlobalEvent.EventType.NETWORK_CONNECTION_STATUS_CHANGED.equals(ev)) {
            // Leaves the screen only when the base class reports that a disconnection error may be
            // shown.
            if (canShowNetworkDisconnectedError()) {
                finishEval();
            }
        } else if (GlobalEvent.EventType.EVAL_ERROR.equals(ev)) {
            getActivity().runOnUiThread(() -> {
                mEqualizer.updateEqualizer(0);
                mRecording = false;
                mEvalStatusText.setText(getContext().getString(R.string.hnc_tutor_state_server_error));
            });
        } else if (GlobalEvent.EventType.EVAL_TTS_PLAYING.equals(ev)) {
            // While TTS plays, recording is blocked: the equalizer resets, the icon is disabled
            // and the flag is cleared. EVAL_TTS_DONE then requests permission and starts
            // recording.
            getActivity().runOnUiThread(() -> {
                mEqualizer.updateEqualizer(0);
                equalizerIcon.setEnabled(false);
                mRecording = false;
                mEvalStatusText.setText(getContext().getString(R.string.hnc_tutor_state_listen));
            });
        } else if (GlobalEvent.EventType.EVAL_TTS_DONE.equals(ev)) {
            doRecordAudioForPronEvaluation();
        }
    }

    @Override
    public void onReady() {
        // Mode 0 is the idle equalizer state that this and the error and cancel paths return to.
        mEqualizer.updateEqualizer(0);
        mEvalStatusText.setText(getContext().getString(R.string.hnc_tutor_state_start));
    }

    @Override
    protected boolean isTranslationResultShown() {
        return false;
    }

    @Override
    protected void hideSoftKeyboard() {
    }

    @Override
    public void onStartRecording() {
        // Recording happens in VoiceRecordActivity, which receives the language and target
        // sentence. Its outcome comes back here as global events such as CANCEL_VOICE_RECORD or
        // EVAL_COMPLETED.
        Intent intent = VoiceRecordActivity.newIntent(getContext(), mTargetLang, savedTarget);
        getActivity().startActivity(intent);
    }

    @Override
    public void onListening() {
        getActivity().runOnUiThread(() -> {
            // Returns without changes if the fragment has lost its context by the time the posted
            // task runs.
            if(getContext() == null) {
                return;
            }
            // Mode 6 is the listening state and also enables the icon, so a second tap can finish
            // the recording.
            mEqualizer.updateEqualizer(6);
            equalizerIcon.setEnabled(true);
            mEvalStatusText.setText(getContext().getString(R.string.hnc_tutor_state_listening));
        });
    }

    @Override
    public void onStartEvaluation() {
        // Mode 7 makes recordAudioForEvaluation ignore taps until the equalizer leaves this mode.
        mEqualizer.updateEqualizer(7);
        mEvalStatusText.setText(getContext().getString(R.string.hnc_tutor_state_testing));
    }

    @Override
    public void onFinishEvaluation() {
        // Switches from the test panel to the result panel, starts the rising graph and bubble,
        // and then has the presenter score the displayed target text. It fills in the result texts
        // and broadcasts FINISH_GRPC last.
        mPresenter.onPushVisibilityOfComponent(false);
        mGraphUp.setVisibility(View.VISIBLE);
        mGraphUp.playAnimation();
        mGraphBubble.setVisibility(View.VISIBLE);
        mGraphBubble.playAnimation();
        String html = mPronunciationTargetText.getText().toString();
        mPresenter.getTotalScore(html);
        mPresenter.startResult();
        mResultUpTv.setText(mPresenter.getResultTextUp());
        mResultDownTv.setText(mPresenter.getResultTextDown());

        GlobalEventManager.getInstance().notifyEvent(new GlobalEvent(GlobalEvent.EventType.FINISH_GRPC));
    }

    @Override
    public void onCompletedRecording() {
        // Asks the presenter to evaluate first, then broadcasts STOP_VOICE_RECORD to end the
        // recording.
        mPresenter.onEvaluation();
        GlobalEventManager.getInstance().notifyEvent(new GlobalEvent(GlobalEvent.EventType.STOP_VOICE_RECORD));
    }

    @Override
    public void onCancelWave() {
        mGraphUp.cancelAnimation();
        mGraphStay.cancelAnimation();
        mGraphBubble.cancelAnimation();

    }

    private View.OnClickListener mStartTranslationOnClickListener = view -> {
        recordAudioForEvaluation();
    };

    /**
     * Both buttons broadcast FINISH_GRPC first. Close then leaves the screen. Redo resets the
     * score, repositions the looping graph, shows the test panel again and cancels the graph
     * animations.
     */
    private View.OnClickListener mEvalBtnClickListener = view -> {
        GlobalEventManager.getInstance().notifyEvent(new GlobalEvent(GlobalEvent.EventType.FINISH_GRPC));
        if (view.getId() == R.id.pronunciation_close_btn) {
            finishEval();
        } else if (view.getId() == R.id.pronunciation_redo_btn) {
            mPresenter.initScore();
            mPresenter.setAnimationHeight(mGraphStay);
            mPresenter.onPushVisibilityOfComponent(true);
            mPresenter.onCancelWave();
        }
    };

    @Override
    public void onPushVisibilityOfComponent(boolean state) {
        // For state true the test panel is VISIBLE, the result panel GONE and redo INVISIBLE,
        // which keeps its space but cannot be tapped. For false the result panel and redo are
        // VISIBLE and the test panel is GONE.
        int show = state ? View.VISIBLE : View.GONE;
        int gone = state ? View.GONE : View.VISIBLE;
        int preventClick = state ? View.INVISIBLE : View.VISIBLE;

        mEvalContentsView.setVisibility(show);
        mEvalResultView.setVisibility(gone);
        mEvalRedoBtn.setVisibility(preventClick);
    }

    @Override
    public void onPushStateOfPlayBtn(boolean state) {
        // true shows the selected play state with the playing label and color_766dcf text. false
        // restores the play label with white text.
        if (state) {
            mPlayLayout.setSelected(true);
            mListenBtv.setText(getString(R.string.hnc_tutor_play_on));
            mListenBtv.setTextColor(UiUtils.extractColor(getActivity() , R.color.color_766dcf));
        } else {
            mPlayLayout.setSelected(false);
            mListenBtv.setText(getString(R.string.hnc_tutor_play_btn));
            mListenBtv.setTextColor(UiUtils.extractColor(getActivity() , R.color.color_white));
        }
    }

    /**
     * Of these callbacks only the end overload with the reverse flag does any work.
     */
    private Animator.AnimatorListener mAnimation = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationStart(Animator animation, boolean isReverse) {

        }

        @Override
        public void onAnimationEnd(Animator animation, boolean isReverse) {
            // Replaces the one-shot rising graph with mGraphStay at the presenter's height and
            // sets it to repeat infinitely.
            mGraphUp.setVisibility(View.GONE);
            mPresenter.setAnimationHeight(mGraphStay);
            mGraphStay.setVisibility(View.VISIBLE);
            mGraphStay.playAnimation();
            mGraphStay.setRepeatCount(Animation.INFINITE);
        }
    };

    @Override
    public void onPushAnimationHeight(LottieAnimationView mixGraph) {
        // The cast needs the graph's parent to give it RelativeLayout parameters. The top margin
        // comes from presenter.getScoreToHeight.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mixGraph.getLayoutParams();
        params.topMargin = mPresenter.getScoreToHeight();
        mixGraph.setLayoutParams(params);
        mixGraph.setLayoutParams(params);
    }

    @Override
    public void onPushCircleViewSweepAngle(float sweepAngle) {
        mResultCircleView.setSweepAngle(sweepAngle);
    }

    @Override
    public float onPullCircleViewSweepAngle() {
        return mResultCircleView.getSweepAngle();
    }

    @Override
    public void onCircleViewInvalidate() {
        mResultCircleView.invalidate();
    }

    @Override
    public void onPushResultScore(String score) {
        mResultScoreTextView.setText(score);
        // Thresholds are strict. For example, "85" gives color_ff5b5b, "60" gives color_45ace0 and
        // "30" gives color_64c40e. "0" or a negative score gives color_766dcf. A score that is not
        // an integer makes Integer.parseInt throw NumberFormatException.
        int color = Integer.parseInt(score) > 80 ? R.color.color_ff5b5b : Integer.parseInt(score) > 50 ? R.color.color_45ace0 : Integer.parseInt(score) > 0 ? R.color.color_64c40e : R.color.color_766dcf;
        mResultScoreTextView.setTextColor(UiUtils.extractColor(getActivity() , color));
    }

    @Override
    public void onPushResultText(int r1, int r2) {
        // r1 and r2 are string resource ids for the upper and lower result lines.
        mResultUpTv.setText(getResources().getString(r1));
        mResultDownTv.setText(getResources().getString(r2));
    }

    @Override
    public void onPushResultLottie(String path) {
        // Posted to the UI thread before loading the Lottie animation at the given path and
        // playing it.
        getActivity().runOnUiThread(() -> {
            mScoreLottie.setAnimation(path);
            mScoreLottie.playAnimation();
        });
    }

    @Override
    public void onPushStartWave(int state) {
        // State 0 hides both graph lines and leaves only the bubble visible. Any other value
        // positions mGraphUp at the score height and plays it with the bubble, keeping mGraphStay
        // INVISIBLE until mAnimation shows it.
        if (state == 0) {
            mGraphUp.setVisibility(View.GONE);
            mGraphStay.setVisibility(View.GONE);
            mGraphBubble.setVisibility(View.VISIBLE);
            return;
        }

        mPresenter.setAnimationHeight(mGraphUp);
        mGraphUp.playAnimation();
        mGraphBubble.playAnimation();

        mGraphUp.setVisibility(View.VISIBLE);
        mGraphBubble.setVisibility(View.VISIBLE);
        mGraphStay.setVisibility(View.INVISIBLE);
    }
    /**
     * [E] Overridden method
     */

    @Override
    protected int getLayoutResourceId() {
        return R.layout.renewal_fragment_pronunciationtest;
    }

    @Override
    protected int getTransIndex() {
        // Index this fragment reports to SpeechTransFragment.
        return 4;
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
    protected void showServerErrorByClient() {
        super.showServerErrorByClient();
    }

    /**
     * Empty overrides make these base hooks do nothing on this screen.
     */
    @Override
    public void onShowInitMessage() {

    }

    @Override
    public void setControlEnabled(boolean isEnabled) {

    }

    @Override
    public boolean isInverseSourceTarget() {
        return false;
    }

    @Override
    protected void enableEditMode(int editTextVisibility, int textViewVisibility) {

    }

    @Override
    protected void disableEditMode() {

    }

    @Override
    protected void onSoftKeyboardButtonPressed() {

    }

    @Override
    protected String[][] getSimilarStrings() {
        return super.getSimilarStrings();
    }

    @Override
    protected void onLanguagesChanged(boolean isSrcTarInv) {

    }

    @Override
    protected ITTS.Callback getTTSCallback() {
        return super.getTTSCallback();
    }

    /**
     * [S] 발음 평가
     */
    private void recordAudioForEvaluation() {
        try {
            // 7: evaluation in progress
            if(mEqualizer.getCurrentEqMode() == 7) {
                return;
            }
            // The first tap sets the flag, switches the UI to listening and opens the recorder. A
            // tap while recording asks the presenter to complete the recording and leaves the flag
            // set.
            if (!mRecording) {
                mRecording = true;
                mPresenter.onListening();
                mPresenter.onStartRecording();
            } else {
                // 녹음 중을 칠 때
                mPresenter.onCompletedRecording();
            }
        } catch (Exception e) {
            // Any exception thrown while starting or finishing a recording is printed and
            // otherwise ignored.
            e.printStackTrace();
        }
    }

    private void finishEval() {
        // Cancels the graph animations before onBackPressed leaves the screen.
        mPresenter.onCancelWave();
        getActivity().onBackPressed();
    }
    /**
     * [E] 발음 평가
     */
}
