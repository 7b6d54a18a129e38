/*
 * Callback with a single argument-free hook, onUpdateItemView.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter;

public abstract interface ItemOnClickListener {
    void onUpdateItemView();
}
