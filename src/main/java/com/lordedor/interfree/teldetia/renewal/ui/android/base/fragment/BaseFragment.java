/*
 * A common fragment base. In onCreate it caches the host activity, the context and the preference
 * manager, registers itself as an observer with GlobalEventManager, and then calls the subclass
 * hook postOnCreate. onCreateView inflates the subclass layout and passes the root to setupView.
 * onDestroy removes the observer. Location permission calls are forwarded to the host, which must
 * be a BaseActivity.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lordedor.interfree.teldetia.renewal.module.preference.TeldeTiaPreferenceManager;
import com.lordedor.interfree.teldetia.renewal.module.preference.PreferenceManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.activity.BaseActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventObserver;

public abstract class BaseFragment extends Fragment implements GlobalEventObserver {

    public View rootView;

    protected Context context;

    protected AppCompatActivity activity;

    protected PreferenceManager preferenceManager;

    protected abstract int getLayoutResourceId();

    protected abstract void setupView(View rootView);

    protected abstract void postOnCreate();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires an AppCompatActivity host; a host of any other type fails here with
        // ClassCastException.
        activity = (AppCompatActivity)getActivity();

        context = getContext();

        preferenceManager = TeldeTiaPreferenceManager.getInstance(context);

        GlobalEventManager.getInstance().addObserver(this);

        // This runs last so that subclass code can already use activity, context and
        // preferenceManager.
        postOnCreate();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept in a public field so that subclasses can look up views after creation.
        rootView = inflater.inflate(getLayoutResourceId(), null, false);
        setupView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // This pairs with addObserver in onCreate so that the manager stops delivering events to a
        // destroyed fragment.
        GlobalEventManager.getInstance().removeObserver(this);
        super.onDestroy();
    }

    public void checkLocationPermission() {
        if(activity instanceof BaseActivity) {
            ((BaseActivity)activity).checkLocationPermission();
        } else {
            // If the host is not a BaseActivity, the caller gets an unchecked exception rather
            // than a silent no-op.
            throw new UnsupportedOperationException();
        }
    }

    public boolean isCheckedLocationPermission() {
        if(activity instanceof BaseActivity) {
            return ((BaseActivity)activity).isCheckedLocationPermission();
        } else {
            throw new UnsupportedOperationException();
        }
    }
}
