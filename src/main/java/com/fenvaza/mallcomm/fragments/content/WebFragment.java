/*
 * Shows a url in a WebView with JavaScript and DOM storage enabled. The url is kept in the
 * fragment arguments under KEY_URL: createArguments writes it and urlOf reads it back, and
 * NotificationsFragment uses both. Pull-to-refresh reloads the current page or loads the argument
 * url, and onPageFinished stops the indicator. When no title was set, the page's own title becomes
 * the screen title and is pushed to navigation once a page finishes while the screen is resumed.
 */
package com.fenvaza.mallcomm.fragments.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.fenvaza.mallcomm.fragments.RefreshFragment;
import com.mallcommapp.simon.R;

/**
 * A web page in the main screen (a menu entry or category with a link); pulling reloads it and the
 * page's own title is the screen title when none is given.
 */
public class WebFragment extends RefreshFragment {

    protected static final String KEY_URL = "url";

    private WebView webView;

    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        fragment.setArguments(createArguments(url));
        return fragment;
    }

    public static Bundle createArguments(String url) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        return args;
    }

    /**
     * The url a fragment's arguments (createArguments) name, or null.
     */
    public static String urlOf(Fragment fragment) {
        // Null when the fragment has no arguments or no url in them.
        return fragment.getArguments() != null ? fragment.getArguments().getString(KEY_URL) : null;
    }

    public String getUrl() {
        return urlOf(this);
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public String getAnalyticsName() {
        return "WEB/" + getUrl();
    }

    @Override
    public String getTitle() {
        String title = super.getTitle();
        // A set title wins; otherwise the page title is used only when it is non-empty, and null
        // is returned when neither exists.
        if (title == null && webView != null && webView.getTitle() != null && webView.getTitle().length() > 0)
            title = webView.getTitle();
        return title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_web, container, false);
        webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                stopRefreshing();
                // WebFragment.super.getTitle reads only the set title. When there is none, the
                // title comes from the page, so navigation is synced now that the page title is
                // known, and only while the screen is resumed.
                if (WebFragment.super.getTitle() == null && isResumed())
                    syncNavigation();
            }
        });
        bindRefreshLayout(view);
        String url = getUrl();
        // A null or empty url leaves the WebView blank.
        if (url != null && url.length() > 0)
            webView.loadUrl(url);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed with the view and the field is cleared, so getWebView, reload
        // and goBackInPage then see null and do nothing.
        if (webView != null)
            webView.destroy();
        webView = null;
        swipeLayout = null;
        super.onDestroyView();
    }

    @Override
    protected void reload() {
        if (webView == null)
            return;
        startRefreshing();
        // Prefers the page shown now, which may differ from the argument url after the user
        // follows links; with no page yet it loads the argument url, and with neither it stops the
        // indicator at once, since no page will ever finish.
        if (webView.getUrl() != null)
            webView.reload();
        else if (getUrl() != null)
            webView.loadUrl(getUrl());
        else
            stopRefreshing();
    }

    /**
     * Back inside the page's own history, when it has one.
     */
    public boolean goBackInPage() {
        // False when there is no WebView or no history, which leaves back handling to the caller.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
