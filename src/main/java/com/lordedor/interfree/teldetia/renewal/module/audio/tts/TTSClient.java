/*
 * Speaks text with the CVoiceText engine. It picks a numeric speaker voice for the language, loads
 * that voice's engine data once, renders the text into a temporary raw PCM file, then copies the
 * file into a static-mode AudioTrack that play, pause and stop drive. preparedTTS runs these steps
 * in order and stops at the first failure, reporting a negative error code through the Callback.
 * speakerID is the state linking the steps: setSpeakerID writes it, and engine loading, synthesis
 * and the loaded-engine set all key on it. Engine messages reach the client through
 * ClientTTSHandler.
 */
package com.lordedor.interfree.teldetia.renewal.module.audio.tts;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.global.ObjectName;
import com.lordedor.interfree.teldetia.global.os.android.Log;
import com.lordedor.interfree.teldetia.module.audio.common.ITTS;
import com.lordedor.interfree.teldetia.renewal.module.audio.TTSResource;
import com.lordedor.interfree.teldetia.setting.common.ISetting;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashSet;

import kr.co.evvitia.common.VwException;
import kr.co.evvitia.voicetext.CVoiceText;

public class TTSClient implements ITTS {
    private static final String TAG = TTSClient.class.getSimpleName().trim();

    private static final String TTS_FILE_NAME = "ttsClient.pcm";


    /**
     * Voice IDs handed to the engine. NONE_VOICE_VALUE also marks that no speaker has been chosen
     * and is passed as the second synthesis argument.
     */
    private final static int NONE_VOICE_VALUE = 0;
    private final static int KOR_MALE_VOICE_VALUE = 3;
    private final static int KOR_FEMALE_VOICE_VALUE = 14;
    private final static int ENG_FEMALE_VOICE_VALUE = 103;
    private final static int ENG_MALE_VOICE_VALUE = 104;
    private final static int CHN_MALE_VOICE_VALUE = 203;
    private final static int CHN_FEMALE_VOICE_VALUE = 202;
    private final static int JPN_MALE_VOICE_VALUE = 305;
    private final static int JPN_FEMALE_VOICE_VALUE = 304;
    private final static int DEU_MALE_VOICE_VALUE = 1101;
    private final static int DEU_FEMALE_VOICE_VALUE = 1100;
    private final static int ESP_MALE_VOICE_VALUE = 1201;
    private final static int ESP_FEMALE_VOICE_VALUE = 1200;
    private final static int FRA_MALE_VOICE_VALUE = 1401;
    private final static int FRA_FEMALE_VOICE_VALUE = 1400;

    private CVoiceText cVoiceText;
    private int speakerID;

    private Context context;
    private Callback callback;


    private Language language;
    private AudioTrack audioTrack;

    /**
     * Speaker IDs whose engine data is already loaded, so loadTTSEngine runs once per voice rather
     * than on every request.
     */
    private static HashSet<Integer> loadedEngine;

    //region Initializing methods
    public TTSClient(Context context) {
        this.language = Language.NOT_DEFINED;
        this.context = context;
        this.speakerID = NONE_VOICE_VALUE;
        this.cVoiceText = new CVoiceText(context, new ClientTTSHandler(this));
        this.loadedEngine = new HashSet<>();
    }
    //endregion

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void preparedTTS(String text, Language language, ISetting.TTS_GENDER gender) {
        int methodResult;

        this.language = language;

        // A chosen speaker means an earlier track may exist, so it is stopped and released before
        // a new one is built.
        if(speakerID != NONE_VOICE_VALUE) {
            release();
        }

        methodResult = setSpeakerID(language, ISetting.TTS_GENDER.FEMALE);

        if(methodResult != 0) {
            // An unsupported language (-609) is reported both as a status and as an error; other
            // failures only as errors.
            if(methodResult == -609) {
                callbackOnStatus(-609);
            }
            callbackOnError(methodResult);
            return;
        }

        // The engine is loaded only the first time a speaker ID is seen; a load failure is
        // reported as -613 and the ID is not recorded, so the next request retries.
        if(!loadedEngine.contains(speakerID)) {
            methodResult = loadTTSEngine();
            if(methodResult != 0) {
                callbackOnError(-613);
                return;
            } else {
                loadedEngine.add(speakerID);
            }
        }

        File ttsFile = createPCMFile(text);

        // A null file means synthesis failed (-619); otherwise any failure turning it into a track
        // is -620.
        if(ttsFile == null) {
            callbackOnError(-619);
        } else {
            methodResult = prepareTTSSource(ttsFile);

            if(methodResult != 0) {
                callbackOnError(-620);
            }
        }
    }

    @Override
    public void play() {
        try {
            // With no prepared track this does nothing; an exception from the track becomes error
            // -614 instead of propagating (pause and stop use -616 and -617 the same way).
            if(audioTrack != null) {
                audioTrack.play();
            }
        } catch (Exception e) {
            callbackOnError(-614);
        }
    }

    @Override
    public void pause() {
        try {
            if(audioTrack != null) {
                audioTrack.pause();
            }
        } catch (Exception e) {
            callbackOnError(-616);
        }
    }

