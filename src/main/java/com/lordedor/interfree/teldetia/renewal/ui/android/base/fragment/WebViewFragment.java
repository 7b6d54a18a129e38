/*
 * Shows one web page, given by URL, in a WebView with JavaScript enabled, and covers it with a
 * non-cancelable progress dialog until a page finishes loading. The URL travels through fragment
 * arguments: newInstance stores it, onCreate reads it through postOnCreate, and setupView loads it
 * when the view is created. Link navigation passes through handleUri. canGoBack and goBack let the
 * host drive back navigation inside the page.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.base.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.dialog.CommonProgressDialog;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;

public class WebViewFragment extends BaseFragment {

    /**
     * This argument key is shared by newInstance and postOnCreate.
     */
    private static final String EXTRA_URL = "_url";

    private WebView webView;

    private String url;

    private CommonProgressDialog commonProgressDialog;

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            // The dialog is dismissed on the first page finish; on later finishes it is already
            // hidden and the check skips it.
            if(commonProgressDialog != null && commonProgressDialog.isShowing()) {
                commonProgressDialog.dismiss();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both overloads feed into handleUri; the request form is the one used on API 24 and
            // up.
            return handleUri(Uri.parse(url));
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUri(request.getUrl());
        }

        // Plain http links open in an external app, mailto links in a mail app; the rest load here.
        private boolean handleUri(final Uri uri) {
            final String url = uri.toString();
            if (url.startsWith("http://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            } else if (url.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                startActivity(intent);
                return true;
            } else {
                return false;
            }
        }
    };

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();

        Bundle args = new Bundle();
        args.putString(EXTRA_URL, url);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.renewal_fragment_webview;
    }

    @Override
    protected void setupView(View rootView) {
        webView = rootView.findViewById(R.id.webview);

        if (webView != null) {

            webView.getSettings().setJavaScriptEnabled(true);

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);

            webView.setWebViewClient(webViewClient);
            // url was already set by postOnCreate, which onCreate runs before onCreateView calls
            // this method.
            webView.loadUrl(url);

            webView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }

        // The dialog is shown after loading starts, and only onPageFinished dismisses it, since
        // the user cannot cancel it.
        commonProgressDialog = new CommonProgressDialog(context);
        commonProgressDialog.show();
    }

    @Override
    protected void postOnCreate() {
        // The fragment must be created through newInstance; without arguments, getArguments
        // returns null.
        url = getArguments().getString(EXTRA_URL);
    }

    @Override
    public void handleGlobalEvent(GlobalEvent event) {
    }

    public boolean canGoBack(){
        // This works only after setupView has found the WebView.
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }
}
