/*
 * Holds speech-recognition settings: a log directory under external storage, a partial-result
 * flag, one acoustic model name per language, voice error codes, and a language enum parallel to
 * the one in ConstantText.
 */
package com.teldetia.offline.sdk;

import android.os.Environment;

public class ConstantVoice {
        /**
         * Computed once, when the class initializes, from the external storage directory at that
         * moment.
         */
        public static final String logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TeldeTiaOffline/log";

        public static final boolean isPartialResult = true;

        /**
         * One model name for each of the four Language constants below.
         */
        public static final String SPEECH_IMAGE_KOREAN = "Kor.AM.RNNv1.1.SR.triN5.RD3_KR.T1-24_L1-37_C1.20180525.f5.f1.p1e-7.float.NOBig.noOpt";
        public static final String SPEECH_IMAGE_ENGLISH = "Eng.AM.RNNv1.2.SR_EN.ondev.p2e8.3.float";
        public static final String SPEECH_IMAGE_JAPANESE = "Jpn.AM.RNNv1.1.SR_conf_voc_freq4_JP.T16-L18.p1e-7.float.190311";
        public static final String SPEECH_IMAGE_CHINESE = "Chn_180928T_LSTM_CN.PC.p108_v1002.float";


        /**
         * Codes step by hundreds, which keeps them apart from the translation codes 10 and 20 in
         * ConstantText.
         */
        public enum OfflineError {
        ERROR_NO_SPEECH(100),    // 음성 없음
        ERROR_SPEECH_NOT_EXIST_MODEL(200),               // 음성인식기 모델 없음 or 모델 파일 오류
        ERROR_SPEECH_LOAD_MODEL_FAIL(300);              // 음성인식기 모델 로드 오류

                private int mCode;
                OfflineError(int option) {
                        this.mCode = option;
                }
        }

        /**
         * Same constants and codes as ConstantText.Language, but a separate type, so a value of
         * one cannot be passed where the other is expected.
         */
        public enum Language {
                KOREAN(0),
                ENGLISH(1),
                JAPANESE(2),
                CHINESE(3);

                private final int mLanguageCode;
                Language(int languageCode) {
                        mLanguageCode = languageCode;
                }
                public int getLanguageCode() {
                        return mLanguageCode;
                }
        }
}
