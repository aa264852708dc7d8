/*
 * Builds one row per profile field from the session, inflated into profileFields, and keeps each
 * field's starting value so save() sends only the rows that differ; after a successful save those
 * baselines move to the sent values. Password change and avatar clear go straight to their
 * helpers, and the avatar is fetched again on each resume. The picked avatar image returns through
 * onActivityResult, which re-encodes and uploads it. Under the SSO lock rows are built disabled
 * and swallow touches, while the password and avatar controls stay active.
 */
package com.fenvaza.mallcomm.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.Helpers.FieldValidators;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.avatar.AvatarFetchTask;
import com.fenvaza.mallcomm.avatar.AvatarUploader;
import com.fenvaza.mallcomm.databinding.FieldLayoutBinding;
import com.fenvaza.mallcomm.databinding.FragmentMyProfileBinding;
import com.fenvaza.mallcomm.fragments.MallcommFragment;
import com.fenvaza.mallcomm.prelogin.fields.CheckboxField;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.FieldType;
import com.fenvaza.mallcomm.prelogin.fields.RegistrationFields;
import com.fenvaza.mallcomm.profile.ProfileUpdateTask;
import com.fenvaza.mallcomm.profile.ProfileUpdateTask.ProfileField;
import com.fenvaza.mallcomm.sso.SsoManager;
import com.mallcommapp.simon.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

import es.dmoral.toasty.Toasty;

/**
 * The signed-in user's profile: a row per profile field, filled from the session, of which Save sends
 * the changed ones; the password change; the avatar, fetched when the screen resumes, picked with the
 * system picker (request code 402, the answer comes through MainActivity.onActivityResult) and
 * uploaded, or cleared. While SSO locks profile editing, the fields are read-only and Save is hidden.
 */
public class MyProfileFragment extends MallcommFragment {

    /**
     * The picker is started from the activity, not the fragment, so the result lands in the
     * activity first; onActivityResult below ignores any other code.
     */
    public static final int REQUEST_PICK_AVATAR = 402;

    private FragmentMyProfileBinding binding;
    /**
     * rows and values always get the same keys in addRow; EnumMap iterates in ProfileField
     * declaration order, so save() walks the fields in that order.
     */
    private final Map<ProfileField, FieldLayoutBinding> rows = new EnumMap<>(ProfileField.class);
    /**
     * Baseline per field: the value when the screen was built, or the last successfully saved one.
     */
    private final Map<ProfileField, String> values = new EnumMap<>(ProfileField.class);

    @Override
    public String getAnalyticsName() {
        return "MY_PROFILE";
    }

    @Override
    public boolean supportsShortRefresh() {
        return false;
    }

