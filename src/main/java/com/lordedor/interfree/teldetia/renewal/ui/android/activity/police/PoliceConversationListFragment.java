/*
 * Lists police conversation phrase pairs for one subtitle category, or, in search mode, for one
 * query with subtitle header rows, as a tab page for BaseTabActivity. newInstance stores the
 * database name, language code, subtitle or query and the search flag in the arguments and also
 * sets the first three fields directly. postOnCreate reloads all four from the arguments.
 * createItemList queries PoliceDatabase, marks bookmarked pairs via HistoryDatabase, and sets
 * highlightedText, which createAdapter then passes to the adapter.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.police;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.module.database.HistoryDatabase;
import com.lordedor.interfree.teldetia.renewal.police.db.PoliceDatabase;
import com.lordedor.interfree.teldetia.renewal.police.db.PoliceElement;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.AbsAdditionalItemListFragment;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.AdditionalItemListCategory;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.adapter.AdditionalInfoItem;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.police.adapter.PoliceConversationItemAdapter;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.police.adapter.PoliceConversationSearchItemAdapter;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.activity.BaseTabActivity;

import java.util.ArrayList;
import java.util.List;

public class PoliceConversationListFragment  extends AbsAdditionalItemListFragment implements BaseTabActivity.TabContainable {
  private static final String ARG_TITLE = "title";
  private static final String ARG_DBNAME = "dbName";
  private static final String ARG_LANGCODE = "languageCode";
  private static final String ARG_SEARCH_MODE = "searchMode";

  private String subTitle;
  private String dbName;
  private String languageCode;
  private String highlightedText = null;
  private boolean isSearchMode = false;
  /**
   * Static, so the counter is shared by every instance in the process.
   */
  private static int tabId = 0;

  public static PoliceConversationListFragment newInstance(String dbName, String languageCode, String subTitle, boolean isSearchMode) {
    PoliceConversationListFragment fragment = new PoliceConversationListFragment();
    Bundle args = new Bundle();
    args.putString(ARG_DBNAME, dbName);
    args.putString(ARG_LANGCODE, languageCode);
    args.putString(ARG_TITLE, subTitle);
    args.putBoolean(ARG_SEARCH_MODE, isSearchMode);
    fragment.setArguments(args);

    // Set directly so tab-host calls such as getTabTitle and getItemIdBase have values before
    // postOnCreate reads the arguments; isSearchMode is not set here and stays false until then.
    fragment.setDbName(dbName);
    fragment.setLanguageCode(languageCode);
    fragment.setSubTitle(subTitle);
    return fragment;
  }

  @Override
  protected void postOnCreate() {
    dbName = getArguments().getString(ARG_DBNAME);
    languageCode = getArguments().getString(ARG_LANGCODE);
    subTitle = getArguments().getString(ARG_TITLE);
    isSearchMode = getArguments().getBoolean(ARG_SEARCH_MODE);
  }

  @Override
  protected PoliceConversationItemAdapter createAdapter() {
    PoliceConversationItemAdapter adapter = isSearchMode
        ? new PoliceConversationSearchItemAdapter(context, createItemList(), enableFavorite(), getTTSManager(), this, highlightedText)
        : new PoliceConversationItemAdapter(context, createItemList(), enableFavorite(), getTTSManager(), this, highlightedText);
    return adapter;
  }

  @Override
  protected String getNoResultMessage() {
    // Tab pages show no empty message; only search shows no_results.
    return isSearchMode ? context.getString(R.string.no_results) : "";
  }

  @Override
  protected List<AdditionalInfoItem> createItemList() {
    PoliceDatabase db = new PoliceDatabase(context);
    HistoryDatabase historyDb = HistoryDatabase.getInstance(context);
    List<AdditionalInfoItem> itemList = new ArrayList<>();

    // In search mode, subTitle holds the query text rather than a category name.
    ArrayList<PoliceElement> policeElements = !isSearchMode ? db.getListBytitle(dbName, languageCode, subTitle) : db.getSearchEntries(dbName, languageCode, subTitle);
    highlightedText = isSearchMode ? subTitle : null;

    String lastSubTitle = "";
    for (PoliceElement policeElement : policeElements) {
      // A header row is inserted whenever the subtitle changes from the previous element; for
      // subtitles A, A, B the rows are header A, item, item, header B, item. Non-adjacent equal
      // subtitles would each get their own header.
      if (isSearchMode && lastSubTitle.equals(policeElement.getSubTitle()) == false) {
        lastSubTitle = policeElement.getSubTitle();
        AdditionalInfoItem titleItem = new AdditionalInfoItem(lastSubTitle);
        itemList.add(titleItem);
      }

      AdditionalInfoItem infoItem = new AdditionalInfoItem(
          policeElement.getSourceText(),
          policeElement.getTargetText(),
          policeElement.getSourceLanguage(),
          policeElement.getTargetLanguage(),
          getTTSManager().canSupport(policeElement.getTargetLanguage()),
          historyDb.isExistBookmarkContent(policeElement.getSourceText(), policeElement.getTargetText())
      );

      itemList.add(infoItem);
    }
    return itemList;
  }

  @Override
  protected AdditionalItemListCategory getCategory() {
    return AdditionalItemListCategory.POLICE;
  }

  public void setSubTitle(String title) {
    this.subTitle = title;
  }

  public void setDbName(String dbName) {
    this.dbName = dbName;
  }

  public void setLanguageCode(String languageCode) {
    this.languageCode = languageCode;
  }

  @Override
  public int getTabId() {
    // Returns 0, then 1, then 2, across all instances, so each call yields a new id.
    return tabId++;
  }

  @Override
  public int getItemIdBase() {
    // Per-language offset; for example, "FRA" gives 400, and null or any unlisted code gives 0.
    int itemIdBase = 0;
    if ("JPN".equals(languageCode)) {
      itemIdBase = 100;
    } else if ("CHN".equals(languageCode)) {
      itemIdBase = 200;
    } else if ("ESP".equals(languageCode)) {
      itemIdBase = 300;
    } else if ("FRA".equals(languageCode)) {
      itemIdBase = 400;
    } else if ("RUS".equals(languageCode)) {
      itemIdBase = 500;
    } else if ("DEU".equals(languageCode)) {
      itemIdBase = 600;
    }

    return itemIdBase;
  }

  @Override
  public String getTabTitle(Context context) {
    return subTitle;
  }

  @Override
  public Fragment getTabFragment() {
    // Each fragment is its own tab content.
    return this;
  }
}
