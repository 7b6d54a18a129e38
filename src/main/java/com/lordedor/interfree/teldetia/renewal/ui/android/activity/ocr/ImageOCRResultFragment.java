/*
 * Shows the picked image, runs text detection on it, lets the user select recognized text regions
 * and sends the selection for translation. A worker thread scales the source bitmap from the
 * shared ImageOCR manager, and detection then reports through the OCRProgressListener methods
 * here, each of which hops to the UI thread. Screen changes are pushed to OcrResultPresenter as
 * numbered state events, and the OcrResultView callbacks implemented below perform the actual view
 * updates. Three flags track whether OCR or translation is running and whether the offline message
 * is showing. They decide what is stopped or left alone when results arrive or the network drops.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.ocr;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.module.translate.TextTranslationManager;
import com.lordedor.interfree.teldetia.mvp.interactor.OcrResultInteractor;
import com.lordedor.interfree.teldetia.mvp.presenter.OcrResultPresenter;
import com.lordedor.interfree.teldetia.mvp.view.OcrResultView;
import com.lordedor.interfree.teldetia.renewal.ocr.base.DetectionResult;
import com.lordedor.interfree.teldetia.renewal.ocr.base.ImageOCRManager;
import com.lordedor.interfree.teldetia.renewal.ocr.base.OCRProgressListener;
import com.lordedor.interfree.teldetia.renewal.ocr.image.ImageOCR;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.fragment.LanguageSettingRequestFragment;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.activity.LanguageSettingToolbarActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.dialog.CommonProgressDialog;
import com.lordedor.interfree.teldetia.renewal.ui.android.customview.ImageOCRResultCallback;
import com.lordedor.interfree.teldetia.renewal.ui.android.customview.ImageOCRResultView;
import com.lordedor.interfree.teldetia.renewal.util.OCRUtils;
import com.lordedor.interfree.teldetia.renewal.util.UiUtils;

import java.util.List;

public class ImageOCRResultFragment extends LanguageSettingRequestFragment implements
        OCRProgressListener, ImageOCRResultCallback, OcrResultView {
    @SuppressWarnings("unused")
    private final static String TAG = "ImageOCRResultFragment";

    private View guideLayerView;
    private ViewGroup mLayout;
    private View scanningBar;
    private View dimmedLayer;
    private Button mOcrSelectBtn;
    private ImageOCRResultView ocrResultView;
    private TextView mMessageTv;
    private TextView mDoneTv;
    private ImageOCR ocrManager;
    private Animation aniScanningBarL;
    private Animation aniScanningBarR;
    private CommonProgressDialog commonProgressDialog;
    /**
     * When set, the end listeners of the two scanning-bar animations stop handing off to each
     * other.
     */
    private boolean requestStopAnimation = false;
    private TextTranslationManager textTranslationManager;
    /**
     * Set while detection runs, and onShowNetworkDisconnectedMessage reads it to decide whether
     * the scanning bar must be stopped.
     */
    private boolean isOCRProcessing = false;
    /**
     * Set once a translation request has started, and it is cleared when the translation finishes
     * or the network drops.
     */
    private boolean isTranslationProcessing = false;
    /**
     * onOCRDone reads this so that an empty-result message does not overwrite the not-connected
     * message.
     */
    private boolean isNetworkDisconnectedMessageShowing = false;
    private OcrResultPresenter mPresenter;

    public static ImageOCRResultFragment newInstance() {
        return new ImageOCRResultFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is built before super.onCreate so that it is already non-null when any
        // hook that uses it runs.
        mPresenter = new OcrResultPresenter(this, new OcrResultInteractor(getContext()));

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void postOnCreate() {
        super.postOnCreate();
        ocrManager = ImageOCRManager.getInstance(getActivity());
        // Scaling runs on a worker thread to keep the UI thread free, and event 4 is pushed only
        // after setOCRBitmap has stored the result.
        new Thread(() -> {
            ocrManager.setOCRBitmap(OCRUtils.scaleBitmapDown(ocrManager.getSourceBitmap()));
            // image load completed
            mPresenter.onPushStateEvent(4);
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because onResume calls this too, each resume rescales the source bitmap and pushes event
        // 4 again.
        postOnCreate();
    }

    @Override
    public void onPause() {
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onHit(DetectionResult result) {
        // Each single detection hit only pushes state event 6, and the full list is handled in
        // onOCRDone.
        mPresenter.onPushStateEvent(6);
    }

    @Override
    protected void setupView(View view) {
        mOcrSelectBtn = view.findViewById(R.id.ocr_select);
        mOcrSelectBtn.setOnClickListener(mOnSelectButtonClickListener);
        ocrResultView = view.findViewById(R.id.ocr_image);
        ocrResultView.setCallback(this);
        guideLayerView = view.findViewById(R.id.guide_layer);

        mMessageTv = view.findViewById(R.id.message);
        mLayout = view.findViewById(R.id.button_layout);
        mDoneTv = view.findViewById(R.id.done);
        mDoneTv.setText(getString(R.string.confirm));
        mDoneTv.setOnClickListener(mDoneOnClickListener);

        commonProgressDialog = new CommonProgressDialog(context);

        setupScanningBarAnimation();

        this.dimmedLayer = view.findViewById(R.id.dimmed_layer);
        showPhotoDimmedLayer();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.renewal_fragment_ocr_result;
    }

    @Override
    public void onOCRStart() {
        // Detection callbacks can come from a background thread, so view work is posted to the UI
        // thread and skipped if the fragment manager is gone.
        activity.runOnUiThread(() -> {
            if (getFragmentManager() == null) {
                return;
            }

            // The screen is kept awake while recognition runs, and onOCRDone clears this again.
            ocrResultView.setKeepScreenOn(true);

            isOCRProcessing = true;
            showInProgressDimmedLayer();
            startScanningBar(true);
            showMessage(getString(R.string.recognizing_text));
        });
    }

    /**
     * The bar moves right, then left, then right again with no end: each animation's end listener
     * starts the other one until requestStopAnimation is set.
     */
    private void setupScanningBarAnimation() {
        scanningBar = rootView.findViewById(R.id.scanning_bar);

        aniScanningBarR = AnimationUtils.loadAnimation(context,
                R.anim.renewal_ocr_scanning_bar_move_to_right);
        aniScanningBarR.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!requestStopAnimation) {
                    scanningBar.startAnimation(aniScanningBarL);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        aniScanningBarL = AnimationUtils.loadAnimation(context,
                R.anim.renewal_ocr_scanning_bar_move_to_left);
        aniScanningBarL.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!requestStopAnimation) {
                    scanningBar.startAnimation(aniScanningBarR);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onOCRDone(final List<DetectionResult> detectionResultList) {
        activity.runOnUiThread(() -> {
            if (getFragmentManager() == null) {
                return;
            }

            // The screen lock is released first, so it is cleared even if no text was found.
            ocrResultView.setKeepScreenOn(false);

            isOCRProcessing = false;
            startScanningBar(false);
            showPhotoDimmedLayer();
            if (detectionResultList == null || detectionResultList.isEmpty()) {
                // For example, if the network dropped during detection and an empty list then
                // arrives, the not-connected message stays and the done button is not disabled.
                if (!isNetworkDisconnectedMessageShowing) {
                    showMessage(getString(R.string.we_cannot_find_any_text));
                    doneButtonDisableWhenWeCannotFindAnyText();
                }
            } else {
                showGuide();
                showDoneButton(true);
                ocrResultView.setDetectionResultList(detectionResultList);
                // The select button's current state is reapplied, so a previous select-all choice
                // also covers the new results.
                selectAllOrNone(mOcrSelectBtn.isSelected());
            }
        });
    }

    /**
     * After the view's selection changes, the presenter is asked to refresh the button labels and
     * enabled state.
     */
    private void selectAllOrNone(boolean select) {
        ocrResultView.selectAllOrNone(select);
        mPresenter.onUpdateButtonState();
    }

    private View.OnClickListener mOnSelectButtonClickListener = view -> {
        mOcrSelectBtn.setSelected(!mOcrSelectBtn.isSelected());
        selectAllOrNone(mOcrSelectBtn.isSelected());
    };

    /**
     * Before translating, the handler hides the done button, dims the photo, shows the translating
     * message and opens the progress dialog.
     */
    private View.OnClickListener mDoneOnClickListener = view -> {
        showDoneButton(false);
        showInProgressDimmedLayer();
        showMessage(getString(R.string.translating));
        showTranslationProgressBar(true);
        performTranslation();
    };

    private void performTranslation() {
        // Any earlier translation manager is detached and destroyed first, so only one request can
        // report back.
        destroyTextTranslationManager();

        String textToTranslate = ocrResultView.getSelectedTexts();
        final int maxLength = UiUtils.getMaxTranslationTextLength();
        int contentLength = textToTranslate == null ? 0 : textToTranslate.length();
        if (contentLength == 0) {
            return;
        }

        // Too-long text is not refused: the user sees a toast and the text is cut off.
        if (contentLength > maxLength) {
            String msg = getString(R.string.hnc_ocr_msg_for_exceed_input, maxLength);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        // For example, with a limit of 1000 and 1200 selected characters, only the first 1000
        // characters are sent.
        String substring = textToTranslate.substring(0, Math.min(maxLength, contentLength));
        textTranslationManager = new TextTranslationManager(getContext());
        // The presenter's callback is given the exact text that was sent.
        textTranslationManager.setCallback(mPresenter.onPullTextTranslatorCallback(substring));
        textTranslationManager.startTranslate(sourceLanguage, targetLanguage, substring);

        isTranslationProcessing = true;
    }

    private void destroyTextTranslationManager() {
        if (textTranslationManager != null) {
            // The callback is cleared before destroy so the old manager cannot call back into this
            // fragment.
            textTranslationManager.setCallback(null);
            textTranslationManager.destroy();
        }
    }

    @Override
    public void onFinishingTranslation() {
        isTranslationProcessing = false;
        showTranslationProgressBar(false);
        // The value -1 makes onShowDimmedLayer clear the dim to transparent.
        showDimmedLayer(-1);
        setChangingLanguageEnabled(true);
        destroyTextTranslationManager();
    }

    private void doneButtonDisableWhenWeCannotFindAnyText() {
        mPresenter.onPushStateObtainedEvent(7);
    }

    private void showDoneButton(boolean show) {
        mPresenter.onPushStateObtainedEventWithParam(2, show);
    }

    private void showGuide() {
        mPresenter.onPushStateEvent(1);
    }

    private void showDimmedLayer(int colorResId) {
        mPresenter.onPushStateObtainedEventWithParam(3, colorResId);
    }

    private void showInProgressDimmedLayer() {
        showDimmedLayer(R.color.color_33000000);
    }

    private void showPhotoDimmedLayer() {
        showDimmedLayer(R.color.color_66000000);
    }

    private void showMessage(String message) {
        mPresenter.onPushStateObtainedEventWithParam(0, message);
    }

    /**
     * The stop flag is set before clearAnimation so that an end callback fired by clearing does
     * not start the other half again.
     */
    private void startScanningBar(boolean star) {
        this.requestStopAnimation = !star;

        scanningBar.setVisibility(star ? View.VISIBLE : View.GONE);
        if (star) {
            scanningBar.startAnimation(aniScanningBarR);
        } else {
            scanningBar.clearAnimation();
        }
    }

    @Override
    public void onLaunchTransActivity(String src, String target) {
        // Languages are passed as enum ordinals, so the receiver relies on the same enum order.
        TransActivity.launchFromOCR(context, src, target, sourceLanguage.ordinal(),
                targetLanguage.ordinal());
    }

    private void setChangingLanguageEnabled(boolean enabled) {
        // Only a LanguageSettingToolbarActivity host is updated, and for any other host the call
        // does nothing.
        if (activity instanceof LanguageSettingToolbarActivity) {
            activity.runOnUiThread(() -> {
                if (getFragmentManager() == null) {
                    return;
                }

                ((LanguageSettingToolbarActivity) activity).setChangingLanguageEnabled(enabled);
            });
        }
    }

    @Override
    public void onShowMessage(String message, boolean enableConfirmButton) {
        getActivity().runOnUiThread(() -> {
            showMessage(message);
            // When confirming is not allowed, the button row is shown pressed and the done
            // listener is removed, so taps do nothing; when it is allowed, both are restored.
            if (enableConfirmButton) {
                mLayout.setPressed(false);
                mDoneTv.setOnClickListener(mDoneOnClickListener);
            } else {
                mLayout.setPressed(true);
                mDoneTv.setOnClickListener(null);
            }
            mDoneTv.setVisibility(View.VISIBLE);
        });
    }

    private void showTranslationProgressBar(boolean showProgress) {
        if (commonProgressDialog != null) {
            if (showProgress) {
                commonProgressDialog.show();
            } else {
                commonProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void onUpdateButtonState() {
        if (getFragmentManager() == null) {
            return;
        }

        // Done stays enabled as long as at least one region is selected.
        mDoneTv.setEnabled(!ocrResultView.isSelectNone());
        // If every region is selected, the select button turns into deselect; otherwise it offers
        // select-all, and the done label changes along with it.
        if (ocrResultView.isSelectAll()) {
            mOcrSelectBtn.setSelected(true);
            mOcrSelectBtn.setText(R.string.hnc_ocr_result_deselect);
            mDoneTv.setText(R.string.hnc_ocr_btn_completed);
            mOcrSelectBtn.invalidate();
        } else {
            mOcrSelectBtn.setSelected(false);
            mOcrSelectBtn.setText(R.string.hnc_ocr_result_select_all);
            mDoneTv.setText(R.string.hnc_ocr_btn_confirm);
            mOcrSelectBtn.invalidate();
        }
    }

    @Override
    public void onShowMessageText(String message) {
        if (getFragmentManager() == null) {
            return;
        }

        if (getActivity() == null || !isAdded()) {
            return;
        }

        // The flag is set by comparing strings, so only the exact not-connected message counts.
        isNetworkDisconnectedMessageShowing =
                getString(R.string.you_are_not_connected_to_a_network).equals(message);

        guideLayerView.setVisibility(View.GONE);
        mMessageTv.setVisibility(View.VISIBLE);

        if (null != context) {
            mMessageTv.setTextColor(
                    UiUtils.extractColor(context, R.color.color_fc8f6e));
        }

        mMessageTv.setText(message);
    }

    @Override
    public void onShowGuideText() {
        if (getFragmentManager() == null) {
            return;
        }

        guideLayerView.setVisibility(View.VISIBLE);
        mMessageTv.setVisibility(View.GONE);
    }

    @Override
    public void onShowDoneButton(boolean show) {
        if (getFragmentManager() == null) {
            return;
        }

        mDoneTv.setVisibility(show ? View.VISIBLE : View.GONE);
        // The message view is reused for the select-text prompt in white, after error messages
        // used the other color.
        mMessageTv.setVisibility(View.VISIBLE);

        if (null != context) {
            mMessageTv.setTextColor(
                    UiUtils.extractColor(context, R.color.color_white));
        }

        mMessageTv.setText(getString(R.string.hnc_ocr_result_select_text));
        mOcrSelectBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onShowDimmedLayer(int colorResId) {
        if (getFragmentManager() == null) {
            return;
        }

        // The value -1 is the marker for no dim and is swapped for the transparent color resource.
        if (colorResId == -1) {
            colorResId = R.color.colorTransparent;
        }

        dimmedLayer.setBackgroundColor(ContextCompat.getColor(context, colorResId));
    }

    @Override
    public void onImageLoadCompleted() {
        if (getFragmentManager() == null) {
            return;
        }

        ocrResultView.setOCRBitmap(ocrManager.getOCRBitmap());
        // This fragment is passed as the progress listener, so detection reports back to
        // onOCRStart, onHit and onOCRDone.
        ocrManager.performDetection(ImageOCRResultFragment.this);
    }

    @Override
    public void onShowNetworkDisconnectedMessage() {
        if (getFragmentManager() == null) {
            return;
        }

        // Only the work that is actually running is stopped, and each flag is cleared so a second
        // disconnect does nothing more.
        if (isOCRProcessing) {
            startScanningBar(false);
            isOCRProcessing = false;
        }

        if (isTranslationProcessing) {
            showTranslationProgressBar(false);
            isTranslationProcessing = false;
        }

        showMessage(getString(R.string.you_are_not_connected_to_a_network));
    }

    @Override
    public void onDisableDoneButton() {
        if (getFragmentManager() == null) {
            return;
        }

        // The button stays visible but disabled, with the completed label.
        mDoneTv.setVisibility(View.VISIBLE);
        mDoneTv.setText(R.string.hnc_ocr_btn_completed);
        mDoneTv.setEnabled(false);
    }
}
