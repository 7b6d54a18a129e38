/*
 * Presenter for the OCR result screen, sitting between an OcrResultView and an
 * OcrResultInteractor. Calls from the view go to the interactor with this presenter passed as the
 * listener. The interactor's translator and state results then come back through the listener
 * methods here, and each one is forwarded unchanged to the stored view. onDestroy drops the view
 * reference, and onPause asks the interactor to clear its queued work.
 */
package com.lordedor.interfree.teldetia.mvp.presenter;

import com.lordedor.interfree.teldetia.mvp.interactor.OcrResultInteractor;
import com.lordedor.interfree.teldetia.mvp.view.GenieView;
import com.lordedor.interfree.teldetia.mvp.view.OcrResultView;

public class OcrResultPresenter<T extends GenieView> implements GeniePresenter<T>, OcrResultView, OcrResultView.internal {

    private OcrResultView mView;

    private OcrResultInteractor mInteractor;

    /**
     * Accepts any GenieView to fit the generic signature, but the view must also implement
     * OcrResultView. Otherwise a RuntimeException is thrown here rather than a ClassCastException
     * on the next cast.
     */
    public OcrResultPresenter(T view, OcrResultInteractor interactor){

        if ( !(  view instanceof OcrResultView ) )
            throw new RuntimeException("Inappropriate View");

        mView = (OcrResultView) view;
        mInteractor = interactor;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

        mView = null;
    }

    /**
     * Not part of GeniePresenter, so the owning screen must call it itself. It asks the interactor
     * to remove its pending callbacks and messages.
     */
    public void onPause() {

        mInteractor.removeCallbacksAndMessages();
    }

    @Override
    public OcrResultInteractor.TextTranslatorCallback onPullTextTranslatorCallback(String text) {
        // Passes this presenter to the interactor so that the callback it builds reports back
        // through this object.
        return mInteractor.getTextTranslatorCallback( this, text );
    }

    @Override
    public void onPushStateEvent(int event) {
        // Passing this as the first argument makes the interactor deliver state results to the
        // listener methods below.
        mInteractor.sendStateEvent( this, event );
    }

    @Override
    public void onPushStateObtainedEvent(int obtainedState) {
        mInteractor.sendStateObtainedEvent( this, obtainedState );
    }

    @Override
    public void onPushStateObtainedEventWithParam(int obtainedState, Object param) {
        mInteractor.sendStateObtainedEventWithParam( this, obtainedState, param );
    }

    /**
     * From here down is the listener side: each method relays the interactor's result to the view
     * with the same arguments.
     */
    @Override
    public void onFinishingTranslation() {
        mView.onFinishingTranslation();
    }

    @Override
    public void onLaunchTransActivity(String text, String originalImagePath) {
        mView.onLaunchTransActivity( text, originalImagePath );
    }

    @Override
    public void onShowMessage(String message, boolean doFinish) {
        mView.onShowMessage( message, doFinish );
    }

    @Override
    public void onUpdateButtonState() {
        mView.onUpdateButtonState();
    }

    @Override
    public void onShowMessageText(String message) {
        mView.onShowMessageText( message );
    }

    @Override
    public void onShowGuideText() {
        mView.onShowGuideText();
    }

    @Override
    public void onShowDoneButton(boolean enable) {
        mView.onShowDoneButton( enable );
    }

    @Override
    public void onShowDimmedLayer(int alpha) {
        mView.onShowDimmedLayer( alpha );
    }

    @Override
    public void onImageLoadCompleted() {
        mView.onImageLoadCompleted();
    }

    @Override
    public void onShowNetworkDisconnectedMessage() {
        mView.onShowNetworkDisconnectedMessage();
    }

    @Override
    public void onDisableDoneButton() {
        mView.onDisableDoneButton();
    }
}
