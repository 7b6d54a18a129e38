/*
 * Bridges the OCR result screen and a text translator. It posts numbered state events through a
 * Handler, so the listener methods run on that handler's thread. It also creates translator
 * callbacks that turn a result or an error code into listener calls with a localized message. Each
 * send or factory method stores the listener it is given and replaces the previous one, and the
 * handler and every callback use the listener stored last. Error codes are mapped to string
 * resources, and needToEnable decides whether the done button shows with the message.
 */
package com.lordedor.interfree.teldetia.mvp.interactor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.data.result.Result;
import com.lordedor.interfree.teldetia.module.translate.text.common.ITextTranslator;

public class OcrResultInteractor {

    /* fields */
    public static final String TAG = OcrResultInteractor.class.getSimpleName();
    private Context mContext;
    private OnStateListener mStateListener;
    private OnTranslatorListener mTransListener;



    public OcrResultInteractor(Context context) {
        mContext = context;
    }



    /*
     * State event handling
     */
    public interface OnStateListener {
        void onShowMessageText(String message);
        void onShowGuideText();
        void onShowDoneButton(boolean isEnabled);
        void onShowDimmedLayer(int progress);
        void onImageLoadCompleted();
        void onShowNetworkDisconnectedMessage();
        void onUpdateButtonState();
        void onDisableDoneButton();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this interactor. Codes
     * 0 to 7 map in order to the listener methods. Code 0 expects a String in obj, code 2 a
     * Boolean and code 3 an Integer; any other code goes to the default Handler processing.
     */
    private Handler mStateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "handler " + msg.what);

            switch (msg.what) {
                case 0: {
                    String message = (String) msg.obj;
                    mStateListener.onShowMessageText(message);
                    break;
                }

                case 1: {
                    mStateListener.onShowGuideText();
                    break;
                }

                case 2: {
                    Boolean isEnabled = (Boolean) msg.obj;
                    mStateListener.onShowDoneButton(isEnabled);
                    break;
                }

                case 3: {
                    // obj must be a boxed Integer, because a null or any other type fails at this
                    // cast.
                    int progress = (int) msg.obj;
                    mStateListener.onShowDimmedLayer(progress);
                    break;
                }

                case 4: {
                    mStateListener.onImageLoadCompleted();
                    break;
                }

                case 5: {
                    mStateListener.onShowNetworkDisconnectedMessage();
                    break;
                }

                case 6: {
                    mStateListener.onUpdateButtonState();
                    break;
                }

                case 7: {
                    mStateListener.onDisableDoneButton();
                    break;
                }

                default:
                    super.handleMessage(msg);
                    break;

            }
        }

    };

    /**
     * Sends an empty message, so obj stays null; use it only for codes that read no payload (1 and
     * 4 to 7).
     */
    public void sendStateEvent(OnStateListener listener, int msg) {
        if (listener == null) return;
        mStateListener = listener;
        mStateHandler.sendEmptyMessage(msg);
    }

    /**
     * Has the same effect as sendStateEvent, with the message taken from the handler's pool; obj
     * is still null.
     */
    public void sendStateObtainedEvent(OnStateListener listener, int msg) {
        if (listener == null) return;

        mStateListener = listener;
        Message message = mStateHandler.obtainMessage(msg);
        mStateHandler.sendMessage(message);
    }

    /**
     * This is the path for codes 0, 2 and 3, which cast msg.obj to their payload.
     */
    public void sendStateObtainedEventWithParam(OnStateListener listener, int msg, Object object) {
        if (listener == null) return;
        mStateListener = listener;
        Message message = mStateHandler.obtainMessage(msg);
        message.obj = object;
        mStateHandler.sendMessage(message);
    }

    /**
     * Drops every queued state event, so none reaches the listener after the screen stops wanting
     * them.
     */
    public void removeCallbacksAndMessages() {
        if (mStateHandler != null) {
            mStateHandler.removeCallbacksAndMessages(null);
        }
    }



    /*
     * Translation handling
     */
    public class TextTranslatorCallback implements ITextTranslator.Callback {
        /**
         * Kept so that onResult can pass both the original text and its translation on.
         */
        private final String sourceText;

        public TextTranslatorCallback(String str) {
            this.sourceText = str;
        }

        @Override
        public void onResult(Result result) {
            // onFinishingTranslation runs first on both the result path and the error path, before
            // any further UI call.
            mTransListener.onFinishingTranslation();
            mTransListener.onLaunchTransActivity(sourceText, result.getResult());
        }

        @Override
        public void onError(int errorCode) {
            mTransListener.onFinishingTranslation();

            int msgId;

            // Maps error codes to messages, and every code not listed falls through to the generic
            // "no translation result" text. For example, -802 from QtransTextTranslator hits the
            // default case, and because needToEnable also defaults to true, the done button is
            // shown.
            switch (errorCode) {
                case -901: {
                    msgId = R.string.hnc_msg_guidance_for_speech;
                    break;
                }
                case -13: {
                    msgId = R.string.you_have_exceeded_the_maximum_length_of_a_sentence_which_can_be_translated;
                    break;
                }
                case -11: {
                    msgId = R.string.you_have_exceeded_the_time_limit_please_speak_into_the_mic_again;
                    break;
                }
                case -204:
                case -203:
                case -202:
                case -201:
                case -9:
                case -7:
                case -6: {
                    msgId = R.string.the_service_is_temporarily_disconnected_please_try_again;
                    break;
                }
                case -8:
                case -5:
                case -4:
                case -3:
                case -2: {
                    msgId = R.string.your_speech_input_has_failed_to_be_recognized_please_speak_into_the_mic_again;
                    break;
                }
                case -1: {
                    msgId = R.string.not_connected_to_the_teldetia_server_please_check_your_network_status;
                    break;
                }
                default: {
                    msgId = R.string.there_is_no_translation_result_please_try_again_later;
                    break;
                }
            }

            // For example, -6 gives the service-disconnected message with isAppearDoneButton
            // false, while -1 gives the network message with it true.
            boolean isAppearDoneButton = needToEnable(errorCode);
            mTransListener.onShowMessage(mContext.getString(msgId), isAppearDoneButton);
        }

        @Override
        public void onLog(String logStr) {
            Log.d(TAG, "translation " + "log: " + logStr);
        }

    }

    /* service-side errors keep the done button disabled */
    private boolean needToEnable(int errorCode) {
        // The false cases are exactly the codes that map to the service-disconnected message
        // above.
        switch (errorCode) {
            case -9:
            case -7:
            case -6:
            case -204:
            case -203:
            case -202:
            case -201: {
                return false;
            }
            default: {
                return true;
            }
        }
    }

    public interface OnTranslatorListener {
        void onLaunchTransActivity(String str1, String str2);
        void onFinishingTranslation();
        void onShowMessage(String message, boolean isAppearDoneButton);
    }

    /**
     * Returns null when no listener is given, so callers must check it. Otherwise it replaces the
     * stored listener, and that listener is used by callbacks created earlier as well.
     */
    public TextTranslatorCallback getTextTranslatorCallback(OnTranslatorListener listener, String text) {
        if (listener == null) return null;
        mTransListener = listener;
        return new TextTranslatorCallback(text);
    }

}
