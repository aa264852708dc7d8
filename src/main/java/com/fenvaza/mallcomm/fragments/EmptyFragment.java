/*
 * Shows a placeholder screen with an optional branding logo and a message, which defaults to a
 * no-permission string. Callers set the title and message through setters. The message is read
 * only in onCreateView, so it must be set before the view is built. Long refresh is never offered.
 * Short refresh is offered only for a top-level screen state, where it reloads alerts.
 */
package com.fenvaza.mallcomm.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.Helpers.BrandingConfig;
import com.fenvaza.mallcomm.Helpers.AlertsManager;
import com.fenvaza.mallcomm.Helpers.ImageLoader;
import com.fenvaza.mallcomm.MallcommApplication;

public class EmptyFragment extends MallcommFragment {
    /**
     * Read once in onCreateView; null means the default no-permission string resource is shown.
     */
    private String message;
    private String title;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean supportsLongRefresh() {
        return false;
    }

    @Override
    public boolean supportsShortRefresh() {
        // Without a screen state this is false; with one, only depth 0 allows a short refresh.
        return getScreenState() != null && getScreenState().getDepth() == 0;
    }

    @Override
    public void onShortRefresh() {
        super.onShortRefresh();
        // The check is repeated because handleAction in the base class calls onShortRefresh
        // without asking supportsShortRefresh first.
        if(supportsShortRefresh())
            AlertsManager.getInstance().refreshAlerts();
    }

    @Override
    public boolean showsHeader() {
        return false;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setScreenTitle(String title) {
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_empty, container, false);

        final AppCompatImageView centerLogo = v.findViewById(R.id.centerLogo);

        if (centerLogo != null) {
            // The logo is hidden first and made visible only when logos are enabled and the URL is
            // non-null and non-empty.
            centerLogo.setVisibility(View.GONE);

            if (MallcommApplication.isLogoEnabled()) {

                String logoUrl = BrandingConfig.getLogoUrl();

                if (logoUrl != null && logoUrl.length() > 0) {
                    ImageLoader.getInstance().load(logoUrl).into(centerLogo);
                    centerLogo.setVisibility(View.VISIBLE);
                }
            }
        }

        final TextView messageTextView = v.findViewById(R.id.messageTextView);

        if (messageTextView != null) {
            // Falls back to the string resource when no message was set.
            if (message != null)
                messageTextView.setText(message);
            else
                messageTextView.setText(R.string.no_permission_to_content);
        }
        return v;
    }

    @Override
    public String getAnalyticsName() {
        return "Empty";
    }
}
