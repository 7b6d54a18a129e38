/*
 * Shows a live camera preview and sends an image to the OCR result screen in one of two ways: a
 * photo taken through the camera controller (returned in onTakePictureCompleted) or a gallery pick
 * (returned in onActivityResult). Both paths put the bitmap on the shared ImageOCR and then launch
 * ImageOCRResultActivity. Real-time recognition callbacks are forwarded to a Handler, which
 * updates the guide text and the host activity's detail-view button. The lifecycle drives the
 * camera: onStart checks the camera permission, onResume builds the preview and starts the camera,
 * onPause stops and releases it, and onDestroy drops pending messages and the preview views. The
 * host activity is always cast to TransActivity.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.ocr;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.global.os.android.PermissionUtil;
import com.lordedor.interfree.teldetia.renewal.ocr.MyCameraController;
import com.lordedor.interfree.teldetia.renewal.ocr.MyCameraPreview;
import com.lordedor.interfree.teldetia.renewal.ocr.base.ImageOCRManager;
import com.lordedor.interfree.teldetia.renewal.ocr.base.OCRCameraController;
import com.lordedor.interfree.teldetia.renewal.ocr.base.OCRPreview;
import com.lordedor.interfree.teldetia.renewal.ocr.image.ImageOCR;
import com.lordedor.interfree.teldetia.renewal.ocr.image.OCRTakePictureListener;
import com.lordedor.interfree.teldetia.renewal.ocr.rtr.RTRError;
import com.lordedor.interfree.teldetia.renewal.ocr.rtr.RTRListener;
import com.lordedor.interfree.teldetia.renewal.ocr.rtr.RTRStatus;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.fragment.LanguageSettingRequestFragment;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.UIEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.UIEventManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.UIEventObserver;
import com.lordedor.interfree.teldetia.renewal.util.OCRUtils;
import com.lordedor.interfree.teldetia.setting.SettingManager;

/**
 * Receives camera-capture results as an OCRTakePictureListener and real-time recognition events as
 * an RTRListener, and registers itself as a UI event observer only between onResume and onPause.
 */
