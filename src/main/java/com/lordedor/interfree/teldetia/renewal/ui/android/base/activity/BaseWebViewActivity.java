/*
 * Asks the subclass for a title and for a URL chosen by whether the system language is Korean. It
 * then places that URL in a WebViewFragment inside the container.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.base.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.fragment.WebViewFragment;
import com.lordedor.interfree.teldetia.renewal.util.LocalizationUtils;

/**
 * Toolbar screen showing one page in a WebViewFragment; Back walks the page history first.
 */
public abstract class BaseWebViewActivity extends TeldetiaToolbarActivity {

    protected abstract String getWebViewTitle();

    protected abstract String getUrl(boolean isKorean);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renewal_activity_fragment_base);
        setTitle(getWebViewTitle());
        setToolbarBackButton(true);

        // On recreation the fragment manager restores the fragment along with its page, so the
        // fragment is added only on a first start.
        if (savedInstanceState == null) {
            boolean isKorean = Language.KOREAN.equals(LocalizationUtils.getSystemLanguage(this));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, WebViewFragment.newInstance(getUrl(isKorean)))
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Any other fragment, or a page with no history, falls through to the default Back
        // handling.
        if (fragment instanceof WebViewFragment && ((WebViewFragment) fragment).canGoBack()) {
            ((WebViewFragment) fragment).goBack();
        } else {
            super.onBackPressed();
        }
    }
}
