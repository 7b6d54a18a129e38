/*
 * Presenter for a pronunciation-scoring screen, placed between a PronView and a PronInteractor. It
 * keeps one score in mScore, which getTotalScore sets and initScore resets. startResult, the
 * result-text getters and getScoreToHeight all read that score, so getTotalScore must run before
 * them. Animation and evaluation callbacks from the interactor are forwarded to the view, and
 * several of them return early once onDestroy has nulled the view.
 */
package com.lordedor.interfree.teldetia.mvp.presenter;

import com.airbnb.lottie.LottieAnimationView;
import com.lordedor.interfree.teldetia.mvp.interactor.PronInteractor;
import com.lordedor.interfree.teldetia.mvp.view.GenieView;
import com.lordedor.interfree.teldetia.mvp.view.PronView;

public class PronPresenter<T extends GenieView> implements GeniePresenter<T>
        , PronInteractor.OnCircleAnimationListener
        , PronInteractor.OnEvaluationListener {


    private PronView mView;
    private PronInteractor mInteractor;

    /**
     * The score that every result query below reads. It is 0 until getTotalScore runs and again
     * after initScore.
     */
    private int mScore = 0;

    public PronPresenter(T view, PronInteractor interactor) {

        if ( !( view instanceof PronView ) )
            throw new RuntimeException("Inappropriate View");

        mView = (PronView) view;
        mInteractor = interactor;

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

        mView = null;
    }

    public void onPushVisibilityOfComponent(boolean enable) {

        mView.onPushVisibilityOfComponent(enable);
    }

    public void onPushStateOfPlayBtn(boolean enable) {

        mView.onPushStateOfPlayBtn( enable );
    }

    public void setAnimationHeight(LottieAnimationView animationView) {

        mView.onPushAnimationHeight( animationView );
    }

    public void startResult() {
        // Passes this presenter as the listener, so result text, lottie and score pushes return
        // through the guarded callbacks below.
        mInteractor.startResult( mScore, this );
    }

    public String getResultTextUp() {
        return mInteractor.getResultTextUp( mScore );
    }

    public String getResultTextDown() {
        return mInteractor.getResultTextDown( mScore );
    }

    public void playVoice() {

        mInteractor.play();

    }

    /**
     * Caches the interactor's score for source and returns it. Later result calls reuse this value
     * instead of rescoring.
     */
    public int getTotalScore(String source) {
        mScore = mInteractor.getTotalScore(source);

        return mScore;
    }

    public void initScore() {
        mScore = 0;
    }

    public int getScoreToHeight() {

        return mInteractor.getTotalToHeight(mScore);
    }

    /**
     * Does nothing. The view's onStartEvaluation is reached through onEvaluation instead.
     */
    @Override
    public void onStartEvaluation() {

    }

    @Override
    public void onReady() {
        mView.onReady();
    }

    @Override
    public void onStartRecording() {
        mView.onStartRecording();
    }

    @Override
    public void onListening() {
        mView.onListening();
    }

    /**
     * Not an override. It bridges to the view's onStartEvaluation, which the empty listener method
     * above does not do.
     */
    public void onEvaluation() {
        mView.onStartEvaluation();
    }

    public void onCompletedEvaluation() {
        // The interactor receives this presenter, so any evaluation follow-up it sends arrives
        // through the listener methods here.
        mInteractor.onCompletedEvaluation(this);
    }

    @Override
    public void onCompletedRecording() {
        mView.onCompletedRecording();
    }

    @Override
    public void onFinishEvaluation() {
        mView.onFinishEvaluation();
    }

    @Override
    public void onCancelWave() {

        // Returns without forwarding once onDestroy has cleared mView. Only the callbacks that
        // repeat this check are covered.
        if (mView == null) return;

        mView.onCancelWave();
    }

    @Override
    public void onPushStartWave(int voiceLevel) {
        mView.onPushStartWave(voiceLevel);
    }

    @Override
    public void onCircleViewInvalidate() {

        if (mView == null) return;

        mView.onCircleViewInvalidate();
    }

    @Override
    public void onPushCircleViewSweepAngle(float angle) {
        mView.onPushCircleViewSweepAngle(angle);
    }

    @Override
    public void onPushResultText(int torum, int distance) {

        if (mView == null) return;

        mView.onPushResultText(torum, distance);
    }

    @Override
    public void onPushResultLottie(String resultLottie) {

        if (mView == null) return;

        mView.onPushResultLottie(resultLottie);
    }

    @Override
    public void onPushResultScore(String score) {

        if (mView == null) return;

        mView.onPushResultScore(score);
    }

    /**
     * This is the one pull in the other direction: the interactor reads the current sweep angle
     * back from the view.
     */
    @Override
    public float onPullCircleViewSweepAngle() {
        return mView.onPullCircleViewSweepAngle();
    }


}
