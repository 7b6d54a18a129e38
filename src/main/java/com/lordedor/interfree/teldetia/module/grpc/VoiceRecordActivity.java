package com.lordedor.interfree.teldetia.module.grpc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.google.protobuf.ByteString;
import com.lansalix.SpeechEvalGrpc;
import com.lansalix.StreamingRecognitionConfig;
import com.lansalix.StreamingRecognitionResult;
import com.lansalix.StreamingRecognizeRequest;
import com.lansalix.StreamingRecognizeResponse;
import com.lordedor.interfree.teldetia.module.file.storage.StorageManager;
import com.lordedor.interfree.teldetia.renewal.module.preference.PreferenceManager;
import com.lordedor.interfree.teldetia.renewal.module.preference.TeldeTiaPreferenceManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import io.grpc.ManagedChannel;
import io.grpc.netty.shaded.io.grpc.netty.NettyChannelBuilder;
import io.grpc.stub.StreamObserver;

/**
 * Invisible activity that records the learner reading a sentence (16 kHz mono PCM16), streams it
 * to the pronunciation evaluation server and stores the score and the recording. It talks to
 * PronEvalFragment through GlobalEvents only: recording stops on STOP_VOICE_RECORD, the activity
 * closes on FINISH_GRPC, and it reports EVAL_COMPLETED, EVAL_ERROR or, on the back key,
 * CANCEL_VOICE_RECORD. Its window lets touches through, so the fragment's buttons stay usable.
 */
public class VoiceRecordActivity extends Activity implements GlobalEventObserver {
    static final int SAMPLE_RATE = 16000;

    private static final String TAG = "VoiceRecordActivity";
    private static final String EXTRA_LANGUAGE_ISO639 = "language_iso639";
    private static final String EXTRA_TEXT = "text";
    private static final String SERVER_HOST = "pron-eval.example";
    private static final int SERVER_PORT = 50051;
    // 100 ms of audio per request
    private static final int CHUNK_BYTES = SAMPLE_RATE * 2 / 10;

    private PreferenceManager mPreferenceManager;
    private ManagedChannel mChannel;
    private StreamObserver<StreamingRecognizeRequest> mRequestObserver;
    private volatile boolean mRecording;
    private volatile StreamingRecognitionResult mFinalResult;
    // Set on the main thread once the outcome has been reported.
    private boolean mDone;

