/*
 * Two-tab screen with favorites at tab 0 and history at tab 1; the _is_favorite extra chooses the
 * opening tab. launch and onBackPressed apply mirrored slide animations.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.activity.BaseTabActivity;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListActivity extends BaseTabActivity {

    @Override
    protected void getExtrasFromIntent() {
        Intent intent = getIntent();
        if(intent == null) {
            return;
        }

        // The extra defaults to true, so an intent without it opens the favorites tab.
        setSelectedTabPosition(intent.getBooleanExtra("_is_favorite", true) ? 0 : 1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.renewal_slide_from_left, R.anim.renewal_slide_to_right);
    }

    @Override
    protected void setCustomTabLayoutStyle(TabLayout tabLayout) {

    }

    @Override
    protected List<TabContainable> getTabContainableList() {
        // List order must match each fragment's getTabId (0 for FavoriteListFragment), since the
        // selected tab position is compared against it.
        List<TabContainable> containableList = new ArrayList<>();
        containableList.add(FavoriteListFragment.newInstance());
        containableList.add(HistoryListFragment.newInstance());
        return containableList;
    }

    public static void launch(Activity activity, boolean isFavorite) {
        if(activity == null) {
            return;
        }

        Intent intent = new Intent();

        // Brings an existing instance forward instead of stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("_is_favorite", isFavorite);
        intent.setClass(activity, FavoriteListActivity.class);

        activity.startActivity(intent);
        // 슬라이드 전환 애니메이션
        activity.overridePendingTransition(R.anim.renewal_slide_from_right, R.anim.renewal_slide_to_left);
    }
}