    @Override
    public void stop() {
        try {
            if(audioTrack != null) {
                audioTrack.stop();
            }
        } catch (Exception e) {
            callbackOnError(-617);
        }
    }

    /**
     * stop and release AudioTrack Instance
     */
    @Override
    public void release() {
        try {
            // Stopping before release keeps a playing track from being freed mid-playback; release
            // errors map to -618.
            stop();
            if(audioTrack != null) {
                audioTrack.release();
            }
        } catch (Exception e) {
            callbackOnError(-618);
        }
    }

    @Override
    public boolean isPlaying() {
        // Only the track's real play state counts, so this is false before preparation and after
        // stop or pause.
        return audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    @Override
    public boolean isPlaying(Language language) {
        return language != null && isPlaying() && language.equals(this.language);
    }

    @Override
    public boolean canSupport(Language language) {
        // CHINESE_SIMPLIFIED and CHINESE_TRADITIONAL are accepted here; setSpeakerID maps them to
        // the same voices as CHINESE.
        return  language != null &&
                (language.equals(Language.KOREAN) ||
                language.equals(Language.ENGLISH) ||
                language.equals(Language.CHINESE) ||
                language.equals(Language.CHINESE_SIMPLIFIED) ||
                language.equals(Language.CHINESE_TRADITIONAL) ||
                language.equals(Language.JAPANESE));
    }

    //region TTSClient Essential methods
    private int setSpeakerID(Language language,ISetting.TTS_GENDER gender) {
        // Returns 0 and sets speakerID, or an error code leaving speakerID unchanged. Example:
        // ENGLISH with FEMALE gives 103; a language outside the four families gives -609; a gender
        // that is neither MALE nor FEMALE, such as null, gives -610.
        int result = 0;

        if (gender == ISetting.TTS_GENDER.MALE) {
            if (language == Language.KOREAN) {
                this.speakerID = KOR_MALE_VOICE_VALUE;
            } else if (language == Language.ENGLISH) {
                this.speakerID = ENG_MALE_VOICE_VALUE;
            } else if (language == Language.CHINESE || language == Language.CHINESE_SIMPLIFIED
                    || language == Language.CHINESE_TRADITIONAL) {
                this.speakerID = CHN_MALE_VOICE_VALUE;
            } else if (language == Language.JAPANESE) {
                this.speakerID = JPN_MALE_VOICE_VALUE;
            } else {
                result = -609;
            }
        } else if (gender == ISetting.TTS_GENDER.FEMALE) {
            if (language == Language.KOREAN) {
                this.speakerID = KOR_FEMALE_VOICE_VALUE;
            } else if (language == Language.ENGLISH) {
                this.speakerID = ENG_FEMALE_VOICE_VALUE;
            } else if (language == Language.CHINESE || language == Language.CHINESE_SIMPLIFIED
                    || language == Language.CHINESE_TRADITIONAL) {
                this.speakerID = CHN_FEMALE_VOICE_VALUE;
            } else if (language == Language.JAPANESE) {
                this.speakerID = JPN_FEMALE_VOICE_VALUE;
            } else {
                result = -609;
            }
        } else {
            result = -610;
        }

        return result;
    }

    /**
     *
     * @return 생성된 파일
     * 에러 시 null 리턴
     */
    private File createPCMFile(String text) {
        File ttsFile = null;
        FileOutputStream writer = null;
        // A returned buffer of exactly 60000 bytes is taken as a full chunk with more audio to
        // follow.
        final int CHUNK_SIZE = 60000;
        int actualSize;

        try {
            byte[] buffer;
            int retType = -1;
            // 0 on the first call, 1 on every following call
            int bSendEnd = 0;

            // Named from the current time in milliseconds inside app-private storage.
            ttsFile = new File(context.getFilesDir(), System.currentTimeMillis() + ".pcm");
            writer = new FileOutputStream(ttsFile);

            while (true) {
                //텍스트 버퍼를 읽어옵니다.
                buffer = cVoiceText.vtTextToBuffer(speakerID, NONE_VOICE_VALUE,
                        text, bSendEnd, -1, -1, -1, -1, -1);
                actualSize = buffer.length;
                retType = cVoiceText.vtTextToBufferRTN(speakerID);

                // A negative return type aborts synthesis; the finally block still closes the
                // writer.
                if(retType < 0) {
                    return null;
                } else {
                    writer.write(buffer);
                }

                // Ends only on a short buffer together with return type 1. Example: 130000 bytes
                // of audio arrive as 60000, 60000 and 10000; the third is short with type 1, so
                // the loop stops after writing all three.
                if (actualSize != CHUNK_SIZE && retType == 1) {
                    break;
                }

                bSendEnd = 1;
            }
        } catch (VwException e) {
            return null;
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } catch (NullPointerException e) {
            // A null buffer from the engine throws at buffer.length and ends here.
            return null;
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {}
        }

        return ttsFile;
    }

    private int prepareTTSSource(File ttsFile) {
        // Returns 0 on success and Integer.MIN_VALUE on any failure; callers only test for
        // nonzero.
        if(ttsFile == null || !ttsFile.exists()) {
            return Integer.MIN_VALUE;
        } else {
            int intSize = -1;
            FileInputStream reader = null;
            // The whole file is loaded into memory, sized by its length.
            int bufferSize = (int)ttsFile.length();
            byte[] targetDataArray = new byte[bufferSize];
            int currentReadPointer = 0;
            boolean prepared = false;

            try {
                reader = new FileInputStream(ttsFile);

                // read may return fewer bytes than asked, so reading repeats from the current
                // offset until the array is full or the stream ends with -1.
                while (currentReadPointer < targetDataArray.length
                        && (intSize = reader.read(
                                targetDataArray, currentReadPointer, targetDataArray.length-currentReadPointer
                        )) >= 0)
                {
                    currentReadPointer += intSize;
                }

                // A file that ended before its reported length counts as a failure.
                if (currentReadPointer < targetDataArray.length) {
                    return Integer.MIN_VALUE;
                } else {
                    reader.close();
                    // Plays 16 kHz mono 16-bit PCM from a static buffer sized exactly to the data.
                    // Example: 32000 bytes are 16000 frames, one second of audio.
                    audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 16000,
                            AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize,
                            AudioTrack.MODE_STATIC);

                    audioTrack.write(targetDataArray, 0, bufferSize);
                    callbackOnStatus(0);
                    // The playback head counts frames; each mono 16-bit frame is 2 bytes, so
                    // multiplying by 2 compares against bufferSize in bytes. Example: head 8000
                    // means 16000 of 32000 bytes played.
                    while (isPlaying() && (audioTrack.getPlaybackHeadPosition() * 2) < bufferSize) {}
                    callbackOnStatus(3);
                    prepared = true;
                }
            } catch (FileNotFoundException e) {
                return Integer.MIN_VALUE;
            } catch (IOException e) {
                return Integer.MIN_VALUE;
            } catch (IllegalArgumentException e) {
                return Integer.MIN_VALUE;
            } catch (IllegalStateException e) {
                return Integer.MIN_VALUE;
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {}

                // The finally block always deletes the file; the track is released only when
                // preparation failed, so a prepared AudioTrack stays ready for play().
                if (!prepared) {
                    release();
                }
                // The temporary file is always deleted once read, whatever the outcome.
                ttsFile.delete();
            }
        }

        return 0;
    }
    //endregion

