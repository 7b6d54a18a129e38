package com.lordedor.interfree.teldetia.renewal.ui.android.base.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lordedor.interfree.teldetia.R;

public abstract class BaseFragmentActivity extends TeldetiaToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());

        // getLaunchFragment is called twice, so an implementation that builds a new fragment on
        // each call creates one that is never used; returning null leaves the container empty.
        if (getLaunchFragment() != null) {
            // replace runs on every creation, including after recreation, which swaps out any
            // fragment restored into R.id.container.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, getLaunchFragment())
                    .commit();
        }
    }

    protected abstract Fragment getLaunchFragment();

    protected int getLayoutResourceId() {
        return R.layout.renewal_activity_fragment_base;
    }
}
