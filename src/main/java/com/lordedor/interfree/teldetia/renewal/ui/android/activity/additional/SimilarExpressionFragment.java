/*
 * Lists similar expressions passed in as two parallel string arrays in the fragment arguments. The
 * entry at index i of each array forms one row. Every row uses the app's currently preferred
 * source and target languages. Its favorite flag is looked up in the history database's bookmarks.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional;

import android.os.Bundle;

import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.module.database.HistoryDatabase;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.adapter.AdditionalInfoItem;

import java.util.ArrayList;
import java.util.List;

public class SimilarExpressionFragment extends AbsAdditionalItemListFragment {

  public static SimilarExpressionFragment newInstance(String[] similarSource, String[] similarTarget) {
    SimilarExpressionFragment f = new SimilarExpressionFragment();
    Bundle bundle = new Bundle();
    bundle.putStringArray("similarSource", similarSource);
    bundle.putStringArray("similarTarget", similarTarget);
    f.setArguments(bundle);
    return f;
  }

  private String[] similarSource;
  private String[] similarTarget;

  @Override
  protected void postOnCreate() {
    // createItemList reads these fields, so they must be set before it runs.
    similarSource = getArguments().getStringArray("similarSource");
    similarTarget = getArguments().getStringArray("similarTarget");
  }

  @Override
  protected List<AdditionalInfoItem> createItemList() {
    List<AdditionalInfoItem> infoItemList = new ArrayList<AdditionalInfoItem>();
    HistoryDatabase historyDB = HistoryDatabase.getInstance(context);

    // true selects the preferred source language and false the target; the same pair applies to
    // every row.
    Language softwareSourceLanguage = preferenceManager.getLanguage(true);
    Language softwareTargetLanguage = preferenceManager.getLanguage(false);
    // The loop runs over similarSource's length, so similarTarget must be at least as long or
    // indexing throws ArrayIndexOutOfBoundsException; for example, 3 sources and 2 targets fail at
    // i = 2.
    for(int i = 0; i < similarSource.length; i++) {
      infoItemList.add(new AdditionalInfoItem(true, similarSource[i], similarTarget[i],
              softwareSourceLanguage, softwareTargetLanguage,
            getTTSManager().canSupport(softwareTargetLanguage),
            historyDB.isExistBookmarkContent(similarSource[i], similarTarget[i])));
    }

	return infoItemList;
  }

  @Override
  protected AdditionalItemListCategory getCategory() {
    return AdditionalItemListCategory.SIMILAR_EXPRESSION;
  }

  @Override
  protected String getNoResultMessage() {
    // An empty list shows no message.
    return "";
  }
}
