/*
 * Switches the adapter reads for favorite buttons, toast display and keeping unfavorited rows.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional;

public interface HasFavoriteItem {

    boolean enableFavorite();

    boolean enableFavoriteToast();

    boolean keepUncheckedFavoriteItem();
}
