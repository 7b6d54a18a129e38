/*
 * A base for fragments that show adapter items in a RecyclerView, swap to a no-result message when
 * the list is empty, and can speak an item's text. Subclasses supply the adapter, the message and
 * whether TTS is used; refreshList rebuilds the adapter from scratch. An adapter data observer
 * toggles the empty view when the item count crosses zero. Playback state lives in
 * ttsPlayingPosition, which a per-request callback sets and clears. The TTS manager is released on
 * pause and recreated on resume.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.base.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.module.audio.common.ITTS;
import com.lordedor.interfree.teldetia.renewal.module.audio.TTSManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.ListEditable;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter.AbsListItem;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter.AbsRecyclerViewAdapter;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter.ItemOnClickListener;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter.RecyclerViewItemOnClickListener;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter.TTSPlayable;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.setting.SettingManager;

public abstract class BaseRecyclerViewFragment<T extends AbsListItem> extends AbsListFragment implements RecyclerViewItemOnClickListener {

    private RecyclerView recyclerView;

    private AbsRecyclerViewAdapter<T> adapter;

    private RecyclerView.AdapterDataObserver adapterDataObserver;

    /**
     * Holds the adapter position of the row whose speech is playing, or -1 when none is; playTTS
     * ignores a request for this same position.
     */
    private int ttsPlayingPosition = -1;

    /**
     * This is null when the subclass has no TTS function, and also between onPause and onResume.
     */
    private TTSManager ttsManager;

    private TextView tvNoResult;

    /**
     * It is set only when the subclass itself implements ItemOnClickListener, and it is notified
     * after each TTS button update.
     */
    private ItemOnClickListener mItemOnClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        trySettingItemOnClickListener();

        // Creates the manager up front when hasTTSFunction is true; playTTS and stopTTS do nothing
        // while it is null.
        getTTSManager();
    }


    private void trySettingItemOnClickListener() {
        if(this instanceof ItemOnClickListener){
            mItemOnClickListener = (ItemOnClickListener)(BaseRecyclerViewFragment)this;
        }
    }

    protected abstract String getNoResultMessage();

    protected abstract AbsRecyclerViewAdapter<T> createAdapter();

    protected abstract boolean hasTTSFunction();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.renewal_fragment_base_recyclerview;
    }

    @Override
    protected void setupView(View rootView) {

        recyclerView = rootView.findViewById(R.id.recycler_view);
        // Only the top padding is set, and subclasses can change it by overriding
        // getRecyclerViewPaddingTop.
        recyclerView.setPadding(0, getRecyclerViewPaddingTop(), 0, 0);
        // With no item animator, notifyItemChanged from TTS updates redraws the row without a
        // change animation.
        recyclerView.setItemAnimator(null);

        setupAdapter();

        setupNoResult();

        // Subclasses that implement ListEditable get their edit button state set once the adapter
        // and its count exist.
        if(this instanceof ListEditable) {
            ((ListEditable)this).enableOrDisableEditButton();
        }
    }

    protected int getRecyclerViewPaddingTop() {
        return getResources().getDimensionPixelOffset(R.dimen.cardview_paddingTop);
    }

    protected final void refreshList() {
        // stopTTS reads the playing item from the current adapter, so it must run before
        // setupAdapter replaces that adapter.
        stopTTS();

        setupAdapter();

        setupNoResult();

        if(this instanceof ListEditable) {
            ((ListEditable)this).enableOrDisableEditButton();
        }
    }

    @Override
    public void onDestroy() {
        // This drops the observer that setupAdapter registered.
        adapter.unregisterAdapterDataObserver(adapterDataObserver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Recreates the manager released and cleared in onPause.
        getTTSManager();
        super.onResume();
    }

    @Override
    public void onPause() {
        if(hasTTSFunction() && ttsManager != null) {
            // stopTTS clears the playing row before release so that no item stays marked as
            // playing while the fragment is paused.
            stopTTS();
            ttsManager.release();
            ttsManager = null;
        }
        super.onPause();
    }

    protected TTSManager getTTSManager() {
        // The manager is created lazily and only when TTS is enabled; if the subclass has no TTS
        // function, this returns null.
        if(hasTTSFunction() && ttsManager == null) {
            ttsManager = new TTSManager(activity);
        }

        return ttsManager;
    }

    protected final void playTTS(String text, TTSPlayable TTSPlayable, int selectedPosition) {
        // A second tap on the item already playing is ignored, as are calls made with no manager
        // or with nothing to speak.
        if (ttsManager == null ||
            text == null ||
            TTSPlayable == null ||
            selectedPosition == ttsPlayingPosition) {
            return;
        }

        // Any other item is stopped first, so only one row ever shows as playing.
        if(isTTSPlaying()) {
            stopTTS();
        }

        Language selectedLanguage = TTSPlayable.getTTSLanguage();
        if(selectedLanguage == null) {
            // If the item gives no language, the language from preferenceManager is used instead.
            selectedLanguage = preferenceManager.getLanguage(false);
        }

        // Each request gets a fresh callback bound to its item and position, so status updates
        // mark the right row; playback itself starts only when the callback receives status 0.
        ttsManager.setCallback(new MyTTSCallback(TTSPlayable, selectedPosition));
        ttsManager.preparedTTS(text, selectedLanguage, SettingManager.getDefaultTTSGender());
    }

    protected void stopTTS() {
        if (ttsManager == null) {
            return;
        }

        if (ttsPlayingPosition > -1) {
            // The index is read from the current adapter, and the item is cast to TTSPlayable, so
            // the items of a TTS-enabled adapter must implement it.
            T ttsPlayable = getAdapter().getItem(ttsPlayingPosition);

            updateTTSButton((TTSPlayable)ttsPlayable, ttsPlayingPosition, false);
            ttsPlayingPosition = -1;
        }

        ttsManager.stop();
    }

    protected boolean isTTSPlaying() {
        // Either source counts: a row still marked as playing reports true even after the manager
        // has stopped.
        if(ttsPlayingPosition > -1 ||
            (ttsManager != null && ttsManager.isPlaying())) {
            return true;
        }

        return false;
    }

    private void setupAdapter() {
        // On the first call there is no observer yet; on later calls the old adapter is detached
        // so its changes no longer drive the empty view.
        if (adapterDataObserver != null) {
            adapter.unregisterAdapterDataObserver(adapterDataObserver);
            adapterDataObserver = null;
        }

        adapter = createAdapter();

        // The observer starts from the new adapter's count. For example, with 3 items, a later
        // change down to 0 shows the no-result text.
        adapterDataObserver = new MyAdapterDataObserver(adapter.getItemCount(), (this instanceof ListEditable) ? (ListEditable)this : null);

        adapter.registerAdapterDataObserver(adapterDataObserver);

        recyclerView.setAdapter(adapter);
    }

    private void setupNoResult() {
        // The view is looked up each time, because refreshList calls this again to re-read the
        // message and recheck emptiness.
        tvNoResult = rootView.findViewById(R.id.no_result);
        tvNoResult.setText(getNoResultMessage());

        showNoResult(adapter.getItemCount() == 0);
    }

    private void showNoResult(boolean isShow) {
        // Exactly one of the list and the message is visible at any time.
        recyclerView.setVisibility(!isShow ? View.VISIBLE : View.GONE);
        tvNoResult.setVisibility(!isShow ? View.GONE : View.VISIBLE);
    }

    private void updateTTSButton(TTSPlayable ttsPlayable, int selectedPosition, boolean isPlaying) {
        if(ttsPlayable == null) {
            return;
        }

        // The work is posted to the UI thread so that it can be called from TTS callbacks as well
        // as from UI code.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ttsPlayable.setTTSPlaying(isPlaying);
                // Only the changed row is rebound, so it redraws with its new play state.
                adapter.notifyItemChanged(selectedPosition);

                if(mItemOnClickListener != null) {
                    mItemOnClickListener.onUpdateItemView();
                }
            }
        });
    }

    @Override
    public void handleGlobalEvent(GlobalEvent event) {

    }

    protected T getItem(int position) {
        return adapter.getItem(position);
    }

    protected AbsRecyclerViewAdapter<T> getAdapter() {
        return adapter;
    }

    private class MyAdapterDataObserver extends RecyclerView.AdapterDataObserver {

        private int size;

        private final ListEditable listEditable;

        public MyAdapterDataObserver(int size, ListEditable listEditable) {
            this.size = size;

            this.listEditable = listEditable;
        }

        @Override
        public void onChanged() {
            // The count is captured when the adapter notifies and is then applied on the UI
            // thread.
            final int currentSize = adapter.getItemCount();

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The views toggle only when the count crosses zero: 2 to 0 shows the message,
                    // 0 to 5 shows the list, and 4 to 2 changes nothing.
                    if (size > 0 && currentSize == 0) {
                        showNoResult(true);
                    }
                    else if (size == 0 && currentSize > 0) {
                        showNoResult(false);
                    }

                    if(listEditable != null) {
                        listEditable.enableOrDisableEditButton();
                    }

                    // The count is saved as the baseline for the next change.
                    size = currentSize;
                }
            });
        }
    }

    private class MyTTSCallback implements ITTS.Callback {

        private final TTSPlayable ttsPlayableItem;

        private final int selectedPosition;

        public MyTTSCallback(TTSPlayable ttsPlayableItem, int selectedPosition) {
            this.ttsPlayableItem = ttsPlayableItem;
            this.selectedPosition = selectedPosition;
        }

        @Override
        public void onStatus(int i) {

            // Status 0 marks the row playing, records its position and starts play; statuses 2 and
            // 3 clear it; -609 only shows the offline-language message; all other codes are
            // ignored.
            switch (i) {
                case 0 :
                    updateTTSButton(ttsPlayableItem, selectedPosition, true);

                    ttsPlayingPosition = selectedPosition;

                    ttsManager.play();
                    break;
                case 2 :
                case 3 :
                    updateTTSButton(ttsPlayableItem, selectedPosition, false);
                    ttsPlayingPosition = -1;
                    break;
                case -609:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, getString(R.string.this_language_is_not_supported_in_offline_mode), Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
            }
        }

        @Override
        public void onError(int i) {

            updateTTSButton(ttsPlayableItem, selectedPosition, false);

            // Codes -602, -604, -621 and -622 show an unsupported message, and -628 shows a
            // network message, in each case only when auto play is checked in settings.
            switch (i) {
                case -602 :
                case -604 :
                case -621 :
                case -622 :
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(SettingManager.getInstance(context).isTTSAutoPlayChecked()) {
                                Toast.makeText(activity, getString(R.string.text_to_speech_function_is_not_supported),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    break;
                case -601 :
                    // The manager is reloaded with this same callback, so later status and error
                    // reports still go to the same row.
                    ttsManager.reloadAndroidTTS(activity, this);
                    break;
                case -628 :
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(SettingManager.getInstance(context).isTTSAutoPlayChecked()) {
                                Toast.makeText(activity, getString(R.string.hnc_msg_network_connect_error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    break;
            }

            // For every error code, the playing position is cleared on the UI thread after the
            // switch.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateTTSButton(ttsPlayableItem, selectedPosition, false);

                    ttsPlayingPosition = -1;
                }
            });
        }

        @Override
        public void onLog(String s) { }
    }
}
