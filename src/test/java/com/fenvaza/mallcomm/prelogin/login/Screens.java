/*
 * Helpers the prelogin tests use to act on screens as a user would. Each form field is an included
 * layout whose inner text view has the id prelogin_field, so the field helpers take the include id
 * and look up that inner view. The dialog and next helpers wait through AppTestBase.waitFor before
 * they read Robolectric's shadows.
 */
package com.fenvaza.mallcomm.prelogin.login;

import static com.fenvaza.mallcomm.AppTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mallcommapp.simon.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives prelogin screens as a user does: types into the field views, clicks, follows. */
public final class Screens {
	public static <T extends Activity> T open(Class<T> type) {
		// setup runs the activity through create, start and resume, so its views are bound before
		// the test touches them.
		return Robolectric.buildActivity(type).setup().get();
	}

	public static TextView field(Activity activity, int includeId) {
		// Finds the include first, then the shared inner view; an include id that is not on the
		// screen throws NullPointerException.
		return activity.findViewById(includeId).findViewById(R.id.prelogin_field);
	}

	public static String text(Activity activity, int includeId) {
		return field(activity, includeId).getText().toString();
	}

	public static void type(Activity activity, int includeId, String text) {
		field(activity, includeId).setText(text);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	public static AlertDialog dialog() {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static void choose(Activity activity, int includeId, String label) {
		// Reset first, so dialog() cannot return a dialog left over from an earlier step.
		ShadowAlertDialog.reset();
		field(activity, includeId).performClick();
		View view = shadowOf(dialog()).getView();
		// The dialog's view is either the list itself or a container whose second child is the
		// list.
		ListView list = (ListView) (view instanceof ListView ? view : ((ViewGroup) view).getChildAt(1));
		// Every item whose text equals the label is clicked; if no label matches, nothing is
		// chosen and no error is raised.
		for (int i = 0; i < list.getCount(); i++) {
			if (label.equals(list.getItemAtPosition(i).toString())) {
				list.performItemClick(null, i, i);
			}
		}
	}

	public static Intent next(Activity activity, Class<? extends Activity> expected) {
		// peek waits without consuming the intent; getNextStartedActivity then takes it, so a
		// second call waits for another start.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	public static <T extends Activity> T follow(Activity activity, Class<T> expected) {
		// Builds the expected activity from the intent the previous screen fired, so its extras
		// travel as they do in the app.
		return Robolectric.buildActivity(expected, next(activity, expected)).setup().get();
	}
}
