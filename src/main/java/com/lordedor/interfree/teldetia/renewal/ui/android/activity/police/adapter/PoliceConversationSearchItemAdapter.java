/*
 * Shows police conversation rows on the search page using the search row layout and the keyword
 * highlighting of PoliceConversationItemAdapter. Collapsed rows show less text than expanded ones.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.police.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.module.audio.TTSManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.adapter.AdditionalInfoItem;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter.RecyclerViewItemOnClickListener;

import java.util.List;

/**
 * 검색페이지 경찰 대화문 리스트 어댑터
 */
public class PoliceConversationSearchItemAdapter extends PoliceConversationItemAdapter {

    public PoliceConversationSearchItemAdapter(final Context context, final List items, boolean enableFavorite,
                                               final TTSManager ttsManager, final RecyclerViewItemOnClickListener recyclerViewItemOnClickListener,
                                               String highlightedText) {
        super(context, items, R.layout.renewal_fragment_police_conversation_search_item, enableFavorite, ttsManager,
                recyclerViewItemOnClickListener, highlightedText);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdditionalInfoItem item = items.get(position);
        if (item != null) {
            // maxLines is one field shared by all rows, so it is set before every bind: 2 lines
            // for collapsed rows, DEFAULT_TEXT_MAX_LINES for expanded ones. It must run before
            // super.onBindViewHolder, which reads it. A null item leaves the previous value.
            setTextMaxLines(item.isExpanded() ? DEFAULT_TEXT_MAX_LINES : 2);
        }
        super.onBindViewHolder(holder, position);
    }
}
