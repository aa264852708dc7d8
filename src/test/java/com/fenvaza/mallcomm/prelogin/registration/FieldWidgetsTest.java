/*
 * Checks the prelogin field widgets on real screens: the password mask toggle, the three-button
 * consent dialog, the phone field with its country picker, a field layout rebound to another
 * model, list and single-option selections, the date picker, and RegexField masks. Tests act
 * through Screens and read back both the view and the Field model behind it. They idle the main
 * looper so posted updates and delayed checks have run before the asserts.
 */
package com.fenvaza.mallcomm.prelogin.registration;

import static com.fenvaza.mallcomm.prelogin.login.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.DatePicker;

import com.fenvaza.mallcomm.AppTestBase;
import com.fenvaza.mallcomm.databinding.FieldLayoutBinding;
import com.fenvaza.mallcomm.prelogin.login.LoginActivity;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.FieldValidator;
import com.fenvaza.mallcomm.prelogin.fields.FieldView;
import com.fenvaza.mallcomm.prelogin.fields.RegexField;
import com.fenvaza.mallcomm.prelogin.fields.RegistrationFields;
import com.fenvaza.mallcomm.prelogin.fields.SelectionField;
import com.fenvaza.mallcomm.prelogin.fields.SelectionOption;
import com.fenvaza.mallcomm.preloginbase.PreloginSession;
import com.fenvaza.mallcomm.views.ToggleImageView;
import com.hbb20.CountryCodePicker;
import com.mallcommapp.simon.R;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.DateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FieldWidgetsTest extends AppTestBase {
	/** The details step with the date field (only the "gender_dob_postcode_activity" variant has one) and a one-answer question. */
	public static class VariantDetails extends RegistrationDetailsActivity {
		/**
		 * The same list instance is returned on every call, so the models the views are bound to
		 * are the ones the test reads.
		 */
		final List<Field> fields = Arrays.asList(RegistrationFields.createGenderField(), RegistrationFields.createDobField(),
				new SelectionField("question_yes_no", "Q", "Q", v -> true, new SelectionOption[]{new SelectionOption("Yes", "yes")}));

		@Override
		protected List<Field> getFields() {
			return fields;
		}
	}

	private static Field model(Activity activity, int includeId) {
		// The inner view of each include is a FieldView carrying its model; the cast fails if the
		// include holds another kind of view.
		return ((FieldView) field(activity, includeId)).getField();
	}

	private static AlertDialog tap(Activity activity, int includeId) {
		// Reset so dialog() waits for the dialog this click opens, not one from an earlier step.
		ShadowAlertDialog.reset();
		field(activity, includeId).performClick();
		return dialog();
	}

	private static void idle(long millis) {
		// Advances the main looper's clock by the given time and runs the tasks due by then; with
		// 0 only the tasks already due run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void passwordTogglesItsMaskAndCheckboxesConfirmOrToggle() {
		RegistrationPasswordPoliciesActivity policies = open(RegistrationPasswordPoliciesActivity.class);
		ToggleImageView eye = policies.findViewById(R.id.prelogin_password_new_field).findViewById(R.id.password_visibility);
		assertTrue(field(policies, R.id.prelogin_password_new_field).getTransformationMethod() instanceof PasswordTransformationMethod);
		eye.performClick();
		// A null transformation method means the text is shown in plain form; a second tap masks
		// it again.
		assertNull(field(policies, R.id.prelogin_password_new_field).getTransformationMethod());
		eye.performClick();
		assertTrue(field(policies, R.id.prelogin_password_new_field).getTransformationMethod() instanceof PasswordTransformationMethod);

		CheckBox box = policies.findViewById(R.id.prelogin_agree_to_policies_field).findViewById(R.id.checkBox);
		Field agree = model(policies, R.id.prelogin_agree_to_policies_field);
		// Each dialog button is pressed in turn: positive checks the box, after neutral the model
		// still reads "1", and negative unchecks it; idle(0) lets each result reach the view.
		tap(policies, R.id.prelogin_agree_to_policies_field).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(box.isChecked());
		tap(policies, R.id.prelogin_agree_to_policies_field).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle(0);
		assertEquals("1", agree.getValueString());
		tap(policies, R.id.prelogin_agree_to_policies_field).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(box.isChecked());
		// Clicking the include rather than its inner field toggles the box straight away, with no
		// dialog.
		policies.findViewById(R.id.prelogin_agree_to_policies_field).performClick();
		assertTrue(box.isChecked());
		assertEquals("1", agree.getValueString());
	}

	@Test
	public void phoneGivesTheFullNumberWithPlusAndShowsItsValidity() {
		RegistrationProfileActivity profile = open(RegistrationProfileActivity.class);
		CountryCodePicker picker = profile.findViewById(R.id.prelogin_field_phone_cpp);
		ToggleImageView icon = profile.findViewById(R.id.prelogin_field_phone_icon);
		// PL is preselected, so typed digits get the +48 prefix.
		assertEquals("PL", picker.getSelectedCountryNameCode());
		Field phone = model(profile, R.id.prelogin_phone_field);
		// Spaces are dropped: "612 345 678" becomes "+48612345678", and after the 300 ms wait the
		// icon is on, showing the number as valid.
		type(profile, R.id.prelogin_phone_field, "612 345 678");
		idle(300);
		assertTrue(icon.getToggled());
		assertEquals("+48612345678", phone.getValueLive().getValue());
		assertEquals("+48612345678", phone.getValueString());
		// A short number still gets the prefix ("+4812") but turns the icon off.
		type(profile, R.id.prelogin_phone_field, "12");
		idle(300);
		assertFalse(icon.getToggled());
		assertEquals("+4812", phone.getValueString());

		// A stored value with the +44 prefix makes a newly opened screen select GB and keep the
		// full number.
		PreloginSession.getInstance().setStoredValue(phone, new SelectionOption("+447700900123"));
		RegistrationProfileActivity again = open(RegistrationProfileActivity.class);
		idle(300);
		assertEquals("GB", ((CountryCodePicker) again.findViewById(R.id.prelogin_field_phone_cpp)).getSelectedCountryNameCode());
		assertEquals("+447700900123", model(again, R.id.prelogin_phone_field).getValueString());
	}

	/** Binds another field to an included field layout, as the screen's binding does. */
	private static void rebind(Activity activity, int includeId, Field field) {
		// bind attaches a binding to the views already on screen, so setting the field swaps the
		// model behind that include in place.
		FieldLayoutBinding row = DataBindingUtil.bind(activity.findViewById(includeId));
		row.setField(field);
		row.executePendingBindings();
	}

	@Test
	public void textFieldBoundWhereAPhoneWasKeepsWhatIsTyped() {
		RegistrationProfileActivity profile = open(RegistrationProfileActivity.class);
		Field name = RegistrationFields.createFirstNameField();
		// A plain text field bound to the phone layout keeps the typed text as it is, with no
		// country prefix added.
		rebind(profile, R.id.prelogin_phone_field, name);
		type(profile, R.id.prelogin_phone_field, "Nora");
		idle(300);
		assertEquals("Nora", name.getValueString());
	}

	@Test
	public void passwordInALayoutWithoutTheToggleIsMasked() {
		LoginActivity login = open(LoginActivity.class);
		// The login email include has no visibility toggle, yet a password field bound to it is
		// still masked.
		rebind(login, R.id.prelogin_email_field, RegistrationFields.createPasswordField());
		assertTrue(field(login, R.id.prelogin_email_field).getTransformationMethod() instanceof PasswordTransformationMethod);
	}

	@Test
	public void selectionsUseTheOptionsDialogOrTheOnlyOptionAndTheDateIsPicked() {
		VariantDetails details = open(VariantDetails.class);
		choose(details, R.id.prelogin_gender_field, details.getString(R.string.gender_other));
		idle(0);
		// choose matches the shown label; the model stores the option's value "other" while the
		// view shows the label.
		assertEquals("other", ((SelectionField) model(details, R.id.prelogin_gender_field)).getValue().value);
		assertEquals(details.getString(R.string.gender_other), text(details, R.id.prelogin_gender_field));

		ShadowAlertDialog.reset();
		// With only one option, a click selects it directly and no dialog appears.
		field(details, R.id.prelogin_question_yes_no_field).performClick();
		idle(0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Yes", text(details, R.id.prelogin_question_yes_no_field));

		AlertDialog picker = tap(details, R.id.prelogin_dob_field);
		DatePicker date = picker.findViewById(R.id.data_picker);
		// DatePicker months count from zero, so 4 is May; GregorianCalendar uses the same
		// numbering, so both sides name the same day.
		date.updateDate(1990, 4, 17);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		// The expected text is built with the default locale's date format, so the check does not
		// depend on the locale.
		String expected = DateFormat.getDateInstance().format(new GregorianCalendar(1990, 4, 17).getTime());
		assertEquals(expected, text(details, R.id.prelogin_dob_field));
		assertEquals(expected, model(details, R.id.prelogin_dob_field).getValueString());
	}

	@Test
	public void regexMaskAcceptsOnlyItsShape() {
		// In the mask a 9 stands for one digit and the whole value must match: "12-345" passes,
		// while missing, extra or non-digit characters, the empty string and null all fail.
		FieldValidator postcode = RegexField.toValidator(new String[]{"99-999"});
		assertTrue(postcode.isValid("12-345"));
		for (String wrong : new String[]{"12345", "1-2345", "12-34", "ab-cde", "12-3456", "", null}) {
			assertFalse(wrong, postcode.isValid(wrong));
		}
		// With several masks, a value passes if it matches any one of them; "sw12aa" passes as
		// well, so lower-case letters and a missing space are accepted.
		FieldValidator either = RegexField.toValidator(new String[]{"AA9 9AA", "99-999"});
		assertTrue(either.isValid("SW1 2AA") && either.isValid("sw12aa") && either.isValid("12-345"));
		// An empty mask list accepts nothing.
		assertFalse(RegexField.toValidator(new String[0]).isValid("12-345"));
	}
}