    @Override
    public boolean supportsLongRefresh() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_profile, container, false);
        // Read once per view creation; a lock change shows only when the view is built again.
        boolean locked = SsoManager.getInstance().isProfileEditLocked();
        AppSession session = AppSession.getInstance();
        // user and profile.details are used without null checks, so the screen needs a signed-in
        // session with loaded details.
        AppSession.Details details = session.profile.details;
        // The text fields get the session value through withValue, the selection fields below
        // through their factory; the last argument is the baseline for save().
        addRow(inflater, locked, ProfileField.FIRSTNAME, withValue(RegistrationFields.createFirstNameField(), session.user.firstName), session.user.firstName);
        addRow(inflater, locked, ProfileField.LASTNAME, withValue(RegistrationFields.createLastNameField(), session.user.lastName), session.user.lastName);
        addRow(inflater, locked, ProfileField.PHONE, withValue(RegistrationFields.createPhoneField(), session.user.phone), session.user.phone);
        addRow(inflater, locked, ProfileField.EMAIL, withValue(RegistrationFields.createEmailField(), session.user.email), session.user.email);
        // Security phone is built inline rather than by a RegistrationFields factory, with a
        // validator that accepts any input.
        addRow(inflater, locked, ProfileField.SECURITYPHONE, new Field(FieldType.Phone, "security_phone", getString(R.string.my_profile_security_phone_label),
                getString(R.string.my_profile_security_phone_hint), FieldValidators::acceptAny, session.user.securityPhone), session.user.securityPhone);
        addRow(inflater, locked, ProfileField.GENDER, RegistrationFields.createGenderField(details.gender), details.gender);
        addRow(inflater, locked, ProfileField.DOB, RegistrationFields.createDobField(details.dob), details.dob);
        addRow(inflater, locked, ProfileField.AGE_RANGE, RegistrationFields.createAgeRangeField(details.ageRange), details.ageRange);
        addRow(inflater, locked, ProfileField.POSTCODE, RegistrationFields.createPostcodeField(details.postcode), details.postcode);
        addRow(inflater, locked, ProfileField.ACTIVITY, RegistrationFields.createActivityField(details.activity), details.activity);
        addRow(inflater, locked, ProfileField.QUESTION_YES_NO, RegistrationFields.createYesNoField(details.questionYesNo), details.questionYesNo);
        binding.profileSave.setVisibility(locked ? View.GONE : View.VISIBLE);
        binding.profileSave.setOnClickListener(v -> save());
        // Both password texts are read when the button is pressed, and the result is shown by the
        // same toast as Save.
        binding.profileChangePassword.setOnClickListener(v -> ProfileUpdateTask.updatePassword(getActivity(),
                binding.profileOldPassword.getText().toString(), binding.profileNewPassword.getText().toString(), this::showResult));
        binding.profileAvatarPick.setOnClickListener(v -> requireActivity().startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_AVATAR));
        binding.profileAvatarClear.setOnClickListener(v -> AvatarUploader.clearAvatar(requireContext()));
        return binding.getRoot();
    }

    private static Field withValue(Field field, String value) {
        // setValue must run on the main thread, where onCreateView calls this.
        field.getValueLive().setValue(value);
        return field;
    }

    private void addRow(LayoutInflater inflater, boolean locked, ProfileField key, Field field, String value) {
        // Checkbox fields, keyboard fields and all other fields each have their own layout, all
        // used through FieldLayoutBinding and its prelogin_field view.
        int layout = field instanceof CheckboxField ? R.layout.profile_field_checkbox
                : field.usesKeyboard() ? R.layout.profile_field : R.layout.profile_field_selection;
        FieldLayoutBinding row = DataBindingUtil.inflate(inflater, layout, binding.profileFields, false);
        // Binds the row to the view lifecycle so field LiveData updates it only while the view
        // exists.
        row.setLifecycleOwner(getViewLifecycleOwner());
        row.setField(field);
        row.executePendingBindings();
        if (locked) {
            row.getRoot().setEnabled(false);
            // Disabling the root does not reach its children, so the field is also made
            // unfocusable and its touch events are consumed.
            row.prelogin_field.setFocusable(false);
            row.prelogin_field.setOnTouchListener((v, event) -> true);
        }
        binding.profileFields.addView(row.getRoot());
        rows.put(key, row);
        values.put(key, value);
    }

    /** The row's value as the server takes it; a phone row without its picker keeps it as typed text. */
    private static String valueOf(FieldLayoutBinding row) {
        Field field = row.getField();
        return field.getType() == FieldType.Phone ? row.prelogin_field.getText().toString() : field.getValueString();
    }

    private void save() {
        ArrayList<ProfileFieldValue> changes = new ArrayList<>();
        for (Map.Entry<ProfileField, FieldLayoutBinding> row : rows.entrySet()) {
            // Compares each row's current value with its baseline; only changes that isChanged
            // reports are sent.
            ProfileFieldValue change = new ProfileFieldValue(values.get(row.getKey()), valueOf(row.getValue()), row.getKey());
            if (change.isChanged())
                changes.add(change);
        }
        ProfileUpdateTask.execute(getActivity(), changes, response -> {
            // Baselines move only on success, so after a failure the same edits count as changed
            // on the next Save.
            if (response != null && response.isSuccess()) {
                for (ProfileFieldValue change : changes)
                    values.put(change.field, change.newValue);
            }
            showResult(response);
        });
    }

    private void showResult(ApiResponse response) {
        Context context = getContext();
        // The answer can come after the fragment is detached; with no context, no toast is shown.
        if (context == null)
            return;
        // A null response counts as failure and shows the generic error text.
        if (response != null && response.isSuccess())
            Toasty.success(context, getString(R.string.my_profile_saved), Toast.LENGTH_SHORT, true).show();
        else
            Toasty.error(context, response != null ? response.getErrorMessage() : getString(R.string.error_unknown), Toast.LENGTH_SHORT, true).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeFragment();
    }

    /**
     * Fills the avatar; also run when the app comes back after an avatar upload
     * (MainActivity.notifyFragmentsResumed).
     */
    public void onResumeFragment() {
        // binding is set in onCreateView; before that there is no avatar view to fill.
        if (binding != null)
            AvatarFetchTask.fetchAvatar(binding.profileAvatar);
    }

    /** The picked image, sent as PNG base64. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_AVATAR || resultCode != Activity.RESULT_OK || data == null || data.getData() == null)
            return;
        // try-with-resources closes the stream after decoding, also when an exception is thrown.
        try (InputStream in = requireContext().getContentResolver().openInputStream(data.getData())) {
            // For data that is not an image decodeStream returns null; compress then throws, the
            // catch logs it and nothing is uploaded.
            Bitmap image = BitmapFactory.decodeStream(in);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // PNG ignores the quality 100; whatever format was picked is re-encoded as PNG.
            image.compress(Bitmap.CompressFormat.PNG, 100, png);
            // NO_WRAP keeps the base64 text free of line breaks.
            AvatarUploader.uploadAvatar(requireContext(), Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            MallcommApplication.logException(e);
        }
    }
}
