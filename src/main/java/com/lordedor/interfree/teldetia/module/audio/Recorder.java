package com.lordedor.interfree.teldetia.module.audio;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.lordedor.interfree.teldetia.global.ObjectName;
import com.lordedor.interfree.teldetia.module.audio.common.IRecorder;

/**
 * A background thread keeps recording into a ring buffer from construction onward; startRecording
 * then drains that buffer to the callback, so audio from just before the start is delivered too.
 */
public class Recorder implements IRecorder {
    private static final String TAG = Recorder.class.getSimpleName().trim();
    /**
     * 마이크 입력 받은 내용을 전달해 주기 때문에 callback 의 사용에 주의해야 함.
     */
    private Callback callback;
    private AudioRecord audioRecorder;
    private AudioRecordingThread audioThread;
    private int samplingRate;
    private int audioChannels;
    private int audioEncodingFormat;
    /**
     * android.media.AudioRecord에서 사용하는 buffer size
     */
    private int audioBufferSize;
    /**
     * 데이터 일시 정지 유무
     */
    private volatile boolean pauseRecording;
    private byte[] recordBuffer;

    /**
     * 배경음 인식 기능
     **/
    private final int BACKGROUND_RECORD_SEC = 16000;
    private BackgroundAudioRecordingThread backgroundAudioRecordingThread;
    // 항상 백그라운드에서 장치가 동작하는지를 알려주는 플래그
    private boolean isBackgroundRecording = false;
    // 임시 배경음 링버퍼
    private ByteRingBuffer backgroundRingBuffer;
    // 백그라운드 녹음할 때 사용할 링버퍼 크기
    private int backgroundRingBufferSize;
    // 임시 배경음 저장 버퍼
    private byte[] tempBackgroundBuffer;
    // 실제 이전에 찍었던 배경음 데이터를 저장
    private byte[] prevBackgroundBuffer;

    /**
     * Starts the background recording thread at once, so creating a Recorder needs the microphone
     * permission.
     */
    public Recorder(int samplingRate, int audioChannels, int audioEncodingFormat, int audioBufferSize) {
        setAudioConfiguration(samplingRate, audioChannels, audioEncodingFormat);
        setAudioBufferSize(audioBufferSize);

        startBackgroundRecording();
    }

    public Recorder() {
        this(4096);
    }

    public Recorder(int audioBufferSize) {
        this(Constants.SAMPLE_16K, Constants.CHANNELS_MONO, Constants.ENCODING_16BIT, audioBufferSize);
    }

    public void setAudioConfiguration(int samplingRate, int audioChannels, int audioEncodingFormat) {
        // 선행 조건 체크
        // 8kHz 또는 16KHz 이어야 함.
        if (samplingRate == Constants.SAMPLE_8K || samplingRate == Constants.SAMPLE_16K) {
            this.samplingRate = samplingRate;
        } else {
            // An unsupported value only raises an error callback and keeps the previous value (0
            // on first use); no callback has been set yet during construction.
            callbackOnError(-401);
        }
        // CHANNEL_IN_MONO 또는 CHANNEL_IN_STEREO 이어야 함.
        if ((audioChannels == Constants.CHANNELS_MONO || audioChannels == Constants.CHANNELS_STEREO)) {
            this.audioChannels = audioChannels;
        } else {
            callbackOnError(-402);
        }
        // ENCODING_PCM_16BIT 또는 ENCODING_PCM_8BIT 이여야 함.
        if ((audioEncodingFormat == Constants.ENCODING_8BIT || audioEncodingFormat == Constants.ENCODING_16BIT)) {
            this.audioEncodingFormat = audioEncodingFormat;
        } else {
            callbackOnError(-403);
        }
    }

    /**
     * 음성인식 전송단위 bufferSize 설정
     */
    public void setAudioBufferSize(int bufferSize) { // 전송 단위의 bufferSize
        // 레코더에서 필요한 최소한의 BufferSize
        audioBufferSize = AudioRecord.getMinBufferSize(samplingRate, audioChannels, audioEncodingFormat);

        // 전송 버퍼의 크기가 최소 BufferSize 보다 크면 전송 버퍼의 크기를 사용함.
        if (audioBufferSize < bufferSize) {
            audioBufferSize = bufferSize;
        }

        recordBuffer = new byte[audioBufferSize];
    }

