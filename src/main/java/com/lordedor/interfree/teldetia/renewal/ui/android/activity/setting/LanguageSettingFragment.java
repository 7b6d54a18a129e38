/*
 * Builds and handles the picker list for one side, either source or target. postOnCreate reads the
 * arguments from newInstance, onCreate loads the recent languages from preferences, and
 * createAdapter builds one flat list. That list holds a header, the recent languages, a second
 * header and the sorted selectable languages. The current language is marked selected and the
 * other side's language is marked unsupported. Typing in the SearchView filters the adapter, while
 * tapping a row resolves any source/target clash by swapping, passes both languages to
 * LanguageUtils and closes the activity. In OTG app mode, a selected Korean disables every other
 * language.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.setting;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.setting.adapter.LanguageSettingItem;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.setting.adapter.LanguageSettingItemAdapter;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter.AbsRecyclerViewAdapter;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.fragment.BaseRecyclerViewFragment;
import com.lordedor.interfree.teldetia.renewal.util.LanguageUtils;
import com.lordedor.interfree.teldetia.renewal.util.UiUtils;
import com.lordedor.interfree.teldetia.setting.StatusManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Recyclerview 메소드:
 * - 아이템과 섹션헤더를 한개의 List로 보여주는 구조
 */
public class LanguageSettingFragment extends BaseRecyclerViewFragment<LanguageSettingItem> {

    private int fromWhere;

    private boolean isNonPTT;

    private Language sourceLanguage;
    private Language targetLanguage;

    /**
     * Recent languages for the side being chosen; filled in onCreate and shown in the first
     * section.
     */
    private Language[] recentLanguages;

    private boolean isSource;

