/*
 * Fetches the user's notifications through NotificationsApi and shows each one as a row with its
 * title and message. A tap on a row runs the notification's PendingAction. When the fragment was
 * created with a non-empty url, an extra first row opens that url in a web screen. The url is
 * stored with WebFragment's argument helpers, so both screens read it the same way.
 */
package com.fenvaza.mallcomm.fragments.content;

import com.fenvaza.mallcomm.Helpers.FragmentHolder;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.data.models.navigation.PendingAction;
import com.fenvaza.mallcomm.fragments.list.RowAdapter;
import com.fenvaza.mallcomm.fragments.list.RowListFragment;
import com.fenvaza.mallcomm.network.endpoints.NotificationsApi;
import com.fenvaza.mallcomm.network.models.content.notifications.NotificationItem;
import com.mallcommapp.simon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's notifications as the server has them; a tap opens the notification's target. A url
 * (a notification page the menu names) is offered as the first row.
 */
public class NotificationsFragment extends RowListFragment {

    public static NotificationsFragment newInstance(String url) {
        NotificationsFragment fragment = new NotificationsFragment();
        // Reuses WebFragment's argument bundle so that urlOf can read the url back in getUrl.
        fragment.setArguments(WebFragment.createArguments(url));
        return fragment;
    }

    public String getUrl() {
        return WebFragment.urlOf(this);
    }

    @Override
    public String getAnalyticsName() {
        return "NOTIFICATIONS";
    }

    @Override
    public String getTitle() {
        String title = super.getTitle();
        return title != null ? title : MallcommApplication.getStringResource(R.string.notifications_title);
    }

    @Override
    protected void reload() {
        startRefreshing();
        NotificationsApi.getNotifications().then(response -> {
            // The response can arrive after the fragment has left its activity, when getString
            // would fail, so the result is dropped then.
            if (!isAdded())
                return;
            List<RowAdapter.Row> rows = new ArrayList<>();
            String url = getUrl();
            MainActivity activity = MainActivity.getInstance();
            // The page row needs a non-empty url and a running MainActivity; if either is missing,
            // the row is left out.
            if (url != null && url.length() > 0 && activity != null)
                rows.add(new RowAdapter.Row(getString(R.string.notifications_page), url, 0,
                        () -> activity.showWebFragment(new FragmentHolder(), url)));
            if (response.isSuccess() && response.getData() != null) {
                for (NotificationItem item : response.getData()) {
                    PendingAction target = item.getTarget();
                    rows.add(new RowAdapter.Row(item.getTitle(), item.getMessage(), 0,
                            target != null ? () -> target.execute(new FragmentHolder()) : null));
                }
                showRows(rows, getString(R.string.notifications_none));
            } else {
                // On failure the page row, if any, stays; the server's error message replaces the
                // empty text, which shows only when there is no page row.
                showRows(rows, response.getErrorMessage());
            }
        });
    }
}
