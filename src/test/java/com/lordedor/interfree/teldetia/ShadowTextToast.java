/*
 * A Toast shadow whose makeText adds a TextView with the id android.R.id.message, holding the same
 * text, to the toast it builds.
 */
package com.lordedor.interfree.teldetia;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Toast.makeText as Android runs it for an app targeting SDK 29: the text toast carries its view (a TextView with
 * the id android.R.id.message), which the app's ToastManager styles before showing. Robolectric's own makeText leaves
 * the view out, as Android does only for apps targeting SDK 30 or later.
 */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // Built through ShadowToast first, so Robolectric still records the toast and its text for
        // ShadowToast queries.
        Toast toast = ShadowToast.makeText(context, text, duration);
        TextView view = new TextView(context);
        view.setId(android.R.id.message);
        view.setText(text);
        toast.setView(view);
        return toast;
    }
}
