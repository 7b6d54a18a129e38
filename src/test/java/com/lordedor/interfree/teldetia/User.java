package com.lordedor.interfree.teldetia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;


import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app as a user does under Robolectric: opens the screens the app starts, waits, reads and clicks. */
final class User {
    private static final String ASSETS = "file:///android_asset/";
    private User() {
    }

    /** Runs the main looper until the condition holds, letting the app's own threads work meanwhile. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app's background tasks queued so far have run and their results have reached the screen. */
    static void waitForTasks() {
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitFor("the app's background tasks", done::get);
    }

    /** Waits for the app to start an activity and opens it, as the system would. */
    static <T extends Activity> T follow(Class<T> type) {
        return followController(type).get();
    }

    /** Like follow, keeping the activity's controller for the tests that take it through pause and resume. */
    static <T extends Activity> ActivityController<T> followController(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup();
    }

    /** Waits for the app to start an activity and returns the intent it started it with. */
    static Intent started(Class<? extends Activity> type) {
        ShadowApplication app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        Intent[] next = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            Intent intent = app.getNextStartedActivity();
            while (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getClassName().equals(type.getName()))) {
                intent = app.getNextStartedActivity();
            }
            next[0] = intent;
            return intent != null;
        });
        return next[0];
    }

    /** Waits for the app to start a service and runs the start command, as the system would. */
    static <T extends Service> T runService(Class<T> type) {
        ShadowApplication app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        Intent[] next = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            Intent intent = app.getNextStartedService();
            while (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getClassName().equals(type.getName()))) {
                intent = app.getNextStartedService();
            }
            next[0] = intent;
            return intent != null;
        });
        T service = Robolectric.buildService(type, next[0]).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** Waits for the app to show a dialog whose text contains the given text, and returns it. */
    static Dialog dialog(String text) {
        Dialog[] shown = new Dialog[1];
        waitFor("dialog \"" + text + "\"", () -> {
            shown[0] = ShadowDialog.getLatestDialog();
            return shown[0] != null && shown[0].isShowing() && read(shown[0]).contains(text);
        });
        return shown[0];
    }

    /** Presses a dialog's button (DialogInterface.BUTTON_POSITIVE, ...). */
    static void answer(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String read(Dialog dialog) {
        StringBuilder text = new StringBuilder();
        read(dialog.getWindow().getDecorView(), text);
        return text.toString().trim();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for this text, or a view described by it, to show in a window (a screen, a dialog, a popup menu, an
     * opening drawer) and taps it there, in the topmost window showing it: the nearest view that takes clicks, or
     * the row of a list. While waiting the screen is drawn, as a phone draws its frames: Robolectric draws none, so
     * what moves in by drawing (a drawer sliding open) would never arrive.
     */
    static void tap(String text) {
        View[] found = new View[1];
        waitFor("\"" + text + "\" on screen", () -> {
            List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
            for (View window : windows) {
                if (window.getWidth() > 0 && window.getHeight() > 0) {
                    window.draw(new android.graphics.Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
                }
            }
            for (int i = windows.size() - 1; i >= 0 && found[0] == null; i--) {
                found[0] = shows(windows.get(i), text);
            }
            return found[0] != null;
        });
        tap(found[0]);
    }

    /** Taps a view as a finger does: the view itself, the nearest ancestor that takes clicks, or a list's row. */
    static void tap(View view) {
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView)) {
            if (!(view.getParent() instanceof View)) {
                throw new AssertionError(view + " takes no taps");
            }
            view = (View) view.getParent();
        }
        if (view.isClickable()) {
            view.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view under root whose text, or description, is this text; null when none is. */
    static View shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())
                || root.getContentDescription() != null && text.contentEquals(root.getContentDescription())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shows(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text a user reads on the screen, top to bottom. */
    static String read(Activity activity) {
        return read(activity.getWindow().getDecorView());
    }

    /** The text a user reads in a view, such as a popup's content, top to bottom. */
    static String read(View root) {
        StringBuilder text = new StringBuilder();
        read(root, text);
        return text.toString().trim();
    }

    /**
     * Taps what a user sees labelled so (its text or its content description): the nearest view that takes the
     * tap, or the list or grid row it lies in.
     */
    static void tap(View root, String label) {
        View view = find(root, label);
        if (view == null) {
            throw new AssertionError("\"" + label + "\" is not on the screen:\n" + read(root));
        }
        for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.hasOnClickListeners() || view.isClickable()) {
                view.performClick();
                break;
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                break;
            }
        }
        // Half a second passes with the screen drawn as it goes, as on a device: slides (a drawer, a page) move on
        // only as the screen is drawn, which Robolectric leaves to whoever draws it.
        View screen = root.getRootView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(Bitmap.createBitmap(Math.max(screen.getWidth(), 1),
                Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 10; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            screen.draw(canvas);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity activity, String label) {
        tap(activity.getWindow().getDecorView(), label);
    }

    private static View find(View view, String label) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return null;
        }
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())
                || label.equals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void read(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            if (url != null && url.startsWith(ASSETS)) {
                try (InputStream in = view.getContext().getAssets().open(url.substring(ASSETS.length()))) {
                    text.append(new String(in.readAllBytes(), "UTF-8").replaceAll("<[^>]*>", "").replaceAll("\\s*\n\\s*", "\n").trim()).append('\n');
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                read(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Prints what the screen shows and saves a picture of it under target/screens/. */
    static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ") ==\n" + read(activity) + "\n");
    }
}
