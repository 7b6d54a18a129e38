/*
 * Drives the pronunciation-score result display. It picks randomized feedback strings and Lottie
 * file paths by score band, and animates a circular gauge with a worker thread. The worker steps
 * the sweep angle and posts redraw and score-count messages to mDrawHandler. It also plays audio
 * on a new thread through VoicePlayer, reads a stored evaluation score from preferences, converts
 * a score into a pixel offset, and posts evaluation completion to the main thread. The worker and
 * mDrawHandler both use mCircleAniListener, which startResult sets before it starts the worker.
 */
package com.lordedor.interfree.teldetia.mvp.interactor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.module.grpc.VoicePlayer;
import com.lordedor.interfree.teldetia.renewal.module.preference.TeldeTiaPreferenceManager;

import java.io.IOException;
import java.util.Random;

public class PronInteractor {

    /* constants */
    private static final float DEGREE_360 = 360f;
    private static final float PERFECT_SCORE = 100f;
    /**
     * Static and rewritten by every ScoreCalculator run, so the value is shared by all instances;
     * each run sets it from mDistance before use.
     */
    private static float INCREASING_ANGLE_VALUE = 0f;

    /* Object */
    private Context mContext;
    private int mScore = 0;
    /**
     * The number of animation steps per score point; 3 means each point is drawn in three
     * increments.
     */
    private int mDistance = 3;
    private Random mRandom;
    private ScoreCalculator myResultRunnable;
    private Thread myResultThread;

    /* Callback for the result animation */
    private OnCircleAnimationListener mCircleAniListener;

    /* Voice handling dependencies */
    private VoicePlayer mVoicePlayer;

    /* Main-thread handler */
    private Handler mUiHandler;



    /*
     * Constructor
     */
    public PronInteractor(Context context) {
        mRandom = new Random();
        mContext = context;
        mVoicePlayer = new VoicePlayer();
        // Bound to the main Looper so that onCompletedEvaluation runs its listener calls on the UI
        // thread from any caller thread.
        mUiHandler = new Handler(Looper.getMainLooper());
    }



    /* Callback & Listener */
    public interface OnCircleAnimationListener {
        void onPushResultScore(String score);
        void onPushCircleViewSweepAngle(float newAngle);
        float onPullCircleViewSweepAngle();
        void onPushStartWave(int score);
        void onPushResultLottie(String lottieFileName);
        void onCircleViewInvalidate();
        void onPushResultText(int upResStr, int downResStr);
    }

    public interface OnEvaluationListener {
        void onReady();
        void onStartEvaluation();
        void onListening();
        void onStartRecording();
        void onCancelWave();
        void onCompletedRecording();
        void onFinishEvaluation();
    }