    public int getAudioBufferSize() {
        return audioBufferSize;
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void startRecording() {
        // Only one recording thread runs at a time; the previous one is stopped and joined first.
        stopRecording();
        audioThread = new AudioRecordingThread();
        audioThread.start();
    }

    @Override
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

    @Override
    public void setPauseRecording(boolean isPause) {
        this.pauseRecording = isPause;
    }

    @Override
    public void successSpeechRecognition() {   // 명령어 인식 완료시
        // Keeps the background audio sent in this session so the next startRecording can replay it
        // ahead of live audio.
        System.arraycopy(tempBackgroundBuffer, 0, prevBackgroundBuffer, 0, backgroundRingBufferSize);
    }

    @Override
    public void release() {

        // Stops the background thread before stopping AudioRecord, so read() is not called on a
        // released recorder.
        if (backgroundRingBuffer != null) {
            backgroundRingBuffer.clear();
        }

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
                    callbackOnError(-405);
                }
            }
            audioRecorder.release();
        }
    }

    @Override
    public void startBackgroundRecording() {
        // 녹음 되는 중이 아니라면
        if (isBackgroundRecording == false) {
            // 녹음 중이라고 설정하고
            isBackgroundRecording = true;

            // 쓰레드를 새로 만들어서
            createBackgroundAudioRecordingThread();
            // 쓰레드 스타트!
            backgroundAudioRecordingThread.start();
        }
    }

    /**
     * 백그라운드 녹음을 중지하고 자원을 해제하는 메소드
     */
    @Override
    public void stopBackgroundRecording() {
        if (isBackgroundRecording) {
            release();
            // Cleared so the next startBackgroundRecording builds a new thread and a new
            // AudioRecord.
            backgroundAudioRecordingThread = null;
            isBackgroundRecording = false;
        }
    }

    private int createAudioRecorder() {
        stopRecording();
        int result = -405;

        try {
            audioRecorder = new AudioRecord(
                    MediaRecorder.AudioSource.VOICE_RECOGNITION,
                    samplingRate,
                    audioChannels,
                    audioEncodingFormat,
                    audioBufferSize);

        } catch (Exception e) {
            return result;
        }
        if (audioRecorder.getState() == AudioRecord.STATE_INITIALIZED) {
            // 배경음 링버퍼 크기는 전송 단위의 배수로 맞춤
            backgroundRingBufferSize = Math.max(1, BACKGROUND_RECORD_SEC / getAudioBufferSize()) * getAudioBufferSize();

            // 배경음 링버퍼 생성
            backgroundRingBuffer = new ByteRingBuffer(backgroundRingBufferSize);
            // 전송한 배경음을 임시 보관하는 버퍼 생성
            tempBackgroundBuffer = new byte[backgroundRingBufferSize];
            // 명령어 성공한 데이터 저장하는 버퍼 생성
            prevBackgroundBuffer = new byte[backgroundRingBufferSize];

            result = 0;
        }

        return result;
    }

    private class BackgroundAudioRecordingThread extends Thread {
        /**
         * Fixed when the thread is created; a later setAudioBufferSize changes recordBuffer but
         * not this value.
         */
        final int BUFFER_SIZE;

        BackgroundAudioRecordingThread() {
            int result = createAudioRecorder();
            if (result != 0) {
                callbackOnError(result);
            }

            BUFFER_SIZE = getAudioBufferSize();
            pauseRecording = false;
        }

        @Override
        public void run() {

            try {
                audioRecorder.startRecording();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                callbackOnError(-404);
                return;
            } catch (NullPointerException e) {
                e.printStackTrace();
                return;
            }

            while (!isInterrupted()) {
                int read;
                // Blocks until audioBufferSize bytes arrive or an error occurs; a negative
                // AudioRecord error code is shifted down by 450 before it is reported.
                read = audioRecorder.read(recordBuffer, 0, audioBufferSize);

                if (read < 0) {
                    callbackOnError(read - 450);
                    break;
                } else if (read > 0) {
                    if (!isInterrupted()) {
                        if (!pauseRecording) {
                            // 녹음되는 중이라면

                            if (backgroundRingBuffer != null) {

                                // 버퍼에 데이터 쓸 수 있는 공간 없으면
                                while (backgroundRingBuffer.getUsed() >= backgroundRingBuffer.getSize()) {
                                    // 버퍼에 용량 확보하기 위해 비워줌
                                    byte[] temp = new byte[BUFFER_SIZE];
                                    backgroundRingBuffer.read(temp);
                                }

                                // 녹음 데이터를 버퍼에 쓴다
                                backgroundRingBuffer.write(recordBuffer);
                            }
                        }
                    }
                }
            }
        }
    }

    private class AudioRecordingThread extends Thread {
        // 백그라운드 버퍼 가득찬 횟수
        private final int BACKGROUND_BUFFER_FULL_COUNT = (backgroundRingBufferSize / getAudioBufferSize());
        private int backgroundBufferCount = 0;

        @Override
        public void run() {
            callbackOnStartRecording();

            // 1. 시작되면 먼저 백그라운드 사운드가 있는지 확인
            if (backgroundRingBuffer == null) {
                return;
            }

            // 백그라운드 버퍼가 아직 다 차지 않은 상태면 이전에 보관한 배경음 데이터를 먼저 보낸다
            if (backgroundRingBuffer == null || backgroundRingBuffer.getUsed() < backgroundRingBuffer.getSize()) {
                // Starting the count above BACKGROUND_BUFFER_FULL_COUNT means this session stores
                // no new background audio into tempBackgroundBuffer.
                backgroundBufferCount = 4;
                // 버퍼 저장용
                byte[] tempBuffer = new byte[getAudioBufferSize()];

                for (int i = 0; i < BACKGROUND_BUFFER_FULL_COUNT; ++i) {
                    // 실제 보관되있는 배경음 데이터를 버퍼로 복사한다.
                    System.arraycopy(prevBackgroundBuffer, i * getAudioBufferSize(), tempBuffer, 0, getAudioBufferSize());
                    callbackOnAudioInputData(tempBuffer, getAudioBufferSize());
                }
            }

            // 녹음 루프 들어간다
            while (!isInterrupted()) {
                try {
                    // 2. 백그라운드 버퍼에 전송 단위 이상의 데이터가 있으면 꺼내서 보낸다
                    if (backgroundRingBuffer != null && backgroundRingBuffer.getUsed() >= getAudioBufferSize()) {

                        // 버퍼에 쓴다
                        byte[] tempBuffer = new byte[getAudioBufferSize()];

                        // 실제 read 하고 있는 부분
                        backgroundRingBuffer.read(tempBuffer);

                        callbackOnAudioInputData(tempBuffer, getAudioBufferSize());

                        if (backgroundBufferCount < BACKGROUND_BUFFER_FULL_COUNT) {
                            // 보낸 버퍼를 배경음 데이터로 보관한다
                            System.arraycopy(tempBuffer, 0, tempBackgroundBuffer, backgroundBufferCount * getAudioBufferSize(), getAudioBufferSize());

                            ++backgroundBufferCount;
                        }
                        continue;
                    }

                    // 3. 데이터가 부족하면 잠시 기다린다
                    try {
                        // Polls every 50 ms instead of waiting on a signal; an interrupt during
                        // the sleep ends the loop.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        break;
                    }
                } catch (NullPointerException e) {
                    break;
                }
            }
        }
    }

    private void callbackOnStartRecording() {
        if (callback != null) {
            callback.onStartRecording();
        }
    }

    private void callbackOnStopRecording() {
        if (callback != null) {
            callback.onStopRecording();
        }
    }

    private void callbackOnAudioInputData(byte[] buffer, int size) {
        if (callback != null) {
            byte[] result = new byte[size];
            System.arraycopy(buffer, 0, result, 0, size);
            callback.onAudioInputData(result);
        }
    }

    private void callbackOnError(int errorCode) {
        if (callback != null) {
            callback.onError(errorCode);
        }
    }

    private void callbackOnLog(String log) {
        if (callback != null) {
            callback.onLog(ObjectName.getLogClassName(this) + log);
        }
    }

    /**
     * 배경음 관련 함수
     **/
    private void createBackgroundAudioRecordingThread() {
        if (backgroundAudioRecordingThread == null) {
            backgroundAudioRecordingThread = new BackgroundAudioRecordingThread();
        }
    }

    // 버퍼
    private class ByteRingBuffer {
        private byte[] rBuf;
        private int rBufSize;
        private int rBufPos;
        private int rBufUsed;

        private Object obj = new Object();


        public ByteRingBuffer(int size) {
            // create a new RingBuffer with the given capacity.
            if (size <= 0) {
                throw new IllegalArgumentException();
            }

            rBufSize = size;
            rBuf = new byte[rBufSize];
        }

        /**
         * Change the capacity of the RingBuffer. This will adjust the internal
         * storage, and will discard objects if the new size is smaller than the
         * current size.
         *
         * @param size Size in objects
         */
        public void resize(int size) {
            if (size <= 0) {
                throw new IllegalArgumentException();
            }

            if (size < rBufUsed) {
                discard(rBufUsed - size);
            }

            byte[] temp = new byte[size];
            int len = read(temp, 0, size);
            rBuf = temp;
            rBufSize = size;
            rBufPos = 0;
            rBufUsed = len;
        }

        /**
         * Get the capacity of the RingBuffer, in objects
         *
         * @return current capacity
         */
        public int getSize() {
            return rBufSize;
        }

        /**
         * Returns the number of free storage cells in the ring buffer.
         *
         * @return free space in object cells.
         */
        public int getFree() {
            return rBufSize - rBufUsed;
        }

        /**
         * Returns the number of used cells in the ring buffer.
         *
         * @return used cells.
         */
        public int getUsed() {
            return rBufUsed;
        }

        /**
         * Reset the read pointer and the used count.
         */
        public void clear() {
            rBufPos = 0;
            rBufUsed = 0;
        }

        /**
         * Discard some objects from the head of the buffer. This simply advances the
         * read pointer.
         *
         * @param delta Number of objects to discard.
         */
        public void discard(int delta) {
            if (delta < 0) {
                throw new IllegalArgumentException();
            }

            // limit discard size to bytes currently in buffer
            delta = Math.min(delta, rBufUsed);

            // clip wraps only once, so rBufPos plus delta must stay below twice the size, which
            // holds because delta is at most rBufUsed.
            rBufPos = clip(rBufPos + delta);
            rBufUsed -= delta;
        }

        /**
         * Append the contents of the array to the RingBuffer. Only as many bytes
         * as fit into the free space are written.
         *
         * @param data Value to insert.
         * @return Number of bytes actually written,
         */
        public int write(byte[] data) {
            return write(data, 0, data.length);
        }

        /**
         * Append the contents of the array to the RingBuffer. Only as many bytes
         * as fit into the free space are written.
         *
         * @param data   Array to read from.
         * @param offset Offset in the array.
         * @param count  Number of bytes to read from the array.
         * @return Number of bytes actually written,
         */
        public int write(byte[] data, int offset, int count) {
            synchronized (obj) {
                if (count < 0) {
                    throw new IllegalArgumentException();
                }

                // An empty buffer restarts at position 0 so the next write is as contiguous as
                // possible.
                if (rBufUsed == 0) {
                    rBufPos = 0;
                }

                int widx = rBufPos + rBufUsed;
                // The used region already wraps, so free space is one contiguous run and a single
                // append is enough.
                if (widx >= rBufSize) {
                    // append data to the end of the buffer
                    int l = Math.min(count, rBufSize - rBufUsed);
                    append(data, offset, l);
                    return l;
                }
                int l1 = Math.min(count, rBufSize - widx);
                append(data, offset, l1);
                // The second part wraps to the front of the array and fills up to the read
                // position.
                int l2 = Math.min(count - l1, rBufPos);
                append(data, offset + l1, l2);
                return l1 + l2;
            }
        }

        private void append(byte[] data, int offset, int count) {
            if (count == 0) {
                return;
            } else if (count < 0) {
                throw new AssertionError();
            }

            // append data to the end of the buffer
            int widx = clip(rBufPos + rBufUsed);
            System.arraycopy(data, offset, rBuf, widx, count);
            rBufUsed += count;
        }

        /**
         * Read the head of the RingBuffer into the array if possible.
         *
         * @param dst Array to write to.
         * @param ofs Offset of where to start writing into the array.
         * @param cnt Number of objects to read into the array.
         * @return number of objects read.
         */
        public int read(byte[] dst, int ofs, int cnt) {
            synchronized (obj) {
                if (cnt < 0) {
                    throw new IllegalArgumentException();
                }

                // copy up to cnt objects to dst[ofs] ...
                int l1 = Math.min(cnt, Math.min(rBufUsed, rBufSize - rBufPos));
                remove(dst, ofs, l1);
                // The second copy starts at index 0 after remove has wrapped rBufPos.
                int l2 = Math.min(cnt - l1, rBufUsed);
                remove(dst, ofs + l1, l2);

                return l1 + l2;
            }
        }

        /**
         * Read the head of the RingBuffer into the array if possible.
         *
         * @param buf Array to write the data into.
         * @return number of objects read
         */
        public int read(byte[] buf) {
            return read(buf, 0, buf.length);
        }

        private void remove(byte[] dst, int offset, int count) {
            if (count == 0) {
                return;
            } else if (count < 0) {
                return;
            }

            System.arraycopy(rBuf, rBufPos, dst, offset, count);
            rBufPos = clip(rBufPos + count);
            rBufUsed -= count;
            return;
        }

        private int clip(int pos) {
            return (pos < rBufSize) ? pos : pos - rBufSize;
        }
    }
}
