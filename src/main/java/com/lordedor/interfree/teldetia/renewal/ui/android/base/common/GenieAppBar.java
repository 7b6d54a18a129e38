/*
 * Pairs an Activity with a toolbar color resource and the status-bar visibility flags for that
 * color, worked out once at construction. LauncherUiManager reads the context, flags and resolved
 * color when it paints the toolbar and status bar.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.base.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lordedor.interfree.teldetia.R;

public class GenieAppBar {
    private Context context;

    private final int colorResId;
    private final int flags;

    public GenieAppBar(Context context, int colorResId) {
        this.context = context;
        this.colorResId = colorResId;
        // Only an Activity has the window that getFlags reads, so any other Context throws
        // IllegalArgumentException.
        if(context instanceof Activity){
            flags = getFlags((Activity)context, colorResId);
        } else {
            throw new IllegalArgumentException("ERROR: the context is not kind of activity class.");
        }
    }

    private int getFlags(Activity activity, int colorResId) {
        // Starts from the decor view's current flags with the light status bar bit set, then
        // clears that bit unless the color is color_white: white keeps dark status-bar icons, and
        // any other color gets light ones.
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (colorResId != R.color.color_white) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        return flags;
    }

    public Context getContext(){
        return context;
    }

    public int getColorResId(){
        return colorResId;
    }

    public int getFlags() {
        return flags;
    }

    public int getColor() {
        return ContextCompat.getColor(context, getColorResId());
    }

}