    public static Intent newIntent(Context context, String langIso639, String text) {
        return new Intent(context, VoiceRecordActivity.class)
                .putExtra(EXTRA_LANGUAGE_ISO639, langIso639)
                .putExtra(EXTRA_TEXT, text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        mPreferenceManager = TeldeTiaPreferenceManager.getInstance(this);
        mPreferenceManager.setVoiceRecorded(false);
        GlobalEventManager.getInstance().addObserver(this);

        // Built directly: with android classes present, grpc's provider lookup skips netty-shaded.
        mChannel = NettyChannelBuilder.forAddress(SERVER_HOST, SERVER_PORT).build();
        mRequestObserver = SpeechEvalGrpc.streamingRecognize(mChannel, mResponseObserver);
        StreamingRecognitionConfig config = StreamingRecognitionConfig.newBuilder()
                .setLanguageCode(getIntent().getStringExtra(EXTRA_LANGUAGE_ISO639))
                .setSampleRateHertz(SAMPLE_RATE)
                .setReferenceText(getIntent().getStringExtra(EXTRA_TEXT))
                .build();
        mRequestObserver.onNext(StreamingRecognizeRequest.newBuilder().setStreamingConfig(config).build());

        mRecording = true;
        new Thread(this::record, TAG).start();
    }

    /**
     * Runs on its own thread, which is the only one using mRequestObserver after onCreate. Sends
     * each chunk and writes it to the recording file; half-closes the stream when stopped.
     */
    private void record() {
        File file = StorageManager.getFilePath4VoiceRecord(this);
        file.getParentFile().mkdirs();
        int bufferSize = Math.max(CHUNK_BYTES * 2, AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        boolean recorded = false;

        try (OutputStream out = new FileOutputStream(file)) {
            audioRecord.startRecording();
            byte[] chunk = new byte[CHUNK_BYTES];
            while (mRecording) {
                int read = audioRecord.read(chunk, 0, chunk.length);
                if (read < 0) {
                    throw new IOException("AudioRecord.read failed: " + read);
                }
                if (read > 0) {
                    out.write(chunk, 0, read);
                    mRequestObserver.onNext(StreamingRecognizeRequest.newBuilder()
                            .setAudioContent(ByteString.copyFrom(chunk, 0, read)).build());
                    if (!recorded) {
                        recorded = true;
                        mPreferenceManager.setVoiceRecorded(true);
                    }
                }
            }
        } catch (IOException | IllegalStateException e) {
            Log.e(TAG, "recording failed", e);
            runOnUiThread(() -> finishWith(GlobalEvent.EventType.EVAL_ERROR));
            return;
        } finally {
            audioRecord.release();
        }

        mPreferenceManager.setEvalActual(file.getPath());
        mRequestObserver.onCompleted();
    }

    private final StreamObserver<StreamingRecognizeResponse> mResponseObserver = new StreamObserver<StreamingRecognizeResponse>() {
        @Override
        public void onNext(StreamingRecognizeResponse response) {
            if (response.hasError()) {
                Log.e(TAG, "server error " + response.getError().getCode() + ": " + response.getError().getMessage());
                mRecording = false;
                runOnUiThread(() -> finishWith(GlobalEvent.EventType.EVAL_ERROR));
            } else if (response.getResult().getIsFinal()) {
                mFinalResult = response.getResult();
            }
        }

        @Override
        public void onError(Throwable t) {
            Log.e(TAG, "evaluation stream failed", t);
            mRecording = false;
            runOnUiThread(() -> finishWith(GlobalEvent.EventType.EVAL_ERROR));
        }

        /**
         * The server closes the stream after the client half-closes; the last final result holds
         * the score.
         */
        @Override
        public void onCompleted() {
            mRecording = false;
            runOnUiThread(() -> {
                StreamingRecognitionResult result = mFinalResult;
                if (result == null) {
                    finishWith(GlobalEvent.EventType.EVAL_ERROR);
                    return;
                }
                mPreferenceManager.setEvalScore(Math.round(result.getEvalScore()));
                finishWith(GlobalEvent.EventType.EVAL_COMPLETED);
            });
        }
    };

    @Override
    public void handleGlobalEvent(GlobalEvent event) {
        if (GlobalEvent.EventType.STOP_VOICE_RECORD.equals(event.getEventType())) {
            mRecording = false;
        } else if (GlobalEvent.EventType.FINISH_GRPC.equals(event.getEventType())) {
            runOnUiThread(() -> finishWith(null));
        }
    }

    /**
     * Stops recording early. PronEvalFragment then evaluates what was recorded, or offers a retry
     * when nothing was, in which case this activity closes.
     */
    @Override
    public void onBackPressed() {
        mRecording = false;
        boolean recorded = mPreferenceManager.isVoiceRecorded();
        GlobalEventManager.getInstance().notifyEvent(new GlobalEvent(GlobalEvent.EventType.CANCEL_VOICE_RECORD));
        if (!recorded) {
            finishWith(null);
        }
    }

    private void finishWith(GlobalEvent.EventType outcome) {
        if (mDone) return;
        mDone = true;
        mRecording = false;
        if (outcome != null) {
            GlobalEventManager.getInstance().notifyEvent(new GlobalEvent(outcome));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        GlobalEventManager.getInstance().removeObserver(this);
        mRecording = false;
        mChannel.shutdownNow();
        // Closed by the system before any outcome: the fragment must not keep waiting.
        if (!mDone) {
            mDone = true;
            GlobalEventManager.getInstance().notifyEvent(new GlobalEvent(GlobalEvent.EventType.EVAL_ERROR));
        }
        super.onDestroy();
    }
}
