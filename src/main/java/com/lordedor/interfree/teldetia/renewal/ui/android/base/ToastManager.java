/*
 * Keeps a single process-wide queue of toasts and controls how long each stays on screen with a
 * Handler rather than the toast's own duration. show either replaces whatever is queued or, in
 * append mode, adds to the end; only the oldest entry in toastList is on screen, and isShowing
 * records whether one is. Each ToastWrapper carries a CancelToastCallback posted for its capped
 * duration; when it fires it cancels and removes its toast, then shows the next oldest or clears
 * isShowing. Both cancel methods remove the pending callback before cancelling, so a removed toast
 * cannot later advance the queue.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.base;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ToastManager {
    /**
     * Default on-screen time in milliseconds used by the shorter show overloads.
     */
    public static final int DISMISS_TIME_MSEC = 2000;
    /**
     * Upper bound in milliseconds applied to any requested duration.
     */
    private static final int MAX_DURATION_SEC = 5000;
    private final Context context;
    /**
     * Bound to the Looper of the thread that first calls getInstance; the callbacks that advance
     * the queue run on that thread.
     */
    private final Handler handler = new Handler();

    /**
     * Guarded by synchronizing on the list itself; while isShowing is true, index 0 is the toast
     * on screen.
     */
    private List<ToastWrapper> toastList = new ArrayList<>();
    private boolean isShowing = false;

    private static ToastManager instance = null;

    private ToastManager(Context context) {
        if (context == null) {
            throw new RuntimeException();
        }
        // Storing the application context lets the singleton outlive any activity that created it.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls return the same instance and ignore their
     * argument. A null context on that first call throws RuntimeException from the constructor.
     */
    public static ToastManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ToastManager.class) {
                if (instance == null) {
                    instance = new ToastManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * 토스트를 화면에 표시합니다. 기본적으로 이 함수는 바로 이전에 표시되는 토스트가 있을 경우 이전 것은 취소하고 새로운 것을 화면에 표시합니다.
     *
     * @param text 토스트 표시 텍스트
     */
    public void show(String text) {
        show(text, DISMISS_TIME_MSEC, false, false);
    }

    public void show(String text, boolean append, boolean centerPosition) {
        show(text, DISMISS_TIME_MSEC, append, centerPosition);
    }

    /**
     * 토스트를 화면에 표시합니다.
     *
     * @param text   토스트 표시 텍스트
     * @param append 연속 출력 유무 설정, true 일 경우 이전 토스트를 취소하지 않고 큐에 순차적으로 출력합니다.
     */
    public void show(String text, int duration, boolean append, boolean centerPosition) {
        // Replace mode cancels the visible toast and its pending callback, drops every queued
        // entry and resets isShowing, so the new toast below is shown at once.
        if (!append) {
            cancelToast(getOldestToastWrapper());
            synchronized (toastList) {
                toastList.clear();
            }
            isShowing = false;
        }

        ToastWrapper toastWrapper = createToastWrapper(text, duration, centerPosition);
        synchronized (toastList) {
            toastList.add(toastWrapper);
        }

        // In append mode while a toast is up, the new entry waits in the list until the current
        // callback advances the queue.
        if (isShowing == false) {
            showToast(toastWrapper, centerPosition);
        }
    }

    /**
     * Cancels and removes only the oldest entry; it neither shows the next queued toast nor
     * changes isShowing.
     */
    public void cancelToast() {
        ToastWrapper toastWrapper = getOldestToastWrapper();
        if (toastWrapper == null) {
            return;
        }

        synchronized (toastList) {
            if (toastList.size() > 0) {
                Toast toast = toastWrapper.getToast();
                handler.removeCallbacks(toastWrapper.getCancelToastCallback());
                toast.cancel();
                toastList.remove(toastWrapper);
            }
        }
    }

    private void showToast(ToastWrapper toastWrapper, boolean centerPosition) {
        if (toastWrapper == null) {
            return;
        }
        CancelToastCallback cancelToastCallback = toastWrapper.getCancelToastCallback();
        if (centerPosition) {
            // 200 dp converted to pixels for this display, for example 600 px at density 3.0; the
            // toast is anchored to the bottom and lifted by that amount.
            int yOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, context.getResources().getDisplayMetrics());
            toastWrapper.getToast().setGravity(Gravity.BOTTOM, 0, yOffset);
        }

        // Centers the message text inside the toast when the standard message TextView is found.
        TextView v = toastWrapper.getToast().getView().findViewById(android.R.id.message);
        if (v != null) {
            v.setGravity(Gravity.CENTER);
        }

        toastWrapper.getToast().show();
        isShowing = true;
        // The toast was made with LENGTH_LONG, but this callback cancels it after the wrapper's
        // duration, which then sets the visible time.
        handler.postDelayed(cancelToastCallback, cancelToastCallback.getDuration());
    }

    private ToastWrapper createToastWrapper(String text, int duration, boolean centerPosition) {
        // Example: a request of 8000 becomes 5000, while 2000 stays 2000.
        int _duration = Math.min(MAX_DURATION_SEC, duration);
        ToastWrapper toastWrapper = new ToastWrapper(text);
        toastWrapper.setCancelToastCallback(new CancelToastCallback(toastWrapper, _duration, centerPosition));
        return toastWrapper;
    }

    private void cancelToast(ToastWrapper toastWrapper) {
        if (toastWrapper == null) {
            return;
        }

        synchronized (toastList) {
            if (toastList.size() > 0) {
                Toast toast = toastWrapper.getToast();
                handler.removeCallbacks(toastWrapper.getCancelToastCallback());
                toast.cancel();
                toastList.remove(toastWrapper);
            }
        }
    }

    /**
     * Returns null for an empty list instead of throwing, which callers treat as nothing to cancel
     * or show.
     */
    private ToastWrapper getOldestToastWrapper() {
        try {
            return toastList.get(0);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    private class ToastWrapper {
        private final Toast toast;
        private CancelToastCallback cancelToastCallback;

        public ToastWrapper(String text) {
            this(text, null);
        }

        public ToastWrapper(String text, CancelToastCallback cancelToastCallback) {
            this.toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
            this.cancelToastCallback = cancelToastCallback;
        }

        public Toast getToast() {
            return toast;
        }

        public void setCancelToastCallback(CancelToastCallback cancelToastCallback) {
            this.cancelToastCallback = cancelToastCallback;
        }

        public CancelToastCallback getCancelToastCallback() {
            return cancelToastCallback;
        }
    }

    /**
     * Runs once per shown toast to end it and hand the screen to the next queued entry.
     */
    private class CancelToastCallback implements Runnable {
        private final ToastWrapper toastWrapper;
        private final int duration;
        private final boolean centerPosition;

        public CancelToastCallback(ToastWrapper toastWrapper, int duration, boolean centerPosition) {
            this.toastWrapper = toastWrapper;
            this.duration = duration;
            this.centerPosition = centerPosition;
        }

        public int getDuration() {
            return duration;
        }

        @Override
        public void run() {
            if (toastWrapper == null) {
                return;
            }
            // Does nothing when no toast is marked as showing, such as after a replace has reset
            // isShowing.
            if (isShowing == false) {
                return;
            }

            // Removing this toast first makes the next entry the oldest, so getOldestToastWrapper
            // below returns it.
            cancelToast(toastWrapper);
            int toastSize = toastList.size();
            if (toastSize > 0) {
                synchronized (toastList) {
                    showToast(getOldestToastWrapper(), centerPosition);
                }
            } else {
                // With the queue empty, clearing isShowing lets the next show call display its
                // toast immediately.
                isShowing = false;
            }
        }
    }
}
