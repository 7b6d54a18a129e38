/*
 * View contract for pronunciation scoring: it takes the interactor's circle-animation and
 * evaluation callbacks, plus three component-state pushes that PronPresenter forwards directly.
 */
package com.lordedor.interfree.teldetia.mvp.view;

import com.airbnb.lottie.LottieAnimationView;
import com.lordedor.interfree.teldetia.mvp.interactor.PronInteractor;

public interface PronView extends GenieView, PronInteractor.OnCircleAnimationListener, PronInteractor.OnEvaluationListener {

    void onPushVisibilityOfComponent(boolean enable);

    void onPushStateOfPlayBtn(boolean enable);

    void onPushAnimationHeight(LottieAnimationView animationView);
}
