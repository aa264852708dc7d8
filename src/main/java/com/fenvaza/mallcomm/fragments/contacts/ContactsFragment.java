/*
 * Lists the device's contacts as rows, narrowed by a search query, and asks for READ_CONTACTS when
 * it is missing. reload checks the permission and then calls loadContacts. loadContacts queries
 * the contacts provider for ids and display names, sorted by name, and runs firstPhone as a second
 * query for each contact. A tap builds a contact Uri from the id and starts a view intent.
 * setSearchQuery and onContactsPermissionGranted reload only while the view exists.
 * ContactsListFragment also uses the static permission and loading helpers.
 */
package com.fenvaza.mallcomm.fragments.contacts;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.fragments.list.RowAdapter;
import com.fenvaza.mallcomm.fragments.list.RowListFragment;
import com.mallcommapp.simon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's contacts (after the READ_CONTACTS grant), narrowed by a search query; a tap shows
 * the contact in the contacts app. The permission is asked with request code 500, whose answer
 * MainActivity passes to onContactsPermissionGranted.
 */
public class ContactsFragment extends RowListFragment {

    /**
     * requestContactsPermission always passes this code, so a permission answer carrying it
     * belongs to the READ_CONTACTS request made here.
     */
    public static final int REQUEST_CONTACTS_PERMISSION = 500;

    /** A contact of the device: id, display name and first phone number (may be null). */
    public static class Contact {
        public final long id;
        public final String name;
        public final String phone;

        public Contact(long id, String name, String phone) {
            this.id = id;
            this.name = name;
            this.phone = phone;
        }
    }

    /**
     * Applied on the next reload; null or blank lists every contact (see loadContacts).
     */
    private String searchQuery;

    public void setSearchQuery(String query) {
        this.searchQuery = query;
        // Without a view the query is only stored; the reload that RowListFragment.onViewCreated
        // runs will use it.
        if (getView() != null)
            reload();
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    @Override
    public String getAnalyticsName() {
        return "CONTACTS";
    }

    @Override
    public String getTitle() {
        String title = super.getTitle();
        return title != null ? title : MallcommApplication.getStringResource(R.string.contacts_title);
    }

    public static boolean hasContactsPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks the READ_CONTACTS permission for the main screen (request code 500).
     */
    public static void requestContactsPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS_PERMISSION);
    }

    /**
     * The device's contacts whose name contains query (all for an empty query), by name.
     */
    public static List<Contact> loadContacts(Context context, String query) {
        List<Contact> contacts = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        String selection = null;
        String[] selectionArgs = null;
        // A null, empty or all-space query leaves selection null, so every contact is returned;
        // otherwise the trimmed text becomes a bound LIKE pattern, e.g. " ann " gives "%ann%",
        // which matches any name containing ann.
        if (query != null && query.trim().length() > 0) {
            selection = ContactsContract.Contacts.DISPLAY_NAME + " LIKE ?";
            selectionArgs = new String[]{"%" + query.trim() + "%"};
        }
        try (Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME},
                selection, selectionArgs, ContactsContract.Contacts.DISPLAY_NAME + " ASC")) {
            // A null cursor from the provider gives an empty list rather than an error.
            if (cursor == null)
                return contacts;
            while (cursor.moveToNext()) {
                // Column indexes 0 and 1 follow the projection order: _ID, then DISPLAY_NAME.
                long id = cursor.getLong(0);
                String name = cursor.getString(1);
                // Each contact costs one more provider query for its phone, all run on the calling
                // thread, so the work grows with the number of contacts.
                contacts.add(new Contact(id, name, firstPhone(resolver, id)));
            }
        } catch (SecurityException e) {
            // Reading without the permission throws SecurityException; it is logged and the
            // contacts gathered before it are returned, so callers get a list, possibly empty,
            // rather than the exception.
            MallcommApplication.logException(e);
        }
        return contacts;
    }

    /**
     * Returns the number of the first phone row the provider yields for the contact (no sort order
     * is asked for), or null when there is none, the cursor is null or the query fails.
     */
    private static String firstPhone(ContentResolver resolver, long contactId) {
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{String.valueOf(contactId)}, null)) {
            if (cursor != null && cursor.moveToFirst())
                return cursor.getString(0);
        } catch (RuntimeException e) {
            // A failure here is logged and counts as no phone, so one bad contact does not stop
            // loadContacts.
            MallcommApplication.logException(e);
        }
        return null;
    }

    /**
     * The permission was granted: the contacts are read now.
     */
    public void onContactsPermissionGranted() {
        // Without a view there are no list widgets to fill; the reload from onViewCreated will
        // read the contacts later.
        if (getView() != null)
            reload();
    }

    @Override
    protected void reload() {
        Activity activity = getActivity();
        if (activity == null)
            return;
        // Without the grant the screen shows an empty list with an explanation and a button that
        // asks again, and it also asks at once, so every reload without the grant asks once more.
        if (!hasContactsPermission(activity)) {
            showRows(new ArrayList<>(), getString(R.string.contacts_permission_needed));
            showAction(getString(R.string.contacts_allow), v -> requestContactsPermission(activity));
            requestContactsPermission(activity);
            return;
        }
        // Hides the allow button left from an earlier reload that ran without the permission.
        showAction(null, null);
        List<RowAdapter.Row> rows = new ArrayList<>();
        for (Contact contact : loadContacts(activity, searchQuery)) {
            // Each lambda captures its own contact, so a tap opens that entry; icon 0 makes
            // RowAdapter hide the icon.
            rows.add(new RowAdapter.Row(contact.name, contact.phone, 0, () -> openContact(contact)));
        }
        showRows(rows, getString(R.string.contacts_none));
    }

    private void openContact(Contact contact) {
        // The view Uri is the Contacts content Uri with the id appended, e.g. id 42 gives
        // .../contacts/42.
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.id);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
}
