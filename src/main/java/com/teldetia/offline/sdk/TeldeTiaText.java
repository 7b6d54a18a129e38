package com.teldetia.offline.sdk;

import android.content.Context;

import com.mivavan.nmt.NMTClient;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @class TeldeTiaText.java
 * @brief 지니톡 서비스의 기능을 사용하기 위한 class
 *
 * 지니톡을 사용하기 위해서는 이 클래스의 함수를 통해 접근해야 한다.
 *
 * 사용의 예)
 * <ol>
 * <li>TeldeTiaText 객체 생성 및 각종 설정값 입력 (예: setLanguage())</li>
 * <li>loadModel()함수를 호출을 통해 network 모델 및 자원 load</li>
 * <li>startTT()함수를 호출을 통해 지니톡 서비스 시작</li>
 * </ol>
 */
public class TeldeTiaText {
        private static final String TAG = TeldeTiaText.class.getSimpleName();

        // Translate
        private NMTClient[] mTranslateEngine = new NMTClient[2];
        /**
         * Holds the engines loaded for the current pair, keyed by direction; entries for any other
         * pair are dropped in loadModel.
         */
        private Map<TranslateLanguageKey, NMTClient> mTranslateEngineMap = new HashMap<>();
        /**
         * Maps each direction to a model file prefix found by init().
         */
        private Map<TranslateLanguageKey, String> mTranslateEnginePath = new HashMap<>();

        private String mTranslatePath;
        private TeldeTiaTextListener mListener;
        private Context mContext;

        private ConstantText.Language mSourceLanguage;
        private ConstantText.Language mTargetLanguage;


        /**
         * @fn TeldeTiaText(Context context)
         * @brief TeldeTiaText 생성자
         */
        public TeldeTiaText(Context context) throws AutoTimeDisabledException, ExpiredException {
                mContext = context;
                checkAvailability();
        }

        /**
         * @fn void setLanguage(ConstantText.Language source, ConstantText.Language target)
         * @brief 번역 언어 설정
         *
         * 번역에 사용할 source 언어와 target 언어를 설정한다.
         *
         * <p>Example Usage</p>
         * <pre><code>
         *      ConstantText.Language source = ConstantText.Language.ENGLISH;
         *      ConstantText.Language target = ConstantText.Language.KOREAN;
         *      teldeTiaText.setLanguage(source, target);
         * </code></pre>
         *
         * @param source 번역을 하기 위한 대상 source 언어
         * @param target 번역을 하기 위한 대상 target 언어
         */
        public void setLanguage(ConstantText.Language source, ConstantText.Language target) {
                mSourceLanguage = source;
                mTargetLanguage = target;
        }

        /**
         * @fn void setListener(TeldeTiaTextListener listener)
         * @brief 리스너 객체를 등록하는 함수
         *
         * 서비스 이용의 결과 및 에러를 알리기 위한 listener를 등록하는 함수.
         * listener를 등록하지 않으면 결과 및 에러를 확인할 수 없다.
         * startTT함수 호출전에 호출 선언 필요.
         *
         * <p>Example Usage</p>
         * <pre><code>
         *      ...
         *      private TeldeTiaTextListener listener = new TeldeTiaTextListener() {
         *          @Override
         *          public void onConnected() {
         *          }
         *
         *          @Override
         *          public void onDisconnected() {
         *          }
         *
         *          @Override
         *          public void onTranslationEnd(String result) {
         *              mTextView.setText(result);
         *          }
         *
         *          @Override
         *          public void onError(ConstantText.OfflineError errorCode) {
         *              Log.i(TAG, "error" + " ---> " + errorCode);
         *          }
         *      };
         *
         *      teldeTiaText.setListener(listener);
         *      ...
         * </code></pre>
         *
         * @param listener 번역 서비스 결과 값을 전달하기 위한 리스너 객체
         */
        public void setListener(TeldeTiaTextListener listener) {
                mListener = listener;
        }