    /*
     * Action Coder
     */
    /* Thread for speaker voice played */
    public void play() {
        // Each call starts its own thread; an IOException from playback is only printed, and the
        // caller is not told.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    mVoicePlayer.play(mContext);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /* return messages */
    public String getResultTextUp(int score) {
        // The bands here are inclusive (80 and up, 50 and up), while getResultMsg4Top uses strict
        // bounds, so a score of 80 lands in a different band in each. isLeft picks one of the two
        // variants.
        int responseId;
        if (score >= 80) {
            if (isLeft()) {
                responseId = R.string.hnc_tutor_score_topmsg_80up_1;
            } else {
                responseId = R.string.hnc_tutor_score_topmsg_80up_2;
            }
        } else if (score >= 50) {
            if (isLeft()) {
                responseId = R.string.hnc_tutor_score_topmsg_50up80down_1;
            } else {
                responseId = R.string.hnc_tutor_score_topmsg_50up80down_2;
            }
        } else {
            if (isLeft()) {
                responseId = R.string.hnc_tutor_score_topmsg_50down_1;
            } else {
                responseId = R.string.hnc_tutor_score_topmsg_50down_2;
            }
        }
        return getString(responseId);
    }

    public String getResultTextDown(int score) {
        int responseId;

        if (score >= 80) {
            if (isLeft()) {
                responseId = R.string.hnc_tutor_score_bottommsg_80up_1;
            } else {
                responseId = R.string.hnc_tutor_score_bottommsg_80up_2;
            }
        } else if (score >= 50) {
            if (isLeft()) {
                responseId = R.string.hnc_tutor_score_bottommsg_50up80down_1;
            } else {
                responseId = R.string.hnc_tutor_score_bottommsg_50up80down_2;
            }
        } else {
            if (isLeft()) {
                responseId = R.string.hnc_tutor_score_bottommsg_50down_1;
            } else {
                responseId = R.string.hnc_tutor_score_bottommsg_50down_2;
            }
        }
        return getString(responseId);
    }

    /* Control wave animation */
    public void startResult(int score, OnCircleAnimationListener listener) {
        if (listener == null) return;

        mCircleAniListener = listener;
        mScore = score;

        // The gauge is reset to zero so the worker's increments start from an empty circle.
        mCircleAniListener.onPushCircleViewSweepAngle(0f);

        // A score of 0 is shown directly because mDrawHandler treats what == 0 as a redraw and
        // could never display "0"; any other score is counted up by the worker.
        if (mScore == 0) {
            String strResultScore = Integer.toString(mScore);
            mCircleAniListener.onPushResultScore(strResultScore);
        } else {
            startSubThread();
        }

        mCircleAniListener.onPushStartWave(score);
        Random r = new Random();
        // n is from 1 to 5 and picks one of five animation files inside the grade folder.
        int n = r.nextInt(5)+1;

        // Bands are above 80 (grade4th), 51 to 80 (grade3rd), 2 to 50 (grade2nd), and 1 or less
        // (grade1st); for example, 80 gives grade3rd and 1 gives grade1st.
        if (score > 80) {
            mCircleAniListener.onPushResultText(getResultMsg4Top(score), getResultMsg4Bottom(score));
            mCircleAniListener.onPushResultLottie("lottiefiles/score/grade4th/"+n+".json");
        } else if (score > 50) {
            mCircleAniListener.onPushResultText(getResultMsg4Top(score), getResultMsg4Bottom(score));
            mCircleAniListener.onPushResultLottie("lottiefiles/score/grade3rd/"+n+".json");
        } else if (score > 1) {
            mCircleAniListener.onPushResultText(getResultMsg4Top(score), getResultMsg4Bottom(score));
            mCircleAniListener.onPushResultLottie("lottiefiles/score/grade2nd/"+n+".json");
        } else {
            mCircleAniListener.onPushResultText(getResultMsg4Top(score), getResultMsg4Bottom(score));
            mCircleAniListener.onPushResultLottie("lottiefiles/score/grade1st/"+n+".json");
        }
    }

    private int getResultMsg4Top(int score) {
        // n is 1 or 2, so n % 2 == 0 means n == 2; each variant is picked about half the time.
        int n = mRandom.nextInt(2) + 1;
        if (score > 80) {
            if (n%2==0) {
                return R.string.hnc_tutor_score_topmsg_80up_1;
            } else {
                return R.string.hnc_tutor_score_topmsg_80up_2;
            }
        } else if (score > 50) {
            if (n%2==0) {
                return R.string.hnc_tutor_score_topmsg_50up80down_1;
            } else {
                return R.string.hnc_tutor_score_topmsg_50up80down_2;
            }
        } else {
            if (n%2==0) {
                return R.string.hnc_tutor_score_topmsg_50down_1;
            } else {
                return R.string.hnc_tutor_score_topmsg_50down_2;
            }
        }
    }

    private int getResultMsg4Bottom(int score) {
        int n = mRandom.nextInt(2) + 1;
        if (score > 80) {
            if (n%2==0) {
                return R.string.hnc_tutor_score_bottommsg_80up_1;
            } else {
                return R.string.hnc_tutor_score_bottommsg_80up_2;
            }
        } else if (score > 50) {
            if (n%2==0) {
                return R.string.hnc_tutor_score_bottommsg_50up80down_1;
            } else {
                return R.string.hnc_tutor_score_bottommsg_50up80down_2;
            }
        } else {
            if (n%2==0) {
                return R.string.hnc_tutor_score_bottommsg_50down_1;
            } else {
                return R.string.hnc_tutor_score_bottommsg_50down_2;
            }
        }
    }

    /**
     * Returns the evaluation score kept in TeldeTiaPreferenceManager.
     */
    public int getTotalScore(String globalKey) {
        com.lordedor.interfree.teldetia.renewal.module.preference.PreferenceManager preferenceManager = TeldeTiaPreferenceManager.getInstance(mContext);
        int totalScore = preferenceManager.getEvalScore();
        return totalScore;
    }

    public int getTotalToHeight(int score) {
        // Offset = base margin + per-point margin × (100 − score). A score of 100 gives just the
        // base, and a score of 90 adds ten per-point steps, so higher scores sit nearer the top.
        return (mContext.getResources().getDimensionPixelSize(R.dimen.wave_marginTop_100Points)) +
                ((mContext.getResources().getDimensionPixelSize(R.dimen.wave_marginTop_per_1Point)) * (100 - score));

    }

    /* Run a thread for counting score */
    private void startSubThread() {
        myResultRunnable = new ScoreCalculator();
        myResultThread = new Thread(myResultRunnable);
        // As a daemon thread, the counter does not keep the process alive on its own.
        myResultThread.setDaemon(true);
        myResultThread.start();
    }

    /**
     * Bound to the Looper of the constructing thread. A message with what 0 asks for a redraw, and
     * any other value is shown as the current score text.
     */
    private Handler mDrawHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                mCircleAniListener.onCircleViewInvalidate();
            } else {
                String strResultScore = Integer.toString(msg.what);
                mCircleAniListener.onPushResultScore(strResultScore);
            }
        }
    };

    private class ScoreCalculator implements Runnable {

        @Override
        public void run() {

            // The step is 360 / 100 / 3 = 1.2 degrees, so three steps cover one score point.
            INCREASING_ANGLE_VALUE = (DEGREE_360/PERFECT_SCORE)/(float)(mDistance);
            // Runs mScore × mDistance + 1 iterations; for a score of 50 that is 151 steps of 1.2
            // degrees (181.2 in total) at about 10 ms each.
            for(int i = 0; i <= mScore*mDistance; i++) {
                try {
                    // Reads and writes the sweep angle through the listener on this worker thread,
                    // and only the redraw goes through mDrawHandler.
                    mCircleAniListener.onPushCircleViewSweepAngle(mCircleAniListener.onPullCircleViewSweepAngle() + INCREASING_ANGLE_VALUE);

                    Message message = Message.obtain();
                    message.what = 0;
                    mDrawHandler.sendMessage(message);

                    // Posts the whole score point after every mDistance steps; for example, i = 6
                    // posts 2. At i = 0 the value 0 is read as a redraw.
                    if(i%mDistance == 0) {
                        message = Message.obtain();
                        message.what = i/mDistance;
                        mDrawHandler.sendMessage(message);

                    }
                } catch(Exception e0) {
                    e0.printStackTrace();
                }
                try {
                    // The sleep sets the pace of the count-up; a failed sleep is printed and the
                    // loop goes on.
                    Thread.sleep(10);
                } catch(Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    public void onCompletedEvaluation(OnEvaluationListener listener) {
        // onFinishEvaluation runs before onReady, both on the main thread.
        mUiHandler.post(() -> {
            listener.onFinishEvaluation();
            listener.onReady();
        });
    }

    private String getString(int id) {
        return mContext.getResources().getString(id);
    }

    private boolean isLeft() {
        // nextInt(2) returns 0 or 1, so this is true about half the time.
        return mRandom.nextInt(2) % 2 == 0;
    }

}
