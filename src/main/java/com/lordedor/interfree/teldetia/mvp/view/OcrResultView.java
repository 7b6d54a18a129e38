/*
 * View contract for the OCR result screen that combines the interactor's translator and state
 * listeners. The nested internal interface lists the calls the presenter accepts from the view to
 * push toward the interactor.
 */
package com.lordedor.interfree.teldetia.mvp.view;

import com.lordedor.interfree.teldetia.mvp.interactor.OcrResultInteractor;

public interface OcrResultView extends GenieView
        , OcrResultInteractor.OnTranslatorListener
        , OcrResultInteractor.OnStateListener {

    interface internal {

        OcrResultInteractor.TextTranslatorCallback onPullTextTranslatorCallback(String translatedImgPath);

        void onPushStateEvent(int event);

        void onPushStateObtainedEvent(int obtainedState);

        void onPushStateObtainedEventWithParam(int event, Object param);
    }


}
