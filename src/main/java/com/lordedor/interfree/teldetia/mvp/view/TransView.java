/*
 * View contract for translation: TTS and dialog event callbacks, plus TTS initialization and
 * init-message hooks.
 */
package com.lordedor.interfree.teldetia.mvp.view;

import com.lordedor.interfree.teldetia.mvp.interactor.TransInteractor;

public interface TransView extends GenieView
        , TransInteractor.OnTtsEventListener
        , TransInteractor.OnDialogEventListener {


    void onInitTTSManager();

    void onShowInitMessage();
}