    private SearchView mSearchView;
    private LanguageSettingItemAdapter mAdapter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.renewal_fragment_language_setting_recyclerview;
    }

    /**
     * Languages are stored as ordinals, so prevSource and prevTarget must not be null or ordinal()
     * throws.
     */
    public static LanguageSettingFragment newInstance(int fromWhere,
                                                      boolean isNonPTT, Language prevSource, Language prevTarget, boolean isSource) {
        LanguageSettingFragment f = new LanguageSettingFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("fromWhere", fromWhere);
        bundle.putBoolean("_isNonPTT", isNonPTT);

        bundle.putInt("_prevSourceOrdinal", prevSource.ordinal());
        bundle.putInt("_prevTargetOrdinal", prevTarget.ordinal());
        bundle.putBoolean("_isSource", isSource);

        f.setArguments(bundle);

        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The recent list depends on isSource, so postOnCreate must have stored the arguments
        // before this line runs.
        recentLanguages = preferenceManager.getRecentLanguages(isSource);
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        mSearchView = (SearchView) view.findViewById(R.id.search_view);
        // Expanded at once so the search box is open without a tap; onResume later clears its
        // focus.
        mSearchView.onActionViewExpanded();
        mSearchView.setOnQueryTextListener(mOnQueryTextListener);
    }

    private SearchView.OnQueryTextListener mOnQueryTextListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(String s) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            // Each keystroke re-filters the adapter. Returning false leaves the default handling
            // to the SearchView.
            mAdapter.filter(s);
            return false;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        mSearchView.clearFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the soft keyboard the search box may have opened, so it does not outlive the
        // screen.
        UiUtils.hideSoftKeyboard(getActivity());
    }

    @Override
    protected void postOnCreate() {
        Bundle bundle = getArguments();
        isSource 		= bundle.getBoolean("_isSource", true);
        isNonPTT 		= bundle.getBoolean("_isNonPTT", false);
        // The fallback here is -1 while the activity's is 0. The activity always passes a value
        // through newInstance, so these defaults matter only for other callers.
        fromWhere 	= bundle.getInt("fromWhere", -1);

        sourceLanguage = Language.values()[bundle.getInt("_prevSourceOrdinal",
                Language.KOREAN.ordinal())];
        targetLanguage = Language.values()[bundle.getInt("_prevTargetOrdinal",
                Language.ENGLISH.ordinal())];
    }

    @Override
    protected AbsRecyclerViewAdapter<LanguageSettingItem> createAdapter() {
        mAdapter = new LanguageSettingItemAdapter(context, createLanguageList(), this);
        return mAdapter;
    }

    @Override
    public void onItemClick(View v, int position) {
        LanguageSettingItem item = getItem(position);
        if (item == null) {
            return;
        }

        Language newSource = sourceLanguage;
        Language newTarget = targetLanguage;

        if (isSource) {	// 인식언어 설정인 경우
            newSource = item.getLanguage();
        } else { // 번역언어 설정인 경우
            newTarget = item.getLanguage();
        }

        // Source and target may not be the same language, so picking the other side's language
        // swaps the pair. Example: with source KOREAN and target ENGLISH, choosing ENGLISH as
        // source gives newSource ENGLISH and newTarget the old source, KOREAN.
        if (newSource.ordinal() == newTarget.ordinal()) {
            if (isSource) {
                newTarget = sourceLanguage;
            } else {
                newSource = targetLanguage;
            }
        }
        // Written back before finishLanguageSetting, which reads these fields.
        sourceLanguage = newSource;
        targetLanguage = newTarget;

        finishLanguageSetting();
    }

    private List<LanguageSettingItem> createLanguageList() {

        // Row order matters: the adapter finds the last row of each type to hide dividers there.
        List<LanguageSettingItem> list = new ArrayList<>();

        ArrayList<Language> languages = getSelectableLanguages();

        // type 1: section header, 2: recent language, 0: language
        list.add(new LanguageSettingItem(1,
                getString(R.string.currently_used_language)));

        LanguageSettingItem recentLanguages;
        for (int i = 0; i < this.recentLanguages.length; i++) {
            Language recentLanguage = this.recentLanguages[i];

            recentLanguages = new LanguageSettingItem(2,
                    recentLanguage.getNameInLocalization(context), recentLanguage);

            boolean isMatch = false;
            for (Language language : languages) {
                if (recentLanguage.ordinal() == language.ordinal()) {
                    isMatch = true;
                    break;
                }
            }
            // A recent language is enabled only if it is still selectable now and differs from the
            // other side's language.
            recentLanguages.setSupported(isMatch && isSupported(recentLanguage));

            addLanguageItem(recentLanguages, list);
        }

        list.add(new LanguageSettingItem(1,
                getString(isSource ? R.string.hnc_source_language
                        : R.string.hnc_target_language)));

        // Language rows start right after the second header. With two recents the list holds a
        // header, two recents and a header, so startLanguageIndex is 4, i runs from 4 to 4+n-1 and
        // tempIndex runs from 0 to n-1.
        int startLanguageIndex = list.size();

        LanguageSettingItem item;
        for (int i = list.size(); i < languages.size() + startLanguageIndex; i++) {
            int tempIndex = i - startLanguageIndex;

            Language language = languages.get(tempIndex);

            item = new LanguageSettingItem(
                    0,
                    language.getNameInLocalization(context), language);

            item.setSupported(isSupported(language));
            addLanguageItem(item, list);
        }

        // The OTG restriction runs last so it can override the supported flags set above.
        if(StatusManager.getInstance().getAppMode() == StatusManager.APP_OTG_MODE) {
            setOTGLanguageList(list);
        }

        return list;
    }

    private void setOTGLanguageList(List<LanguageSettingItem> list) {

        boolean isKoreanSet = false;
        if(StatusManager.getInstance().getAppMode() == StatusManager.APP_OTG_MODE) {
            for(LanguageSettingItem item : list) {
                // Header rows carry no language, so they are skipped.
                if (item.getType() == 1) {
                    continue;
                }

                // Korean counts as set if any selected row, recent or full list, holds KOREAN.
                if(item.isSelected() && item.getLanguage() == Language.KOREAN) {
                    isKoreanSet = true;
                }
            }
        }

        if(isKoreanSet) {
            disableOtherLanguages(list);
        }
    }

    private void disableOtherLanguages(List<LanguageSettingItem> list) {
        for(LanguageSettingItem item : list) {
            if (item.getType() == 1) {
                continue;
            }

            if(item.getLanguage() == Language.KOREAN) {
                continue;
            }

            // Every non-Korean language row, recent rows included, is marked unsupported so the
            // adapter disables it.
            item.setSupported(false);
        }
    }

    @Override
    protected int getRecyclerViewPaddingTop() {
        return 0;
    }

    @Override
    protected boolean hasTTSFunction() {
        return false;
    }

    @Override
    protected String getNoResultMessage() {
        return "";
    }

    private void addLanguageItem(LanguageSettingItem item,
                                 List<LanguageSettingItem> list) {

        if (list == null || item == null) {
            return;
        }

        // A row is checked when its language is the current one for the side being chosen. The
        // same language can therefore be checked in both the recent section and the full section.
        Language language = (isSource ? sourceLanguage : targetLanguage);
        if (item.getLanguage().ordinal() == language.ordinal()) {
            item.setSelected(true);
        }

        list.add(item);
    }

    private void finishLanguageSetting() {
        // Hands both languages to LanguageUtils, then closes the hosting activity.
        LanguageUtils.changeLanguageSettings(context, sourceLanguage, targetLanguage, false);
        activity.finish();
    }

    private ArrayList<Language> getSelectableLanguages() {
        ArrayList<Language> languages = LanguageUtils.getSelectableLanguages(fromWhere, isSource, isNonPTT);

        // Sorted by localized display name, so the order follows the current UI language's
        // strings.
        Collections.sort(languages, new LanguageNameCompare());

        return languages;
    }

    private boolean isSupported(Language language) {
        if (language == null) {
            return false;
        }

        // A language is unsupported only when it equals the language currently set on the other
        // side.
        if (isSource) {
            return !targetLanguage.equals(language);
        } else {
            return !sourceLanguage.equals(language);
        }
    }

    private class LanguageNameCompare implements Comparator<Language> {
        @Override
        public int compare(Language lang1, Language lang2) {
            return lang1.getNameInLocalization(context).compareTo(
                    lang2.getNameInLocalization(context));
        }
    }
}
