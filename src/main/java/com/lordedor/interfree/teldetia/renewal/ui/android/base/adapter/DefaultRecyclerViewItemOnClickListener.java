/*
 * Click handler that forwards each click to a RecyclerViewItemOnClickListener with the position
 * fixed at construction; a null listener makes clicks do nothing.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter;

import android.view.View;

public class DefaultRecyclerViewItemOnClickListener implements View.OnClickListener {

    private final RecyclerViewItemOnClickListener recyclerViewItemOnClickListener;
    /**
     * Captured once, so it keeps the old value if items shift after this handler is attached.
     */
    private final int position;

    public DefaultRecyclerViewItemOnClickListener(int position, RecyclerViewItemOnClickListener recyclerViewItemOnClickListener) {
        this.position = position;
        this.recyclerViewItemOnClickListener = recyclerViewItemOnClickListener;
    }

    @Override
    public void onClick(View v) {
        if (null != recyclerViewItemOnClickListener) {
            recyclerViewItemOnClickListener.onItemClick(v, position);
        }
    }
}
