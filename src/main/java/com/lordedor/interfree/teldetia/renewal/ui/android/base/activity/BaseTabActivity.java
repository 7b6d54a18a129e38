/*
 * Builds a pager of fragments from the subclass's TabContainable list and copies the selected
 * tab's text into the toolbar title. selectedTabPosition holds a requested page until the adapter
 * exists; after that the ViewPager decides. Subclasses supply the list and style the tab bar. They
 * can rebuild the pages later with refreshTabList, which relies on item ids to decide which
 * fragments are kept.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.base.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lordedor.interfree.teldetia.R;

import java.util.List;

/**
 * Toolbar screen with a TabLayout over a ViewPager whose pages come from getTabContainableList.
 * The tabs are built in onPostCreate, after the subclass's onCreate has set up its views.
 */
public abstract class BaseTabActivity extends TeldetiaToolbarActivity implements TabLayout.OnTabSelectedListener {

    public interface TabContainable {
        String getTabTitle(Context context);

        Fragment getTabFragment();

        int getTabId();

        /**
         * Added to the page position to form the pager item id, so a rebuilt list with another
         * base gets new fragments.
         */
        int getItemIdBase();
    }

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * Read again from getTabContainableList when the tabs are built and on every refresh; the
     * adapter reads it for every count, title and page.
     */
    private List<TabContainable> tabContainableList;
    private int selectedTabPosition = 0;

    protected abstract List<TabContainable> getTabContainableList();

    protected abstract void setCustomTabLayoutStyle(TabLayout tabLayout);

    protected int getLayoutResourceId() {
        return R.layout.renewal_activity_tab_base;
    }

    protected boolean useTabTitleAsToolbarTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());
        setToolbarBackButton(true);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        setCustomTabLayoutStyle(tabLayout);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        tabContainableList = getTabContainableList();
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // After recreation the ViewPager restores its own page, so the stored position is applied
        // only on a first start.
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(selectedTabPosition, false);
        }
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);

        // setupWithViewPager selected this tab before the listener was added, so it is passed on
        // by hand to set the title and the stored position.
        TabLayout.Tab tab = tabLayout.getTabAt(viewPager.getCurrentItem());
        if (tab != null) {
            onTabSelected(tab);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        selectedTabPosition = tab.getPosition();
        if (useTabTitleAsToolbarTitle() && tab.getText() != null) {
            setTitle(tab.getText().toString());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Follows the pager once it has pages, so fragments asking while a page change is under way
     * see the new page.
     */
    public int getSelectedTabPosition() {
        if (pagerAdapter != null) {
            return viewPager.getCurrentItem();
        }
        return selectedTabPosition;
    }

    /**
     * May be called before the views exist; the position is then applied when the tabs are built.
     */
    public void setSelectedTabPosition(int position) {
        selectedTabPosition = position;
        if (pagerAdapter != null) {
            viewPager.setCurrentItem(position, false);
        }
    }

    /**
     * Scrolls with animation and needs onCreate to have found the pager; the stored position is
     * updated through onTabSelected once the tabs exist.
     */
    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * Rebuilds the pages from getTabContainableList and selects the given position.
     */
    public void refreshTabList(int selectedPosition) {
        // Must run after onPostCreate, which creates pagerAdapter. notifyDataSetChanged then drops
        // every page, because getItemPosition answers POSITION_NONE.
        tabContainableList = getTabContainableList();
        pagerAdapter.notifyDataSetChanged();
        setSelectedTabPosition(selectedPosition);
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {
        TabPagerAdapter(FragmentManager fragmentManager) {
            // Only the visible page's fragment is resumed; the other pages stop at STARTED.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return tabContainableList.get(position).getTabFragment();
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags each fragment with this id and reuses a fragment that
            // already holds it without calling getItem. With base 100, page 2 is id 102; after a
            // rebuild with base 200 it becomes 202, so a new fragment is made.
            return tabContainableList.get(position).getItemIdBase() + position;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is looked up again by item id after the list is rebuilt.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return tabContainableList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabContainableList.get(position).getTabTitle(BaseTabActivity.this);
        }
    }
}
