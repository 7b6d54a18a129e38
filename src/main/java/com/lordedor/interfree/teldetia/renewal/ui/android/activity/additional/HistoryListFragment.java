/*
 * Shows the saved translation history as one tab of the favorites screen. createItemList reads
 * every entry from the history database and keeps only those marked as history, each with its
 * bookmark flag and whether TTS can speak its target language. A FAVORITE_ITEM_REFRESH event
 * rebuilds the list. When this tab is the selected one in FavoriteListActivity, it sets the
 * toolbar edit button, which opens FavoriteEditActivity.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.module.database.HistoryDatabase;
import com.lordedor.interfree.teldetia.module.database.element.HistoryElement;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.adapter.AdditionalInfoItem;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.adapter.AdditionalItemAdapter;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.activity.BaseTabActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;

import java.util.ArrayList;
import java.util.List;

public class HistoryListFragment extends AbsAdditionalItemListFragment implements ListEditable, BaseTabActivity.TabContainable {
  public static HistoryListFragment newInstance() {
    return new HistoryListFragment();
  }

  @Override
  protected void postOnCreate() {
  }

  @Override
  protected List<AdditionalInfoItem> createItemList() {
    List<AdditionalInfoItem> infoItemList = new ArrayList<AdditionalInfoItem>();
    // Rows keep the order returned by getAllEntries; entries whose isHistory is false, such as
    // bookmark-only ones, are skipped.
    HistoryDatabase historyDB = HistoryDatabase.getInstance(context);
    List<HistoryElement> totalList = historyDB.getAllEntries();
    for (HistoryElement element : totalList) {
      if (element.isHistory()) {
        infoItemList.add(new AdditionalInfoItem(element.getSourceText(),
                element.getTargetText(), element.getSourceLanguage(),
                element.getTargetLanguage(),
                getTTSManager().canSupport(element
                        .getTargetLanguage()), element.isBookmark()));
      }
    }
    return infoItemList;
  }

  @Override
  protected AdditionalItemListCategory getCategory() {
    return AdditionalItemListCategory.HISTORY;
  }

  @Override
  public void handleGlobalEvent(GlobalEvent event) {
    // A null event returns before reaching the superclass handler, so super never sees null from
    // here.
    if (event == null) {
      return;
    }
    super.handleGlobalEvent(event);
    GlobalEvent.EventType eventType = event.getEventType();
    if (GlobalEvent.EventType.FAVORITE_ITEM_REFRESH.equals(eventType)) {
        refreshList();
    }
  }

  @Override
  protected String getNoResultMessage() {
    return getString(R.string.there_is_no_translation_record);
  }

  @Override
  public void enableOrDisableEditButton() {
    if (activity instanceof FavoriteListActivity) {
      // Only the tab currently shown updates the toolbar, so a fragment in a hidden tab cannot
      // overwrite the button.
      if (((FavoriteListActivity) activity).getSelectedTabPosition() == getTabId()) {
        AdditionalItemAdapter adapter = ((AdditionalItemAdapter) getAdapter());
        // The button is disabled when there is no adapter yet or the list is empty, so the edit
        // screen cannot be opened with nothing to edit.
        boolean enable = adapter != null && adapter.getItemCount() > 0;
        ((FavoriteListActivity) activity).setToolbarRightButton(
                getString(R.string.edit), enable, new View.OnClickListener() {

                  @Override
                  public void onClick(View v) {
                    FavoriteEditActivity.launch(context, false);
                  }
                });
      }
    }
  }

  @Override
  public String getTabTitle(Context context) {
    return context.getString(R.string.translation_records);
  }

  @Override
  public boolean enableFavoriteToast() {
    return false;
  }

  @Override
  public int getItemIdBase() {
    return 1000;
  }

  @Override
  public Fragment getTabFragment() {
    return this;
  }

  @Override
  public int getTabId() {
    // Compared with the activity's selected tab position in enableOrDisableEditButton, so it must
    // equal this tab's position.
    return 1;
  }
}
