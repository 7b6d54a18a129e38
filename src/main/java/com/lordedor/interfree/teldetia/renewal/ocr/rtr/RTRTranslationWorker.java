/*
 * Translates detected text items one at a time, in list order, and reports each result to an
 * RTRTranslationListener. start copies the list into a queue and calls performTranslation, which
 * polls one item, starts a fresh TextTranslationManager and arms a 3-second timeout on the
 * handler. Either a translator result or that timeout advances count and calls performTranslation
 * again. A global RTR_STOPPED_BY_USER event sets a flag that makes the next step release
 * everything without notifying. When the queue runs dry, onComplete fires if any result arrived,
 * otherwise onError(-1).
 */
package com.lordedor.interfree.teldetia.renewal.ocr.rtr;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lordedor.interfree.teldetia.data.result.Result;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.module.translate.TextTranslationManager;
import com.lordedor.interfree.teldetia.module.translate.text.common.ITextTranslator;
import com.lordedor.interfree.teldetia.renewal.ocr.base.DetectionResult;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventObserver;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

@Deprecated
public class RTRTranslationWorker implements GlobalEventObserver {

  private static final String TAG = RTRTranslationWorker.class.getSimpleName();

  private static final boolean SHOW_AT_ONCE = false;

  private static final int MSG_CANCEL_CURRENT_WORK = 0;
  /**
   * Milliseconds to wait for an answer before the current item is skipped.
   */
  private static final int EXPIRED_TIME_MS = 3000;

  private final Language sourceLanguage;
  private final Language targetLanguage;
  /**
   * count indexes into this list to find the item a result belongs to.
   */
  private final List<DetectionResult> detectionResultList;
  private Queue<DetectionResult> translationQueue = new LinkedBlockingQueue<>();

  private TextTranslationManager textTranslationManager;

  private int count = 0;
  /**
   * Nothing in this class clears it once set, so a later start ends at once without notifying.
   */
  private boolean rtrStoppedByUser = false;

  /**
   * Created without a Looper, so it uses the creating thread's looper and timeouts run there.
   */
  private MyHandler handler = new MyHandler();

  private RTRTranslationListener listener;
  private boolean received = false;
  /**
   * Counts onResult calls, null results included; start does not reset it. It decides between
   * onComplete and onError(-1).
   */
  private int receivedCount = 0;

  public RTRTranslationWorker(List<DetectionResult> detectionResultList, Language sourceLanguage,
      Language targetLanguage, RTRTranslationListener listener) {
    this.detectionResultList = detectionResultList;
    this.sourceLanguage = sourceLanguage;
    this.targetLanguage = targetLanguage;
    this.listener = listener;
  }

  @Override
  public void handleGlobalEvent(GlobalEvent event) {
    if (event == null) {
      return;
    }

    if (GlobalEvent.EventType.RTR_STOPPED_BY_USER.equals(event.getEventType())) {
      rtrStoppedByUser = true;
    }
  }

  public void start() {

    // Registered before the first request so a stop event during the run is seen.
    GlobalEventManager.getInstance().addObserver(this);

    count = 0;
    translationQueue.clear();
    for (DetectionResult detectionResult : detectionResultList) {
      translationQueue.add(detectionResult);
    }
    performTranslation();
  }

  private void performTranslation() {

    if (textTranslationManager != null) {
      textTranslationManager.destroy();
    }

    received = false;
    // Clears the previous timeout so it cannot skip the item about to start.
    handler.removeCallbacksAndMessages(null);

    // Release all resources when RTR is stopped by user or work is finished
    if (rtrStoppedByUser || translationQueue.isEmpty()) {
      GlobalEventManager.getInstance().removeObserver(this);

      translationQueue.clear();
      textTranslationManager = null;
      count = 0;
      // Example: three items that all time out leave receivedCount at 0, so onError(-1) is sent;
      // after a user stop neither callback is sent.
      if (!rtrStoppedByUser && listener != null) {
        if (receivedCount > 0) {
          listener.onComplete();
        } else {
          listener.onError(-1);
        }
      }
      return;
    }

    DetectionResult detectionResult = translationQueue.poll();
    textTranslationManager = new TextTranslationManager(null);
    textTranslationManager.setCallback(textTranslatorCallback);
    textTranslationManager.startTranslate(sourceLanguage, targetLanguage, detectionResult.getText());

    // Move on to the next item if no answer arrives in time
    handler.sendEmptyMessageDelayed(MSG_CANCEL_CURRENT_WORK, EXPIRED_TIME_MS);
  }

  private class MyHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_CANCEL_CURRENT_WORK:
          // Timeout path: the item is dropped and count still advances, keeping it aligned with
          // the queue.
          count++;
          performTranslation();
          break;
        default:
          super.handleMessage(msg);
          break;
      }
    }
  }

  private ITextTranslator.Callback textTranslatorCallback = new ITextTranslator.Callback() {
    @Override
    public void onResult(Result result) {

      receivedCount++;
      received = true;
      // Cancels this item's timeout; otherwise the handler would also advance count, skipping the
      // next item.
      handler.removeCallbacksAndMessages(null);

      if (rtrStoppedByUser) {
        return;
      }

      // A null result drops the item without notifying, but count still advances below.
      if (result != null) {
        // count is the index of the item now being translated; it matches only because items are
        // taken in list order and count grows by one per result or timeout.
        DetectionResult detectionResult = detectionResultList.get(count);
        Log.d(TAG, "TranslationResult: " + result.getResult() + ", sourceText: " + detectionResult.getText());

        detectionResult.setTempTranslatedText(result.getResult());
        if (listener != null) {
          listener.onTranslate(detectionResult);
        }
      }

      try {
        // Waits 200 ms on the callback's thread before sending the next request.
        Thread.sleep(200);
      } catch (InterruptedException e) {
      }

      count++;
      performTranslation();
    }

    @Override
    public void onError(int error) {
      // This callback does not call performTranslation and clears the timeout, so the items still
      // queued are not translated.
      received = true;
      handler.removeCallbacksAndMessages(null);

      if (rtrStoppedByUser) {
        return;
      }

      if (listener != null) {
        listener.onError(error);
      }
    }

    @Override
    public void onLog(String log) {

    }
  };

  /**
   * onTranslate gets the item with its temporary translation set, onError gets the translator's
   * code or -1, and onComplete comes after the last item.
   */
  public interface RTRTranslationListener {
    void onTranslate(DetectionResult detectionResult);

    void onError(int error);

    void onComplete();
  }
}
