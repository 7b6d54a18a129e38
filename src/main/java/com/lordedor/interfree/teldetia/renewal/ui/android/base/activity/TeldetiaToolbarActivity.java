/*
 * Every layout passes through setContentView. It adds the shared toolbar when the layout lacks
 * one, installs the toolbar as the action bar with the platform title hidden, and points the left
 * button at Back. The other methods restyle the toolbar's title, left and right buttons, divider
 * and background, so they need setContentView to have run first.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.base.activity;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lordedor.interfree.teldetia.R;

/**
 * Screen with the app toolbar: layouts without their own toolbar get renewal_toolbar on top, and
 * subclasses drive its title, left/right buttons, divider and background.
 */
public class TeldetiaToolbarActivity extends BaseActivity {
    protected Toolbar mToolbar;
    protected View mToolbarDivider;

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent, so the layout root's own layout_ attributes are dropped; the
        // container it is added to sizes the content.
        View content = getLayoutInflater().inflate(layoutResID, null);
        // toolbar_layout marks a layout that brings its own toolbar. Without it, renewal_toolbar
        // goes on top and the content takes the remaining height through weight 1 with height 0.
        if (content.findViewById(R.id.toolbar_layout) == null) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            getLayoutInflater().inflate(R.layout.renewal_toolbar, root, true);
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            content = root;
        }
        super.setContentView(content);

        mToolbar = findViewById(R.id.toolbar);
        mToolbarDivider = findViewById(R.id.toolbar_divider);
        setSupportActionBar(mToolbar);
        // The title is shown by the toolbar_title view instead, which the setTitle overloads below
        // write to.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        View leftButton = findViewById(R.id.toolbar_left_button);
        if (leftButton != null) {
            // The left button is optional here, since a layout's own toolbar may lack it;
            // setToolbarBackButton and the other left-button setters assume it exists.
            leftButton.setOnClickListener(v -> onBackPressed());
        }
    }

    /**
     * This String overload is separate from Activity.setTitle(CharSequence). Only a String
     * argument reaches the toolbar_title view, which is why callers convert with toString.
     */
    public void setTitle(String title) {
        TextView titleView = findViewById(R.id.toolbar_title);
        titleView.setText(title);
    }

    public void setTitle(String title, int textColor, boolean bold) {
        TextView titleView = findViewById(R.id.toolbar_title);
        titleView.setText(title);
        titleView.setTextColor(textColor);
        titleView.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    public void setToolbarBackButton(boolean show) {
        ImageView leftButton = findViewById(R.id.toolbar_left_button);
        leftButton.setVisibility(show ? View.VISIBLE : View.GONE);
        leftButton.setImageResource(R.drawable.ic_up);
        leftButton.setContentDescription(getString(R.string.acc_back));
        leftButton.setOnClickListener(v -> onBackPressed());
    }

    /**
     * The close button takes the left button's place; hiding it brings the back button back. A
     * null listener closes the screen.
     */
    public void setToolbarCloseButton(boolean show, View.OnClickListener listener) {
        if (!show) {
            setToolbarBackButton(true);
            return;
        }
        ImageView leftButton = findViewById(R.id.toolbar_left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        leftButton.setContentDescription(getString(R.string.close));
        leftButton.setOnClickListener(listener != null ? listener : v -> finish());
    }

    public void setToolbarLeftCloseButton(int drawableResId) {
        ImageView leftButton = findViewById(R.id.toolbar_left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setImageResource(drawableResId);
        leftButton.setContentDescription(getString(R.string.close));
        leftButton.setOnClickListener(v -> finish());
    }

    public void setToolbarBottomDivider(int visibility) {
        mToolbarDivider.setVisibility(visibility);
    }

    public void setToolbarRightButton(String text, int textColor, View.OnClickListener listener) {
        TextView rightButton = findViewById(R.id.toolbar_right_button);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(text);
        rightButton.setTextColor(textColor);
        rightButton.setOnClickListener(listener);
    }

    public void setToolbarRightButton(String text, boolean enabled, View.OnClickListener listener) {
        // The enabled flag picks a black or grey label and also disables the view, so its listener
        // does not fire while it is disabled.
        setToolbarRightButton(text,
                ContextCompat.getColor(this, enabled ? R.color.color_000000 : R.color.color_cccccc),
                listener);
        findViewById(R.id.toolbar_right_button).setEnabled(enabled);
    }

    public void setToolbarBackground(int color) {
        mToolbar.setBackgroundColor(color);
        // The status bar takes the same color, so the top of the screen reads as one band.
        setStatusBarBackgroundColor(color);
    }
}
