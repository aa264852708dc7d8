/*
 * Robolectric tests of screens opened through MainActivity. Camera and contacts each ask for a
 * permission, which the test grants and answers before reading content. A content provider stands
 * in for device contacts. Notification taps are built from real pending intents and delivered
 * through onNewIntent. A dialog controller is shown, swapped and closed. The settings screen shows
 * session values, opens further screens and turns on developer mode.
 */
package com.fenvaza.mallcomm.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.fenvaza.mallcomm.AppNotifications.NotificationRouter;
import com.fenvaza.mallcomm.Helpers.DeveloperMode;
import com.fenvaza.mallcomm.Helpers.FragmentHolder;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.data.models.navigation.PendingAction;
import com.fenvaza.mallcomm.dialogs.DialogContentBinder;
import com.fenvaza.mallcomm.dialogs.DialogController;
import com.fenvaza.mallcomm.fragments.camera.CameraFragment;
import com.fenvaza.mallcomm.fragments.contacts.ContactsFragment;
import com.fenvaza.mallcomm.fragments.content.WebFragment;
import com.fenvaza.mallcomm.network.models.content.MenuQuery;
import com.mallcommapp.simon.R;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends MainScreenTestBase {
	/**
	 * Answers contact queries with one row in the caller's projection: a phone number for URIs
	 * containing "phones", otherwise id 7 and a name. MatrixCursor rejects a row whose length
	 * differs from the projection, so each query must ask for that many columns.
	 */
	public static class DeviceContacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(uri.toString().contains("phones") ? new Object[]{"07700 900123"} : new Object[]{7L, "Maria Lopez"});
			return cursor;
		}

		/**
		 * Only query is used; the other operations do nothing.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/**
	 * Checks that this permission was the last one requested, grants it and delivers a granted
	 * result, as if the user accepted.
	 */
	private void grant(int requestCode, String permission) {
		assertEquals(permission, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(main.getApplication()).grantPermissions(permission);
		main.onRequestPermissionsResult(requestCode, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
		waitFor(() -> true);
	}

	private String webUrl() {
		return shadowOf(((WebFragment) current()).getWebView()).getLastLoadedUrl();
	}

	/**
	 * Returns the intent wrapped by the pending intent MainActivity builds, which is what a tap
	 * would deliver.
	 */
	private Intent tap(PendingAction action) {
		return shadowOf(MainActivity.createPendingIntent(action)).getSavedIntent();
	}

	@Test
	public void screensThatMainActivityOpensGetTheirPermissionsAndContent() {
		startMain();
		main.showCameraFragment(new FragmentHolder(), null);
		grant(CameraFragment.REQUEST_CAMERA_PERMISSION, Manifest.permission.CAMERA);
		// After the grant, the camera screen starts an image capture for a result.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivityForResult().intent.getAction());

		// The provider is registered before the contacts screen opens, so its query returns the
		// name and number read below.
		Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
		main.showContactsFragmentWithQuery(null, new FragmentHolder());
		grant(ContactsFragment.REQUEST_CONTACTS_PERMISSION, Manifest.permission.READ_CONTACTS);
		ContactsFragment contacts = (ContactsFragment) current();
		assertEquals("Maria Lopez", contacts.getRows().get(0).title);
		assertEquals("07700 900123", contacts.getRows().get(0).subtitle);

		// The auxiliary screen loads the URL in a WebView, as webUrl() reads it through a
		// WebFragment cast.
		main.showAuxiliaryFragment(new FragmentHolder(), "https://riverside.example.com/parking");
		assertEquals("AuxiliaryFragment", screen());
		assertEquals("https://riverside.example.com/parking", webUrl());
		main.showListFragment(new FragmentHolder());
		assertEquals("ListFragment", screen());
	}

	@Test
	public void notificationTapsRunTheirActionOrAreRouted() throws Exception {
		// Category 70 is added before start-up so the category list includes it.
		server.data("content").getJSONArray("categories").put(new JSONObject("{id: 70, name: 'Soon', type: 'segue_soon'}"));
		startMain();
		main.onNewIntent(tap(PendingAction.forCategory(12, "Briefing")));
		assertEquals("StreamListFragment", screen());
		assertEquals("Briefing", title());

		main.onNewIntent(tap(PendingAction.forCategory(70, null)));
		// A category of type segue_soon opens an empty screen with the no-permission message.
		assertEquals("EmptyFragment", screen());
		assertEquals(main.getString(R.string.no_permission_to_content),
				((TextView) current().getView().findViewById(R.id.messageTextView)).getText().toString());
		// Category 50 also gives the empty screen, since this test does not mark the user approved
		// as the list tests do.
		main.onNewIntent(tap(PendingAction.forCategory(50, null)));
		assertEquals("EmptyFragment", screen());

		// An intent carrying only a URL extra opens that URL in a web screen.
		main.onNewIntent(new Intent().putExtra(NotificationRouter.EXTRA_URL, "https://riverside.example.com/late"));
		assertEquals("https://riverside.example.com/late", webUrl());
	}

	@Test
	public void dialogControllerShowsSwapsAndClosesItsContent() {
		startMain();
		DialogController controller = DialogController.create(new DialogContentBinder(R.layout.item_footer_spacer));
		controller.show(main);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup content = dialog.findViewById(R.id.dialog_content_layout);
		// Each content root carries its layout name as its tag.
		assertEquals("layout/item_footer_spacer_0", content.getChildAt(0).getTag());

		controller.swapContent(new DialogContentBinder(R.layout.item_vertical_spacer));
		// After the swap and a second of idling, the content holds exactly one child: the new
		// layout has replaced the old.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, content.getChildCount());
		assertEquals("layout/item_vertical_spacer_0", content.getChildAt(0).getTag());

		click(dialog.findViewById(R.id.dialog_close_button));
		assertFalse(dialog.isShowing());
	}

	/**
	 * Reads the value text inside the settings row with the given id.
	 */
	private String value(int row) {
		return ((TextView) current().getView().findViewById(row).findViewById(R.id.valueTextView)).getText().toString();
	}

	@Test
	public void settingsShowTheSessionsValuesAndOpenTheirScreens() throws Exception {
		server.data("content").getJSONObject("more_menu").getJSONArray("items").remove(5); // terms: the settings offer them
		startMain();
		// Opens settings through the menu query, as a menu entry would.
		MenuQuery.SETTINGS.open(new FragmentHolder(), null, 0, 0);
		assertEquals(main.getString(R.string.title_activity_settings), title());
		assertEquals("4.1.31a", value(R.id.release));
		assertEquals("1.0.0", value(R.id.appVersion));
		assertEquals("3", value(R.id.appBuild));
		assertEquals("1001", value(R.id.uid));
		assertEquals("1", value(R.id.roleId));
		// The device id row must equal the number of sessions the server holds.
		assertEquals(String.valueOf(server.data("auth").getJSONObject("sessions").length()), value(R.id.deviceId));

		View view = current().getView();
		click(view.findViewById(R.id.termsButton));
		assertEquals("PolicyActivity", started());
		// Each button must start its own activity; started() takes them from the queue one at a
		// time.
		click(view.findViewById(R.id.data_storage_usage_button));
		assertEquals("StorageManagement", started());
		click(view.findViewById(R.id.button_app_settings));
		// The app settings intent is read from the application, not from the activity.
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main.getApplication()).getNextStartedActivity().getAction());

		assertEquals(View.GONE, view.findViewById(R.id.dev_mode_info).getVisibility());
		// Tapping the device id TAPS_TO_ENABLE times reveals the developer mode info.
		for (int i = 0; i < DeveloperMode.TAPS_TO_ENABLE; i++) click(view.findViewById(R.id.deviceId));
		assertEquals(View.VISIBLE, view.findViewById(R.id.dev_mode_info).getVisibility());
	}
}
