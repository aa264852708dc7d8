package com.fenvaza.mallcomm.Helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.mallcommapp.simon.R;

/** The app's standard dialogs. */
public final class DialogHelper {
	private DialogHelper() {
	}

	/** Answers of the retry dialog of show(Context, Callback). */
	public interface Callback {
		void onCancel();

		void onConfirm();
	}

	/**
	 * A dialog with a title and a message. With showOk it has an OK button, which closes it and, with
	 * finishOnOk, also closes the activity. Null when the activity is already closing.
	 */
	public static Dialog createAlertDialog(final Activity activity, int titleRes, int messageRes, boolean cancelable,
	                                       boolean showOk, final boolean finishOnOk) {
		if (activity == null || activity.isFinishing()) {
			return null;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle(titleRes)
				.setMessage(messageRes)
				.setCancelable(cancelable);
		if (showOk) {
			builder.setPositiveButton(R.string.ok, (dialog, which) -> {
				dialog.dismiss();
				if (finishOnOk) {
					activity.finish();
				}
			});
		}
		return builder.create();
	}

	/** A dialog with a title, a message and one button. */
	public static Dialog createButtonDialog(Activity activity, int titleRes, int messageRes, boolean cancelable,
	                                        int buttonRes, DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(activity)
				.setTitle(titleRes)
				.setMessage(messageRes)
				.setCancelable(cancelable)
				.setPositiveButton(buttonRes, listener)
				.create();
	}

	/** A dialog with a title, a message and one button, from texts. */
	public static Dialog createDialog(Activity activity, String title, String message, boolean cancelable,
	                                  String button, DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setCancelable(cancelable)
				.setPositiveButton(button, listener)
				.create();
	}

	/** A yes/no question; the callback gets true for yes and false for no. */
	public static Dialog createConfirmDialog(Activity activity, String title, String message, String yes, String no,
	                                         final com.fenvaza.mallcomm.callbacks.Callback<Boolean> callback) {
		return new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(yes, (dialog, which) -> callback.onResult(true))
				.setNegativeButton(no, (dialog, which) -> callback.onResult(false))
				.create();
	}

	/** Tells the user the sign-in could not reach the server; Retry calls the listener. */
	public static void showLoginError(Activity activity, DialogInterface.OnClickListener retry) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setTitle(R.string.dialog_login_error_title)
				.setMessage(R.string.error_network)
				.setPositiveButton(R.string.retry, retry)
				.setNegativeButton(R.string.cancel, null)
				.show();
	}

	/** Tells the user the app's settings could not be loaded; Retry calls the listener. */
	public static void showConfigLoadError(Activity activity, DialogInterface.OnClickListener retry) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setTitle(R.string.dialog_load_error_title)
				.setMessage(R.string.dialog_load_error_message)
				.setCancelable(false)
				.setPositiveButton(R.string.retry, retry)
				.show();
	}

	/** Tells the user the content could not be loaded, offering to try again. */
	public static void show(Context context, final Callback callback) {
		if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
			return;
		}
		new AlertDialog.Builder(context)
				.setTitle(R.string.dialog_load_error_title)
				.setMessage(R.string.dialog_content_error_message)
				.setPositiveButton(R.string.retry, (dialog, which) -> callback.onConfirm())
				.setNegativeButton(R.string.cancel, (dialog, which) -> callback.onCancel())
				.setOnCancelListener(dialog -> callback.onCancel())
				.show();
	}
}
