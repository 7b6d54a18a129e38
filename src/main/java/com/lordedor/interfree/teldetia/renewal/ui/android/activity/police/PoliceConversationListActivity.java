/*
 * Shows a tabbed list of police conversation phrases, one tab per subtitle category, with a grid
 * shortcut to the tabs, a language picker popup and a search mode. Tabs are built from
 * PoliceDatabase subtitles for the selected language, and each is backed by a
 * PoliceConversationListFragment. subTitleList feeds both the tabs and the grid in the same order,
 * so a grid position and a tab position refer to the same category. The language popup calls
 * setLanguage and then refreshTabList. In search mode, each text change swaps in a fresh
 * search-mode fragment inside search_result_layer.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.police;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.police.Police;
import com.lordedor.interfree.teldetia.renewal.police.db.PoliceDatabase;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.police.adapter.PoliceConversationLanguageItem;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.police.adapter.PoliceConversationLanguageItemAdapter;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.police.adapter.PoliceSubTitleAdapter;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.activity.BaseTabActivity;
import com.lordedor.interfree.teldetia.renewal.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class PoliceConversationListActivity extends BaseTabActivity {
  private Police police;

  private ImageView toolbarBack;
  private TextView toolbarTitle;
  private ImageView searchIcon;
  private Fragment searchResultListFragment;
  /**
   * True while the search input and result layer replace the toolbar title and tabs; onBackPressed
   * and the close button use it to leave search instead of finishing.
   */
  private boolean searchMode = false;

  private EditText searchInput;

  /**
   * Index into languageSelectionItemList; 0 is the English entry, which is created already
   * checked.
   */
  private int selectedLanguage = 0;

  private List<PoliceConversationLanguageItem> languageSelectionItemList;
  private PopupWindow popupWindow;
  private ImageView ivTabSelection;
  private RelativeLayout categoryShortcutTitle;
  private View subMenuLayout;
  /**
   * The same list object is handed to PoliceSubTitleAdapter; getTabContainableList clears and
   * refills it in tab order.
   */
  private ArrayList<String> subTitleList = new ArrayList<>();
  private PoliceSubTitleAdapter subTitlesAdapter;

  private TextWatcher inputSearchTextWatcher =
      new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
          // Any non-empty text runs a new search; clearing the field removes the result fragment.
          if (text.length() > 0) {
            showSearchResultLayer(text.toString(), true);
          } else {
            showSearchResultLayer(null, false);
          }
        }

        @Override
        public void afterTextChanged(Editable s) {}
      };

  @Override
  protected int getLayoutResourceId() {
    return R.layout.renewal_activity_police_conversation_list;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Built before setupView because setupToolbar calls setLanguage(0), and updateLanguageIcon
    // indexes this list.
    languageSelectionItemList = createPoliceConversationLanguageItem();
    setupView();
  }

  @Override
  protected boolean useTabTitleAsToolbarTitle() {
    return false;
  }

  @Override
  public void onBackPressed() {
    // In search mode, back only leaves search and keeps the activity open.
    if (searchMode) {
      showSearchResultLayer(null, false);
      setSearchMode(false);
    } else {
      super.onBackPressed();
      overridePendingTransition(R.anim.renewal_slide_from_left, R.anim.renewal_slide_to_right);
    }
  }

  @Override
  protected void onDestroy() {
    // Detaches the watcher registered in setupView so edits during teardown do not trigger
    // fragment transactions.
    searchInput.removeTextChangedListener(inputSearchTextWatcher);
    super.onDestroy();
  }

  @Override
  protected void getExtrasFromIntent() {}

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    super.onTabSelected(tab);
    // Keeps the grid highlight in step with the tab, whether the tab changed by swipe, tap or grid
    // click, and then collapses the grid.
    subTitlesAdapter.setSelectedPosition(tab.getPosition());
    subTitlesAdapter.notifyDataSetChanged();
    showPoliceConversationList(true);
  }

  @Override
  protected void setCustomTabLayoutStyle(TabLayout tabLayout) {
    if (tabLayout == null) return;

    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
  }

  @Override
  protected List<TabContainable> getTabContainableList() {
    // A new Police is created from selectedLanguage on every rebuild, so the tabs follow the most
    // recent setLanguage.
    police = new Police(selectedLanguage);
    subTitleList.clear();
    List<String> categoryList =
        new PoliceDatabase(getApplicationContext()).getSubTitle(police.getDbName());
    // With iteration 6, the first seven categories are moved to the end; for [A..H] the order
    // becomes [H,A,B,C,D,E,F,G]. With fewer than seven entries, the rotation wraps around, so
    // three entries shift by one.
    rotateSubtitle(categoryList, 6);
    List<TabContainable> tabContainableList = new ArrayList<>();
    // An empty category list yields no tabs, and subTitleList stays empty.
    if (categoryList.isEmpty()) {
      return tabContainableList;
    }
    for (String category : categoryList) {
      subTitleList.add(category);
      tabContainableList.add(
          PoliceConversationListFragment.newInstance(
              police.getDbName(), police.getLanguageCode(), category, false));
    }
    return tabContainableList;
  }

  // Moves the first (iteration + 1) entries to the end of the list
  private void rotateSubtitle(List<String> categoryList, int iteration) {
    if (categoryList.isEmpty()) {
      return;
    }
    for (int i = 0; i <= iteration; i++) {
      String first = categoryList.get(0);
      categoryList.remove(first);
      categoryList.add(first);
    }
  }

  private void setupToolbar() {
    toolbarBack = (ImageView) findViewById(R.id.toolbar_left_button);
    toolbarTitle = (TextView) findViewById(R.id.toolbar_title);

    this.setTitle(getString(R.string.police_conversation));
    this.setToolbarCloseButton(false, null);
    this.setToolbarBottomDivider(View.GONE);
    findViewById(R.id.police_conversation_button_layer).setVisibility(View.VISIBLE);

    // The toolbar title is set explicitly here because useTabTitleAsToolbarTitle returns false.
    findViewById(R.id.toolbar_select_language_layer)
        .setOnClickListener(view -> showLanguageSelectionPopupWindow());

    // Resets the language to index 0 and refreshes the toolbar flag icon; the police null check in
    // setLanguage covers the case where no Police exists yet.
    setLanguage(0);

    searchIcon = (ImageView) findViewById(R.id.toolbar_search_button);
    searchIcon.setOnClickListener(
        view -> {
          showSearchResultLayer(null, true);
          setSearchMode(true);
        });

    // Assigned here, so setupToolbar must run before setupView attaches the text watcher.
    searchInput = (EditText) findViewById(R.id.search);
  }

  private void setupView() {
    setupToolbar();

    ivTabSelection = (ImageView) findViewById(R.id.tab_selection);
    categoryShortcutTitle = (RelativeLayout) findViewById(R.id.category_shortcut_title);

    // Passes whether the grid is currently visible, so each click toggles it: visible becomes
    // hidden and hidden becomes shown; subMenuLayout is read only at click time, after it is
    // assigned below.
    ivTabSelection.setOnClickListener(
        view -> showPoliceConversationList(subMenuLayout.getVisibility() == View.VISIBLE));

    searchInput.addTextChangedListener(inputSearchTextWatcher);

    subMenuLayout = findViewById(R.id.police_sub_menu);
    GridView gridView = findViewById(R.id.police_sub_title_list);
    subTitlesAdapter = new PoliceSubTitleAdapter(this, subTitleList);
    gridView.setAdapter(subTitlesAdapter);
    gridView.setOnItemClickListener(subTitleListener);
  }

  private AdapterView.OnItemClickListener subTitleListener =
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
          // Works because the grid and the tabs share subTitleList order.
          setCurrentItem(position);
          showPoliceConversationList(true);
        }
      };

  private void setSearchMode(boolean toEnable) {
    searchMode = toEnable;

    // Toggles each view between the normal toolbar and search layout; only the search input and
    // result layer become visible in search mode.
    toolbarBack.setVisibility(toEnable ? View.GONE : View.VISIBLE);
    toolbarTitle.setVisibility(toEnable ? View.GONE : View.VISIBLE);
    searchInput.setVisibility(toEnable ? View.VISIBLE : View.GONE);
    searchIcon.setVisibility(toEnable ? View.GONE : View.VISIBLE);
    findViewById(R.id.tab_layer).setVisibility(toEnable ? View.GONE : View.VISIBLE);
    findViewById(R.id.search_result_layer).setVisibility(toEnable ? View.VISIBLE : View.GONE);

    this.setToolbarCloseButton(
        toEnable,
        toEnable
            ? new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                showSearchResultLayer(null, false);
                setSearchMode(false);
              }
            }
            : null);

    // setText notifies inputSearchTextWatcher, and with empty text that removes any current result
    // fragment.
    searchInput.setText("");
    if (toEnable) {
      UiUtils.showSoftKeyboard(this, searchInput);
    } else {
      UiUtils.hideSoftKeyboard(this, searchInput);
    }
  }

  private List<PoliceConversationLanguageItem> createPoliceConversationLanguageItem() {
    List<PoliceConversationLanguageItem> itemList = new ArrayList<>();
    itemList.add(
        new PoliceConversationLanguageItem(
            R.drawable.usa_language, getString(R.string.english), true));
    itemList.add(
        new PoliceConversationLanguageItem(
            R.drawable.japan_language, getString(R.string.japanese)));
    itemList.add(
        new PoliceConversationLanguageItem(
            R.drawable.china_language, getString(R.string.chinese)));
    itemList.add(
        new PoliceConversationLanguageItem(R.drawable.spain_language, getString(R.string.spanish)));
    itemList.add(
        new PoliceConversationLanguageItem(
            R.drawable.france_language, getString(R.string.french)));
    itemList.add(
        new PoliceConversationLanguageItem(
            R.drawable.russia_language, getString(R.string.russian)));
    itemList.add(
        new PoliceConversationLanguageItem(
            R.drawable.germany_language, getString(R.string.german)));

    return itemList;
  }

  /**
   * Updates the existing Police in place, moves the checked mark to the chosen entry, and
   * refreshes the toolbar icon; index must be a valid position in languageSelectionItemList.
   */
  private void setLanguage(int index) {
    selectedLanguage = index;
    if (police != null) {
      police.set(selectedLanguage);
    }

    if (languageSelectionItemList != null) {
      for (int i = 0; i < languageSelectionItemList.size(); i++) {
        languageSelectionItemList.get(i).setChecked(index == i);
      }
    }

    updateLanguageIcon(selectedLanguage);
  }

  private void updateLanguageIcon(int currentIndex) {
    ImageView iconView = (ImageView) findViewById(R.id.toolbar_select_language);
    if (iconView != null) {
      // Content description is the language label followed by the change-language hint, for
      // accessibility.
      iconView.setImageResource(languageSelectionItemList.get(currentIndex).getIconId());
      iconView.setContentDescription(
          languageSelectionItemList.get(currentIndex).getLabel()
              + " "
              + getString(R.string.acc_change_translation_language));
    }
  }

  /**
   * isShowing means the conversation list is shown: the grid and shortcut title are hidden and the
   * open icon is used; false reveals the grid.
   */
  private void showPoliceConversationList(boolean isShowing) {
    subMenuLayout.setVisibility(isShowing ? View.GONE : View.VISIBLE);
    categoryShortcutTitle.setVisibility(isShowing ? View.GONE : View.VISIBLE);
    ivTabSelection.setBackgroundResource(
        (isShowing ? R.drawable.category_list_open : R.drawable.category_list_close));
  }

  private void showLanguageSelectionPopupWindow() {
    final View toolbar = findViewById(R.id.toolbar_layout);

    DisplayMetrics metrics = getResources().getDisplayMetrics();
    // Sizes are converted from dp to pixels; on a density-3 screen, 16dp becomes 48px, 220dp
    // becomes 660px and 338dp becomes 1014px.
    int marginRight =
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics);
    int height = toolbar.getHeight();
    int width =
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, metrics);
    int layoutHeight =
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 338, metrics);
    final int[] location = new int[2];
    toolbar.getLocationOnScreen(location);

    final View popupView =
        View.inflate(this, R.layout.renewal_police_conversation_language_selection, null);

    ListView listView = (ListView) popupView.findViewById(R.id.language_list);
    listView.setAdapter(
        new PoliceConversationLanguageItemAdapter(this, languageSelectionItemList));
    listView.setOnItemClickListener(
        new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list position is used directly as the language index.
            setLanguage(position);
            refreshTabList(getSelectedTabPosition());
            if (searchMode) {
              // Reruns the current query against the newly selected language.
              showSearchResultLayer(searchInput.getText().toString(), true);
            }

            popupWindow.dismiss();
            popupWindow = null;
          }
        });

    // Focusable popup that also dismisses on outside touches.
    popupWindow = new PopupWindow(popupView, width, layoutHeight, true);
    popupWindow.setOutsideTouchable(true);
    // Aligns the popup's right edge 16dp inside the toolbar's right edge, just below the toolbar;
    // for a 1080px toolbar at x=0, the x position is 1080-48-660=372.
    popupWindow.showAtLocation(
        toolbar, Gravity.NO_GRAVITY, location[0] + toolbar.getWidth() - marginRight - width, location[1] + height);
  }

  private void showSearchResultLayer(String targetText, boolean isShowing) {
    if (isShowing) {
      // The search text travels in the subtitle argument, with the search flag set, and replace
      // discards the previous result fragment on each keystroke; police must already exist.
      searchResultListFragment =
          PoliceConversationListFragment.newInstance(
              police.getDbName(), police.getLanguageCode(), targetText, true);
      getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.search_result_layer, searchResultListFragment)
          .commit();
    } else {
      if (searchResultListFragment != null) {
        getSupportFragmentManager().beginTransaction().remove(searchResultListFragment).commit();
        searchResultListFragment = null;
      }
    }
  }

  public static void launch(Activity from) {
    if (from == null) return;

    Intent intent = new Intent();
    // Brings back an existing instance from the back stack, dropping any activities above it,
    // instead of stacking a second copy.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

    intent.setClass(from, PoliceConversationListActivity.class);
    from.startActivity(intent);
    from.overridePendingTransition(R.anim.renewal_slide_from_right, R.anim.renewal_slide_to_left);
  }
}
