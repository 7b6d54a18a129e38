/*
 * Runs offline speech recognition for a source and target language on two native recognizer
 * engines. setPath and setLanguage configure it, and loadModel maps one engine per language,
 * reusing whichever slot a dropped language freed. startSR picks one language's engine as
 * mSpeechEngineMain and primes it, putPCMData feeds it audio, and the VoiceDataReceiver thread
 * started by init polls it and passes the text to the listener. The caller thread and the receiver
 * share mSpeechEngineMain and the receiver's valid flag, so startSR must run before putPCMData.
 */
package com.teldetia.offline.sdk;

import android.os.Build;

import com.cyvanix.local.Asr2ndJni;
import com.cyvanix.local.AsrJni;
import com.cyvanix.local.MainAsr;
import com.teldetia.offline.sdk.ConstantVoice.Language;
import com.teldetia.offline.sdk.ConstantVoice.OfflineError;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import static com.teldetia.offline.sdk.ConstantVoice.logPath;

public class TeldeTiaVoice {

    private static final String TAG = TeldeTiaVoice.class.getSimpleName();

    private Language mSourceLanguage;
    private Language mTargetLanguage;

    /**
     * Used as a plain prefix of each model file name with no separator added, so it has to end
     * with one to point inside the directory.
     */
    private String mSpeechPath;

    private TeldeTiaVoiceListener mListener;

    /**
     * Both slots are created once and reloaded with another model when the language pair changes;
     * the map tells which language each holds.
     */
    private AsrJni mSpeechEngine1;
    private Asr2ndJni mSpeechEngine2;
    /**
     * Engine chosen by startSR; putPCMData writes to it and the receiver thread polls it.
     */
    private MainAsr mSpeechEngineMain;

    private final long EffectiveDurationForSR = 500L;  // ms
    private final int BeamWidthA[] = {14, 14, 14, 14};
    private final float LmWeightA[] = {3.5f, 3.5f, 3.5f, 3.5f};

    private VoiceDataReceiver mVoiceDataReceiver;
    private long mStartTimeForSR = 0;

    /**
     * Language code of the active engine; byteToString and SLU pick the text charset from it.
     */
    private int mSpeechIndex;

    private Map<Language, MainAsr> mSpeechEngineMap;

    public TeldeTiaVoice() {
        mSpeechEngineMap = new HashMap<Language, MainAsr>();
    }

    public void setLanguage(Language src, Language tgt) {
        mSourceLanguage = src;
        mTargetLanguage = tgt;
    }

    public void setListener(TeldeTiaVoiceListener listener) {
        mListener = listener;
    }

    /**
     * mkdir creates only the last directory level; if that fails the error is reported and the
     * previous path stays.
     */
    public void setPath(String path) {
        File f = new File(path);
        if(!f.exists()) {
            if(!f.mkdir()) {
                if(mListener != null) {
                    mListener.onError(OfflineError.ERROR_SPEECH_NOT_EXIST_MODEL);
                }
                return;
            }
        }
        mSpeechPath = path;
    }

    private MainAsr getSpeechEngine(Language language) {
        if(mSpeechEngineMap != null) {
            return mSpeechEngineMap.get(language);
        }
        return null;
    }

    private void putSpeechEngine(Language language, MainAsr speechEngine) {
        if(mSpeechEngineMap != null) {
            mSpeechEngineMap.put(language, speechEngine);
        }
    }

    /**
     * Because close runs first and clears the field, every call starts a fresh receiver thread.
     */
    public void init() {
        close();
        if(mVoiceDataReceiver == null) {
            mVoiceDataReceiver = new VoiceDataReceiver();
            mVoiceDataReceiver.start();
        }
    }

    /**
     * Interrupting ends the receiver loop either at its isInterrupted check or through the
     * exception thrown from a sleep; the engines stay loaded.
     */
    public void close() {
        if(mVoiceDataReceiver != null) {
            mVoiceDataReceiver.interrupt();
            mVoiceDataReceiver = null;
        }
    }

    /**
     * Engines are created on the first call and reused. Before models change, an active
     * recognition is halted and cancelled so the receiver stops polling the engine being reloaded.
     */
    public void loadModel() {

        if(null == mSpeechEngine1) {
            mSpeechEngine1 = new AsrJni();
        }
        if(null == mSpeechEngine2) {
            mSpeechEngine2 = new Asr2ndJni();
        }

        if(mVoiceDataReceiver != null) {
            if(mVoiceDataReceiver.isRecognizing()) {
                mSpeechEngineMain.Halt();
                stopSR(true);
            }
        }

        // Holds the class name of the engine freed by the loop below. If no entry is left, it is
        // cleared so both slots are assigned as when nothing was freed.
        String remove = null;

        // Drops every language outside the current pair. Each value is an AsrJni or Asr2ndJni, so
        // the class name tells which slot was freed.
        Iterator<Map.Entry<Language, MainAsr>> it = mSpeechEngineMap.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry<Language, MainAsr> entry = it.next();
            if(!entry.getKey().equals(mSourceLanguage) && !entry.getKey().equals(mTargetLanguage)) {
                remove = entry.getValue().getClass().getName();
                it.remove();
            }
        }
        if(mSpeechEngineMap.isEmpty()) {
            remove = null;
        }

