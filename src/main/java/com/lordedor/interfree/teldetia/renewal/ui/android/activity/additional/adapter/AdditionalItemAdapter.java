/*
 * Binds AdditionalInfoItem rows into cards showing source and target text, a favorite button and a
 * TTS speaker button. Every clickable view gets a DefaultRecyclerViewItemOnClickListener built
 * with the row's position, so all taps reach the one shared listener. The favorite button appears
 * only when favorites are enabled, and the speaker only when the TTS manager allows it for the
 * item's language. One expanded row position is tracked, with -1 meaning none. release stops and
 * frees the TTS manager.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.module.audio.TTSManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter.AbsRecyclerViewAdapter;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter.DefaultRecyclerViewItemOnClickListener;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter.RecyclerViewItemOnClickListener;
import com.lordedor.interfree.teldetia.renewal.ui.android.customview.DefaultCardView;
import com.lordedor.interfree.teldetia.renewal.util.UiUtils;

import java.util.List;

public class AdditionalItemAdapter extends AbsRecyclerViewAdapter<AdditionalInfoItem> {
  private static final String TAG = AdditionalItemAdapter.class.getSimpleName();

  protected final TTSManager ttsManager;
  protected final boolean enableFavorite;

  /**
   * -1 means no row is expanded; isExpanded tests for exactly this value.
   */
  protected int expandedItemPosition = -1;

  public AdditionalItemAdapter(Context context, List<AdditionalInfoItem> infoItemList, boolean isEnableFavorite,
                               TTSManager ttsManager, RecyclerViewItemOnClickListener listener) {
    // Uses the default item layout; the other constructor lets a caller supply a layout whose view
    // ids match ViewHolder's lookups.
    this(context, infoItemList, R.layout.renewal_fragment_additional_item,
            isEnableFavorite, ttsManager, listener);
  }

  public AdditionalItemAdapter(Context context, List<AdditionalInfoItem> infoItemList, int layoutResourceId,
                               boolean isEnableFavorite, TTSManager ttsManager,
                               RecyclerViewItemOnClickListener listener) {
    super(context, infoItemList, layoutResourceId, listener);
    enableFavorite = isEnableFavorite;
    this.ttsManager = ttsManager;
  }

  public void release() {
    if (ttsManager != null) {
      // Playback is stopped before the manager is released.
      ttsManager.stop();
      ttsManager.release();
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    AdditionalInfoItem item = items.get(position);
    final ViewHolder viewHolder = (ViewHolder) holder;
    viewHolder.tvSource.setText(item.getSourceText());
    viewHolder.tvTarget.setText(item.getTargetText());
    // GONE also frees the button's layout space, unlike the INVISIBLE used for the TTS button.
    viewHolder.btnFavorite.setVisibility(enableFavorite ? View.VISIBLE : View.GONE);
    // The icon and its listeners are set only when favorites are enabled; otherwise the container
    // stays hidden.
    if (enableFavorite) {
      viewHolder.btnFavoriteIcon.setImageResource(
              item.isFavorite() ? R.drawable.translation_favorite_on : R.drawable.translation_favorite_off);
      // Both the container and the icon inside it get a listener, so a tap on either one is
      // reported for the same position.
      viewHolder.btnFavorite.setOnClickListener(
              new DefaultRecyclerViewItemOnClickListener(position, recyclerViewItemOnClickListener));
      viewHolder.btnFavoriteIcon.setOnClickListener(new DefaultRecyclerViewItemOnClickListener(position,
              recyclerViewItemOnClickListener));
    }
    // Selected rows get the grey f9f9f9 background; all others are white.
    viewHolder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, item.isSelected() ?
            R.color.color_f9f9f9 : R.color.color_white));
    viewHolder.cardView.setOnClickListener(new DefaultRecyclerViewItemOnClickListener(
            position, recyclerViewItemOnClickListener));
    viewHolder.btnTTS.setOnClickListener(new DefaultRecyclerViewItemOnClickListener(
		position, recyclerViewItemOnClickListener));
    // ttsManager is used here without a null check, so binding needs a non-null manager; INVISIBLE
    // keeps the speaker's space so row layout does not shift.
    viewHolder.btnTTS.setVisibility(!ttsManager.showBtn(item.getTTSLanguage())
		? View.INVISIBLE : View.VISIBLE);
    // The selected state shows the speaker as playing while this item's TTS is running.
    viewHolder.btnTTS.setSelected(item.isTTSPlaying());
    UiUtils.setTint(context, viewHolder.btnTTS, R.color.tint_tts_speaker);
  }

  /**
   * Only stores the position; redrawing the affected rows is up to the caller.
   */
  public void setExpandedItemPosition(int position) {
    expandedItemPosition = position;
  }

  public int getExpandedItemPosition() {
    return expandedItemPosition;
  }

  public boolean isExpanded() {
    return expandedItemPosition != -1;
  }

  @Override
  protected RecyclerView.ViewHolder createViewHolder(View v) {
    return new ViewHolder(v);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    private DefaultCardView cardView;
    private TextView tvSource;
    private TextView tvTarget;
    private RelativeLayout btnFavorite;
    private ImageButton btnFavoriteIcon;
    private ImageButton btnFavoriteNext;
    private ImageView btnTTS;

    /**
     * Views are looked up once per holder; the casts require the layout to use these view types
     * under these ids.
     */
    public ViewHolder(View view) {
      super(view);

      cardView = (DefaultCardView) view.findViewById(R.id.cardview_layout);
      tvSource = (TextView) view.findViewById(R.id.source_text);
      tvTarget = (TextView) view.findViewById(R.id.target_text);
      btnTTS = (ImageView) view.findViewById(R.id.tts);
      btnFavorite = (RelativeLayout) view.findViewById(R.id.favorite);
      btnFavoriteIcon = (ImageButton) view.findViewById(R.id.favorite_icon);
      btnFavoriteNext = (ImageButton) view.findViewById(R.id.translation_favorite_next);
    }
  }
}