public class OCRCameraPreviewFragment extends LanguageSettingRequestFragment
    implements UIEventObserver, RTRListener, OCRTakePictureListener {

  private static final String TAG = "OCRCameraPreviewFragment";
  /**
   * Sent with the gallery picker intent and matched in onActivityResult, where it shares one
   * branch with the capture code.
   */
  private static final int REQUEST_CODE_IMAGE_PICK_GALLERY_FILE = 100;
  private static final int REQUEST_CODE_CAPTURE_IMAGE = 200;

  /**
   * Holds the source bitmap that ImageOCRResultActivity reads; fetched in onCreate and also handed
   * to the camera controller.
   */
  private ImageOCR imageOCR;

  /**
   * Set in onStart when the permission is already held, or in onRequestPermissionsResult on grant;
   * onResume builds the preview only when it is true.
   */
  private boolean hasCameraPermission = false;

  public OCRCameraPreviewFragment() {
  }

  public static OCRCameraPreviewFragment newInstance() {
    return new OCRCameraPreviewFragment();
  }

  private FrameLayout cameraPreviewLayout;

  private TextView rtrGuideText;
  private ImageView cameraButton;
  private ImageView galleryButton;

  /**
   * Indexes into guideTexts and must stay within its nine entries (0 to 8); for example,
   * setGuideText(GUIDE_TEXT_RECOGNIZING) posts index 1 and the handler shows guideTexts[1].
   */
  private static final int GUIDE_TEXT_NOT_READY = 0;
  private static final int GUIDE_TEXT_RECOGNIZING = 1;
  private static final int GUIDE_TEXT_TRANSLATING = 2;
  private static final int GUIDE_TEXT_RESULT_PREVIEW = 3;
  private static final int GUIDE_TEXT_TOO_SMALL = 4;
  private static final int GUIDE_TEXT_TIME_EXPIRED = 5;
  private static final int GUIDE_TEXT_TRY_AGAIN = 6;
  private static final int GUIDE_TEXT_NO_RESPONSE = 7;
  private static final int GUIDE_TEXT_RTR_INIT = 8;
  /**
   * Message "what" codes for the handler; MSG_RTR_GUIDE_TEXT carries a guide index in obj, and
   * MSG_RTR_STOPPED carries an RTRError or null.
   */
  private static final int MSG_RTR_STARTED = 0;
  private static final int MSG_RTR_STOPPED = 1;
  private static final int MSG_RTR_GUIDE_TEXT = 2;
  private static final int MSG_RTR_TRANSLATION_COMPLETED = 3;
  private static final int MSG_RTR_TRANSLATION_FAILED = 4;
  private static final int INSTANT_TRANSLATION_GUIDE_TEXT_DURATION = 5000;

  /**
   * Entry order must match the GUIDE_TEXT constants, since the handler looks texts up by those
   * values.
   */
  private String[] guideTexts = {
      "텍스트에 근접해서 5초 이상 초점을 맞추세요.",
      "텍스트 인식 중...",
      "번역 요청 중...",
      "번역결과 미리보기",
      "텍스트가 너무 작습니다\n근접해서 시도해 주세요.",
      "인식 시간이 초과되었습니다.\n다시 시도해 주세요.",
      "잠시 후 다시 시도해 주세요.",
      "번역에 실패하였습니다.\n다시 시도해 주세요.",
      "즉시번역 초기화 중..."

  };
  /**
   * Shared instance that opens the camera, takes pictures and holds the current preview.
   */
  private OCRCameraController cameraController;
  /**
   * Replaced by setupPreview on each resume; onRTRStatus dereferences it, so it must be set before
   * any status arrives.
   */
  private OCRPreview ocrPreview;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Passing this same ImageOCR to the controller means camera captures and gallery picks fill
    // one shared OCR source.
    imageOCR = ImageOCRManager.getInstance(activity);

    cameraController = MyCameraController.getInstance(activity);
    cameraController.setImageOCR(imageOCR);
  }

  @Override
  public void onStart() {
    super.onStart();

    Log.d(TAG, "onStart " + SettingManager.getInstance(getContext()).getDefaultRTRMode());
    // Request code 1001 is the one handled for the camera in onRequestPermissionsResult.
    if (PermissionUtil.checkAndRequestPermission(this, 1001,
        Manifest.permission.CAMERA)) {
      // Internal CAMERA 권한이 존재
      hasCameraPermission = true;
    }

    // In RTR mode the reset is posted through the handler; otherwise the icon and guide visibility
    // are set directly, which relies on setupView having bound both views.
    if (SettingManager.getInstance().getDefaultRTRMode()) {
      handler.sendEmptyMessage(MSG_RTR_STARTED);
    } else {
      cameraButton.setImageResource(R.drawable.image_camera);
      rtrGuideText.setVisibility(View.GONE);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Paired with removeObserver in onPause, so events reach the fragment only while it is
    // resumed.
    UIEventManager.getInstance().addObserver(this);

    if (hasCameraPermission) {
      // Runs before initCamera so the controller already holds the new preview when the camera is
      // opened and the display is attached.
      setupPreview();
      // 매니저를 통해 카메라 설정
      cameraController.initCamera();
      cameraController.setCameraPreviewDisplayAndStartPreview();

    }
  }

  @Override
  public void onPause() {
    // Undoes onResume: unregisters, hides the detail button, stops RTR and releases the camera
    // before the superclass pauses.
    UIEventManager.getInstance().removeObserver(this);
    ((TransActivity) activity).showRTRDetailViewButton(false);
    stopRTR();

    cameraController.stopPreviewAndReleaseCamera();

    super.onPause();
  }

  @Override
  public void onDestroy() {
    // A null token removes every pending message and callback, so no queued RTR update touches
    // views after destruction.
    handler.removeCallbacksAndMessages(null);
    releaseCameraView();
    super.onDestroy();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Cancelled results are ignored; for both request codes the image URI is read from
    // data.getData().
    if (Activity.RESULT_OK == resultCode) {
      switch (requestCode) {
        case REQUEST_CODE_IMAGE_PICK_GALLERY_FILE:
        case REQUEST_CODE_CAPTURE_IMAGE:
          Bitmap sourceBitmap = OCRUtils.decodeFile(activity, data.getData());
          // A bitmap that fails to decode ends the flow without any message to the user.
          if (sourceBitmap == null) {
            return;
          }
          // Same hand-off as onTakePictureCompleted: the shared ImageOCR gets the bitmap before
          // the result screen starts.
          imageOCR.setSourceBitmap(sourceBitmap);
          ImageOCRResultActivity.launch(context);
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    DialogInterface.OnClickListener listener;
    // 1001 is the camera request from onStart, and 1002 is the storage request from the gallery
    // button.
    switch (requestCode) {
      case 1001:
        // 카메라 권한 설정
        if (PermissionUtil.verifyPermissions(grantResults)) {
          // On grant the flag is set so later resumes build the preview; when initCamera returns
          // false, the host activity is finished.
          hasCameraPermission = true;
          if (!cameraController.initCamera()) {
            activity.finish();
            setupPreview();
          }
        } else {
          // 권한 없음
          if (!activity.isFinishing()) {
            listener = new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                activity.finish();
              }
            };
            PermissionUtil.showRationalDialog(context,
                PermissionUtil.getRationalMessage(context, requestCode), listener);
          }
        }
        break;
      // Only denial is handled here, so after a grant the gallery is not opened automatically and
      // the user must tap the button again.
      case 1002:
        // 외부 저장 공간 권한 설정
        if (!PermissionUtil.verifyPermissions(grantResults)) {
          // 권한 없음
          if (!activity.isFinishing()) {
            listener = new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                activity.finish();
              }
            };
            PermissionUtil.showRationalDialog(context,
                PermissionUtil.getRationalMessage(context, requestCode), listener);
          }
        }
        break;
      default:
        break;
    }
  }

  @Override
  protected int getLayoutResourceId() {
    return R.layout.renewal_fragment_ocr_camera_preview;
  }

  @Override
  protected void setupView(View view) {
    // Views are bound here; onStart, the handler and updateUI all use them, so setupView must run
    // before any of them.
    cameraPreviewLayout = view.findViewById(R.id.camera_preview);
    rtrGuideText = view.findViewById(R.id.rtr_guide_text);

    cameraButton = view.findViewById(R.id.camera_button);
    cameraButton.setOnClickListener(cameraOnClicklistener);
    galleryButton = view.findViewById(R.id.gallery_button);
    galleryButton.setOnClickListener(galleryOnClickListener);

    updateUI();
  }

  /**
   * Every status goes to the preview; the first three only change the guide text, while success
   * and failure post their own messages, and other statuses only reach the preview.
   */
  @Override
  public void onRTRStatus(RTRStatus status) {
    Log.d(TAG, "onRTRStatus(): " + status);

    ocrPreview.setRTRStatus(status);

    if (RTRStatus.RTRNotReady.equals(status)) {
      setGuideText(GUIDE_TEXT_NOT_READY);
    } else if (RTRStatus.RTRRecognizing.equals(status)) {
      setGuideText(GUIDE_TEXT_RECOGNIZING);
    } else if (RTRStatus.RTRTranslating.equals(status)) {
      setGuideText(GUIDE_TEXT_TRANSLATING);
    } else if (RTRStatus.RTRTranslateSuccess.equals(status)) {
      handler.sendEmptyMessage(MSG_RTR_TRANSLATION_COMPLETED);
    } else if (RTRStatus.RTRTranslateFailed.equals(status)) {
      handler.sendEmptyMessage(MSG_RTR_TRANSLATION_FAILED);
    }
  }

  @Override
  public void onRTRStart() {
    // Posting through the handler moves the UI work onto the looper of the thread that built the
    // fragment, whatever thread the callback arrives on.
    handler.sendEmptyMessage(MSG_RTR_STARTED);
  }

  @Override
  public void onRTRStop(RTRError rtrError) {
    // obtainMessage takes a pooled Message; a null error in obj means a stop without a reported
    // error.
    Message msg = handler.obtainMessage(MSG_RTR_STOPPED);
    msg.obj = rtrError;
    handler.sendMessage(msg);
  }

  /**
   * Uses no-argument Handler construction, so it binds to the looper of the thread that creates
   * the fragment.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_RTR_STARTED:
          rtrGuideText.setText(guideTexts[GUIDE_TEXT_NOT_READY]);
          isRTRProcessing = true;
          updateUI();
          break;
        case MSG_RTR_STOPPED:
          cameraButton.setEnabled(true);
          String extra = null;
          // A null error clears the text; a non-null error not listed below leaves extra null, so
          // the previous text stays. For example, TextTooSmall shows guideTexts[4].
          RTRError error = (msg.obj == null) ? null : (RTRError) msg.obj;
          if (error == null) {
            extra = "";
          } else if (RTRError.TextTooSmall.equals(error)) {
            extra = guideTexts[GUIDE_TEXT_TOO_SMALL];
          } else if (RTRError.NetworkError.equals(error)) {
            extra = guideTexts[GUIDE_TEXT_TRY_AGAIN];
          } else if (RTRError.TimeExpired.equals(error)) {
            extra = guideTexts[GUIDE_TEXT_TIME_EXPIRED];
          }
          if (extra != null) {
            rtrGuideText.setText(extra);
          }
          isRTRProcessing = false;
          updateUI();
          ((TransActivity) activity).showRTRDetailViewButton(false);
          break;
        case MSG_RTR_GUIDE_TEXT:
          // obj is the Integer boxed by setGuideText and is unboxed here as the array index.
          rtrGuideText.setText(guideTexts[(int) msg.obj]);
          break;
        case MSG_RTR_TRANSLATION_COMPLETED:
          rtrGuideText.setText(guideTexts[GUIDE_TEXT_RESULT_PREVIEW]);
          isRTRProcessing = false;
          updateUI();
          ((TransActivity) activity).showRTRDetailViewButton(true);
          break;
        case MSG_RTR_TRANSLATION_FAILED:
          rtrGuideText.setText(guideTexts[GUIDE_TEXT_NO_RESPONSE]);
          isRTRProcessing = false;
          updateUI();
          ((TransActivity) activity).showRTRDetailViewButton(false);
          break;
        case GUIDE_TEXT_RTR_INIT:
          rtrGuideText.setText(guideTexts[GUIDE_TEXT_RTR_INIT]);
          updateUI();
          break;
        default:
          super.handleMessage(msg);
      }

    }
  };

  /**
   * Removes the preview views from the layout when the fragment is destroyed.
   */
  private void releaseCameraView() {
    cameraPreviewLayout.removeAllViews();
  }

  @Override
  public void onTakePictureCompleted(Bitmap originImageBitmap) {
    // A null capture result is dropped silently and the fragment stays on the preview.
    if (originImageBitmap == null) {
      return;
    }

    imageOCR.setSourceBitmap(originImageBitmap);
    ImageOCRResultActivity.launch(context);
  }

  /**
   * Creates a full-size preview, registers it with the controller and adds the controller's
   * preview to the layout. It is called on every resume and first removes any preview left in the
   * layout from an earlier resume.
   */
  private void setupPreview() {
    cameraPreviewLayout.removeAllViews();
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
    );
    ocrPreview = new MyCameraPreview(context,null, cameraController,null);
    ocrPreview.setLayoutParams(layoutParams);
    cameraController.setOCRPreview(ocrPreview);
    cameraPreviewLayout.addView(cameraController.getOCRPreview());
  }


  /**
   * Set true on MSG_RTR_STARTED and false on stop, completion or failure.
   */
  private boolean isRTRProcessing = false;
  private View.OnClickListener cameraOnClicklistener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      ((TransActivity) activity).showRTRDetailViewButton(false);
      // The bitmap comes back later through onTakePictureCompleted, not as a return value.
      performCameraAction();
    }
  };

  private View.OnClickListener galleryOnClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // RTR is stopped and the user stop is broadcast before the storage check, even when the
      // permission request then delays the picker.
      stopRTRByUser();
      if (PermissionUtil.checkAndRequestPermission(OCRCameraPreviewFragment.this,
          1002, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        performGalleryAction();
      }
    }
  };

  private View.OnClickListener instantOnClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      stopRTRByUser();
      updateUI();
    }
  };

  private void performCameraAction() {
    // 카메라 매니저 takepicture 요청 --> 콜백을 통해 받은 데이터를 이용해 이미지번역
    // 콜백 : onTakePictureCompleted(Bitmap originImageBitmap)
    cameraController.takePicture(this);
  }

  private void performGalleryAction() {
    // 갤러리에서 사진을 불러오는 호출 화면
    // 결과는 onActivityResult에서 받아 이미지 번역 결과 화면을 띄운다.
    Intent imagePickerIntent = new Intent(Intent.ACTION_PICK);
    // Limits the picker to images from external media; the chosen item's URI comes back in
    // onActivityResult.
    imagePickerIntent.setType(MediaStore.Images.Media.CONTENT_TYPE);
    imagePickerIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    startActivityForResult(imagePickerIntent, REQUEST_CODE_IMAGE_PICK_GALLERY_FILE);
  }

  /**
   * Called from setupView and after handler state changes; in either RTR mode it sets the camera
   * icon and hides the guide text.
   */
  private void updateUI() {
    Log.d(TAG, "updateUI " + SettingManager.getInstance(getContext()).getDefaultRTRMode());
    if (SettingManager.getInstance(getContext()).getDefaultRTRMode()) {
      cameraButton.setImageResource(R.drawable.image_camera);
      rtrGuideText.setVisibility(View.GONE);
    } else {
      cameraButton.setImageResource(R.drawable.image_camera);
      rtrGuideText.setVisibility(View.GONE);
    }
  }

  /**
   * Posts instead of setting the text directly, so callers on any thread have the text change run
   * on the handler's thread.
   */
  private void setGuideText(int index) {
    Message msg = handler.obtainMessage(MSG_RTR_GUIDE_TEXT);
    msg.obj = index;
    handler.sendMessage(msg);
  }

  /**
   * Stops RTR first, then tells global listeners that the stop came from the user, then hides the
   * detail button.
   */
  private void stopRTRByUser() {
    stopRTR();
    GlobalEventManager.getInstance().notifyEvent(
        new GlobalEvent(GlobalEvent.EventType.RTR_STOPPED_BY_USER));

    ((TransActivity) activity).showRTRDetailViewButton(false);
  }

  @Override
  public void handleUIEvent(UIEvent uiEvent) {
  }

  private void stopRTR() {

  }
}
