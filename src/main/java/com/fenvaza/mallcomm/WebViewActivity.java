/*
 * Shows one address, passed as an intent extra, in a WebView with JavaScript on. open() builds the
 * intent and onCreate reads the address back through getUrl(). The action bar shows a loading text
 * until onPageFinished replaces it. Pull-to-refresh reloads the page. Back steps through the
 * WebView's history before leaving, and onDestroy releases the WebView.
 */
package com.fenvaza.mallcomm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvaza.mallcomm.views.ActionBarButton;
import com.fenvaza.mallcomm.views.ActionBarView;
import com.fenvaza.mallcomm.views.LongSwipeRefreshLayout;
import com.mallcommapp.simon.R;

/**
 * A web page on a screen of its own (e.g. the awards knowledge base), with a back button and the
 * page's title.
 */
public class WebViewActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";

    private WebView webView;
    private ActionBarView actionBarView;

    /**
     * Starts the screen from any activity; the address travels under EXTRA_URL, which getUrl()
     * reads back.
     */
    public static void open(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        actionBarView = findViewById(R.id.web_action_bar_view);
        actionBarView.setLeftButton(new ActionBarButton.Item(getString(R.string.action_back), R.drawable.ic_arrow_left, v -> onBackPressed()));
        actionBarView.setTitle(getString(R.string.web_loading));

        LongSwipeRefreshLayout refreshLayout = findViewById(R.id.swipeRefreshLayout);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Stops the refresh spinner that either pull started; it also runs after the first
                // load.
                refreshLayout.hideRefreshing();
                String title = view.getTitle();
                // A null or empty page title falls back to the address, so the bar never stays
                // blank.
                actionBarView.setTitle(title != null && title.length() > 0 ? title : url);
            }
        });
        // A long pull and a short pull do the same thing: reload the current page.
        refreshLayout.setOnRefreshListener(new LongSwipeRefreshLayout.RefreshListener() {
            @Override
            public void onLongPull() {
                webView.reload();
            }

            @Override
            public void onPull() {
                webView.reload();
            }
        });

        String url = getUrl();
        // With no address extra nothing loads, and the title keeps the loading text.
        if (url != null)
            webView.loadUrl(url);
    }

    public String getUrl() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onBackPressed() {
        // Goes back through pages visited inside the WebView first; the screen closes only when
        // there is no history left.
        if (webView != null && webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity is torn down.
        if (webView != null)
            webView.destroy();
        super.onDestroy();
    }
}
