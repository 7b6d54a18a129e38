/*
 * Groups static helpers for activities and views: showing and hiding the soft keyboard, keeping
 * the screen on, full-screen flags, padding and size changes, colour lookup and tinting. It also
 * shares a translation result through a chooser. The translation length limits depend on
 * OTGUtils.isOfflineRunning, so they change as soon as the app switches between OTG and network
 * mode.
 */
package com.lordedor.interfree.teldetia.renewal.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lordedor.interfree.teldetia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * UI 관련 기능 집합체
 */
public final class UiUtils {

    /**
     * Sentinel for setLayoutParams that means "leave this dimension unchanged". It is a mutable
     * public static, so every caller sees the same current value.
     */
    public static int VALUE_NONE = -1;

    // Constructor
    private UiUtils() {
        throw new AssertionError();
    }

    public static void showSoftKeyboard(Context context, EditText editText){
        if(context!=null && editText!=null) {
            // Focus is requested first so the input method attaches to this field. SHOW_FORCED
            // keeps the keyboard up until it is hidden explicitly.
            editText.requestFocus();
            InputMethodManager mgr = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            mgr.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    public static void hideSoftKeyboard(Context context, EditText editText){
        if(context!=null && editText!=null) {
            editText.clearFocus();
            InputMethodManager mgr = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Hiding uses the field's window token, so it only takes effect while the field is
            // attached to a window.
            mgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(Activity activity){
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.
                INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        // With nothing focused, a fresh View stands in so that getWindowToken can still be called.
        if (v == null) {
            v = new View(activity);
        }
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 번역 가능한 최대 글자 수 구하기
     */
    public static int getMaxTranslationTextLength() {
        // Offline mode allows 50 characters instead of 300. The warning thresholds below sit 10
        // and 50 characters under these limits.
        if (OTGUtils.isOfflineRunning()) {
            return 50;
        }
        return 300;
    }

    /**
     * 번역 글자 수 경고 기준 구하기
     */
    public static int getMaxTranslationWarningTextLength() {
        if (OTGUtils.isOfflineRunning()) {
            return 40;
        }
        return 250;
    }

    public static void setKeepScreenOn(Window window, boolean isOn) {
        if (window == null)
            return;

        if (isOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 번역 결과 공유하기
     *
     * @return 공유 처리 성공 여부
     */
    public static boolean shareTranslationResult(Context context, String trResult, String subText) {
        if (context == null)
            return false;

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the result, then the sub-text in brackets, then the app's source
        // line, each on its own line.
        intent.putExtra(Intent.EXTRA_TEXT, String.format("%s\n[%s]\n%s", trResult, subText,
                context.getString(R.string.source_teldetia)));

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> receivers = pm.queryIntentActivities(intent, 0);
        // No activity can handle a plain-text send, so nothing is started and false is returned.
        if (receivers.isEmpty())
            return false;

        List<Intent> targetIntentList = new ArrayList<>();
        String ownPackageName = context.getPackageName();
        for (ResolveInfo receiver : receivers) {
            String packageName =  receiver.activityInfo.packageName;
            // The app's own activities are dropped so it never appears as a share target. Each
            // remaining receiver gets an explicit intent carrying the same text.
            if(!ownPackageName.equals(packageName)) {
                Intent intentShare = new Intent();
                intentShare.setAction(Intent.ACTION_SEND);
                intentShare.setType("text/plain");
                intentShare.setComponent(new ComponentName(packageName, receiver.activityInfo.name));
                intentShare.putExtra(Intent.EXTRA_TEXT,
                        String.format("%s\n[%s]\n%s",
                        trResult, subText, context.getString(R.string.source_teldetia)));
                intentShare.setPackage(packageName);
                targetIntentList.add(intentShare);
            }
        }

        if (targetIntentList.isEmpty()) {
            return false;
        } else {
            // The first target becomes the chooser's main intent and is removed from the list so
            // it is not shown twice. The rest become initial intents: with three external targets,
            // one is the main intent and two go into EXTRA_INITIAL_INTENTS.
            Intent chooserIntent = Intent.createChooser(targetIntentList.remove(0),
                    context.getString(R.string.share));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    targetIntentList.toArray(new Parcelable[]{}));
            context.startActivity(chooserIntent);
            return true;
        }
}

    public static void fullScreen(View v) {
        // Hides both the navigation bar and the status bar. Without an immersive flag, both bars
        // come back on the next user touch.
        v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void setPadding(final View v, int left, int top, int right, int bottom) {
        v.setPadding(left, top, right, bottom);
        v.requestLayout();
    }

    public static void setLayoutParams(final View v, final int width, final int height) {
        // The view must already have layout params, since they are changed in place and set back.
        // A VALUE_NONE width or height keeps that dimension, so (v, VALUE_NONE, 200) changes only
        // the height. Because MATCH_PARENT is also -1, passing it leaves the dimension unchanged.
        final ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (width != VALUE_NONE) {
            lp.width = width;
        }
        if (height != VALUE_NONE) {
            lp.height = height;
        }

        v.setLayoutParams(lp);
    }

    public static int extractColor(final Context context, int colorId) {
        return ContextCompat.getColor(context,colorId);
    }

    public static void setTint(Context context, ImageView imageView, int colorId) {
        // Resources.getColorStateList(int) resolves the colour without a theme, whereas
        // extractColor goes through ContextCompat.
        imageView.setImageTintList(context.getResources().getColorStateList(colorId));
    }

    /**
     * text size change callback interface
     */
    public interface TextSizeChangeListener {

        /**
         * Callback for adjusting a TextView's text size, given a padding value supplied by the
         * caller.
         */
        void setTextSize(TextView tv, int padding);
    }
}