        /**
         * @fn void setPath(String path)
         * @brief model 루트 경로 설정
         *
         * @param path model 루트 경로
         */
        public void setPath(String path) {
                // Only one directory level is made; a missing parent makes mkdir fail and reports
                // an error without changing the path.
                File folder = new File(path);

                if(!folder.exists() && !folder.mkdir()) {
                        if(mListener != null) {
                                mListener.onError(ConstantText.OfflineError.ERROR_TRANSLATE_NOT_EXIST_MODEL);
                        }
                        return;
                }

                // Must end with a separator: init strips the last character, and loadModel appends
                // prefixes directly to it.
                mTranslatePath = path;
        }

        private NMTClient getTranslateEngine(ConstantText.Language srcLanguage, ConstantText.Language tgtLanguage) {
                NMTClient engine = null;

                if(mTranslateEngineMap != null) {
                        engine = mTranslateEngineMap.get(new TranslateLanguageKey(srcLanguage, tgtLanguage));
                }

                return engine;
        }

        private void putTranslateEngine(ConstantText.Language srcLanguage, ConstantText.Language tgtLanguage, NMTClient engine) {
                if(mTranslateEngineMap != null) {
                        mTranslateEngineMap.put(new TranslateLanguageKey(srcLanguage, tgtLanguage), engine);
                }
        }

