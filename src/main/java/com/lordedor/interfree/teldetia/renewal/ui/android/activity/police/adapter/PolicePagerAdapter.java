/*
 * Supplies one page per subtitle to a view pager. Each page is a PoliceConversationListFragment
 * for the same database name and language code, told which subtitle to show.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.police.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lordedor.interfree.teldetia.renewal.ui.android.activity.police.PoliceConversationListFragment;

import java.util.ArrayList;

public class PolicePagerAdapter extends FragmentStatePagerAdapter {

    private String dbName;
    private String langCode;
    private int tabCount;

    private ArrayList<String> titles;

    public PolicePagerAdapter(FragmentManager fm, String dbName, String langCode, ArrayList<String> subTitles) {
        super(fm);
        this.dbName = dbName;
        this.langCode = langCode;
        // The count is fixed here, so entries added to subTitles later do not create pages.
        this.tabCount = subTitles.size();
        titles = subTitles;
    }


    @Override
    public Fragment getItem(int position) {

        //해당탭클릭(서브타이틀)시 이동할 framgent

        switch (position) {

            // Every position falls through to this branch, creating a new list fragment for the
            // subtitle at that position.
            default:
                Fragment newFragment = PoliceConversationListFragment.newInstance(dbName, langCode, titles.get(position), false);
                return newFragment;
        }
    }


    @Override
    public int getCount() {
        return tabCount;
    }

}
