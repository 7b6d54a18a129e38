/*
 * Runs the text translation screen, where typed text is sent to a translator and the result is
 * shown with speech, pronunciation and similar-expression options. doEditAction copies the input
 * into savedSource and starts the translation. textTranslatorCallback then passes each Result to
 * showTextTranslatorResult, which fills savedTarget and redraws the screen through updateView with
 * one of the status constants. savedSource and savedTarget are static fields inherited from the
 * base class, since the static factories assign them, so the current pair is shared across
 * instances. Global events, the clear and done buttons, and language changes also rewrite that
 * pair and redraw through updateView. The translator and TTS callbacks reach the base class
 * through the getters that return them.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.data.result.NetworkMTResult;
import com.lordedor.interfree.teldetia.data.result.OTGMTResult;
import com.lordedor.interfree.teldetia.data.result.PartialMTResult;
import com.lordedor.interfree.teldetia.data.result.Result;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.global.os.android.Log;
import com.lordedor.interfree.teldetia.module.audio.common.ITTS;
import com.lordedor.interfree.teldetia.module.translate.speech.common.ISpeechTranslator;
import com.lordedor.interfree.teldetia.module.translate.text.common.ITextTranslator;
import com.lordedor.interfree.teldetia.module.translate.text.common.TextTranslatorUtil;
import com.lordedor.interfree.teldetia.renewal.global.IntentExtra;
import com.lordedor.interfree.teldetia.renewal.module.database.HistoryDatabaseUtils;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.IntroActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.data.TransData;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.ToastManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.UIEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.UIEventManager;
import com.lordedor.interfree.teldetia.renewal.util.GenieUtils;
import com.lordedor.interfree.teldetia.renewal.util.LanguageUtils;
import com.lordedor.interfree.teldetia.renewal.util.NetUtils;
import com.lordedor.interfree.teldetia.renewal.util.UiUtils;
import com.lordedor.interfree.teldetia.setting.SettingManager;
import com.lordedor.interfree.teldetia.setting.StatusManager;

import java.util.Locale;

public class TextTransFragment extends TransFragment {
    // Log TAG
    private static final String TAG = TextTransFragment.class.getSimpleName();

    // Intent Extra key
    private static final String ARG_SAVED_SOURCE = "saved_source";
    /**
     * Both keys are written with the same input text by onSaveInstanceState and read back in
     * onViewStateRestored.
     */
    private static final String ARG_SOURCE_TEXT = "source_text";

    // Status Type
    private static final int TEXT_TRANS_READY = 0;
    /**
     * The numeric order matters: isTranslationResultShown treats every status above
     * TEXT_TRANS_REQUEST (4) as a visible result, which covers RESULT through PARTIAL_RESULT (5 to
     * 9). No status uses the value 3.
     */
    private static final int TEXT_TRANS_READY_NOKEYBOARD = 1;
    private static final int TEXT_TRANS_EDIT = 2;
    private static final int TEXT_TRANS_REQUEST = 4;
    private static final int TEXT_TRANS_RESULT = 5;
    private static final int TEXT_TRANS_RESULT_FROM_SIMILAR = 6;
    private static final int TEXT_TRANS_PN_RESULT = 7;
    private static final int TEXT_TRANS_SIMILAR_RESULT = 8;
    private static final int TEXT_TRANS_PARTIAL_RESULT = 9;

    // UI View
    private View layoutSourceFrame, layoutBottomFrame;
    View layoutTargetFrame;

    /**
     * Input box whose text doEditAction copies into savedSource; the EDIT, REQUEST and RESULT
     * modes of updateView write savedSource back into it.
     */
    private EditText mSourceText;
    private TextView mTargetText;
    private TextView remainText, totalText;
    private View remainCountLine;
    private View mLayoutTargetMenuFrame;
    private ImageView mMoreBtn;

    private ImageView mFavoriteBtn;

    // Translation Status
    private int transStatus = TEXT_TRANS_READY;
    /**
     * Holds the last input-side status (READY, READY_NOKEYBOARD, EDIT or REQUEST), or RESULT when
     * updateView has rewritten a mode. While it equals REQUEST, the next non-ready mode is drawn
     * as RESULT.
     */
    private int prevStatus = TEXT_TRANS_READY;
    /**
     * Stays 0 until the first touch on the input, when mOnTouchListener measures it. For example,
     * with the bottom frame at y = 800px and 16dp = 32px, the value becomes 800 - 64 = 736. The
     * EDIT mode resets the source frame height only once this is positive.
     */
    private int sourceEditTextHeight = 0;

    // Intent get Objects
    private String needToTranslateFromExtra = null;
    /**
     * Pronunciation copied from the latest result just before the TEXT_TRANS_PN_RESULT redraw.
     */
    private String pnResult;
    /**
     * Similar expressions from the latest result, returned by getSimilarStrings.
     */
    private String[][] similarString;
    private LottieAnimationView mTargetTTSDelayView;
    private LottieAnimationView mSourceTTSDelayView;

    /**
     * Created when the fragment is constructed and used only for the 300ms removal of the "..."
     * marker on partial translations.
     */
    private Handler mOnTransHandler = new Handler();

    /**
     * Clears the shared texts so that setupView does not take its restore branch, which needs both
     * texts non-empty, and opens in READY instead.
     */
    public static TextTransFragment newInstance() {
        TextTransFragment fragment = new TextTransFragment();
        savedSource = "";
        savedTarget = "";
        return fragment;
    }

    /**
     * getArgumentsFromBundle reads the NEED_TO_TRANSLATE flag in postOnCreate and parks the text
     * in needToTranslateFromExtra. setupView then shows REQUEST and starts translating it.
     */
    public static TextTransFragment newInstance(final String sourceString) {
        TextTransFragment fragment = new TextTransFragment();

        Bundle args = new Bundle();
        args.putBoolean(IntentExtra.NEED_TO_TRANSLATE, true);
        args.putString(IntentExtra.SOURCE_TEXT, sourceString);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The two indices are Language ordinals, which getArgumentsFromBundle turns back into
     * constants through Language.values(). The static isAbleAutoTransMode is switched off before
     * the fragment exists, so the change affects every instance.
     */
    public static TextTransFragment newInstance(final boolean listViewText, final String source,
                                                final String target, final int sourceIndex, final int targetIndex) {
        Bundle args = new Bundle();
        args.putBoolean(IntentExtra.LISTVIEW_TEXT, listViewText);
        args.putString(IntentExtra.SOURCE_TEXT, source);
        args.putString(IntentExtra.TARGET_TEXT, target);
        args.putInt(IntentExtra.SOURCE_LANGUAGE_INDEX, sourceIndex);
        args.putInt(IntentExtra.TARGET_LANGUAGE_INDEX, targetIndex);

        isAbleAutoTransMode = false;
        TextTransFragment fragment = new TextTransFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        checkLocationPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        //현재 화면이 보일 경우 Menu의 버튼이 활성화 되어야 한다.
        UIEventManager.getInstance().notifyEvent(new UIEvent(UIEvent.EventType.ENABLE_TOOLBAR));
        IntroActivity.setCurrentActivity(1);
    }

    /**
     * Writes the current input text under both keys and also into the shared savedSource.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        String srString = mSourceText.getText().toString();

        mSourceText.setText(srString);
        savedSource = srString;

        outState.putString(ARG_SOURCE_TEXT, srString);
        outState.putString(ARG_SAVED_SOURCE, srString);
    }

    /**
     * If the bundle lacks a key, getString returns null, so both the input text and savedSource
     * can become null here.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }

        String srString = savedInstanceState.getString(ARG_SOURCE_TEXT);
        String savedString = savedInstanceState.getString(ARG_SAVED_SOURCE);

        mSourceText.setText(srString);
        savedSource = savedString;
    }

    @Override
    public void onDestroyView() {
        hideSoftKeyboard();

        // setupView creates and attaches a new watcher for each new view, so the watcher of the
        // view being destroyed is detached here.
        mSourceText.removeTextChangedListener(textWatcher);

        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its fields (transStatus, prevStatus, pnResult,
        // needToTranslateFromExtra) across configuration changes, while setupView rebuilds the
        // views.
        setRetainInstance(true);
    }

    @Override
    protected void postOnCreate() {
        super.postOnCreate();
        // setupView relies on the values this sets: needToTranslateFromExtra, the shared texts
        // and, for history items, the languages.
        getArgumentsFromBundle();
    }

    @Override
    protected void setupView(@NonNull View v) {
        super.setupView(v);
        layoutSourceFrame = v.findViewById(R.id.text_source_frame);
        layoutTargetFrame = v.findViewById(R.id.text_target_frame);
        mLayoutTargetMenuFrame = v.findViewById(R.id.layout_trans_mt_frame);
        layoutBottomFrame = v.findViewById(R.id.text_bottom_frame);

        mSourceText = v.findViewById(R.id.trans_source_text);
        inputClearBtn = v.findViewById(R.id.input_clear_btn);
        remainText = v.findViewById(R.id.input_edit_remain_text_count);
        totalText = v.findViewById(R.id.input_edit_total_text_count);
        remainCountLine = v.findViewById(R.id.input_edit_text_count_line);
        ttsPlaySource = v.findViewById(R.id.trans_sr_tts_play);
        ttsPlaySource.setOnClickListener(ttsClickListener);
        // The same watcher drives the remaining and total character counters; updateView shows or
        // hides them through setVisibility4WordCounter.
        textWatcher = new TransFragment.InputEditTextWatcher(mSourceText, remainText, totalText, remainCountLine);

        mSourceText.setHint(getString(R.string.hnc_edit_text_hint));
        mSourceText.addTextChangedListener(textWatcher);
        mSourceText.setOnEditorActionListener(sourceEditDoneActionListener);
        mSourceText.setOnTouchListener(mOnTouchListener);
        mSourceText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        mSourceText.setFilters(new InputFilter[]{GenieUtils.newLengthFilter()});
        inputClearBtn.setOnClickListener(sourceEditClearClickListener);

        oneLineTv = v.findViewById(R.id.one_line_tv);
        mTargetText = v.findViewById(R.id.trans_target_text);
        mTargetText.setOnClickListener(showExpandClickListener);
        ttsPlayTarget = v.findViewById(R.id.trans_mt_tts_play);
        ttsPlayTarget.setOnClickListener(ttsClickListener);
        // Accessibility labels join the localized language name with a fixed phrase;
        // onLanguagesChanged refreshes them.
        ttsPlaySource.setContentDescription(sourceLanguage.getNameInLocalization(context) + getString(R.string.acc_listening_input_sentence));
        ttsPlayTarget.setContentDescription(targetLanguage.getNameInLocalization(context) + getString(R.string.acc_listening_translation_sentence));

        pnResultText = v.findViewById(R.id.trans_pn_result);

        // The favorite listener keeps this TransData built from the pair at view creation.
        // updateFavoriteBtnStateView later refreshes the selected state from a fresh TransData on
        // every redraw.
        mTransData = TransData.createTransData(savedSource, savedTarget, sourceLanguage, targetLanguage);
        mFavoriteBtn = v.findViewById(R.id.trans_favorite_btn);
        mFavoriteOnClickListener = createFavoriteOnClickListener(mFavoriteBtn, mTransData);
        mFavoriteBtn.setOnClickListener(mFavoriteOnClickListener);
        mFavoriteBtn.setSelected(HistoryDatabaseUtils.isExistBookmark(getContext(), mTransData));
        mPopupMenuAnchor = v.findViewById(R.id.anchor_popup_menu);
        mMoreBtn = v.findViewById(R.id.trans_more_btn);
        mMoreBtn.setOnClickListener(mPopupMenuOnClickListener);


        editDoneBtn = v.findViewById(R.id.text_trans_edit_done);
        editDoneBtn.setOnClickListener(sourceEditDoneClickListener);
        mTargetTTSDelayView = v.findViewById(R.id.target_tts_delay);
        mSourceTTSDelayView = v.findViewById(R.id.source_tts_delay);

        // Restore the previous result if present
        if (savedSource != null && savedSource.length() > 0 &&
                savedTarget != null && savedTarget.length() > 0) {
            // Both shared texts are present, for example after recreation or when opened from a
            // history item, so the old result is redrawn without translating again.
            updateView(TEXT_TRANS_RESULT);
        } else if (needToTranslateFromExtra != null ){
            // The extra is used once. Clearing it stops a later view rebuild of this retained
            // instance from starting the same translation again.
            savedSource = needToTranslateFromExtra;
            needToTranslateFromExtra = null;
            updateView(TEXT_TRANS_REQUEST);
            // The request view is shown even while an error is visible, but the translation only
            // starts when no error is showing.
            if (!isErrorShowing() && savedSource != null) {
                startTextTranslation(sourceLanguage, targetLanguage, savedSource);
            }
        } else {
            updateView(TEXT_TRANS_READY);
        }
    }

    @Override
    protected void initEditState() {
        mSourceText.setCursorVisible(true);
    }

    @Override
    protected void initReadyState() {
        savedSource = "";
        savedTarget = "";
        mTargetText.setText("");
    }

    @Override
    protected void onSoftKeyboardButtonPressed() {
        // Sends the keyboard action through the done button, so both paths end in doEditAction.
        editDoneBtn.performClick();
    }

    /**
     * 번역과정에서 화면의 상태를 변화시키는 함수
     */
    private void updateView(final int mode) {
        // All UI work is posted with runOnUiThread, so translator and TTS threads can call this
        // method. On a background thread, transStatus changes only when the Runnable runs, and
        // queued calls run in the order they were made.
        android.util.Log.d(TAG, "updateView mode = " + mode);
        activity.runOnUiThread(() -> {
            // Runs for every mode, so the bookmark star always matches the current savedSource and
            // savedTarget.
            updateFavoriteBtnStateView();
            transStatus = mode;
            // Any mode other than a ready state passed right after a REQUEST is shown as RESULT,
            // and prevStatus moves to RESULT. A first PARTIAL_RESULT after a request is therefore
            // drawn as a full result.
            if(prevStatus == TEXT_TRANS_REQUEST && mode != TEXT_TRANS_READY
                    && mode != TEXT_TRANS_READY_NOKEYBOARD){
                transStatus = TEXT_TRANS_RESULT;
                prevStatus = TEXT_TRANS_RESULT;
            }
            switch (transStatus) {
                case TEXT_TRANS_READY://Text 번역 화면
                case TEXT_TRANS_READY_NOKEYBOARD:
                    //정지
                    interruptTTS();
                    //해당 텍스트 음성 출력 버튼과 결과 출력창 제거
                    ttsPlaySource.setVisibility(View.GONE);
                    layoutTargetFrame.setVisibility(View.GONE);
                    inputClearBtn.setVisibility(View.GONE);
                    layoutBottomFrame.setVisibility(View.GONE);
                    // READY raises the keyboard. NOKEYBOARD leaves the keyboard down and, if the
                    // input still holds text, shows the clear button with a hidden cursor.
                    if (transStatus == TEXT_TRANS_READY) {
                        showSoftKeyboard();
                    } else {
                        if (isOnEdited(mSourceText.getText().toString())) {
                            inputClearBtn.setVisibility(View.VISIBLE);
                            mSourceText.setCursorVisible(false);
                        }
                    }
                    break;
                case TEXT_TRANS_EDIT://번역 결과 입력
                    // The height is positive only after a touch has measured it; then the source
                    // frame goes back to wrap_content.
                    if (sourceEditTextHeight > 0) {
                        UiUtils.setLayoutParams(layoutSourceFrame, UiUtils.VALUE_NONE, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }

                    mSourceText.setText(savedSource);
                    // Places the cursor after the last character of the restored text.
                    mSourceText.setSelection(mSourceText.length());

                    mSourceText.setCursorVisible(true);
                    mSourceText.requestFocus();

                    layoutBottomFrame.setVisibility(View.VISIBLE);
                    if (mSourceText.getText().length() > 0) {
                        inputClearBtn.setVisibility(View.VISIBLE);
                        textWatcher.setVisibility4WordCounter(View.VISIBLE);

                    } else {
                        inputClearBtn.setVisibility(View.GONE);
                        textWatcher.setVisibility4WordCounter(View.GONE);
                    }

                    ttsPlaySource.setVisibility(View.GONE);

                    // The target frame is hidden only when the pair and text cannot use RTR mode;
                    // otherwise its visibility is left as it was.
                    if (!TextTranslatorUtil.isAbleToUseRtrMode(context, sourceLanguage, targetLanguage, savedSource)) {
                        layoutTargetFrame.setVisibility(View.GONE);
                    }
                    break;
                case TEXT_TRANS_REQUEST://input box to target box animation
                    mSourceText.setText(savedSource);
                    mSourceText.setCursorVisible(false);
                    inputClearBtn.setVisibility(View.GONE);
                    textWatcher.setVisibility4WordCounter(View.GONE);
                    ttsPlaySource.setVisibility(View.GONE);
                    layoutTargetFrame.setVisibility(View.GONE);
                    pnResultText.setVisibility(View.GONE);
                    // The similar-expression menu item stays hidden until a new result reports
                    // similar strings.
                    mPopupMenu.setItemVisibility4SimilarExpression(false);
                    layoutBottomFrame.setVisibility(View.GONE);
                    //Text번역 결과가 나오전에도 Source Language의 TTS버튼이 보일수 있도록 한다.
                    ttsPlaySource.setVisibility(ttsManager.showBtn(sourceLanguage) ? View.VISIBLE : View.INVISIBLE);
                    checkEnablePronunciationStartBtn();
                    break;
                case TEXT_TRANS_RESULT: //번역 결과 출력
                case TEXT_TRANS_RESULT_FROM_SIMILAR:
                    mSourceText.setText(savedSource);
                    mSourceText.setCursorVisible(false);
                    inputClearBtn.setVisibility(View.VISIBLE);
                    textWatcher.setVisibility4WordCounter(View.GONE);

                    layoutBottomFrame.setVisibility(View.GONE);
                    pnResultText.setVisibility(View.GONE);
                    pnResultText.setText("");
                    // A pair chosen from a similar expression keeps the menu item, so the user can
                    // pick another expression.
                    if (transStatus != TEXT_TRANS_RESULT_FROM_SIMILAR) {
                        mPopupMenu.setItemVisibility4SimilarExpression(false);
                    }
                    autoResizeTextView(mTargetText, oneLineTv, savedTarget, targetLanguage);
                    // The history write happens each time a result is drawn, including the redraw
                    // from setupView and the redraw after a language swap.
                    setResultsOnHistoryDatabase(savedSource, savedTarget);

                    // 음성 출력 버튼 활성화
                    ttsPlaySource.setVisibility(View.VISIBLE);
                    layoutTargetFrame.setVisibility(View.VISIBLE);
                    mLayoutTargetMenuFrame.setVisibility(View.VISIBLE);
                    setExpandMenuDisplay(true);
                    playTargetText(false);
                    // The scroll is posted so that it runs after the layout changes above. It
                    // places the target frame 150dp below the top; for example, a frame top of
                    // 900px at density 3 gives scrollTo(0, 450).
                    if (isAdded() && getActivity() != null) {
                        rootView.findViewById(R.id.trans_scr_view).post(new Runnable() {
                            @Override
                            public void run() {
                                rootView.findViewById(R.id.trans_scr_view).scrollTo(0, (int) (layoutTargetFrame.getTop() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics())));
                            }
                        });
                    }
                    checkEnablePronunciationStartBtn();
                    break;
                case TEXT_TRANS_PN_RESULT:
                    // The pronunciation appears only when the source language code equals the
                    // device locale's language code, for example both "en"; otherwise the text
                    // from the RESULT redraw stays cleared and hidden.
                    if (sourceLanguage.getCodeBCP47forLocaleLanguage().equals(Locale.getDefault().getLanguage())) {
                        pnResultText.setText(pnResult);
                        pnResultText.setVisibility(View.VISIBLE);
                    }
                    break;
                case TEXT_TRANS_SIMILAR_RESULT:
                    // 유사표현이 있을 경우 유사표현 activity 가 계속 나타나도록 함
                    mPopupMenu.setItemVisibility4SimilarExpression(true);
                    break;
                // With prevStatus at REQUEST, the first partial result was already drawn as RESULT
                // above. After that, prevStatus is RESULT, so further partial results hit the
                // break below and leave the screen unchanged.
                case TEXT_TRANS_PARTIAL_RESULT:
                    if (mSourceText.getText().length() == 0) {
                        // This nested call runs at once, because runOnUiThread runs immediately on
                        // the UI thread. It sets transStatus to READY, so the check at the end
                        // records READY in prevStatus.
                        updateView(TEXT_TRANS_READY);
                    } else if (prevStatus == TEXT_TRANS_RESULT) {
                        break;
                    } else {
                        // The live partial translation is shown with the bottom frame kept for
                        // editing. The target menu is INVISIBLE rather than GONE, so its space
                        // stays reserved.
                        ttsPlaySource.setVisibility(View.GONE);

                        autoResizeTextView(mTargetText, oneLineTv, savedTarget, targetLanguage);
                        layoutTargetFrame.setVisibility(View.VISIBLE);

                        layoutBottomFrame.setVisibility(View.VISIBLE);
                        mLayoutTargetMenuFrame.setVisibility(View.INVISIBLE);
                    }
                    break;
            }

            // Only input-side statuses are recorded. Result, pronunciation, similar and partial
            // modes leave prevStatus as it is, apart from the forced RESULT above.
            if (transStatus == TEXT_TRANS_READY || transStatus == TEXT_TRANS_READY_NOKEYBOARD ||
                    transStatus == TEXT_TRANS_EDIT || transStatus == TEXT_TRANS_REQUEST) {
                prevStatus = transStatus;
            }
        });
    }

    @Override
    public void setControlEnabled(boolean enabled) {
        // Disabling hides the done button and leaves edit mode. transStatus is read when this line
        // runs, before any queued redraw has applied.
        editDoneBtn.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (!enabled) {
            disableEditMode();
        }
        updateView(transStatus);
    }

    @Override
    public boolean isInverseSourceTarget() {
        return false;
    }

    @Override
    public void handleGlobalEvent(final GlobalEvent event) {
        // A null event returns here, before the base class sees it.
        if (event == null) {
            return;
        }
        super.handleGlobalEvent(event);
        GlobalEvent.EventType eventType = event.getEventType();

        // Loads the chosen pair directly and draws it as FROM_SIMILAR, which keeps the
        // similar-expression menu item visible.
        if (GlobalEvent.EventType.TRANSLATION_ITEM_SELECTED.equals(eventType)) {
            String sourceText = (String) event.getData(GlobalEvent.Key.SELECTED_SOURCE_TEXT.getKey());
            String targetText = (String) event.getData(GlobalEvent.Key.SELECTED_TARGET_TEXT.getKey());
            savedSource = sourceText;
            savedTarget = targetText;
            updateView(TEXT_TRANS_RESULT_FROM_SIMILAR);
        } else if (GlobalEvent.EventType.OFFLINE_RUNNING.equals(eventType) ||
                GlobalEvent.EventType.OFFLINE_DETACHED.equals(eventType) ||
                GlobalEvent.EventType.OFFLINE_STOP.equals(eventType) ||
                GlobalEvent.EventType.LANGUAGE_SETTING_CHANGED.equals(eventType) &&
                        (boolean) event.getData(GlobalEvent.Key.IS_OTGLANGUAGE_FORCE_CHANGE.getKey())) {
            // Because && binds tighter than ||, the force-change flag is checked only for
            // LANGUAGE_SETTING_CHANGED; the three offline events always reset the screen to an
            // empty READY state.
            interruptTTS();
            savedSource = "";
            savedTarget = "";
            mSourceText.setText(savedSource);
            updateView(TEXT_TRANS_READY);
        } else if (GlobalEvent.EventType.PARTIAL_TEXT_TRANS.equals(eventType)) {
            // For example, "Hello." has its periods removed and "..." added, giving "Hello...";
            // every period in the text is removed, not only the trailing ones.
            String pageAnimation = mTargetText.getText().toString().replace(".", "") +  "...";
            mTargetText.setText(pageAnimation);
            // After 300ms the "..." is taken off the text shown then, which may be a newer result.
            mOnTransHandler.postDelayed(() -> mTargetText.setText(mTargetText.getText().toString().replace("...", "")), 300);
        } else if (GlobalEvent.EventType.TTS_DELAY_START.equals(eventType)) {
            // mSourceTTSPressed decides which side shows the loading animation. The source side
            // hides its play button during the animation, while the target play button stays.
            activity.runOnUiThread(() -> {
                if (mSourceTTSPressed) {
                    ttsPlaySource.setVisibility(View.GONE);
                    mSourceTTSDelayView.setVisibility(View.VISIBLE);
                    mSourceTTSDelayView.playAnimation();
                } else {
                    mTargetTTSDelayView.setVisibility(View.VISIBLE);
                    mTargetTTSDelayView.playAnimation();
                }
            });
        } else if (GlobalEvent.EventType.TTS_DELAY_END.equals(eventType)) {
            activity.runOnUiThread(() -> {
                if (mSourceTTSPressed) {
                    ttsPlaySource.setVisibility(View.VISIBLE);
                    mSourceTTSDelayView.setVisibility(View.GONE);
                    mSourceTTSDelayView.pauseAnimation();
                } else {
                    // The target animation becomes INVISIBLE, which keeps its space, whereas the
                    // source animation is set to GONE.
                    mTargetTTSDelayView.pauseAnimation();
                    mTargetTTSDelayView.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    @Override
    public void onShowInitMessage() {

    }

    /**
     * Text mode supplies no speech translator callback.
     */
    @Override
    protected ISpeechTranslator.Callback getSpeechTranslatorCallback() {
        return null;
    }

    private void showTextTranslatorResult(final Result result) {

        // A null result changes nothing. Partial results only redraw the partial view. Final
        // results redraw RESULT first, then PN and SIMILAR if present.
        if (result != null) {

            savedTarget = result.getResult();
            if (result instanceof PartialMTResult) {
                updateView(TEXT_TRANS_PARTIAL_RESULT);
            } else {
                // RESULT is queued before PN_RESULT and SIMILAR_RESULT. After a request, this
                // first call moves prevStatus to RESULT, so the later modes are drawn as
                // themselves instead of being rewritten to RESULT.
                updateView(TEXT_TRANS_RESULT);

                if (result instanceof NetworkMTResult) {
                    NetworkMTResult netResult = (NetworkMTResult) result;
                    // Network results report pronunciation through a flag, whereas OTG results
                    // below are checked for a non-null pronunciation.
                    if (netResult.hasPronunciation()) {
                        pnResult = netResult.getPronunciation();
                        updateView(TEXT_TRANS_PN_RESULT);
                    }

                    if (((NetworkMTResult) result).getSimilarNum() > 0) {
                        similarString = netResult.getSimilarStrings();
                        updateView(TEXT_TRANS_SIMILAR_RESULT);
                    }
                } else if (result instanceof OTGMTResult) {
                    OTGMTResult otgResult = (OTGMTResult) result;
                    if (otgResult.getPronunciation() != null) {
                        pnResult = otgResult.getPronunciation();
                        updateView(TEXT_TRANS_PN_RESULT);
                    }

                    if (otgResult.getSimilarNum() > 0) {
                        similarString = otgResult.getSimilarStrings();
                        updateView(TEXT_TRANS_SIMILAR_RESULT);
                    }
                }
            }
        }
    }

    @Override
    protected void onLanguagesChanged(final boolean isSwap) {
        if (isSwap) {
            // 키보드가 올라와 있는데 언어 스왑을한 경우,
            // source <-> target swap을 하지 않고 넘어간다.
            if (((TransActivity) activity).isKeyboardShown()) {
                return;
            } else {
                // A swap with a visible target exchanges the texts without a new request. For
                // example, source "A" and target "B" become source "B" and target "A", redrawn as
                // RESULT with pronunciation cleared and TTS stopped.
                if (savedTarget != null && !savedTarget.isEmpty()) {
                    String temp = savedSource;
                    savedSource = savedTarget;
                    savedTarget = temp;
                    pnResultText.setText(""); // remove pronunciation text
                    interruptTTS();
                    updateTTSPlay(false);
                    updateView(TEXT_TRANS_RESULT);
                    return;
                }
            }
        }
        // Enum constants make == an identity check, so a retranslation of the existing input runs
        // only when sourceLanguage is the same constant as prevSourceLanguage.
        if (sourceLanguage == prevSourceLanguage) {
            if (savedSource != null && !savedSource.isEmpty()) {
                updateView(TEXT_TRANS_REQUEST);
                startTextTranslation(sourceLanguage, targetLanguage, savedSource);
            }
        }
        ttsPlaySource.setContentDescription(sourceLanguage.getNameInLocalization(context) + getString(R.string.acc_listening_input_sentence));
        ttsPlayTarget.setContentDescription(targetLanguage.getNameInLocalization(context) + getString(R.string.acc_listening_translation_sentence));
    }

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            if (v.getId() == R.id.trans_source_text) {
                // The input height is measured once, on the first touch, and only after the bottom
                // frame has a positive Y.
                if (sourceEditTextHeight == 0) {
                    if (layoutBottomFrame.getY() > 0) { // "bottomFrame.getY() == 0" means bottomFrame is not initialized yet. Don't care about that.
                        int dp16inPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
                        sourceEditTextHeight = (int) (layoutBottomFrame.getY() - dp16inPx * 2);
                    }
                }

                // Stops the parent scroll view from taking the gesture until the finger lifts, so
                // the input can scroll its own text. Returning false lets the EditText handle the
                // touch normally.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }
            return false;
        }
    };

    /********************************************
     ***************** Callback *****************
     ********************************************/

    private ITextTranslator.Callback textTranslatorCallback = new ITextTranslator.Callback() {
        @Override
        public void onResult(final Result result) {
            // The progress bar is hidden before the result is drawn, including for partial
            // results.
            showTranslationProgressBar(false);
            showTextTranslatorResult(result);
        }

        @Override
        public void onError(final int errorCode) {
            Log.ClassLogE(context, "ITextTranslator.Callback.onError(" + errorCode + ")");

            // savedSource is cleared while the box keeps its text, so the NOKEYBOARD redraw shows
            // the clear button whenever text remains.
            savedSource = "";

            updateView(TEXT_TRANS_READY_NOKEYBOARD);
            showTranslationProgressBar(false);

            // Only -13 and -1 produce a message; any other code is logged and returns to the ready
            // state silently.
            switch (errorCode) {
                case -13: // text too long
                    Toast.makeText(context, getString(R.string.you_have_exceeded_the_maximum_length_of_a_sentence_which_can_be_translated), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    if (errorCode == -1) { // network error
                        showTeldeTiaServerError(true);
                    }
                    break;
            }
        }

        @Override
        public void onLog(final String logMessage) {
            Log.ClassLog(context, "ITextTranslator.Callback.onLog(" + logMessage + ")");
        }
    };

    @Override
    protected ITextTranslator.Callback getTextTranslatorCallback() {
        return textTranslatorCallback;
    }

    // Show Toast at tts error case.
    private ITTS.Callback ttsCallback = new ITTS.Callback() {
        @Override
        public void onStatus(final int status) {
            // -609 shows a toast on the UI thread. 2, 0 and 3 pause, play or stop the TTS manager
            // and set the play button. Other statuses are ignored.
            switch (status) {
                case -609: // language not supported offline
                    activity.runOnUiThread(() -> {
                        Toast.makeText(context, getString(R.string.this_language_is_not_supported_in_offline_mode), Toast.LENGTH_SHORT).show();
                    });
                    break;
                case 2: // pause
                    ttsManager.pause();
                    updateTTSPlay(false);
                    break;
                case 0: // play
                    ttsManager.play();
                    updateTTSPlay(true);
                    break;
                case 3: // stop
                    ttsManager.stop();
                    updateTTSPlay(false);
                    break;
            }
        }

        @Override
        public void onError(final int errorCode) {
            // The unsupported and network messages appear only when TTS auto-play is enabled. -601
            // reloads the Android engine with this same callback, so the reload reports back here.
            switch (errorCode) {
                case -602:
                case -604:
                case -621:
                case -622:
                    activity.runOnUiThread(() -> {
                        if(SettingManager.getInstance(context).isTTSAutoPlayChecked()) {
                            Toast.makeText(activity, getString(R.string.text_to_speech_function_is_not_supported), Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case -601:
                    ttsManager.reloadAndroidTTS(activity, this);
                    break;
                case -628: // network error
                    activity.runOnUiThread(() -> {
                        if(SettingManager.getInstance(context).isTTSAutoPlayChecked()) {
                            Toast.makeText(activity, getString(R.string.hnc_msg_network_connect_error), Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
            }
            // Whatever the code, the play button is reset on the UI thread after an error.
            activity.runOnUiThread(() -> {
               updateTTSPlay(false);
            });
            Log.ClassLogE(ITTS.class, "ITTS.Callback.onError(" + errorCode + ")");
        }

        @Override
        public void onLog(final String logMessage) {
            Log.ClassLog(ITTS.class, "ITTS.Callback.onLog(" + logMessage + ")");
        }
    };

    @Override
    protected ITTS.Callback getTTSCallback() {
        return ttsCallback;
    }

    /**
     * The done button and the keyboard action (via onSoftKeyboardButtonPressed) both end in
     * doEditAction.
     */
    private View.OnClickListener sourceEditDoneClickListener = view -> doEditAction();

    private View.OnClickListener sourceEditClearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // The shared pair and the input box are cleared even when the screen does not change
            // mode.
            savedSource = "";
            savedTarget = "";
            mSourceText.setText(savedSource);
            // In EDIT mode the user simply stays in the emptied box. Otherwise the screen returns
            // to READY only when a network connection exists or the app is in OTG mode; if not, a
            // network error is shown.
            if (transStatus != TEXT_TRANS_EDIT) {
                // 네트워크가 연결되어 있거나 오프라인 모드인 경우에만 입력 화면으로 돌아간다.
                if (NetUtils.isConnected(context) || StatusManager.getInstance().getAppMode() == StatusManager.APP_OTG_MODE) {
                    updateView(TEXT_TRANS_READY);
                } else {
                    showNetworkDisconnectedError(true);
                }
            }
        }
    };

    /********************************************
     **************** Utility *******************
     ********************************************/

    private void getArgumentsFromBundle() {

        // Without arguments the shared texts stay as they are. NEED_TO_TRANSLATE takes precedence
        // over LISTVIEW_TEXT. Missing language indices default to the current languages' ordinals,
        // so for example an absent index leaves sourceLanguage unchanged.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        if (bundle.getBoolean(IntentExtra.NEED_TO_TRANSLATE, false)) {
            needToTranslateFromExtra = bundle.getString(IntentExtra.SOURCE_TEXT, null);
            savedTarget = "";
            savedSource = "";
        } else if (bundle.getBoolean(IntentExtra.LISTVIEW_TEXT, false)) {
            savedSource = bundle.getString(IntentExtra.SOURCE_TEXT);
            savedTarget = bundle.getString(IntentExtra.TARGET_TEXT);
            sourceLanguage = Language.values()[bundle.getInt(IntentExtra.SOURCE_LANGUAGE_INDEX, sourceLanguage.ordinal())];
            targetLanguage = Language.values()[bundle.getInt(IntentExtra.TARGET_LANGUAGE_INDEX, targetLanguage.ordinal())];
            setLanguage(sourceLanguage, targetLanguage);
        }
    }

    @Override
    protected void showServerErrorByClient() {
        // RTR 모드에서는 메시지를 출력하지 않는다.
        if (TextTranslatorUtil.isRtrMode(context, sourceLanguage, targetLanguage)) {
            return;
        }
        // The translation is stopped and the network translator reloaded before the message is
        // queued on the UI thread.
        stopTextTranslation();
        reloadNetworkTextTranslator();
        activity.runOnUiThread((Runnable) () -> {
            if (activity instanceof TransActivity) {
                ((TransActivity) activity).hideTransExpand();
            }
            String message = getString(R.string.not_connected_to_the_teldetia_server_please_try_again_later);
            ToastManager.getInstance(context).show(message, false, true);
        });
    }

    @Override
    protected boolean isTranslationResultShown() {
        // Returns true for statuses 5 to 9 and false for 0, 1, 2 and 4.
        return transStatus > TEXT_TRANS_REQUEST;
    }

    @Override
    protected String[][] getSimilarStrings() {
        return this.similarString;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_text_trans;
    }

    @Override
    protected void doEditAction() {
        // The keyboard is hidden first, even when an unsupported OTG language pair makes the
        // method return early.
        hideSoftKeyboard();

        // In OTG mode an unsupported pair resets the language settings and returns before the
        // input is read, so savedSource is left unchanged.
        if (StatusManager.getInstance().getAppMode() == StatusManager.APP_OTG_MODE && !LanguageUtils.isValidLanguagePairForOTG(sourceLanguage, targetLanguage)) {
            Toast.makeText(context, getString(R.string.this_language_is_not_supported_in_offline_mode), Toast.LENGTH_SHORT).show();
            LanguageUtils.initLanguageSettings4OTG(getContext());
            return;
        }

        savedSource = mSourceText.getText().toString();
        // Whitespace-only input such as "   " trims to length 0, which clears savedSource and
        // triggers the back action instead of a request.
        if (savedSource.trim().length() > 0) {

            // The request view is skipped while an error is visible, but the translation call
            // below does not depend on that check.
            if (!isErrorShowing()) {
                updateView(TEXT_TRANS_REQUEST);
            }

            // Text for which hasIgnorableCharacter returns true is kept in savedSource but not
            // sent to the translator.
            if (!hasIgnorableCharacter(savedSource)) startTextTranslation(sourceLanguage, targetLanguage, savedSource);
        } else {
            savedSource = "";
            getActivity().onBackPressed();
        }
    }

    private void updateFavoriteBtnStateView() {
        // A fresh TransData is built from the current pair on every call, so the star follows
        // swaps and newly selected items.
        TransData transData = TransData.createTransData(savedSource, savedTarget, sourceLanguage, targetLanguage);
        mFavoriteBtn.setSelected(HistoryDatabaseUtils.isExistBookmark(getContext(), transData));
    }

    private void showSoftKeyboard() {
        mSourceText.setCursorVisible(true);
        // The cursor shows at once, while the keyboard is requested 100ms later through the input
        // view's message queue.
        mSourceText.postDelayed(() -> UiUtils.showSoftKeyboard(context, mSourceText), 100);
    }

    private boolean isOnEdited(@NonNull String inputText) {
        // Any character, including a space, counts as edited input.
        return inputText.length() > 0;
    }

    @Override
    protected void hideSoftKeyboard() {
        UiUtils.hideSoftKeyboard(context, mSourceText);
    }

    @Override
    protected void enableEditMode(int left, int top) {
        // TTS is stopped even when an error is showing and edit mode is therefore not entered.
        interruptTTS();
        if (!isErrorShowing()) {
            updateView(TEXT_TRANS_EDIT);
        }
    }

    @Override
    protected void disableEditMode() {
        // Only the EDIT state is left; any other status is left as it is.
        if (transStatus == TEXT_TRANS_EDIT) {
            updateView(TEXT_TRANS_READY_NOKEYBOARD);
        }
    }
}