        /**
         * @fn void init()
         * @brief 서비스 초기화 함수
         *
         */
        public void init() {
                for(int i = 0; i < mTranslateEngine.length; i++) {
                        mTranslateEngine[i] = new NMTClient();
                }

                // Drops the trailing separator, so "/models/" lists "/models".
                File root = new File(mTranslatePath.substring(0, mTranslatePath.length() - 1));

                File[] files = root.listFiles();

                if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                                if (files[i].getName().indexOf("_hparams.json") != -1){
                                        // "en2ko_hparams.json" becomes "en2ko", the prefix passed
                                        // to NMTClient.loadModel.
                                        String path = files[i].getName().replaceAll("([a-zA-Z0-9_-]+)_hparams.json", "$1");

                                        // Checked in order with contains, so a name holding two
                                        // codes goes to the first match only.
                                        if (path.contains("en2ko")) {
                                                mTranslateEnginePath.put(new TranslateLanguageKey(ConstantText.Language.ENGLISH, ConstantText.Language.KOREAN), path);
                                        }
                                        else if(path.contains("jp2ko")) {
                                                mTranslateEnginePath.put(new TranslateLanguageKey(ConstantText.Language.JAPANESE, ConstantText.Language.KOREAN), path);
                                        }
                                        else if(path.contains("ko2en")) {
                                                mTranslateEnginePath.put(new TranslateLanguageKey(ConstantText.Language.KOREAN, ConstantText.Language.ENGLISH), path);
                                        }
                                        else if(path.contains("ko2jp")) {
                                                mTranslateEnginePath.put(new TranslateLanguageKey(ConstantText.Language.KOREAN, ConstantText.Language.JAPANESE), path);
                                        }
                                        else if(path.contains("cn2ko")) {
                                                mTranslateEnginePath.put(new TranslateLanguageKey(ConstantText.Language.CHINESE, ConstantText.Language.KOREAN), path);
                                        }
                                        else if(path.contains("ko2cn")) {
                                                mTranslateEnginePath.put(new TranslateLanguageKey(ConstantText.Language.KOREAN, ConstantText.Language.CHINESE), path);
                                        }
                                }
                        }
                }
        }

        /**
         * @fn boolean loadModel()
         * @brief network 모델 및 자원을 load
         *
         * 무거운 작업이므로 AsyncTask등을 통해 비동기 처리 하여야 한다.
         *
         */
        public boolean loadModel() {
                boolean loaded = true;

                if(getTranslateEngine(mSourceLanguage, mTargetLanguage) == null) {
                        String prefix = mTranslateEnginePath.get(new TranslateLanguageKey(mSourceLanguage, mTargetLanguage));
                        // Unloading the slot first frees the previous pair's native memory before
                        // new models are mapped into the same client.
                        mTranslateEngine[0].unloadModel();
                        if(prefix != null) {
                                mTranslateEngine[0].loadModel(mTranslatePath + prefix);
                                putTranslateEngine(mSourceLanguage, mTargetLanguage, mTranslateEngine[0]);
                        } else {
                                loaded = false;
                        }
                }

                if(getTranslateEngine(mTargetLanguage, mSourceLanguage) == null) {
                        String prefix = mTranslateEnginePath.get(new TranslateLanguageKey(mTargetLanguage, mSourceLanguage));
                        mTranslateEngine[1].unloadModel();
                        if(prefix != null) {
                                mTranslateEngine[1].loadModel(mTranslatePath + prefix);
                                putTranslateEngine(mTargetLanguage, mSourceLanguage, mTranslateEngine[1]);
                        } else {
                                loaded = false;
                        }
                }

                // Removes every entry that is not in the current pair. A removed client has
                // already been reused by a slot, so nothing leaks.
                Iterator iter = mTranslateEngineMap.entrySet().iterator();

                while(iter.hasNext()) {
                        Map.Entry entry = (Map.Entry)iter.next();

                        if( !entry.getKey().equals(new TranslateLanguageKey(mSourceLanguage, mTargetLanguage)) &&
                            !entry.getKey().equals(new TranslateLanguageKey(mTargetLanguage, mSourceLanguage))) {
                                iter.remove();
                        }
                }

                return loaded;
        }

        /**
         * @fn void startTT(String text, ConstantText.Language source, ConstantText.Language target)
         * @brief text to text 서비스 시작
         *
         * text to text 서비스를 시작한다.
         * 사전에 loadModel()함수 호출하여 번역 모델및 리소스가 load되어 있어야 한다.
         *
         */
        public void startTT(String text, ConstantText.Language source, ConstantText.Language target) throws AutoTimeDisabledException, ExpiredException {
                // Checked on every call, not only at construction, so an expiry during a session
                // is caught.
                checkAvailability();

                NMTClient engine;

                if((engine = getTranslateEngine(source, target)) == null) {
                        if(mListener != null) {
                                mListener.onError(ConstantText.OfflineError.ERROR_TRANSLATE_LOAD_MODEL_FAIL);
                        }
                        return;
                }

                String result = engine.translate(text);

                if(mListener != null) {
                        // translate never returns null once loaded; errors come back as "[ERROR]"
                        // text, not through onError.
                        if(result != null)
                                mListener.onTranslationEnd(result);
                }
        }

        private boolean checkAvailability() throws AutoTimeDisabledException, ExpiredException {
                // The condition is false because the trimmed string is empty, so neither check
                // runs and nothing is thrown.
                if(("").trim().length() != 0) {
                        if(Utility.isAutoTimeDisabled(mContext)) {
                                throw new AutoTimeDisabledException();
                        }

                        if(Utility.isExpired()) {
                                throw new ExpiredException();
                        }
                }

                return true;
        }

        /**
         * Used as a HashMap key; equals and hashCode must stay consistent.
         */
        public class TranslateLanguageKey {
                private ConstantText.Language source;
                private ConstantText.Language target;

                public TranslateLanguageKey(ConstantText.Language source, ConstantText.Language target) {
                        this.source = source;
                        this.target = target;
                }

                @Override
                public boolean equals(Object o) {
                        if (this == o) return true;
                        if(!(o instanceof TranslateLanguageKey)) return false;

                        TranslateLanguageKey key = (TranslateLanguageKey)o;
                        return (source == key.source) && (target == key.target);
                }

                @Override
                public int hashCode() {
                        // XOR is symmetric, so (A,B) and (B,A) share a hash; equals still tells
                        // them apart. A null language throws here.
                        return source.hashCode() ^ target.hashCode();
                }
        }
}