    private int loadTTSEngine() {
        int result = 0;

        // A 2 KB buffer receives the verification resource; a read of zero or fewer bytes means no
        // data and fails with -612.
        byte[] verifyBuffer = new byte[1024 * 2];
        InputStream verifyIs = context.getResources().openRawResource(R.raw.verification);

        try {
            if(verifyIs.read(verifyBuffer) <= 0) {
                callbackOnError(-612);
                return Integer.MIN_VALUE;
            }
        } catch (IOException e) {
            callbackOnError(-611);
            return Integer.MIN_VALUE;
        }

        // The voice data path is the TTS resource directory, then the target path, then the
        // speaker's own subdirectory, ending with a separator.
        String loadDirPath = new File(TTSResource.getDestDir(context), VwResource.getTargetPath()).getAbsolutePath() + File.separator +
                VwResource.getPath(speakerID) + File.separator;

        try {
            result = cVoiceText.vtLOADTTS(loadDirPath, speakerID, verifyBuffer);
            Log.ClassLog(TAG, "Evvitia TTS Engine Load Result: " + result);
            if(result != 0) {
                // Any nonzero load result is thrown and caught just below, so it becomes
                // Integer.MIN_VALUE; the engine version is logged only on success.
                throw new VwException(result);
            } else {
                Log.ClassLog(TAG, "Evvitia TTS Engine Version: " + cVoiceText.vtGetVersion(speakerID));
            }
        } catch (VwException e) {
            return Integer.MIN_VALUE;
        }

        return 0;
    }

    private void unloadTTSEngine() {
        try {
            cVoiceText.vtUNLOADTTS(speakerID);
        } catch (VwException e) {
            e.printStackTrace();
        } finally {
            // speakerID is reset to none even when unloading throws.
            speakerID = NONE_VOICE_VALUE;
        }
    }

    private void callbackOnStatus(int status) {
        if (callback != null) {
            callback.onStatus(status);
        }
    }

    private void callbackOnError(int error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    private void callbackOnLog(String message) {
        if (callback != null) {
            callback.onLog(ObjectName.getLogClassName(this) + message);
        }
    }

    /**
     * Holds the client only through a weak reference, so a pending message does not keep it alive;
     * messages arriving after it is collected are ignored.
     */
    private static class ClientTTSHandler extends Handler {
        private final WeakReference<TTSClient> ttsClient;

        ClientTTSHandler(TTSClient instance) {
            ttsClient = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            TTSClient instance = ttsClient.get();

            if (instance == null) {
                return;
            }

            // Engine message 101 is reported as error -612; every other message is ignored.
            if (msg.what == 101) {
                instance.callbackOnError(-612);
            }
        }
    }
}
