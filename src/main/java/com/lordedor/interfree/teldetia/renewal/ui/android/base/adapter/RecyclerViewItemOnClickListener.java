/*
 * Callback that receives the clicked view and its item position.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter;

import android.view.View;

public interface RecyclerViewItemOnClickListener {
    void onItemClick(View view, int position);
}
