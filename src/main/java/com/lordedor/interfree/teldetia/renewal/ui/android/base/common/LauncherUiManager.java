/*
 * Styles the shared toolbar and status bar for whichever screen is showing. setCurrentFragment
 * maps a fragment's class to an IDX_ code held in the static mCurScreenIdx. setToolbarColor then
 * reads that code to choose padding, navigation icon, divider color and the GenieAppBar that
 * supplies toolbar and status-bar color, and on every screen but the launcher and IDX_NONE it also
 * sets the language label color and swap image. So setCurrentFragment must run before
 * setToolbarColor for a new screen, while onLauncher, onTransScreen and onNavigation inspect a
 * fragment list directly and leave the stored code alone.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.base.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.ocr.ImageOCRResultFragment;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.ocr.OCRCameraPreviewFragment;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.fragment.LauncherFragment;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.fragment.PronEvalFragment;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.fragment.SpeechTransFragment;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.fragment.TalkTransFragment;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.fragment.TextTransFragment;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.fragment.TransFragment;
import com.lordedor.interfree.teldetia.renewal.ui.android.drawer.NavigationDrawerFragment;
import com.lordedor.interfree.teldetia.renewal.util.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LauncherUiManager {

    /**
     * Exact fragment count onLauncher requires: the navigation drawer plus the launcher.
     */
    public static int LAUNCHER_SCREEN_ELEMENT = 2;
    /**
     * Exact fragment count onNavigation requires: the navigation drawer alone.
     */
    public static int NAVIGATION_SCREEN_ELEMENT = 1;

    /**
     * Screen codes stored in mCurScreenIdx and used as keys in the maps below; IDX_NONE is the
     * fallback for any fragment that getScreenIdx does not recognise.
     */
    private static final int IDX_NONE = 0x4000;
    private static final int IDX_LAUNCHER = 0x4001;
    private static final int IDX_TALK = 0x4002;
    private static final int IDX_SPEECH = 0x4003;
    private static final int IDX_TEXT = 0x4004;
    private static final int IDX_OCR = 0x4005;
    private static final int IDX_OCR_RESULT = 0x4006;
    private static final int IDX_EVAL = 0x4007;

    /**
     * Shared by all static methods here; setCurrentFragment and setToolbarColor hold the class
     * lock while using it, and isLauncher reads it without the lock.
     */
    public static int mCurScreenIdx;

    /**
     * Swap image per screen; IDX_NONE and IDX_LAUNCHER have no entry, which is why setToolbarColor
     * returns before setToolbarSwapImage on those screens.
     */
    private static final Map<Integer, Integer> swapResIdMap;
    private static final Map<Integer, Integer> textColorResIdMap;
    /**
     * Values are color resource ids that getGenieAppBar then uses as keys into the caller's
     * GenieAppBar map, so that map needs entries for color_white, color_modal and color_black.
     */
    private static final Map<Integer, Integer> appBarColorResIdMap;

    static {
        swapResIdMap = new HashMap<>();
        swapResIdMap.put(IDX_TALK, R.drawable.language_swap_for_talk);
        swapResIdMap.put(IDX_EVAL, R.drawable.language_swap_for_voice);
        swapResIdMap.put(IDX_SPEECH, R.drawable.language_swap_for_voice);
        swapResIdMap.put(IDX_TEXT, R.drawable.language_swap_for_text);
        swapResIdMap.put(IDX_OCR, R.drawable.language_swap_for_image);
        swapResIdMap.put(IDX_OCR_RESULT, R.drawable.language_swap_for_image);

        textColorResIdMap = new HashMap<>();
        textColorResIdMap.put(IDX_NONE, R.color.color_black);
        textColorResIdMap.put(IDX_TALK, R.color.color_5ea0f4);
        textColorResIdMap.put(IDX_EVAL, R.color.color_796bd6);
        textColorResIdMap.put(IDX_LAUNCHER, R.color.color_black);
        textColorResIdMap.put(IDX_SPEECH, R.color.color_796bd6);
        textColorResIdMap.put(IDX_TEXT, R.color.color_13c4bb);
        textColorResIdMap.put(IDX_OCR, R.color.color_ff754b);
        textColorResIdMap.put(IDX_OCR_RESULT, R.color.color_ff754b);

        appBarColorResIdMap = new HashMap<>();
        appBarColorResIdMap.put(IDX_NONE, R.color.color_white);
        appBarColorResIdMap.put(IDX_TALK, R.color.color_white);
        appBarColorResIdMap.put(IDX_EVAL, R.color.color_modal);
        appBarColorResIdMap.put(IDX_LAUNCHER, R.color.color_white);
        appBarColorResIdMap.put(IDX_SPEECH, R.color.color_white);
        appBarColorResIdMap.put(IDX_TEXT, R.color.color_white);
        appBarColorResIdMap.put(IDX_OCR, R.color.color_black);
        appBarColorResIdMap.put(IDX_OCR_RESULT, R.color.color_black);
    }

    public static boolean onLauncher(List<Fragment> fragments) {
        // Example: a list holding a NavigationDrawerFragment and a LauncherFragment gives true; a
        // third fragment fails this size check, and two LauncherFragments pass it but leave
        // onNavigation false.
        if(fragments.size() != LAUNCHER_SCREEN_ELEMENT) return false;

        boolean onLauncher = false;
        boolean onNavigation = false;

        for (Fragment f : fragments) {
            if (f instanceof NavigationDrawerFragment) {
                onNavigation = true;
            } else if(f instanceof LauncherFragment) {
                onLauncher = true;
            }
        }

        return (onNavigation && onLauncher);
    }

    public static boolean onTransScreen(List<Fragment> fragments) {
        // Becomes true at the first TransFragment found; an empty list gives false.
        boolean result = false;
        for (Fragment f : fragments) {
            if (f instanceof TransFragment) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean onNavigation(List<Fragment> fragments) {
        // True only for a one-element list whose sole fragment is a NavigationDrawerFragment.
        if(fragments.size() != NAVIGATION_SCREEN_ELEMENT) return false;

        boolean onNavigation = false;

        for (Fragment f : fragments) {
            if (f instanceof NavigationDrawerFragment) {
                onNavigation = true;
            }
        }

        return onNavigation;
    }

    public static boolean isLauncher() {
        // Reflects the latest setCurrentFragment call, not a fresh look at the attached fragments.
        return (IDX_LAUNCHER == mCurScreenIdx);
    }

    public static synchronized void setCurrentFragment(Fragment f) {
        // A null or unrecognised fragment stores IDX_NONE, since instanceof is false for null.
        mCurScreenIdx = getScreenIdx(f);
    }

    public static synchronized void setToolbarColor(Toolbar toolbar, Map<Integer, GenieAppBar> genieAppBarMap, View toolbarLineView) {
        // The steps in setToolbarUi run on every screen, including the launcher and IDX_NONE.
        GenieAppBar genieAppBar = getGenieAppBar(genieAppBarMap);
        setToolbarUi(toolbar, genieAppBar, toolbarLineView);

        // The launcher and IDX_NONE stop here: swapResIdMap has no entry for either, so the swap
        // lookup would fail when unboxing a null.
        if(mCurScreenIdx == IDX_LAUNCHER) {
            return;
        } else if(mCurScreenIdx == IDX_NONE) {
            return;
        }

        // Both steps find views by id inside the toolbar, so its layout must contain
        // source_language, target_language and language_swap.
        setToolbarTextUi(toolbar, genieAppBar);
        setToolbarSwapImage(toolbar);
    }

    private static int getTextColorResId() {
        switch (mCurScreenIdx) {
            case IDX_NONE:
                return textColorResIdMap.get(IDX_NONE);
            case IDX_LAUNCHER:
                return textColorResIdMap.get(IDX_LAUNCHER);
            case IDX_TALK:
                return textColorResIdMap.get(IDX_TALK);
            case IDX_EVAL:
                // Eval screens take the IDX_SPEECH entry, which holds the same color resource as
                // the IDX_EVAL entry.
                return textColorResIdMap.get(IDX_SPEECH);
            case IDX_SPEECH:
                return textColorResIdMap.get(IDX_SPEECH);
            case IDX_TEXT:
                return textColorResIdMap.get(IDX_TEXT);
            case IDX_OCR:
                return textColorResIdMap.get(IDX_OCR);
            case IDX_OCR_RESULT:
                return textColorResIdMap.get(IDX_OCR_RESULT);
        }
        // Reached only for a code outside the cases above, such as the int default 0 before any
        // setCurrentFragment call.
        return textColorResIdMap.get(IDX_NONE);
    }

    private static GenieAppBar getGenieAppBar(Map<Integer, GenieAppBar> genieAppBarMap) {
        // Two-step lookup, for example IDX_OCR maps to R.color.color_black, so the result is
        // genieAppBarMap.get(R.color.color_black); a missing key returns null, which fails at its
        // first use in setToolbarUi.
        switch (mCurScreenIdx) {
            case IDX_NONE:
                return genieAppBarMap.get(appBarColorResIdMap.get(IDX_NONE));
            case IDX_LAUNCHER:
                return genieAppBarMap.get(appBarColorResIdMap.get(IDX_LAUNCHER));
            case IDX_TALK:
                return genieAppBarMap.get(appBarColorResIdMap.get(IDX_TALK));
            case IDX_EVAL:
                return genieAppBarMap.get(appBarColorResIdMap.get(IDX_EVAL));
            case IDX_SPEECH:
                return genieAppBarMap.get(appBarColorResIdMap.get(IDX_SPEECH));
            case IDX_TEXT:
                return genieAppBarMap.get(appBarColorResIdMap.get(IDX_TEXT));
            case IDX_OCR:
                return genieAppBarMap.get(appBarColorResIdMap.get(IDX_OCR));
            case IDX_OCR_RESULT:
                return genieAppBarMap.get(appBarColorResIdMap.get(IDX_OCR_RESULT));
        }
        return genieAppBarMap.get(appBarColorResIdMap.get(IDX_NONE));
    }

    private static void setToolbarUi(Toolbar toolbar, GenieAppBar genieAppBar, View toolbarLineView) {
        // genieAppBar must be non-null, since setColorDivider and setColorToolbar read its context
        // and color.
        setPaddingToolbar(toolbar);
        setIconToolbar(toolbar);
        setColorDivider(genieAppBar.getContext(), toolbarLineView);
        setColorToolbar(toolbar, genieAppBar);
    }

    private static void setPaddingToolbar(Toolbar toolbar) {
        // Every screen except the launcher gets a left padding of 11 through UiUtils.setPadding;
        // the launcher gets none.
        if (mCurScreenIdx != IDX_LAUNCHER) {
            UiUtils.setPadding(toolbar, 11, 0, 0, 0);
        } else {
            UiUtils.setPadding(toolbar, 0, 0, 0, 0);
        }
    }

    private static void setIconToolbar(Toolbar toolbar) {
        int iconId;
        // The launcher shows the drawer icon with the menu description; the OCR screens, whose bar
        // is black, use ic_up_white; all others, IDX_NONE included, get ic_up with the back
        // description.
        switch (mCurScreenIdx) {
            case IDX_LAUNCHER:
                iconId = R.drawable.sidebar_nomal;
                toolbar.setNavigationContentDescription(R.string.acc_left_navigation_menu);
                break;
            case IDX_OCR:
            case IDX_OCR_RESULT:
                iconId = R.drawable.ic_up_white;
                toolbar.setNavigationContentDescription(R.string.acc_back);
                break;
            default:
                iconId = R.drawable.ic_up;
                toolbar.setNavigationContentDescription(R.string.acc_back);
        }
        toolbar.setNavigationIcon(iconId);
    }

    private static void setColorDivider(Context context, View toolbarLineView) {
        int colorId;
        // Eval takes color_modal and the OCR screens color_black, the same colors
        // appBarColorResIdMap gives their bars; every other screen gets color_cccccc.
        switch (mCurScreenIdx) {
            case IDX_EVAL:
                colorId = R.color.color_modal;
                break;
            case IDX_OCR:
            case IDX_OCR_RESULT:
                colorId = R.color.color_black;
                break;
            default:
                colorId = R.color.color_cccccc;
        }
        toolbarLineView.setBackgroundColor(UiUtils.extractColor(context, colorId));
    }

    private static void setColorToolbar(Toolbar toolbar, GenieAppBar genieAppBar) {
        // Toolbar and status bar share one resolved color from the GenieAppBar.
        toolbar.setBackgroundColor(genieAppBar.getColor());
        setStatusBarBackgroundColor(genieAppBar);
    }

    private static void setToolbarTextUi(Toolbar toolbar, GenieAppBar genieAppBar) {
        TextView sourceTextView = (TextView) toolbar.findViewById(R.id.source_language);
        TextView targetTextView = (TextView) toolbar.findViewById(R.id.target_language);

        int colorResId = getTextColorResId();
        // Both labels and their compound drawables share one color, resolved with the
        // GenieAppBar's context.
        int color = UiUtils.extractColor(genieAppBar.getContext(), colorResId);
        sourceTextView.setTextColor(color);
        targetTextView.setTextColor(color);
        setTintColor(sourceTextView, color);
        setTintColor(targetTextView, color);
    }

    private static void setTintColor(TextView textView, int color) {
        // getCompoundDrawables returns four slots, left, top, right and bottom.
        Drawable drawables[] = textView.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            // Absent sides are null and skipped; SRC_IN keeps each drawable's shape but fills it
            // with the label color.
            if (null != drawable)
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }

    private static void setToolbarSwapImage(Toolbar toolbar) {
        ImageView imageView = (ImageView) toolbar.findViewById(R.id.language_swap);
        // Clearing with 0 first makes the next call load the drawable again even when its id is
        // unchanged.
        imageView.setImageResource(0);
        // The map value is unboxed, so the current code must have an entry; setToolbarColor
        // ensures this by returning early for IDX_LAUNCHER and IDX_NONE.
        imageView.setImageResource(swapResIdMap.get(mCurScreenIdx));
    }

    private static void setStatusBarBackgroundColor(GenieAppBar genieAppBar) {
        // Below API 23 (M) neither call is made, so the status bar keeps its current look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The cast holds because GenieAppBar accepts only an Activity; the stored flags
            // replace the decor view's whole visibility value, not just the light status bar bit.
            Window window = ((Activity) genieAppBar.getContext()).getWindow();
            window.getDecorView().setSystemUiVisibility(genieAppBar.getFlags());
            window.setStatusBarColor(genieAppBar.getColor());
        }
    }

    private static int getScreenIdx(Fragment f) {
        // Checks run in this order and the first match wins; anything else, including null, maps
        // to IDX_NONE.
        if (f instanceof LauncherFragment) {
            return IDX_LAUNCHER;
        } else if (f instanceof TalkTransFragment) {
            return IDX_TALK;
        } else if (f instanceof PronEvalFragment) {
            return IDX_EVAL;
        } else if (f instanceof SpeechTransFragment) {
            return IDX_SPEECH;
        } else if (f instanceof TextTransFragment) {
            return IDX_TEXT;
        } else if (f instanceof OCRCameraPreviewFragment) {
            return IDX_OCR;
        } else if (f instanceof ImageOCRResultFragment) {
            return IDX_OCR_RESULT;
        }
        return IDX_NONE;
    }

    /**
     * Nested contract with a single back-press hook that returns a boolean.
     */
    public interface ILauncher {

        boolean onBackPressed();
    }
}
