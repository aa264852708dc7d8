/*
 * Lists the device's contacts that have a phone number as invite rows, using ContactsFragment's
 * permission check and loadContacts with no query. A tap opens an SMS compose screen addressed to
 * the number, with an invite text that contains MainActivity's link url. Unlike ContactsFragment,
 * reload never asks for the permission by itself; it shows a button that does. onResume reloads
 * once the grant exists while the list is still empty.
 */
package com.fenvaza.mallcomm.fragments.directory;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.fragments.contacts.ContactsFragment;
import com.fenvaza.mallcomm.fragments.list.RowAdapter;
import com.fenvaza.mallcomm.fragments.list.RowListFragment;
import com.mallcommapp.simon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Invite by contacts: the device's contacts with a phone number (after the READ_CONTACTS grant);
 * a tap starts a text message to the contact with the link to the app.
 */
public class ContactsListFragment extends RowListFragment {

    @Override
    public String getAnalyticsName() {
        return "CONTACTS_LIST";
    }

    @Override
    public String getTitle() {
        String title = super.getTitle();
        return title != null ? title : MallcommApplication.getStringResource(R.string.contacts_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // the permission may have been answered while this screen was away
        Activity activity = getActivity();
        // The empty-rows check avoids reloading a list already shown; when no contact has a phone
        // the list stays empty, so each resume reads the contacts again.
        if (activity != null && ContactsFragment.hasContactsPermission(activity) && getRows().isEmpty())
            reload();
    }

    @Override
    protected void reload() {
        Activity activity = getActivity();
        if (activity == null)
            return;
        if (!ContactsFragment.hasContactsPermission(activity)) {
            showRows(new ArrayList<>(), getString(R.string.contacts_permission_needed));
            showAction(getString(R.string.contacts_allow), v -> ContactsFragment.requestContactsPermission(activity));
            return;
        }
        showAction(null, null);
        List<RowAdapter.Row> rows = new ArrayList<>();
        for (ContactsFragment.Contact contact : ContactsFragment.loadContacts(activity, null)) {
            // A contact without a phone cannot receive a text, so it is skipped.
            if (contact.phone == null)
                continue;
            rows.add(new RowAdapter.Row(contact.name, contact.phone, 0, () -> invite(contact)));
        }
        showRows(rows, getString(R.string.contacts_none));
    }

    private void invite(ContactsFragment.Contact contact) {
        // The number is encoded before it is joined to smsto:, so spaces, plus signs or other
        // symbols in it cannot break the Uri.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(contact.phone)));
        intent.putExtra("sms_body", getString(R.string.contacts_invite_message, MainActivity.getLinkUrl()));
        startActivity(intent);
    }
}
