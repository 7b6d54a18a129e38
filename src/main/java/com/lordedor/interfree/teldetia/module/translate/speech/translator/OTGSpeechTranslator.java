/*
 * Runs offline speech recognition followed by offline text translation. The Recorder's callbacks
 * push PCM frames into a VoiceDataSender thread, which feeds them to the TeldeTiaVoice recognizer
 * once the engine reports onConnected and recording has started. Partial and final recognition
 * text is posted to the UI thread as RESULT_SR results. The final text stops recording and goes to
 * TeldeTiaText, whose output returns as an OTGMTResult through the same Callback. Each session
 * starts a TimeOutTimer that ends the session with error -11 unless a recognition or disconnect
 * callback cancels it first; destroy releases the recorder, closes the voice engine and interrupts
 * the sender thread.
 */
package com.lordedor.interfree.teldetia.module.translate.speech.translator;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.teldetia.offline.sdk.AutoTimeDisabledException;
import com.teldetia.offline.sdk.ConstantText;
import com.teldetia.offline.sdk.ConstantVoice;
import com.teldetia.offline.sdk.ExpiredException;
import com.teldetia.offline.sdk.TeldeTiaText;
import com.teldetia.offline.sdk.TeldeTiaTextListener;
import com.teldetia.offline.sdk.TeldeTiaVoice;
import com.teldetia.offline.sdk.TeldeTiaVoiceListener;
import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.data.result.OTGMTResult;
import com.lordedor.interfree.teldetia.data.result.Result;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.global.os.android.PermissionUtil;
import com.lordedor.interfree.teldetia.module.file.storage.StorageManager;
import com.lordedor.interfree.teldetia.module.translate.speech.common.ISpeechTranslator;
import com.lordedor.interfree.teldetia.otg.OTGCommon;
import com.lordedor.interfree.teldetia.otg.OTGReceiverController;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.ToastManager;
import com.lordedor.interfree.teldetia.renewal.util.LanguageUtils;
import com.lordedor.interfree.teldetia.renewal.util.OTGUtils;
import com.lordedor.interfree.genietalkcommon.recording.Recorder;
import com.lordedor.interfree.genietalkcommon.recording.RecorderListener;
import com.lordedor.interfree.genietalkcommon.recording.VoiceBufferQueue;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Speech translator that records through Recorder, streams PCM to the offline TeldeTiaVoice
 * engine on a worker thread, and passes the recognized text to the offline TeldeTiaText engine.
 */
public class OTGSpeechTranslator implements ISpeechTranslator {

  private static final String TAG = "OTGSpeechTranslator";
  /**
   * Milliseconds a session may run before the first partial, final or disconnect callback from the
   * voice engine; TimeOutTimer fires after this delay.
   */
  private static final long TIMEOUT = 5000;
  private Callback mCallback;
  private TimeOutTimer mTimeOutTimer;
  private ConstantVoice.Language mSourceLanguage;
  private ConstantVoice.Language mTargetLanguage;

  /**
   * Taken from OTGReceiverController when the instance is built. Several methods cast it to
   * Activity for permission requests and runOnUiThread, so it must be an Activity at that time.
   */
  private final Context mContext = OTGReceiverController.getInstance().getContext();

  /**
   * Static, so every instance shares it. The recorder's start callback sets it true and its stop
   * callback sets it false, and onConnected polls it before letting PCM flow.
   */
  private static volatile boolean mStartRecording = false;
  /**
   * True between startSpeechTranslate and stopSpeechTranslate; onConnected gives up its wait once
   * this turns false.
   */
  private volatile boolean mSpeechActive = false;
  /**
   * Created on the first permitted startSpeechTranslate and kept across sessions until destroy
   * interrupts it.
   */
  private VoiceDataSender mVoiceDataSender;

  private TeldeTiaText mTeldeTiaText;
  private Recorder mRecorder;

  @Override
  public void setCallback(Callback callback) {
    mCallback = callback;
  }
  // ==========================================================================
  // OTG init and resources
  // ==========================================================================