        // A missing source language takes slot one when no slot was freed, otherwise the freed
        // slot.
        if(getSpeechEngine(mSourceLanguage) == null) {
            if(remove == null || remove.equalsIgnoreCase(mSpeechEngine1.getClass().getName())) {
                // Close releases this slot's previous model before Init loads mSpeechPath plus the
                // image name; a nonzero Init result is reported and ends loading only when a
                // listener is set.
                mSpeechEngine1.Close();
                mSpeechEngine1.SetLogLevel(logPath.getBytes(), 0);
                if (mSpeechEngine1.Init(android.os.Build.MODEL.getBytes(), (mSpeechPath + getSpeechImageName(mSourceLanguage)).getBytes(), 0) != 0) {
                    if (mListener != null) {
                        mListener.onError(OfflineError.ERROR_SPEECH_LOAD_MODEL_FAIL);
                        return;
                    }
                }
                putSpeechEngine(mSourceLanguage, mSpeechEngine1);
            } else {
                if(remove.equalsIgnoreCase(mSpeechEngine2.getClass().getName())) {
                    mSpeechEngine2.Close();
                    mSpeechEngine2.SetLogLevel(logPath.getBytes(), 0);
                    if (mSpeechEngine2.Init(android.os.Build.MODEL.getBytes(), (mSpeechPath + getSpeechImageName(mSourceLanguage)).getBytes(), 0) != 0) {
                        if (mListener != null) {
                            mListener.onError(OfflineError.ERROR_SPEECH_LOAD_MODEL_FAIL);
                            return;
                        }
                    }
                    putSpeechEngine(mSourceLanguage, mSpeechEngine2);
                }
            }
        }

