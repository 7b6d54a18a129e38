package com.lordedor.interfree.teldetia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lordedor.interfree.teldetia.renewal.ui.android.activity.IntroActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransActivity;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Taps and reads what a user sees besides the start screens: list rows, buttons, dialogs, the side menu. */
final class Screens {
    private Screens() {
    }

    /**
     * Taps what shows the text (or, for an image, is described by it): its list row, or the nearest view that reacts
     * to a tap; a disabled view ignores it.
     */
    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing on the screen shows \"" + text + "\"");
        }
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (!v.isEnabled()) {
                return;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
        }
        settle();
    }

    /** Each test is a new phone: a new app process before and after it (Device.newProcess). */
    static TestRule newPhone() {
        return new ExternalResource() {
            @Override
            protected void before() {
                Device.newProcess();
            }

            @Override
            protected void after() {
                Device.newProcess();
            }
        };
    }

    /** The user opens the app again from the launcher after the first run, and it goes on to its main screen. */
    static TransActivity reopen() {
        launchAgain();
        return User.follow(TransActivity.class);
    }

    /** The user taps the app's icon again after the first run: its intro screen. */
    static IntroActivity launchAgain() {
        Intent launch = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
    }

    /** Opens the side menu of the main screen and taps one of its items. */
    static void menu(Activity main, String item) {
        tap(openMenu(main), item);
    }

    /** Opens the side menu of the main screen: it slides in as the screen is drawn, frame after frame. */
    static View openMenu(Activity main) {
        tap(main, main.getString(R.string.acc_left_navigation_menu));
        View root = main.getWindow().getDecorView();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                Bitmap.Config.ARGB_8888);
        User.waitFor("the side menu", () -> {
            root.draw(new Canvas(frame));
            return drawer.isDrawerOpen(Gravity.START) && drawer.isDrawerVisible(Gravity.START);
        });
        return main.findViewById(R.id.navigation_drawer);
    }

    /** The phone has a web browser: links the app checks with resolveActivity find it. */
    static void installBrowser() throws Exception {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, filter);
    }

    /** Waits for the app to hand a link to another app (a browser, the store) and returns what it asked to open. */
    static String opened(String scheme) {
        String[] uri = new String[1];
        User.waitFor("a " + scheme + " link", () -> {
            for (Intent next; uri[0] == null
                    && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(next.getAction()) && scheme.equals(next.getScheme())) {
                    uri[0] = next.getDataString();
                }
            }
            return uri[0] != null;
        });
        return uri[0];
    }

    /** The dialogs the app showed after the first {@code count} (a size ShadowDialog.getShownDialogs() had earlier). */
    static List<Dialog> shownSince(int count) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        return shown.subList(count, shown.size());
    }

    /** The latest dialog the app showed, if it is still on the screen. */
    static Dialog dialog() {
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Prints what a dialog shows and saves a picture of it under target/screens/, as User.show does for screens. */
    static void show(Dialog dialog, String name) throws Exception {
        View root = dialog.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1),
                Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/screens", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (" + dialog.getClass().getSimpleName() + ") ==\n" + read(dialog) + "\n");
    }

    /** The text of a dialog, top to bottom. */
    static String read(Dialog dialog) {
        StringBuilder text = new StringBuilder();
        read(dialog.getWindow().getDecorView(), text);
        return text.toString().trim();
    }

    /** Finds the visible view showing the text, scrolling the lists on the screen to it if needed. */
    static View find(View root, String text) {
        View view = findShown(root, text);
        if (view == null && root instanceof ViewGroup) {
            for (View list : lists(root)) {
                int count = list instanceof AdapterView ? ((AdapterView<?>) list).getCount()
                        : ((RecyclerView) list).getAdapter().getItemCount();
                for (int i = 0; i < count && view == null; i++) {
                    if (list instanceof AdapterView) {
                        ((AdapterView<?>) list).setSelection(i);
                    } else {
                        ((RecyclerView) list).scrollToPosition(i);
                    }
                    settle();
                    view = findShown(root, text);
                }
            }
        }
        return view;
    }

    private static View findShown(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || !(view instanceof TextView) && text.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<View> lists(View view) {
        List<View> lists = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof AdapterView || view instanceof RecyclerView) {
                lists.add(view);
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    lists.addAll(lists(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return lists;
    }

    private static void read(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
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

    /** Lets the main thread draw and run what the tap posted. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
