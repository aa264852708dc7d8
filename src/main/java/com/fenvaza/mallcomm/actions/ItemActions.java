package com.fenvaza.mallcomm.actions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.fenvaza.mallcomm.DataBaseWithORM.DBFavourite;
import com.fenvaza.mallcomm.Helpers.BrandingConfig;
import com.fenvaza.mallcomm.Helpers.NavigationController;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.data.model.StreamItem;
import com.fenvaza.mallcomm.data.model.ItemKind;
import com.fenvaza.mallcomm.items.lists.ItemDetailsFragment;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * What can be done with a stream item: open it (its details screen, or its page for a link item),
 * share it, and open its attached document, which is downloaded once and kept on the device.
 */
public class ItemActions {

	/** Where a share goes: any app the user picks, an email or a text message. */
	public enum ShareTarget {
		Any, Email, Message
	}

	private static final String ATTACHMENTS = "attachments";

	private ItemActions() {
	}

	/** Whether the item has anything to open. */
	public static boolean canOpen(StreamItem item) {
		if (item == null) {
			return false;
		}
		return item.kind == ItemKind.Link ? item.getLink() != null : item.getTitleText().length() > 0
				|| item.body != null || item.getAttachmentName() != null || item.getImageUrl() != null;
	}

	/** Opens a link item's page, any other item's details screen. */
	public static void open(Activity activity, StreamItem item) {
		if (!canOpen(item)) {
			return;
		}
		if (item.kind == ItemKind.Link && item.getLink() != null) {
			BrandingConfig.openLink(item.getLink());
			return;
		}
		NavigationController navigation = NavigationController.getInstance();
		if (navigation != null) {
			navigation.getNavigator().push(ItemDetailsFragment.newInstance(item));
		}
	}

	/** Shares the item's title, text and link through the target chosen. */
	public static void share(Activity activity, StreamItem item, ShareTarget target) {
		if (activity == null || item == null) {
			return;
		}
		StringBuilder text = new StringBuilder(item.getTitleText());
		if (item.subtitle != null && !item.subtitle.isEmpty()) {
			text.append("\n").append(item.subtitle);
		}
		if (item.getLink() != null) {
			text.append("\n").append(item.getLink());
		}

		Intent intent;
		switch (target != null ? target : ShareTarget.Any) {
			case Email:
				intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
				intent.putExtra(Intent.EXTRA_SUBJECT, item.getTitleText().toString());
				intent.putExtra(Intent.EXTRA_TEXT, text.toString());
				break;
			case Message:
				intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
				intent.putExtra("sms_body", text.toString());
				break;
			default:
				Intent send = new Intent(Intent.ACTION_SEND);
				send.setType("text/plain");
				send.putExtra(Intent.EXTRA_SUBJECT, item.getTitleText().toString());
				send.putExtra(Intent.EXTRA_TEXT, text.toString());
				intent = Intent.createChooser(send, item.getTitleText());
				break;
		}
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			MallcommApplication.logException(e);
		}
	}

	/** Where the attachment of that name is kept on the device. */
	public static File getFile(Context context, String attachmentName) {
		File folder = new File(context.getFilesDir(), ATTACHMENTS);
		return new File(folder, new File(attachmentName).getName());
	}

	/** Whether the attachment has been downloaded (its item was opened). */
	public static boolean isRead(String attachmentName) {
		return attachmentName != null && getFile(MallcommApplication.getAppContext(), attachmentName).exists();
	}

	/** Whether an item with this attachment is one of the user's favourites. */
	public static boolean isFavourite(String attachmentName) {
		return DBFavourite.isAttachmentFavourite(attachmentName);
	}

	/**
	 * Opens the item's document in a viewer app: the kept copy, or a copy downloaded from the
	 * server first (off the main thread).
	 */
	public static void openAttachment(Activity activity, StreamItem item) {
		String name = item.getAttachmentName();
		if (name == null) {
			return;
		}
		File file = getFile(activity, name);
		if (file.exists()) {
			view(activity, file);
			return;
		}
		ApiClient.<JSONObject>request("streams/attachment", response -> response.getJsonObject(), "item_id", item.getId())
				.then(response -> {
					JSONObject data = response.getData();
					if (response.isSuccess() && data != null && save(file, data.optString("content", ""))) {
						view(activity, file);
					} else {
						response.handleResult(activity);
					}
				});
	}

	private static boolean save(File file, String base64) {
		if (base64.isEmpty()) {
			return false;
		}
		File folder = file.getParentFile();
		if (folder != null && !folder.exists() && !folder.mkdirs()) {
			return false;
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(Base64.decode(base64, Base64.DEFAULT));
			return true;
		} catch (IOException | IllegalArgumentException e) {
			MallcommApplication.logException(e);
			return false;
		}
	}

	private static void view(Activity activity, File file) {
		String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
		String mime = extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) : null;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file), mime != null ? mime : "*/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			activity.startActivity(intent);
		} catch (RuntimeException e) {
			// no viewer app
			MallcommApplication.logException(e);
		}
	}
}
