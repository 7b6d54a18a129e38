/*
 * Binds police conversation rows into a RecyclerView, where each position is either a section
 * header that shows only a name or a phrase row with source and target text, favorite and TTS
 * buttons, and a collapsible expanded area. onBindViewHolder picks the row kind by view type and
 * sets text, optionally wrapped by createHighlightedText so matches of the search keyword show in
 * purple. It starts a slide animation only when the item asks for one, and the animation clears
 * that request when it finishes, so later binds take the static branch. The line cap for both text
 * views is shared adapter state that subclasses adjust through setTextMaxLines.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.police.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.module.audio.TTSManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.adapter.AdditionalInfoItem;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.adapter.AdditionalItemAdapter;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter.DefaultRecyclerViewItemOnClickListener;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter.RecyclerViewItemOnClickListener;
import com.lordedor.interfree.teldetia.renewal.ui.android.customview.DefaultCardView;
import com.lordedor.interfree.teldetia.renewal.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 경찰 대화문 리스트 어댑터
 */
public class PoliceConversationItemAdapter extends AdditionalItemAdapter {
    @SuppressWarnings("unused")
    private static final String TAG = "PoliceConversationItemAdapter";

    protected static final int DEFAULT_TEXT_MAX_LINES = 3;

    /**
     * Applied to both source and target text on every bind, so a change takes effect the next time
     * rows are bound.
     */
    private int maxLines = DEFAULT_TEXT_MAX_LINES;
    private final String highlightedText;