  public OTGSpeechTranslator() {
    // If the stored OTG pair isn't valid, the settings are reinitialized before the codes below
    // are read, so the array lookups use the reinitialized pair.
    if (!LanguageUtils.isValidLanguagePairForOTG(
        OTGCommon.getInstance().getSourceLanguage(),
        OTGCommon.getInstance().getTargetLanguage())) {
      LanguageUtils.initLanguageSettings4OTG(mContext);
    }
    // OTG language codes index into OTGUtils.vLanguageSet to get the voice engine's language
    // values.
    mSourceLanguage = OTGUtils.vLanguageSet[OTGCommon.getInstance().getSourceLanguage().getOTGLanguageCode()];
    mTargetLanguage = OTGUtils.vLanguageSet[OTGCommon.getInstance().getTargetLanguage().getOTGLanguageCode()];
    mTeldeTiaVoice.setLanguage(mSourceLanguage, mTargetLanguage);
    mTeldeTiaVoice.setListener(voiceListener);
    mTeldeTiaVoice.setPath(StorageManager.getFilePath4Speech(mContext));
    {
      // The model is loaded here only when the storage permission check returns true;
      // startSpeechTranslate loads it again without that check before each session.
      if (PermissionUtil.checkAndRequestPermission((Activity) mContext, 1002, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
        mTeldeTiaVoice.loadModel();
      }
    }
    mTeldeTiaVoice.init();

    mRecorder = new Recorder();
    mRecorder.setCallback(recorderCallback);

    // The text engine is prepared up front; startTextTranslate rebuilds it only if the field is
    // null.
    initTranslationEngine();
  }

  /**
   * This initializer refers to mTeldeTiaVoice, which is declared further down. That works because
   * the listener methods run after every field initializer has finished, before the constructor
   * body.
   */
  private TeldeTiaVoiceListener voiceListener = new TeldeTiaVoiceListener() {

    @Override
    public void onRecognitionStart() {
    }

    @Override
    public void onRecognitionPartial(String s) {
      //for connected time out
      mTimeOutTimer.cancel();

      Log.v(TAG, "======= onRecognitionPartial ======= " + s);
      setRecognitionResult(s);

    }

    @Override
    public void onRecognitionEnd(String s) {
      //for connected time out
      mTimeOutTimer.cancel();

      Log.v(TAG, "======= onRecognitionEnd ======= " + s);
      setRecognitionResult(s);

      // Recording stops before translation starts; the Recorder's stop callback queues the end
      // marker for the sender thread.
      stopRecording();

      // The engine language codes index Language.values() to get the app Language, which
      // startTextTranslate then maps to the text engine's enum through OTG codes.
      startTextTranslate(Language.values()[mSourceLanguage.getLanguageCode()],
          Language.values()[mTargetLanguage.getLanguageCode()],
          s);
    }

    @Override
    public void onError(ConstantVoice.OfflineError error) {
      Log.v(TAG, "======= Speech Error ======= " +  error);
      // An engine error only stops the Recorder; mSpeechActive and the timeout timer are not
      // touched here.
      stopRecording();
    }

    // Busy-waits in 3 ms steps until the sender thread exists and the recorder has reported its
    // start. Only then is the sender validated, so buffered PCM begins flowing to the engine. The
    // wait ends without validating if the session is stopped or the thread is interrupted.
    @Override
    public void onConnected() {
      while (true) {
        if(mVoiceDataSender != null && mStartRecording == true) {
          break;
        } else if (!mSpeechActive) {
          return;
        } else {
          try {
            Thread.sleep(3);
          } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return;
          }
        }
      }

      Log.v(TAG, "======= onConnected ======= ");
      Log.v(TAG, "mVoiceDataSender.validate");
      mVoiceDataSender.validate();
    }

    @Override
    public void onDisconnected() {
      //for connected time out
      mTimeOutTimer.cancel();

      Log.v(TAG, "======= onDisconnected ======= ");

      {
        if (mVoiceDataSender != null) {
          Log.v(TAG, "mVoiceDataSender.invalidate");
          // Invalidating stops the sender from feeding frames; frames still queued stay there
          // until the next reset clears them.
          mVoiceDataSender.invalidate();
        }
      }
    }
  };

  private TeldeTiaVoice mTeldeTiaVoice = new TeldeTiaVoice();

