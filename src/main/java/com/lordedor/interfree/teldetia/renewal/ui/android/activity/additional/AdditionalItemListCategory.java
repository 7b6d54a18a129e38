/*
 * Categories that select click behavior in AbsAdditionalItemListFragment.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional;

public enum AdditionalItemListCategory {
    SIMILAR_EXPRESSION, FAVORITE, HISTORY, POLICE
}
