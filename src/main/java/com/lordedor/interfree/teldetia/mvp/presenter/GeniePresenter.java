/*
 * Lifecycle contract for presenters, typed by the view they drive.
 */
package com.lordedor.interfree.teldetia.mvp.presenter;

import com.lordedor.interfree.teldetia.mvp.view.GenieView;

public interface GeniePresenter<T extends GenieView> {

    void onCreate();

    void onDestroy();
}