    /**
     * Caches the view lookups once per inflated row. Header and item layouts live in the same row
     * and are toggled by visibility rather than inflated separately.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View headerLayout;
        private DefaultCardView cardView;
        private View itemLayout;
        private TextView tvSource;
        private TextView tvTarget;
        private TextView tvHeaderLabel;
        private View expandedLayout;
        private ImageView btnTTS;
        private ImageButton btnFavoriteIcon;

        public ViewHolder(View view) {
            super(view);
            cardView = (DefaultCardView) view.findViewById(R.id.cardview_layout);
            headerLayout = view.findViewById(R.id.header_layout);
            itemLayout = view.findViewById(R.id.item_layout);
            tvSource = (TextView) view.findViewById(R.id.source_text);
            tvTarget = (TextView) view.findViewById(R.id.target_text);
            tvHeaderLabel = (TextView) view.findViewById(R.id.header_label);
            expandedLayout = view.findViewById(R.id.expanded_layer);
            btnTTS = (ImageView) view.findViewById(R.id.tts);
            btnFavoriteIcon = (ImageButton) view.findViewById(R.id.favorite_icon);
        }
    }

    public PoliceConversationItemAdapter(final Context context, final List items, int resourceId, boolean enableFavorite,
                                         final TTSManager ttsManager, final RecyclerViewItemOnClickListener recyclerViewItemOnClickListener,
                                         String highlightedText) {
        super(context, items, resourceId, enableFavorite, ttsManager, recyclerViewItemOnClickListener);
        this.highlightedText = highlightedText;
    }

    /**
     * Uses the default conversation row layout; subclasses pass their own layout through the other
     * constructor.
     */
    public PoliceConversationItemAdapter(final Context context, final List items, boolean enableFavorite,
                                         final TTSManager ttsManager, final RecyclerViewItemOnClickListener recyclerViewItemOnClickListener,
                                         String highlightedText) {
        this(context, items,R.layout.renewal_fragment_police_conversation_item, enableFavorite, ttsManager,
                recyclerViewItemOnClickListener, highlightedText);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(final View view) {
        // Returns this adapter's ViewHolder so the cast in onBindViewHolder holds.
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AdditionalInfoItem item = items.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;

        // View type 0 is a phrase row; any other type is treated as a header showing only
        // item.getName().
        boolean isItemRow = (getItemViewType(position) == 0);

        viewHolder.headerLayout.setVisibility(isItemRow ? View.GONE : View.VISIBLE);
        viewHolder.itemLayout.setVisibility(isItemRow ? View.VISIBLE : View.GONE);

        // Only the first position shows the top divider; recycled holders must have it hidden
        // again, hence the explicit GONE.
        viewHolder.cardView.findViewById(R.id.top_divider).setVisibility((position == 0) ? View.VISIBLE : View.GONE);

        if (isItemRow) {
            viewHolder.tvSource.setMaxLines(maxLines);
            viewHolder.tvTarget.setMaxLines(maxLines);

            viewHolder.itemLayout.setBackgroundResource(item.isExpanded() ? R.color.color_f2f2f2
                    : R.drawable.renewal_default_bg_selector);

            // With no keyword the text is set as plain strings; otherwise it becomes a Spanned
            // with coloured matches.
            if (highlightedText != null) {
                viewHolder.tvSource.setText(createHighlightedText(item.getSourceText(), highlightedText));
                viewHolder.tvTarget.setText(createHighlightedText(item.getTargetText(), highlightedText));
            } else {
                viewHolder.tvSource.setText(item.getSourceText());
                viewHolder.tvTarget.setText(item.getTargetText());
            }

            viewHolder.btnFavoriteIcon.setVisibility(enableFavorite ? View.VISIBLE : View.GONE);
            if (enableFavorite) {
                viewHolder.btnFavoriteIcon.setImageResource(item.isFavorite() ? R.drawable.translation_favorite_on
                        : R.drawable.translation_favorite_off);
                // The favorite icon, the card and the TTS button all send the bound position to
                // the same click listener.
                viewHolder.btnFavoriteIcon.setOnClickListener(new DefaultRecyclerViewItemOnClickListener(position, recyclerViewItemOnClickListener));
            }

            // The animate flag is set elsewhere; each animation clears it on its last frame, so a
            // rebind after that frame uses the static branch below.
            if (item.isNeededToAnimate()) {
                if (item.isExpanded()) {
                    slideDownAnimation(viewHolder.expandedLayout, position);
                } else {
                    slideUpAnimation(viewHolder.expandedLayout, position);
                }
            } else {
                // Resets the fixed pixel height left by a previous slide animation so the area
                // wraps its content again.
                viewHolder.expandedLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewHolder.expandedLayout.setVisibility(item.isExpanded() ? View.VISIBLE : View.GONE);
            }

            viewHolder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, item.isSelected() ? R.color.color_f9f9f9 : R.color.color_white));
            viewHolder.cardView.setOnClickListener(new DefaultRecyclerViewItemOnClickListener(position, recyclerViewItemOnClickListener));

            viewHolder.btnTTS.setOnClickListener(new DefaultRecyclerViewItemOnClickListener(position, recyclerViewItemOnClickListener));
            // INVISIBLE keeps the button's space in the layout, so row text does not shift between
            // languages with and without speech.
            viewHolder.btnTTS.setVisibility(ttsManager.showBtn(item.getTTSLanguage()) ? View.VISIBLE : View.INVISIBLE);
            viewHolder.btnTTS.setSelected(item.isTTSPlaying());
            UiUtils.setTint(context, viewHolder.btnTTS, R.color.tint_tts_speaker);
        } else {
            viewHolder.tvHeaderLabel.setText(item.getName());
        }
    }

    protected void setTextMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    /**
     * Two passes: first collect the start offsets of case-insensitive matches, then rebuild the
     * string with each match wrapped in a font tag. Example "Stop here, stop now" with "stop":
     * offsets 0 and 11, giving a tagged "Stop", then " here, ", then a tagged "stop", then " now".
     * Pieces are cut from fullString, so the original casing is kept.
     */
    private Spanned createHighlightedText(String fullString, String keywordString) {
        List<Integer> indexes = new ArrayList<>();
        int keywordLength = keywordString.length();
        int index = 0;
        // Stops once a match of the keyword's length can no longer fit in the rest of the string.
        while (index + keywordLength <= fullString.length()) {
            int foundIndex = fullString.toLowerCase().indexOf(keywordString.toLowerCase(), index);
            if (foundIndex >= 0) {
                indexes.add(foundIndex);
                // skip past the match so highlighted ranges never overlap
                index = foundIndex + Math.max(keywordLength, 1);
            } else {
                index++;
            }
        }

        index = 0;
        StringBuffer result = new StringBuffer();
        for (int foundRandexIndex = 0; foundRandexIndex < indexes.size(); foundRandexIndex++) {
            int findIndex = indexes.get(foundRandexIndex);
            // A match at offset 0 has no preceding text; index is still 0, so adding keywordLength
            // below moves it past the match.
            if (findIndex == 0) {
                result.append(
                 "<font color='#6043e8'>" + fullString.substring(0, keywordLength)
                            + "</font>"
                );
            } else {
                result.append(fullString.substring(index, findIndex));
                result.append(
                 "<font color='#6043e8'>" + fullString.substring(findIndex, findIndex + keywordLength)
                            + "</font>"
                );
                index = findIndex;
            }
            // index now points just past the current match, which is where the next gap of plain
            // text starts.
            index = index + keywordLength;
        }
        // Appends whatever text follows the last match, or the whole string when nothing matched.
        if (index < fullString.length()) {
            result.append(fullString.substring(index, fullString.length()));
        }
        return Html.fromHtml(result.toString());
    }

    /**
     * Height 1 with VISIBLE lets the view take part in layout so it has a real width; post defers
     * measuring until that layout pass has run.
     */
    private void slideDownAnimation(final View view, final int position) {
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);

        view.post(new Runnable() {
            @Override
            public void run() {
                final int widthSpec = View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY);
                // An exact width with an unspecified height gives the full content height the area
                // needs when wrapped at its current width.
                final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

                view.measure(widthSpec, heightSpec);

                final int orgHeight = view.getMeasuredHeight();

                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        final int newHeight;

                        // The last frame uses the exact measured height; the linear frames
                        // truncate, e.g. 200 px at t=0.5 gives 100.
                        if (interpolatedTime == 1) {
                            newHeight = orgHeight;
                        } else {
                            newHeight = (int)(orgHeight * interpolatedTime);
                        }

                        view.getLayoutParams().height = newHeight;
                        view.requestLayout();

                        if (interpolatedTime == 1) {
                            getItem(position).setNeedToAnimate(false);
                        }
                    }

                    @Override
                    public boolean willChangeBounds() {
                        return true;
                    }
                };

                animation.setDuration(context.getResources().getInteger(R.integer.default_animation_duration));
                view.startAnimation(animation);
            }
        });
    }

    /**
     * Shrinks from the current on-screen height to nothing, e.g. 200 px at t=0.25 gives 150, and
     * hides the view on the last frame instead of setting height 0.
     */
    private void slideUpAnimation(final View view, final int position) {
        if (view == null) {
            return;
        }
        final int orgHeight = view.getHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);

                    getItem(position).setNeedToAnimate(false);
                } else {
                    view.getLayoutParams().height = orgHeight - (int)(orgHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(context.getResources().getInteger(R.integer.default_animation_duration));
        view.startAnimation(animation);
    }
}
