/*
 * Runs one streamed speech-translation session at a time. startSpeechTranslate picks the
 * languages, opens a TCP client and starts the recorder, whose buffers collect in an
 * AudioBufferQueue. Once networkCallback.onOpen sends the session header, SendAudioDataThread
 * drains the queue every 50 ms as indexed frames and ends with an end frame. Server responses 1,
 * 900 and 2 become results for the client callback. When the server cannot reach the requested
 * target directly, it recognizes into a pivot language and a local text translator produces the
 * final text. Every error goes through callbackOnError, which also stops the session.
 */
package com.lordedor.interfree.teldetia.module.translate.speech.translator;

import com.lordedor.interfree.teldetia.data.result.NetworkMTResult;
import com.lordedor.interfree.teldetia.data.result.NetworkSRResult;
import com.lordedor.interfree.teldetia.data.result.PartialResult;
import com.lordedor.interfree.teldetia.data.result.Result;
import com.lordedor.interfree.teldetia.global.BitOperator;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.global.ObjectName;
import com.lordedor.interfree.teldetia.global.os.android.Log;
import com.lordedor.interfree.teldetia.module.audio.Recorder;
import com.lordedor.interfree.teldetia.module.audio.common.IRecorder;
import com.lordedor.interfree.teldetia.module.audio.data.AudioBufferQueue;
import com.lordedor.interfree.teldetia.module.network.TCPNetworkClient;
import com.lordedor.interfree.teldetia.module.network.common.INetworkClient;
import com.lordedor.interfree.teldetia.module.network.common.NetworkHeader;
import com.lordedor.interfree.teldetia.module.network.common.ReceiveData;
import com.lordedor.interfree.teldetia.module.translate.speech.common.ISpeechTranslator;
import com.lordedor.interfree.teldetia.module.translate.speech.common.SpeechTranslatorUtil;
import com.lordedor.interfree.teldetia.module.translate.text.common.ITextTranslator;
import com.lordedor.interfree.teldetia.module.translate.text.common.TextTranslatorUtil;
import com.lordedor.interfree.teldetia.module.translate.text.translator.ExtraTextTranslator;
import com.lordedor.interfree.teldetia.module.translate.text.translator.QtransTextTranslator;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class NetworkSpeechTranslator implements ISpeechTranslator {
    private static final String TAG = "NetworkSpeechTranslator";

    /**
     * Payload of the end-of-speech frame: 4000 zero bytes sent with index EPD_FRAME_INDEX (-1)
     * after the send loop ends.
     */
    private static final byte[] EPD_DUMMY_DATA = new byte[4000];
    private static final int EPD_FRAME_INDEX = -1;
    static {
        Arrays.fill(EPD_DUMMY_DATA, (byte)0);
    }

    private Language sourceLanguage;
    private Language targetLanguage;
    private ISpeechTranslator.Callback callback;
    private IRecorder recorder;

    private SendAudioDataThread sendAudioDataThread;
    private INetworkClient networkClient;
    private NetworkHeader.Mode mode;

    /**
     * Static, so the flag is shared by every instance. It is written from caller and callback
     * threads and read by the send thread in sendAudioData.
     */
    private static volatile boolean beingSpeechTranslated = false;

    private ITextTranslator extraTextTranslator;
    private ITextTranslator qtransTextTranslator;

    private AudioBufferQueue audioBufferQueue;
    /**
     * True when the server session uses a pivot language (English or Korean) instead of the
     * requested target. The final translation then comes from a local text translator working on
     * the recognition text.
     */
    private boolean isTemporalLanguage;

    /**
     * Static name of the PCM dump file; set when frame 0 is sent, appended by Log.writeAudioFile
     * and closed in stopSpeechTranslate.
     */
    private static String fileName = "";

    /**
     * Both text translators report through the same textTranslateCallback. The recorder is built
     * once and reused across sessions until destroy releases it.
     */
    public NetworkSpeechTranslator() {
        extraTextTranslator = new ExtraTextTranslator();
        extraTextTranslator.setCallback(textTranslateCallback);
        qtransTextTranslator = new QtransTextTranslator();
        qtransTextTranslator.setCallback(textTranslateCallback);

        recorder = new Recorder();
        recorder.setCallback(recorderCallback);
    }

    @Override
    public void setCallback(ISpeechTranslator.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void startSpeechTranslate(Language sourceLanguage, Language targetLanguage) {
        this.targetLanguage = targetLanguage;
        if (sourceLanguage == Language.KOREAN) {
            if (targetLanguage.isSupportedNetworkTextTranslate()) {
                isTemporalLanguage = false;
                startSpeechTranslate(sourceLanguage, targetLanguage, NetworkHeader.Mode.SREC);
            } else {
                isTemporalLanguage = true;
                startSpeechTranslate(sourceLanguage, Language.ENGLISH, NetworkHeader.Mode.SREC);
            }
        } else {
            if (targetLanguage == Language.KOREAN) {
                isTemporalLanguage = false;
                startSpeechTranslate(sourceLanguage, targetLanguage, NetworkHeader.Mode.SREC);
            } else {
                isTemporalLanguage = true;
                startSpeechTranslate(sourceLanguage, Language.KOREAN, NetworkHeader.Mode.SREC);
            }
        }
    }

    /**
     * A running session is stopped first, which clears the flag before it is set again. Callers of
     * this overload directly get whatever isTemporalLanguage was left from before.
     */
    public void startSpeechTranslate(Language sourceLanguage, Language targetLanguage, NetworkHeader.Mode mode) {
        if (beingSpeechTranslated == true) {
            stopSpeechTranslate();
        }

        beingSpeechTranslated = true;
        this.mode = mode;
        this.sourceLanguage = sourceLanguage;
        // In pivot mode the pivot is not stored; onOpen recomputes it for the header, and the
        // field keeps the user's target.
        if (!isTemporalLanguage) {
            this.targetLanguage = targetLanguage;
        }

        // Only the connection starts here; the header and the send thread wait for
        // networkCallback.onOpen.
        networkClient = new TCPNetworkClient("speech-gateway.example", 5040);
        networkClient.setCallback(networkCallback);
        networkClient.open();

        // A fresh queue per session must exist before recording starts, since onAudioInputData
        // adds to it. Audio captured while the connection is still opening waits in the queue.
        audioBufferQueue = new AudioBufferQueue();
        recorder.startRecording();
    }

    @Override
    public void stopSpeechTranslate() {
        // Reached from many paths (new session, code 2 response, every error), so each resource is
        // null-checked and stopping twice is tolerated.
        callbackOnLog(TAG + ".stopSpeechTranslate");

        // Cleared first so sendAudioData, which checks it, sends no more frames.
        beingSpeechTranslated = false;

        if (recorder != null) {
            recorder.stopRecording();
        }

        if (sendAudioDataThread != null) {
            sendAudioDataThread.interrupt();
            try {
                sendAudioDataThread.join();
            } catch (InterruptedException ex) {
                sendAudioDataThread.interrupt();
            }
        }

        if (audioBufferQueue != null) {
            audioBufferQueue.clear();
        }

        if (networkClient != null && networkClient.isValid()) {
            networkClient.close();
        }

        // Status 5 is reported on every stop, including stops caused by errors.
        callbackOnSpeechStatus(5);

        Log.closeAudioFile(fileName);
    }

    @Override
    public void setPauseRecording(boolean pause) {
        recorder.setPauseRecording(pause);
    }

    @Override
    public void destroy() {
        stopSpeechTranslate();

        if (recorder != null) {
            recorder.release();
        }

        qtransTextTranslator.destroy();
        extraTextTranslator.destroy();
    }

    @Override
    public void startBackgroundRecording() {
        if (recorder != null) {
            recorder.startBackgroundRecording();
        }
    }

    @Override
    public void stopBackgroundRecording() {
        if (recorder != null) {
            recorder.stopBackgroundRecording();
        }
    }

    /**
     * Waits for any previous send thread to finish before starting a new one, so a restart from
     * this method leaves one thread draining the queue.
     */
    private void startSendingAudioDataThread() {
        if (sendAudioDataThread != null) {
            sendAudioDataThread.interrupt();
            try {
                sendAudioDataThread.join();
            } catch (InterruptedException ex) {
                sendAudioDataThread.interrupt();
            }
        }

        sendAudioDataThread = new SendAudioDataThread();
        sendAudioDataThread.start();
    }

    /**
     * Frame layout: 4-byte index, 2-byte length, then the audio bytes; index and length pass
     * through BitOperator.swapInt/swapShort first. Example: a 3200-byte buffer becomes a 3206-byte
     * packet, and the end frame is 4006 bytes. The length is stored as a short.
     */
    private void sendAudioData(int index, byte[] audioData) {
        callbackOnLog("Send Index: " + index);

        // Frame 0 begins a new dump file named from the current time.
        if (index == 0) {
            fileName = "SEND_" + System.currentTimeMillis()  + ".pcm";
        }

        if (audioData != null) {
            ByteBuffer audioBuffer = ByteBuffer.allocate(audioData.length + Integer.SIZE / 8 + Short.SIZE / 8);
            audioBuffer.putInt(BitOperator.swapInt(index));
            audioBuffer.putShort(BitOperator.swapShort((short) audioData.length));
            audioBuffer.put(audioData);

            // The frame is dropped unless the session is still active and the client valid; audio
            // is written to the dump file only when it was sent.
            if (beingSpeechTranslated && networkClient.isValid()) {
                networkClient.send(audioBuffer.array());
                Log.writeAudioFile(fileName, audioData);
                callbackOnLog("Send Length: " + audioData.length);
            }
        }
    }

    /**
     * Handles the connection lifecycle and server responses. currentSRResult keeps the last
     * recognition result, which the code 2 branch reuses for local re-translation.
     */
    INetworkClient.Callback networkCallback = new INetworkClient.Callback() {
        private Result currentSRResult;

        @Override
        public void onOpen() {
            callbackOnLog(TAG + ": onOpen()");

            // Only SREC and SRMT are handled; the public entry always uses SREC. Any other mode
            // reports -301, which also stops the session.
            if (mode == NetworkHeader.Mode.SREC || mode == NetworkHeader.Mode.SRMT) {
                Language mtTargetLanguage = targetLanguage;

                // Recomputes the pivot with the same rule as startSpeechTranslate: English for a
                // Korean source, Korean otherwise.
                if (isTemporalLanguage) {
                    mtTargetLanguage = (sourceLanguage == Language.KOREAN) ? Language.ENGLISH : Language.KOREAN;
                }

                String header = new NetworkHeader(mode, sourceLanguage, mtTargetLanguage).composeHeader(null);
                // If the session was stopped while the connection opened, no header is sent and
                // the stop runs again to tear it down.
                if(!beingSpeechTranslated) {
                    stopSpeechTranslate();
                    return;
                }
                // Header packet: a 2-byte length prefix followed by the UTF-8 header bytes.
                ByteBuffer buffer = ByteBuffer.allocate(Short.SIZE / 8 + header.length());
                buffer.putShort(BitOperator.swapShort((short) header.length()));
                buffer.put(BitOperator.stringToBytesUTF8(header));

                networkClient.send(buffer.array());
                networkClient.receive();

                // Audio starts only after the header has been sent and receiving begun, so the
                // first frame follows the header on the connection.
                startSendingAudioDataThread();
                callbackOnSpeechStatus(2);
            } else {
                // unsupported mode
                callbackOnError(-301);
            }
        }

        @Override
        public void onReceive(ReceiveData data) {
            callbackOnLog("onReceive(), ReceiveData: " + data.getData());
            short responseCode = data.getCode();

            // 1: recognition result, 900: partial result, 2: translation result
            if (responseCode == 1) {
                // A nonzero parse error is reported and ends the session before any result is
                // delivered.
                NetworkSRResult srResult = new NetworkSRResult();
                int error = srResult.setResult(data.getData());

                if (error != 0) {
                    callbackOnError(error);
                    return;
                }

                callbackOnResult(srResult);
                currentSRResult = srResult;
                recorder.successSpeechRecognition();

                // In pivot mode the recognized source text is translated locally straight to the
                // user's target. A Korean source always uses extraTextTranslator; other sources
                // use Qtrans when it supports the pair.
                if (isTemporalLanguage) {
                    if (sourceLanguage == Language.KOREAN) {
                        extraTextTranslator.startTranslate(sourceLanguage, targetLanguage, srResult.getResult());
                    } else {
                        if (TextTranslatorUtil.isPairLanguagesSupportedQtransTextTranslation(sourceLanguage, targetLanguage)) {
                            qtransTextTranslator.startTranslate(sourceLanguage, targetLanguage, srResult.getResult());
                        } else {
                            extraTextTranslator.startTranslate(sourceLanguage, targetLanguage, srResult.getResult());
                        }
                    }
                }

            } else if (responseCode == 900) {
                PartialResult partialResult = new PartialResult();
                int error = partialResult.setResult(data.getData());

                if (error != 0) {
                    callbackOnError(error);
                    return;
                }

                callbackOnResult(partialResult);
            } else if (responseCode == 2) {
                // A translation response ends the session first; currentSRResult is not touched by
                // the stop and stays usable below.
                if (mode == NetworkHeader.Mode.SREC || mode == NetworkHeader.Mode.SRMT) {
                    stopSpeechTranslate();
                }

                // In pivot mode the server's translation into the pivot language is discarded and
                // the flag is reset. The public startSpeechTranslate sets it again for the next
                // session.
                if (!isTemporalLanguage) {
                    NetworkMTResult mtResult = new NetworkMTResult(mode);
                    int error = mtResult.setResult(data.getData());

                    // Error -206 is not reported; processing continues with mtResult.
                    if (error != 0 && error != -206) {
                        callbackOnError(error);
                        return;
                    }

                    // When TextTranslatorUtil.checkMTResultOver100Bytes returns true, the stored
                    // recognition text is re-translated locally and mtResult is not delivered.
                    // Otherwise the server result goes to the client.
                    if (TextTranslatorUtil.checkMTResultOver100Bytes(mtResult.getResult())) {
                        Language textTranslateSourceLanguage = sourceLanguage;
                        Language textTranslateTargetLanguage = targetLanguage;

                        // In SRMT, engineX from the last recognition result picks the direction: 0
                        // keeps source to target, any other value swaps them. The cast needs a
                        // prior code 1 response.
                        if (mode == NetworkHeader.Mode.SRMT) {
                            int engineX = ((NetworkSRResult) currentSRResult).getEngineX();
                            textTranslateSourceLanguage = (engineX == 0) ? sourceLanguage : targetLanguage;
                            textTranslateTargetLanguage = (engineX == 0) ? targetLanguage : sourceLanguage;
                        }

                        // The engine choice checks the session pair, not the possibly swapped
                        // pair.
                        if (TextTranslatorUtil.isPairLanguagesSupportedQtransTextTranslation(sourceLanguage, targetLanguage)) {
                            qtransTextTranslator.startTranslate(textTranslateSourceLanguage, textTranslateTargetLanguage, currentSRResult.getResult());
                        } else {
                            extraTextTranslator.startTranslate(textTranslateSourceLanguage, textTranslateTargetLanguage, currentSRResult.getResult());
                        }
                    } else {
                        callbackOnResult(mtResult);
                    }
                } else {
                    isTemporalLanguage = false;
                }
            } else {
                // Any other response code is passed on as the error code and stops the session.
                callbackOnError(responseCode);
            }
        }

        @Override
        public void onSend() { }

        @Override
        public void onError(int error) {
            callbackOnError(error);
        }

        @Override
        public void onLog(String log) {
            callbackOnLog(log);
        }
    };

    IRecorder.Callback recorderCallback = new IRecorder.Callback() {
        @Override
        public void onStartRecording() {
            callbackOnLog("[IRecorder.Callback] onStartRecording()");
        }

        @Override
        public void onStopRecording() {
            callbackOnLog("[IRecorder.Callback] onStopRecording()");
        }

        // Queues the buffer for the send thread and reports an RMS level computed over the whole
        // buffer.
        @Override
        public void onAudioInputData(byte[] buffer) {
            audioBufferQueue.addAudioData(buffer);
            callbackOnRMSChange(SpeechTranslatorUtil.computeRms(buffer, buffer.length));
        }

        @Override
        public void onError(int error) {
            callbackOnError(error);
        }

        @Override
        public void onLog(String log) {
            callbackOnLog(log);
        }
    };

    /**
     * Results and errors from either text translator pass straight to the client; errors also stop
     * the session.
     */
    ITextTranslator.Callback textTranslateCallback = new ITextTranslator.Callback() {
        @Override
        public void onResult(Result result) {
            callbackOnResult(result);
        }

        @Override
        public void onError(int error) {
            callbackOnError(error);
        }

        @Override
        public void onLog(String log) {
            callbackOnLog(log);
        }
    };

    private void callbackOnResult(Result result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    private void callbackOnSpeechStatus(int status) {
        if (callback != null) {
            callback.onStatus(status);
        }
    }

    private void callbackOnRMSChange(double rms) {
        if (callback != null) {
            callback.onRMSChange(rms);
        }
    }

    /**
     * Every error, from network, recorder, text translators or result parsing, notifies the client
     * and then ends the session.
     */
    private void callbackOnError(int error) {
        if (callback != null) {
            callback.onError(error);
        }

        stopSpeechTranslate();
    }

    private void callbackOnLog(String log) {
        if (callback != null) {
            // Each log line is prefixed with ObjectName.getLogClassName(this).
            callback.onLog(ObjectName.getLogClassName(this) + log);
        }
    }

    /**
     * Polls the queue every 50 ms and sends at most one buffer per pass. The loop ends on
     * interruption, whether seen in the flag check or in sleep. It then attempts the end frame,
     * which sendAudioData sends only if the session is still active and the client valid.
     */
    private class SendAudioDataThread extends Thread {
        @Override
        public void run() {
            // Reports -302; callbackOnError then runs stopSpeechTranslate on this same thread.
            if (audioBufferQueue == null) {
                // audio buffer missing
                callbackOnError(-302);
                return;
            }

            while (!this.isInterrupted()) {
                if (!audioBufferQueue.isEmpty()) {
                    byte[] audioBuffer = audioBufferQueue.getAudioData();
                    // The frame index is read from the queue after the buffer has been taken.
                    sendAudioData(audioBufferQueue.getCurrentFrameIndex(), audioBuffer);
                }

                try {
                    sleep(50);
                } catch (InterruptedException e) {
                    break;
                }
            }

            sendAudioData(EPD_FRAME_INDEX, EPD_DUMMY_DATA);
        }
    }
}
