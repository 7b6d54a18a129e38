/*
 * Captures audio from the Android VOICE_RECOGNITION source on a background thread into a byte ring
 * buffer, and a second thread hands that audio to a listener in fixed-size blocks. The constructor
 * checks the format, fixes the block size, creates the AudioRecord and starts the capture thread
 * at once, so audio is buffered before startRecording is called. startRecording starts the
 * delivery thread, which polls the ring buffer and passes each full block on; stopRecording ends
 * only that thread. release ends both threads and frees the AudioRecord, and setPauseRecording
 * makes capture drop what it reads instead of buffering it.
 */
package com.lordedor.interfree.genietalkcommon.recording;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class Recorder {
    private static final String TAG = Recorder.class.getSimpleName().trim();
    public static final int SAMPLE_8K = 8000;
    public static final int SAMPLE_16K = 16000;
    public static final int CHANNELS_MONO = AudioFormat.CHANNEL_IN_MONO;
    public static final int CHANNELS_STEREO = AudioFormat.CHANNEL_IN_STEREO;
    public static final int ENCODING_16BIT = AudioFormat.ENCODING_PCM_16BIT;
    public static final int ENCODING_8BIT = AudioFormat.ENCODING_PCM_8BIT;
    /**
     * Default requested block size in bytes; setAudioBufferSize raises it to the platform minimum
     * when that minimum is larger.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1000 * 4;

    private int samplingRate;
    private int audioChannels;
    private int audioEncodingFormat;
    /**
     * Block size in bytes for device reads, ring-buffer blocks and listener deliveries; it is
     * never below the platform minimum for the configured format.
     */
    private int audioBufferSize;
    /**
     * Target of each device read; setAudioBufferSize reallocates it, and the capture thread writes
     * it whole to the ring buffer.
     */
    private byte[] recordBuffer;
    private AudioRecord audioRecorder;
    private BackgroundAudioRecordingThread backgroundAudioRecordingThread;
    private AudioRecordingThread audioThread;
    private RecorderListener callback;
    /**
     * The capture thread writes this buffer and the delivery thread reads it; it stays null unless
     * createAudioRecorder succeeds.
     */
    private ByteRingBuffer backgroundRingBuffer;
    /**
     * Set by callers and read by the capture thread for every block, hence volatile; true makes
     * captured blocks be dropped.
     */
    private volatile boolean pauseRecording;

    public Recorder() {
        this(DEFAULT_BUFFER_SIZE);
    }

    public Recorder(int bufferSize) {
        this(SAMPLE_16K, CHANNELS_MONO, ENCODING_16BIT, bufferSize);
    }

    /**
     * Order matters: the format must be set before setAudioBufferSize asks the platform for its
     * minimum, and both must be set before the capture thread creates the AudioRecord from them.
     */
    public Recorder(int samplingRate, int audioChannels, int audioEncodingFormat, int audioBufferSize) {
        setAudioConfiguration(samplingRate, audioChannels, audioEncodingFormat);
        setAudioBufferSize(audioBufferSize);
        backgroundAudioRecordingThread = new BackgroundAudioRecordingThread();
        backgroundAudioRecordingThread.start();
    }

    /**
     * Each argument must be one of two allowed values; an invalid one leaves its field unchanged
     * (zero if never set) and reports its own error code. The values take effect only in an
     * AudioRecord created afterwards.
     */
    public void setAudioConfiguration(int samplingRate, int audioChannels, int audioEncodingFormat) {
        if (samplingRate == SAMPLE_8K || samplingRate == SAMPLE_16K)
            this.samplingRate = samplingRate;
        else
            callbackOnError(RecorderCode.RECORDER_ERROR_INVALID_SAMPLING_RATE);

        if (audioChannels == CHANNELS_MONO || audioChannels == CHANNELS_STEREO)
            this.audioChannels = audioChannels;
        else
            callbackOnError(RecorderCode.RECORDER_ERROR_INVALID_AUDIO_CHANNELS);

        if (audioEncodingFormat == ENCODING_8BIT || audioEncodingFormat == ENCODING_16BIT)
            this.audioEncodingFormat = audioEncodingFormat;
        else
            callbackOnError(RecorderCode.RECORDER_ERROR_INVALID_AUDIO_ENCODING_FORMAT);
    }

    public void setAudioBufferSize(int audioBufferSize) {
        // Use at least the platform minimum buffer size for the current configuration.
        this.audioBufferSize = AudioRecord.getMinBufferSize(samplingRate, audioChannels, audioEncodingFormat);
        // The request is used only when it is larger: a minimum of 1280 with a request of 4000
        // gives 4000, while a request of 512 keeps 1280.
        if (this.audioBufferSize < audioBufferSize)
            this.audioBufferSize = audioBufferSize;
        recordBuffer = new byte[this.audioBufferSize];
    }

    public int getAudioBufferSize() {
        return audioBufferSize;
    }

    public void setCallback(RecorderListener callback) {
        this.callback = callback;
    }

    /**
     * Any running delivery thread is stopped and joined first, so a repeated call replaces it
     * rather than adding a second one; capture is not affected.
     */
    public void startRecording() {
        stopRecording();
        audioThread = new AudioRecordingThread();
        audioThread.start();
    }

    /**
     * Interrupts the delivery thread and waits for it to end, so its final stop callback has run
     * on return. If this wait is interrupted, the thread is interrupted again and the method
     * returns without waiting.
     */
    public void stopRecording() {
        if (audioThread != null) {
            audioThread.interrupt();
            try {
                audioThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                audioThread.interrupt();
            }
        }
    }

    /**
     * True keeps the device reading but discards each block, so the delivery thread finds nothing
     * new to pass on.
     */
    public void setPauseRecording(boolean recordVoice) {
        pauseRecording = recordVoice;
    }

    /**
     * Teardown order: the delivery thread ends first, then buffered audio is cleared and the
     * capture thread joined, and only then is the AudioRecord stopped and released. A failed stop
     * is reported, and release still follows.
     */
    public void release() {
        stopRecording();
        if (backgroundRingBuffer != null)
            backgroundRingBuffer.clear();

        if (backgroundAudioRecordingThread != null) {
            backgroundAudioRecordingThread.interrupt();
            try {
                backgroundAudioRecordingThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                backgroundAudioRecordingThread.interrupt();
            }
        }

        if (audioRecorder != null) {
            if (audioRecorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                try {
                    audioRecorder.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    callbackOnError(RecorderCode.RECORDER_ERROR_ON_STOP);
                }
            }
            audioRecorder.release();
        }
    }

    /**
     * Returns RETURN_SUCCESS only when the AudioRecord is constructed and reports
     * STATE_INITIALIZED; a constructor exception or an uninitialized recorder gives
     * RECORDER_ERROR_CREATE_RECORDER, and in those cases no ring buffer is made.
     */
    private int createAudioRecorder() {
        stopRecording();
        int retval = RecorderCode.RECORDER_ERROR_CREATE_RECORDER;
        try {
            audioRecorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, samplingRate, audioChannels, audioEncodingFormat, audioBufferSize);
        } catch (Exception e) {
            return retval;
        }

        if (audioRecorder.getState() == AudioRecord.STATE_INITIALIZED) {
            // Rounds 16000 down to a whole multiple of the buffer size, keeping at least one
            // block. For example, 4096 gives 16000/4096 = 3, and 3*4096 = 12288 bytes.
            backgroundRingBuffer = new ByteRingBuffer(Math.max(1, SAMPLE_16K / getAudioBufferSize()) * getAudioBufferSize());
            retval = RecorderCode.RETURN_SUCCESS;
        }
        return retval;
    }

    /**
     * Each callback helper does nothing while no listener is set.
     */
    private void callbackOnStartRecording() {
        if (null != callback) {
            callback.onStartRecording();
        }
    }

    private void callbackOnStopRecording() {
        if (null != callback) {
            callback.onStopRecording();
        }
    }

    /**
     * The listener gets a new array holding exactly the first size bytes, so it never shares an
     * array with the recorder.
     */
    private void callbackOnAudioInputData(byte[] byteBuffer, int size) {
        if (null != callback) {
            byte[] buffer = new byte[size];
            System.arraycopy(byteBuffer, 0, buffer, 0, size);
            callback.onAudioInputData(buffer);
        }
    }

    private void callbackOnError(int errorCode) {
        if (null != callback) {
            callback.onError(errorCode);
        }
    }

    /**
     * Capture thread, started by the Recorder constructor and ended by release. Its own
     * constructor runs on the caller's thread and creates the AudioRecord; run then reads blocks
     * into recordBuffer and appends them to the ring buffer until it is interrupted or a read
     * fails.
     */
    private class BackgroundAudioRecordingThread extends Thread {
        /**
         * Block size taken at construction, used as the amount to drop each time the ring buffer
         * is full.
         */
        final int BUFFER_SIZE;

        BackgroundAudioRecordingThread() {
            super("BackgroundAudioRecordingThread");
            int retval = createAudioRecorder();
            if (retval != RecorderCode.RETURN_SUCCESS) {
                callbackOnError(retval);
            }

            BUFFER_SIZE = getAudioBufferSize();
            pauseRecording = false;
        }

        @Override
        public void run() {
            // If creation failed, audioRecorder is null (NullPointerException) or uninitialized
            // (IllegalStateException); either way an error is reported and the thread exits
            // without capturing.
            try {
                audioRecorder.startRecording();
            } catch (IllegalStateException | NullPointerException e) {
                e.printStackTrace();
                callbackOnError(RecorderCode.RECORDER_ERROR_ON_RECORDING);
                return;
            }

            while (!isInterrupted()) {
                int retval = audioRecorder.read(recordBuffer, 0, audioBufferSize);
                if (retval < 0) {
                    // The platform's negative result is shifted by the -450 base, so -3 becomes
                    // -453, and capture ends for good.
                    callbackOnError(retval + RecorderCode.RECORDER_ERROR_READ_DEFINED_BY_ANDROID_API_BASE);
                    break;
                }

                // When the ring buffer is full, drop the oldest data before writing the new block.
                if (retval > 0 && !isInterrupted()) {
                    if (!pauseRecording && backgroundRingBuffer != null) {
                        // The ring size is a whole multiple of BUFFER_SIZE, so when it is full one
                        // pass reads one block into a throwaway array and leaves room for exactly
                        // one block.
                        while (backgroundRingBuffer.getUsed() >= backgroundRingBuffer.getSize()) {
                            backgroundRingBuffer.read(new byte[BUFFER_SIZE]);
                        }
                        backgroundRingBuffer.write(recordBuffer);
                    }
                }
            }
        }
    }

    /**
     * Delivers buffered audio from the background ring buffer to the callback.
     */
    private class AudioRecordingThread extends Thread {
        AudioRecordingThread() {
            super("AudioRecordingThread");
        }

        @Override
        public void run() {
            // Polls every 50 ms while less than one block is buffered, and each time a full block
            // is present it removes the oldest block and passes it on. The start and stop
            // callbacks bracket the loop, so onStopRecording runs after an interrupt or a caught
            // NullPointerException.
            callbackOnStartRecording();

            while (!isInterrupted()) {
                try {
                    if (null != backgroundRingBuffer) {
                        // A block is taken only when a whole one is present, so each delivery is
                        // exactly audioBufferSize bytes.
                        if (backgroundRingBuffer.getUsed() >= getAudioBufferSize()) {
                            byte[] buffer = new byte[getAudioBufferSize()];
                            backgroundRingBuffer.read(buffer);
                            callbackOnAudioInputData(buffer, getAudioBufferSize());
                        } else {
                            try {
                                sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                // Sleep clears the interrupted flag when it throws, so the loop
                                // must break here; the loop test would not see the interrupt.
                                break;
                            }
                        }
                    } else {
                        try {
                            sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                } catch (NullPointerException e) {
                    // A NullPointerException, for example from the listener, ends delivery but
                    // still lets the stop callback run.
                    e.printStackTrace();
                    break;
                }
            }

            callbackOnStopRecording();
        }

    }

    /**
     * Fixed-capacity circular byte buffer: rBufPos indexes the oldest byte and rBufUsed counts
     * stored bytes, so free space begins at clip(rBufPos + rBufUsed). Only write and read hold
     * lock.
     */
    private class ByteRingBuffer {
        private byte[] rBuf;
        private int rBufUsed;
        private int rBufSize;
        private int rBufPos;
        private Object lock;

        public ByteRingBuffer(int size) {
            lock = new Object();
            if (size <= 0)
                throw new IllegalArgumentException();

            rBufSize = size;
            rBuf = new byte[rBufSize];
        }

        /**
         * Keeps the newest bytes: if they do not fit, the oldest excess is discarded, then the
         * rest is copied in order to the start of the new array, so the position restarts at 0.
         * For example, 8 bytes in a 10-byte buffer resized to 5 drops 3 and keeps the newest 5.
         */
        public void resize(int size) {
            if (size <= 0)
                throw new IllegalArgumentException();

            if (size < rBufUsed)
                discard(rBufUsed - size);

            byte[] rBuf2 = new byte[size];
            int used2 = read(rBuf2, 0, size);
            rBuf = rBuf2;
            rBufSize = size;
            rBufPos = 0;
            rBufUsed = used2;
        }

        public int getSize() {
            return rBufSize;
        }

        public int getFree() {
            return rBufSize - rBufUsed;
        }

        public int getUsed() {
            return rBufUsed;
        }

        public void clear() {
            rBufPos = 0;
            rBufUsed = 0;
        }

        /**
         * Drops up to size oldest bytes by moving the read position forward; a request larger than
         * the stored count is clamped to it.
         */
        public void discard(int size) {
            if (size < 0)
                throw new IllegalArgumentException();
            size = Math.min(size, rBufUsed);
            rBufPos = clip(rBufPos + size);
            rBufUsed -= size;
        }

        /**
         * Stores as many bytes as fit and returns that count; bytes beyond the free space are left
         * out and nothing stored is overwritten.
         */
        public int write(byte[] buffer, int offset, int length) {
            synchronized (lock) {
                if (length < 0)
                    throw new IllegalArgumentException();

                // An empty buffer restarts at index 0, so the next write starts in one contiguous
                // run.
                if (rBufUsed == 0)
                    rBufPos = 0;

                // pos is the unwrapped end of the stored data; once it reaches the capacity the
                // data already wraps, and the free space is the single gap that ends at rBufPos.
                int pos = rBufPos + rBufUsed;
                if (pos >= rBufSize) {
                    // wrap around
                    length = Math.min(length, rBufSize - rBufUsed);
                    append(buffer, offset, length);
                } else {
                    // Otherwise the free space is split into the tail up to the array end and then
                    // the head up to rBufPos. With capacity 10, rBufPos 6 and 2 used, writing 5
                    // gives len1 = 2 at indices 8 to 9 and len2 = 3 at 0 to 2, returning 5.
                    int len1 = Math.min(length, rBufSize - pos);
                    append(buffer, offset, len1);
                    int len2 = Math.min(length - len1, rBufPos);
                    append(buffer, offset + len1, len2);
                    length = len1 + len2;
                }
                return length;
            }
        }

        public int write(byte[] buffer) {
            return write(buffer, 0, buffer.length);
        }

        /**
         * Copies one contiguous run at the free position; callers must keep the run within the end
         * of the array, as write does.
         */
        private void append(byte[] buffer, int offset, int length) {
            if (length == 0)
                return;
            if (length < 0)
                throw new AssertionError();
            final int pos = clip(rBufPos + rBufUsed);
            System.arraycopy(buffer, offset, rBuf, pos, length);
            rBufUsed += length;
        }

        /**
         * Removes up to length oldest bytes in at most two runs, from rBufPos to the array end and
         * then from index 0, and returns the count. With capacity 10, rBufPos 8 and 5 used,
         * reading 4 takes indices 8 to 9, wraps and takes 0 to 1, returning 4 and leaving 1.
         */
        public int read(byte[] buffer, int offset, int length) {
            synchronized (lock) {
                if (length < 0)
                    throw new IllegalArgumentException();
                int len1 = Math.min(length,
                        Math.min(rBufUsed, rBufSize - rBufPos));
                remove(buffer, offset, len1);
                int len2 = Math.min(length - len1, rBufUsed);
                remove(buffer, offset + len1, len2);
                length = len1 + len2;
                return length;
            }
        }

        public int read(byte[] buffer) {
            return read(buffer, 0, buffer.length);
        }

        /**
         * Unlike append, a negative length is ignored rather than rejected.
         */
        private void remove(byte[] buffer, int offset, int length) {
            if (length == 0)
                return;
            if (length < 0)
                return;
            System.arraycopy(rBuf, rBufPos, buffer, offset, length);
            rBufPos = clip(rBufPos + length);
            rBufUsed -= length;
        }

        /**
         * Wraps an index only once, so p must be below twice the capacity; every caller here stays
         * within that bound.
         */
        private int clip(int p) {
            return p >= rBufSize ? p - rBufSize : p;
        }
    }
}