  RecorderListener recorderCallback = new RecorderListener() {
    @Override
    public void onStartRecording() {
      if (mVoiceDataSender != null) {

        Log.v(TAG, "onStartRecording mVoiceDataSender.reset");
        // Clearing and invalidating before the flag is set drops audio left from an earlier
        // session, so onConnected validates against a fresh queue.
        mVoiceDataSender.reset();
        mStartRecording = true;
      }
    }

    @Override
    public void onStopRecording() {
      if (mVoiceDataSender != null) {
        Log.v(TAG, "onStopRecording mVoiceDataSender.addAudioData");

        // A null entry marks the end of input. When the sender reads it, the sender clears its
        // valid flag and waits instead of passing the entry to the engine.
        mVoiceDataSender.addAudioData(null);
        mStartRecording = false;
      }
    }

    @Override
    public void onAudioInputData(byte[] bytes) {
      if (mVoiceDataSender != null) {

        Log.v(TAG, "onAudioInputData mVoiceDataSender.addAudioData");

        mVoiceDataSender.addAudioData(bytes);
      }
    }

    @Override
    public void onError(int code) {
      // Only these five negative codes produce a toast, posted to the main looper so it is shown
      // from the UI thread; any other code is ignored.
      switch(code)
      {
        case -450:
        case -405:
        case -403:
        case -402:
        case -401:
          new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
              ToastManager.getInstance(mContext).show(mContext.getString(R.string.teldetia_offline_cannot_be_run) + " error code : " + code, Toast.LENGTH_LONG, false, true);
            }
          }, 0);
          break;
        default:
          break;
      }
    }

    @Override
    public void onLog(String log) { }
  };

  // ==========================================================================
  // 음성번역 시작 및 종료
  // ==========================================================================

  @Override
  public void startBackgroundRecording() {

  }

  @Override
  public void stopBackgroundRecording() {

  }

  @Override
  public void startSpeechTranslate(Language sourceLanguage, Language targetLanguage) {
    try {
      // A session starts only if the offline license check passes and RECORD_AUDIO is granted
      // (request code 1004). Otherwise error -12 is reported, which also runs stopSpeechTranslate,
      // and a toast is shown.
      if (OTGCommon.getInstance().getTeldeTiaOtgOfflineChecking() && PermissionUtil
          .checkAndRequestPermission((Activity) mContext,
              1004, "android.permission.RECORD_AUDIO")) {

        if (mVoiceDataSender == null) {
          mVoiceDataSender = new VoiceDataSender();

          Log.v(TAG, "startSpeechTranslate mVoiceDataSender.start");
          mVoiceDataSender.start();
        }

        // Languages are re-read from OTGCommon on each start, so a pair changed since construction
        // takes effect here.
        mSourceLanguage = OTGUtils.vLanguageSet[OTGCommon.getInstance().getSourceLanguage().getOTGLanguageCode()];
        mTargetLanguage = OTGUtils.vLanguageSet[OTGCommon.getInstance().getTargetLanguage().getOTGLanguageCode()];

        mTeldeTiaVoice.setLanguage(mSourceLanguage, mTargetLanguage);
        {
          mTeldeTiaVoice.loadModel();
        }

        if (mVoiceDataSender != null) {
          Log.v(TAG, "startSpeechTranslate mVoiceDataSender.reset");
          // Clears frames left from a previous session and leaves the sender invalid until
          // onConnected validates it.
          mVoiceDataSender.reset();
        }

        // Status 2 marks the session start; stopSpeechTranslate sends status 5 at the end.
        callbackOnSpeechStatus(2);
        // Set before recording and recognition begin, so an early onConnected keeps waiting
        // instead of returning.
        mSpeechActive = true;
        startRecording();

        mTeldeTiaVoice.startSR(mSourceLanguage);
        mTimeOutTimer = new TimeOutTimer();
        // A daemon Timer runs the task once after TIMEOUT. Each session creates a new task, and
        // only the latest one is kept in the field for cancelling.
        new Timer(true).schedule(mTimeOutTimer, TIMEOUT);

      } else {
        callbackOnError(-12);
        OTGUtils.showOTGErrorToast(mContext);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void stopSpeechTranslate() {
    // Cleared first, so a waiting onConnected returns without validating the sender.
    mSpeechActive = false;
    if (mTimeOutTimer != null) {
      mTimeOutTimer.cancel();
    }
    stopRecording();
    mTeldeTiaVoice.stopSR(false);
    callbackOnSpeechStatus(5);
  }

  @Override
  public void destroy() {
    // Stopping the session first ends recording and recognition before the engines and the
    // recorder are released.
    stopSpeechTranslate();
    mTeldeTiaVoice.close();

    if (mRecorder != null) {
      mRecorder.stopRecording();
      mRecorder.release();
      mRecorder = null;
    }

    if (mVoiceDataSender != null) {
      Log.v(TAG, "mVoiceDataSender.interrupt");
      // The interrupt either breaks the sender's loop at its isInterrupted check or makes its wait
      // throw, which run catches, so the thread ends in both cases.
      mVoiceDataSender.interrupt();
      mVoiceDataSender = null;
    }
  }

  private void setRecognitionResult(final String s) {
    ((Activity) mContext).runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (s == null) {
          Log.e(TAG, "setRecognitionResult text null");
          return;
        }
        Result result = new Result(Result.Mode.RESULT_SR);

        result.setResult(s);
        callbackOnResult(result);
      }
    });
  }

  private void startTextTranslate(Language sourceLanguage, Language targetLanguage, String text) {
    try {
      if(OTGCommon.getInstance().getTeldeTiaOtgOfflineChecking()) {
        // Text engine languages come from OTGUtils.languageSet, indexed by the same OTG codes used
        // for the voice engine.
        ConstantText.Language teldeTiaSourceLanguage =
            OTGUtils.languageSet[sourceLanguage.getOTGLanguageCode()];

        ConstantText.Language teldeTiaTargetLanguage =
            OTGUtils.languageSet[targetLanguage.getOTGLanguageCode()];

        if (mTeldeTiaText == null) {
          initTranslationEngine();
        }

        mTeldeTiaText.setLanguage(teldeTiaSourceLanguage, teldeTiaTargetLanguage);
        {
          // The model is loaded on every call, before startTT.
          mTeldeTiaText.loadModel();
        }

        // License exceptions from startTT show the OTG error toast and drop this translation; any
        // other exception reaches the outer catch, which shows the same toast.
        try {
          mTeldeTiaText.startTT(text, teldeTiaSourceLanguage, teldeTiaTargetLanguage);
        } catch (AutoTimeDisabledException e) {
          OTGUtils.showOTGErrorToast(OTGReceiverController.getInstance().getContext());
          e.printStackTrace();
        } catch (ExpiredException e) {
          OTGUtils.showOTGErrorToast(OTGReceiverController.getInstance().getContext());
          e.printStackTrace();
        }

      } else {
        // A failed offline license check shows the toast without translating.
        OTGUtils.showOTGErrorToast(OTGReceiverController.getInstance().getContext());
        }
    } catch (Exception e) {
      OTGUtils.showOTGErrorToast(OTGReceiverController.getInstance().getContext());
      e.printStackTrace();
    }
  }

  /**
   * Creates and initializes the text engine. If the offline license check throws, a toast is shown
   * and mTeldeTiaText keeps the instance whose init failed.
   */
  public void initTranslationEngine() {
    try
    {
      mTeldeTiaText = new TeldeTiaText(mContext);
      mTeldeTiaText.setListener(new TeldeTiaTextListener() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onTranslationEnd(String s) {
          OTGMTResult result = new OTGMTResult();
          result.setResult(s);
          mCallback.onResult(result);
        }

        @Override
        public void onDisconnected() {
        }

        @Override
        public void onError(ConstantText.OfflineError offlineError) {
          // The two model errors get their own messages; any other offline error shows the
          // permission-denied message.
          switch (offlineError) {
            case ERROR_TRANSLATE_NOT_EXIST_MODEL:
              ToastManager.getInstance(mContext).show(
                                mContext.getString(R.string.error_translate_model_not_exist), false, true);
              break;
            case ERROR_TRANSLATE_LOAD_MODEL_FAIL:
              ToastManager.getInstance(mContext).show(
                                mContext.getString(R.string.error_translate_model_load_fail), false, true);
              break;
            default:
              ToastManager.getInstance(mContext).show(
                                mContext.getString(R.string.permission_denied_message), false, true);
              break;
          }
        }
      });
      mTeldeTiaText.setPath(StorageManager.getFilePath4Translate(mContext));
      mTeldeTiaText.init();
    }
    catch(AutoTimeDisabledException e)
    {
      OTGUtils.showOTGErrorToast(OTGReceiverController.getInstance().getContext());
      e.printStackTrace();
    }
    catch(ExpiredException e)
    {
      OTGUtils.showOTGErrorToast(OTGReceiverController.getInstance().getContext());
      e.printStackTrace();
    }
  }

  class TimeOutTimer extends TimerTask {

    @Override
    public void run() {
      //check if first data is received
      if (mVoiceDataSender != null && mVoiceDataSender.isAlive()) {
        Log.v(TAG, "TimeOutTimer run()");
        // callbackOnError also runs stopSpeechTranslate, ending the session.
        callbackOnError(-11);
        stopBackgroundRecording();
      }
      cancel();
    }
  }

  private void startRecording() {
    Log.d(TAG, "startRecording");
    // Any running recording is stopped first, so the Recorder is not started twice.
    stopRecording();

    if (mRecorder != null) {
      mRecorder.startRecording();
    }
  }

  private void stopRecording() {
    Log.d(TAG, "stopRecording");

    if (mRecorder != null) {
      mRecorder.stopRecording();
    }
  }

  /**
   * Worker thread that moves queued PCM frames to the voice engine. The queue is guarded by its
   * own monitor, while the thread's monitor pairs addAudioData's notify with run's wait. Frames
   * flow only while mIsValid is set.
   */
  private class VoiceDataSender extends Thread {

    private VoiceBufferQueue mVoiceBufferQueue = new VoiceBufferQueue();
    private boolean mIsValid = false;

    VoiceDataSender() {
      super("VoiceDataSender");
    }

    /**
     * Synchronized on the thread object because notify requires holding its monitor. Each added
     * frame, including the null marker, wakes a waiting run loop.
     */
    public synchronized void addAudioData(byte[] data) {
      synchronized (mVoiceBufferQueue) {
        mVoiceBufferQueue.addAudioData(data);
      }

      try {
        this.notify();
      } catch (Exception e) {
      }
    }

    public synchronized void reset() {
      synchronized (mVoiceBufferQueue) {
        mVoiceBufferQueue.clear();
      }
      invalidate();
    }

    /**
     * validate doesn't notify, so frames already queued are sent only after the next addAudioData
     * wakes the loop.
     */
    public synchronized void validate() {
      mIsValid = true;
    }

    public synchronized void invalidate() {
      mIsValid = false;
    }

    @Override
    public void run() {
      byte[] currentData = null;
      try {
        while (true) {
          if (isInterrupted()) {
            break;
          }

          // index stays -1 when the sender is invalid or the queue is empty, which sends the loop
          // into wait.
          int index = -1;
          if (mIsValid) {
            synchronized (mVoiceBufferQueue) {
              if (!mVoiceBufferQueue.isEmpty()) {
                currentData = mVoiceBufferQueue.getAudioData();
                index = mVoiceBufferQueue.getCurrentFrameIndex();
              }
            }
          }
          // Worked case while valid: a queue holding frames A, B and then the null marker sends A,
          // then sends B, then clears mIsValid. The next pass finds the sender invalid and waits.
          if (currentData == null && index != -1) {
            mIsValid = false;
          } else if (currentData != null && index != -1) {
            mTeldeTiaVoice.putPCMData(currentData);
          } else {
            synchronized (this) {
              this.wait();
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void callbackOnResult(Result result) {
    if (mCallback != null) {
      mCallback.onResult(result);
    }
  }

  /**
   * Status 2 is sent at session start and 5 at session stop.
   */
  private void callbackOnSpeechStatus(int status) {
    if (mCallback != null) {
      mCallback.onStatus(status);
    }
  }

  private void callbackOnRMSChange(double rmsdB) {
    if (mCallback != null) {
      mCallback.onRMSChange(rmsdB);
    }
  }

  /**
   * Every error reported through here also stops the session, which cancels the timeout and stops
   * recording.
   */
  private void callbackOnError(int errorCode) {
    if (mCallback != null) {
      mCallback.onError(errorCode);
    }
    stopSpeechTranslate();
  }

  private void callbackOnLog(String log) {
    if (mCallback != null) {
      mCallback.onLog(log);
    }
  }

  @Override
  public void setPauseRecording(boolean isPaused) {

    // Forwards only while the Recorder exists; after destroy the call does nothing.
    if(mRecorder != null) {
      mRecorder.setPauseRecording(isPaused);
    }
  }
}
