/*
 * Toolbar host for the edit screen. It shows a FavoriteEditFragment chosen by the _is_favorite
 * extra, and that fragment calls updateToolbar whenever the selection changes. The title shows the
 * selected count, and the delete button gets a click listener only when at least one item is
 * checked. Confirming the dialog looks up the fragment in R.id.container and calls its
 * deleteFavorite.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.activity.BaseFragmentActivity;

public class FavoriteEditActivity extends BaseFragmentActivity {

    /**
     * Holds the last isAllChecked from updateToolbar and picks the dialog wording: delete all or
     * delete selected.
     */
    private boolean selectAll = false;

    private View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is non-cancelable, so only its two buttons dismiss it; cancel has no
            // listener and does nothing else.
            new AlertDialog.Builder(FavoriteEditActivity.this).setCancelable(false)
                    .setMessage(selectAll ? R.string.do_you_want_to_delete_all_of_the_records : R.string.do_you_want_to_delete_the_selected_records)
                    .setPositiveButton(getString(R.string.confirm), dialogListener)
                    .setNegativeButton(getString(R.string.cancel), null)
                    .show();
        }
    };

    private DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            EditableItemListFragment targetFragment = (EditableItemListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            // If the lookup finds nothing, deletion is skipped and the dialog just closes.
            if (targetFragment != null) {
                targetFragment.deleteFavorite();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar();
    }

    @Override
    protected Fragment getLaunchFragment() {
        return FavoriteEditFragment.newInstance(getIntent().getBooleanExtra("_is_favorite", false));
    }

    private void setupToolbar() {
        // Starts at zero selected with a dimmed delete button that has no listener, the same state
        // updateToolbar(0, false) produces.
        setTitle(String.format(getString(R.string.select), 0),
                ContextCompat.getColor(this, R.color.color_white),true);
        setToolbarBottomDivider(View.GONE);
        setToolbarLeftCloseButton(R.drawable.edit_cancel);

        setToolbarRightButton(getString(R.string.delete),
                ContextCompat.getColor(this, getColor4RightButtonText(0)),
                null);

        setToolbarBackground(ContextCompat.getColor(this, R.color.color_796bd6));
    }

    public void updateToolbar(int selectCount, boolean isAllChecked) {
        selectAll = isAllChecked;
        setTitle(String.format(getString(R.string.select), selectCount),
                ContextCompat.getColor(this, R.color.color_white),true);

        setToolbarRightButton(getString(R.string.delete),
                ContextCompat.getColor(this, getColor4RightButtonText(selectCount)),
                selectCount > 0 ? deleteListener : null);
    }

    public static void launch(Context context, boolean isFavorite) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent();
        // CLEAR_TOP with SINGLE_TOP brings an existing instance forward and clears the activities
        // above it, rather than adding another instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("_is_favorite", isFavorite);
        intent.setClass(context, FavoriteEditActivity.class);

        context.startActivity(intent);
    }

    @Override
    protected int getStatusBarBackgroundType() {
        return 4;
    }

    public int getColor4RightButtonText(int itemCount) {
        // White when at least one item is selected, R.color.color_80ffffff otherwise.
        return itemCount > 0
                ? R.color.color_white
                : R.color.color_80ffffff;
    }
}
