package com.lordedor.interfree.teldetia.renewal.ui.android.base.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lordedor.interfree.teldetia.R;

public abstract class BaseFragmentActivity extends TeldetiaToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());

        // getLaunchFragment is called once, on first creation only; returning null leaves the
        // container empty.
        Fragment launchFragment = savedInstanceState == null ? getLaunchFragment() : null;
        if (launchFragment != null) {
            // replace runs only on first creation, so a fragment restored into R.id.container
            // after recreation is kept.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, launchFragment)
                    .commit();
        }
    }

    protected abstract Fragment getLaunchFragment();

    protected int getLayoutResourceId() {
        return R.layout.renewal_activity_fragment_base;
    }
}
