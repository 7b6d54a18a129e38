/*
 * Holds the text-translation error codes and the language enum whose constants form the source and
 * target pairs that key translation engines.
 */
package com.teldetia.offline.sdk;

public class ConstantText {
        public enum OfflineError {
        ERROR_TRANSLATE_LOAD_MODEL_FAIL(10),              // 번역기 모델 로드 오류
        ERROR_TRANSLATE_NOT_EXIST_MODEL(20);              // 번역기 모델 없음

                private int mCode;
                OfflineError(int option) {
                        this.mCode = option;
                }
        }

        /**
         * Codes run from 0 to 3 and are read through getLanguageCode. Translation keys compare the
         * enum constants themselves, not these codes.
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
