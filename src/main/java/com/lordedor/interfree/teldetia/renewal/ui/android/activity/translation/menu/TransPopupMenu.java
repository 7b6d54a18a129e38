/*
 * Builds and shows an anchored popup menu of actions for one translation result: copy, share, full
 * screen and, when enabled, similar expressions. showPopupMenu creates a fresh PopupMenu on each
 * call, inflates it in initView and attaches a click listener that captures that call's arguments,
 * so each popup acts on the values it was shown with. The similar-expression item's visibility
 * comes from a flag on this object that is read only while the menu is being built, so
 * setItemVisibility4SimilarExpression must be called before showPopupMenu to affect that popup.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.SimilarExpressionActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.FullscreenActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;
import com.lordedor.interfree.teldetia.renewal.util.UiUtils;

public class TransPopupMenu {
    /**
     * Defaults to false, so the similar-expression item stays hidden until a caller turns it on;
     * changing it after a popup is shown does not alter that popup.
     */
    private boolean visibility4SimilarExpression = false;

    public void showPopupMenu(final Activity activity, final View interpreterView, final String source, final String interpreterContent,
                              final int interpreterIndex, final int interpreterLanguage, final String[][] similarExpressionMap) {
        PopupMenu popup = new PopupMenu(activity, interpreterView);

        initView(popup);
        // The listener is attached before show, so no click can arrive unhandled; the lambda keeps
        // the activity and the data for as long as the popup holds it.
        popup.setOnMenuItemClickListener(createMenuItemClickListener(activity, source, interpreterContent, interpreterIndex, interpreterLanguage, similarExpressionMap));
        popup.show();
    }

    public void setItemVisibility4SimilarExpression(boolean visible) {
        this.visibility4SimilarExpression = visible;
    }

    private boolean getItemVisibility4SimilarExpression() {
        return visibility4SimilarExpression;
    }

    private void initView(PopupMenu popup) {
        final MenuInflater menuInflater = popup.getMenuInflater();

        popup.setGravity(Gravity.LEFT);
        menuInflater.inflate(R.menu.menu_trans, popup.getMenu());

        // findItem relies on menu_trans defining trans_similar; the item is shown or hidden from
        // the flag as read at this moment.
        MenuItem menuItem = popup.getMenu().findItem(R.id.trans_similar);
        if (getItemVisibility4SimilarExpression()) {
            menuItem.setVisible(true);
        } else {
            menuItem.setVisible(false);
        }
    }

    private PopupMenu.OnMenuItemClickListener createMenuItemClickListener(final Activity activity,
                                                                          final String source,
                                                                          final String interpreterContent,
                                                                          final int interpreterIndex,
                                                                          final int interpreterLanguage,
                                                                          final String[][] similarExpressionMap) {

        // Every path returns true, so each click, including an id not listed below, is reported to
        // PopupMenu as handled.
        PopupMenu.OnMenuItemClickListener menuItemClickListener = item -> {
            Intent intent = null;
            switch (item.getItemId()) {
                case R.id.trans_copy:
                    // Copy carries no payload: it only broadcasts COPY_TARGET through the global
                    // event manager, and whichever observer handles that event does the copying.
                    GlobalEventManager.getInstance().notifyEvent(new GlobalEvent(GlobalEvent.EventType.COPY_TARGET));
                    break;
                case R.id.trans_share:
                    if (source != null && interpreterContent != null) {
                        UiUtils.shareTranslationResult(activity, source, interpreterContent);
                    }

                    break;
                case R.id.trans_full_screen:

                    // Null or empty content opens nothing; the early return true just consumes the
                    // click.
                    if (interpreterContent != null && !"".equals(interpreterContent)) {
                        intent = new Intent(activity, FullscreenActivity.class);
                        intent.putExtra("contentLanguage", interpreterLanguage);
                        intent.putExtra("content", interpreterContent);
                        // The interpreter index travels under the key ttsGender, so
                        // FullscreenActivity must read these three extras by these exact keys.
                        intent.putExtra("ttsGender", interpreterIndex);
                        activity.startActivity(intent);
                    } else {
                        return true;
                    }

                    break;
                case R.id.trans_similar:
                    if (similarExpressionMap != null) {
                        // Row 0 and row 1 of the map are passed as two separate arrays; a non-null
                        // map with fewer than two rows throws ArrayIndexOutOfBoundsException here.
                        SimilarExpressionActivity.launch(activity, similarExpressionMap[0], similarExpressionMap[1]);
                    }
                    break;
            }

            return true;
        };

        return menuItemClickListener;
    }
}