        // Example: going from English and Korean, in slots one and two, to English and Japanese
        // removes Korean and sets remove to the Asr2ndJni name; English stays mapped, so slot two
        // is reloaded here with Japanese.
        if(getSpeechEngine(mTargetLanguage) == null) {
            if(remove == null || remove.equalsIgnoreCase(mSpeechEngine2.getClass().getName())) {
                mSpeechEngine2.Close();
                mSpeechEngine2.SetLogLevel(logPath.getBytes(), 0);
                if (mSpeechEngine2.Init(android.os.Build.MODEL.getBytes(), (mSpeechPath + getSpeechImageName(mTargetLanguage)).getBytes(), 0) != 0) {
                    if (mListener != null) {
                        mListener.onError(OfflineError.ERROR_SPEECH_LOAD_MODEL_FAIL);
                        return;
                    }
                }
                putSpeechEngine(mTargetLanguage, mSpeechEngine2);
            } else {
                if(remove.equalsIgnoreCase(mSpeechEngine1.getClass().getName())) {
                    mSpeechEngine1.Close();
                    mSpeechEngine1.SetLogLevel(logPath.getBytes(), 0);
                    if (mSpeechEngine1.Init(android.os.Build.MODEL.getBytes(), (mSpeechPath + getSpeechImageName(mTargetLanguage)).getBytes(), 0) != 0) {
                        if (mListener != null) {
                            mListener.onError(OfflineError.ERROR_SPEECH_LOAD_MODEL_FAIL);
                            return;
                        }
                    }
                    putSpeechEngine(mTargetLanguage, mSpeechEngine1);
                }
            }
        }
    }

    /**
     * Model file name for each language; any other value gives null, which the concatenation in
     * loadModel turns into the text null.
     */
    public String getSpeechImageName(Language language) {
        switch (language) {
            case ENGLISH:
                return "Eng.AM.RNNv1.2.SR_EN.ondev.p2e8.3.float";
            case CHINESE:
                return "Chn_180928T_LSTM_CN.PC.p108_v1002.float";
            case JAPANESE:
                return "Jpn.AM.RNNv1.1.SR_conf_voc_freq4_JP.T16-L18.p1e-7.float.190311";
            case KOREAN:
                return "Kor.AM.RNNv1.1.SR.triN5.RD3_KR.T1-24_L1-37_C1.20180525.f5.f1.p1e-7.float.NOBig.noOpt";
        }
        return null;
    }

    public void startSR(Language language) {
        mStartTimeForSR = System.currentTimeMillis();

        mSpeechEngineMain = getSpeechEngine(language);
        mSpeechIndex = language.getLanguageCode();

        mSpeechEngineMain.Halt();

        // Start is retried every 10 ms with no limit, so this blocks the caller until the engine
        // accepts.
        while(mSpeechEngineMain.Start(0, BeamWidthA[0], LmWeightA[0]) != 0) {
            try {
                Thread.sleep(10);
            } catch (Exception e) {}
        }

        // Primes the decoder with 4800 zero samples before any caller audio.
        short tempPCM[] = new short[4800];
        Arrays.fill(tempPCM, (short) 0);
        mSpeechEngineMain.putPcmData(tempPCM.length, tempPCM);

        if(mListener != null) {
            mListener.onConnected();
        }

        // Polling is enabled only after Start succeeded and onConnected ran.
        try {
            Thread.sleep(100);
        } catch (Exception e) {}
        if(mVoiceDataReceiver != null) {
            mVoiceDataReceiver.validate();
        }
    }

    /**
     * Example: stopSR(false) 300 ms after startSR is under the 500 ms window and cancels; at 800
     * ms it calls Stop, and the receiver later sees decoding finished, delivers the final text and
     * calls stopSR(true).
     */
    public void stopSR(boolean sync) {
        long currentTimeForSR = System.currentTimeMillis();
        if ((currentTimeForSR - mStartTimeForSR) < (EffectiveDurationForSR) || sync) {  // Cancel
            if(mVoiceDataReceiver != null) {
                mVoiceDataReceiver.invalidate();
            }
            if(mListener != null) {
                mListener.onDisconnected();
            }
        } else {
            if (mSpeechEngineMain != null) {
                mSpeechEngineMain.Stop();
            }
        }
    }

    public void putPCMData(byte[] data) {
        // Bytes are read as little-endian 16-bit samples; 6 bytes give 3 samples and an odd last
        // byte is dropped by the division.
        short[] pData = new short[data.length / 2];
        ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pData);
        mSpeechEngineMain.putPcmData(pData.length, pData);
    }

    /**
     * Decodes partial text: EUC-KR for Korean, the platform default otherwise or when decoding
     * throws.
     */
    private String byteToString(byte[] text) {

        try {
            if (mSpeechIndex == Language.KOREAN.getLanguageCode()) {
                return new String(text, "euc-kr"); //euc-kr
            }
        } catch (Exception e){}

        return new String(text);
    }

    /**
     * Decodes final text: EUC-KR for Korean, UTF-8 for English and Japanese, the platform default
     * for Chinese or on an exception.
     */
    private String SLU(byte[] text){
        try {
            if (mSpeechIndex == Language.KOREAN.getLanguageCode()) {
                return new String(text, "euc-kr"); //euc-kr
            } else if (mSpeechIndex == Language.ENGLISH.getLanguageCode()) {
                return new String(text, "utf-8"); //utf-8
            } else if (mSpeechIndex == Language.JAPANESE.getLanguageCode()) {
                return new String(text, "utf-8"); //utf-8
            }

        } catch (Exception e){}

        return new String(text);
    }

    /**
     * Polls the active engine about every 10 to 20 ms while validated and idles otherwise.
     */
    private class VoiceDataReceiver extends Thread {
        private boolean mIsValid = false;

        VoiceDataReceiver() {
            super("VoiceDataReceiver");
        }

        public synchronized void validate() {
            mIsValid = true;
        }
        public synchronized void invalidate() {
            mIsValid = false;
        }

        public synchronized boolean isRecognizing() {
            return mIsValid;
        }

        @Override
        public void run() {
            try {
                String hyp;
                while(!this.isInterrupted()) {
                    if(mIsValid && mSpeechEngineMain != null) {
                        if (mSpeechEngineMain.isDecodingFinished() == 1) {
                            byte hypData[] = mSpeechEngineMain.GetHyp();

                            hyp = SLU(hypData);
                            if (hyp != null) {
                                // String.replace matches literally, so only the two-character
                                // sequence space plus is removed before trimming.
                                hyp = hyp.replace(" +", "").trim();
                                if (mListener != null) {
                                    // Text containing NoSpeech or left blank is reported as
                                    // ERROR_NO_SPEECH instead of a result.
                                    if (!hyp.contains("NoSpeech") && hyp.trim().length() != 0) {
                                        mListener.onRecognitionEnd(hyp);
                                    } else {
                                        mListener.onError(OfflineError.ERROR_NO_SPEECH);
                                    }
                                }
                                // Invalidating here keeps the same final result from being
                                // delivered again on the next loop.
                                stopSR(true);
                            }
                        } else {
                            byte[] hypPartial = mSpeechEngineMain.GetLocalHyp();
                            hyp = byteToString(hypPartial);
                            if(hyp != null && !hyp.equalsIgnoreCase(".")) {
                                hyp = hyp.replace(" +", "").trim();
                                if(mListener != null && !hyp.equalsIgnoreCase("")) {
                                    mListener.onRecognitionPartial(hyp);
                                }
                            }
                            Thread.sleep(10);
                        }
                    }
                    Thread.sleep(10);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
