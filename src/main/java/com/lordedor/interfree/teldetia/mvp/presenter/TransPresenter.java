/*
 * Presenter for the translation screen, placed between a TransView and a TransInteractor. TTS and
 * dialog events are sent to the interactor, immediately or after a delay, with this presenter as
 * the listener. The interactor's play, dialog and error callbacks come back here and are forwarded
 * to the view. onDestroy clears the interactor's two handlers. The TTS gender is cached in a
 * static field shared by all instances.
 */
package com.lordedor.interfree.teldetia.mvp.presenter;

import android.os.Handler;

import com.lordedor.interfree.teldetia.mvp.interactor.TransInteractor;
import com.lordedor.interfree.teldetia.mvp.view.GenieView;
import com.lordedor.interfree.teldetia.mvp.view.TransView;
import com.lordedor.interfree.teldetia.setting.SettingManager;
import com.lordedor.interfree.teldetia.setting.common.ISetting;

public class TransPresenter<T extends GenieView> implements GeniePresenter<T>
        , TransInteractor.OnTtsEventListener
        , TransInteractor.OnDialogEventListener {


    private TransView mView;
    private TransInteractor mInteractor;

    /**
     * Shared by every TransPresenter in the process. It is filled on the first getTtsGender call
     * and is never reset in this class.
     */
    private static ISetting.TTS_GENDER mSavedTtsGender = null;



    public TransPresenter(T view, TransInteractor interactor) {

        if ( !( view instanceof TransView ) )
            throw new RuntimeException("Inappropriate View");

        mView = (TransView) view;
        mInteractor = interactor;

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

        // A null token removes every pending callback and message on each handler. That drops
        // delayed events queued by the sendTtsEvent and sendDlgEvent overloads. mView is not
        // cleared here.
        getTtsHandler().removeCallbacksAndMessages(null);
        getDlgHandler().removeCallbacksAndMessages(null);
    }

    @Override
    public void onPlaySource() {
        mView.onPlaySource();
    }

    @Override
    public void onPlayTarget() {
        mView.onPlayTarget();
    }

    @Override
    public void onPlayStop() {
        mView.onPlayStop();
    }

    @Override
    public void onShowProgressDialog() {
        mView.onShowProgressDialog();
    }

    @Override
    public void onDismissProgressDialog() {
        mView.onDismissProgressDialog();
    }

    @Override
    public void onShowOfflineDialog() {
        mView.onShowOfflineDialog();
    }

    @Override
    public void onDismissOfflineDialog() {
        mView.onDismissOfflineDialog();
    }

    @Override
    public void onShowServerError() {
        mView.onShowServerError();
    }

    public int getTtsMode() {
        return mInteractor.getTtsMode();
    }

    public void setTtsMode(int ttsMode) {

        mInteractor.setTtsMode( ttsMode );
    }

    private Handler getTtsHandler() {
        return mInteractor.getTtsHandler();
    }

    private Handler getDlgHandler() {
        return mInteractor.getDlgHandler();
    }

    public void sendTtsEvent(int event) {

        mInteractor.sendTtsEvent( this, event );

    }

    /**
     * delayedTime is handed straight to the interactor alongside the event, with this presenter as
     * the listener.
     */
    public void sendTtsEvent(int event, long delayedTime) {

        mInteractor.sendTtsEvent( this, event, delayedTime );

    }

    public void sendDlgEvent(int event) {

        mInteractor.sendDlgEvent( this, event );

    }

    public void sendDlgEvent(int event, long delayedTime) {

        mInteractor.sendDlgEvent( this, event, delayedTime );

    }

    public ISetting.TTS_GENDER getTtsGender() {

        // Lazily reads the default gender once. Later calls return the cached value even if the
        // stored setting changes.
        if ( mSavedTtsGender == null )
            mSavedTtsGender = SettingManager.getDefaultTTSGender();

        return mSavedTtsGender;
    }




}
