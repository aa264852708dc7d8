/*
 * Sends profile changes to the signed profiles/set endpoint on the thread pool and, when the
 * server reports success, copies the new values into the AppSession. The constructor indexes the
 * changes by field. doInBackground turns them into escaped parameter strings that include a
 * password pair, then signs the request through BrandingConfig. onPostExecute saves locally, then
 * calls the caller's callback, and finally calls every listener attached to ProfileTaskBase.
 */
package com.fenvaza.mallcomm.profile;

import android.app.Activity;
import android.os.AsyncTask;

import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.Helpers.BrandingConfig;
import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.model.AppConfig;
import com.fenvaza.mallcomm.ui.profile.ProfileFieldValue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ProfileUpdateTask extends AsyncTask<String, Integer, ApiResponse> {
    /**
     * Held weakly so a pending task does not keep the activity alive. If the activity is gone when
     * the request is built, no request is sent and the result is null.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Keeps one entry per field; if changes holds the same field twice, the later entry wins.
     */
    private HashMap<ProfileField, ProfileFieldValue> fieldValues;
    private ProfileUpdateCallback listener;

    /**
     * changes must be non-null, since it is iterated directly.
     */
    public ProfileUpdateTask(Activity activity, ArrayList<ProfileFieldValue> changes, ProfileUpdateCallback listener) {
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;

        this.fieldValues = new HashMap<>();
        for (ProfileFieldValue pfv : changes) {
            this.fieldValues.put(pfv.field, pfv);
        }
    }

    public static void updatePassword(Activity activity, String oldPassword, String newPassword, ProfileUpdateCallback listener) {
        ArrayList<ProfileFieldValue> changes = new ArrayList<>();
        changes.add(new ProfileFieldValue(oldPassword, newPassword, ProfileField.PASSWORD));
        execute(activity,  changes, listener);
    }

    public static void execute(Activity activity, ArrayList<ProfileFieldValue> changes, ProfileUpdateCallback listener) {
        new ProfileUpdateTask(activity, changes, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected ApiResponse doInBackground(String... strings) {
        try {
            ArrayList<String> values = new ArrayList<>();

            // A password change sends the old and new values, each escaped and also hashed.
            // Without a change, the stored password is sent instead, so requests carry password
            // and password_sha either way.
            if (fieldValues.containsKey(ProfileField.PASSWORD)) {
                ProfileFieldValue changed = fieldValues.get(ProfileField.PASSWORD);
                if (changed != null) {
                    values.add("old_password=" + BrandingConfig.escapeValue(changed.oldValue));
                    values.add("old_password_sha=" + BrandingConfig.hashValue(changed.oldValue));
                    values.add("password=" + BrandingConfig.escapeValue(changed.newValue));
                    values.add("password_sha=" + BrandingConfig.hashValue(changed.newValue));
                }
            } else {
                //if no pw change include the current pw in the request
                final AppConfig config = AppSession.getInstance().config;
                values.add("password=" + BrandingConfig.escapeValue(config.password));
                values.add("password_sha=" + BrandingConfig.hashValue(config.password));
            }

            // EMAIL and PASSWORD have no apiName, so they are written here and skipped by the loop
            // below.
            if (fieldValues.containsKey(ProfileField.EMAIL)) {
                ProfileFieldValue changed = fieldValues.get(ProfileField.EMAIL);
                if (changed != null) {
                    values.add("old_email=" + BrandingConfig.escapeValue(changed.oldValue));
                    values.add("email=" + BrandingConfig.escapeValue(changed.newValue));
                }
            }

            // The remaining fields follow enum declaration order. For example, changes to LASTNAME
            // "b" and FIRSTNAME "a" with no password change give password, password_sha,
            // firstname=a, lastname=b.
            for (ProfileField field : ProfileField.values()) {
                if (field.apiName != null) {
                    if (fieldValues.containsKey(field)) {
                        ProfileFieldValue changed = fieldValues.get(field);
                        if (changed != null) {
                            values.add(field.apiName + "=" + BrandingConfig.escapeValue(changed.newValue));
                        }
                    }
                }
            }

            String[] parameters = values.toArray(new String[] {});

            Activity activity = activityRef.get();
            if (activity != null) {
                BrandingConfig config = new BrandingConfig(activity);

                String url = config.buildSignedUrl("profiles/set", parameters);

                return JsonUtils.getResponse(url, false);
            }

        } catch (Exception e) {
            MallcommApplication.logException(e);
        }

        // Null means there is no request result: either the activity was gone or an exception was
        // logged.
        return null;
    }




    @Override
    protected void onProgressUpdate(Integer... values) {
    }

    /**
     * Sends each changed field's newValue to its AppSession setter. The name, contact and password
     * fields update the session directly; the rest go to session.profile.details.
     */
    public void saveFieldsLocally() {
        AppSession session = AppSession.getInstance();
        for (ProfileFieldValue changed : fieldValues.values()) {
            switch (changed.field) {
                case FIRSTNAME:
                    session.setFirstName(changed.newValue);
                    break;
                case LASTNAME:
                    session.setLastName(changed.newValue);
                    break;
                case EMAIL:
                    session.setEmail(changed.newValue);
                    break;
                case PHONE:
                    session.setPhone(changed.newValue);
                    break;
                case SECURITYPHONE:
                    session.setSecurityPhone(changed.newValue);
                    break;
                case PASSWORD:
                    session.setPassword(changed.newValue);
                    break;

                case GENDER:
                    session.profile.details.setGender(changed.newValue);
                    break;
                case DOB:
                    session.profile.details.setDob(changed.newValue);
                    break;
                case AGE_RANGE:
                    session.profile.details.setAgeRange(changed.newValue);
                    break;
                case POSTCODE:
                    session.profile.details.setPostcode(changed.newValue);
                    break;
                case ACTIVITY:
                    session.profile.details.setActivity(changed.newValue);
                    break;
                case QUESTION_YES_NO:
                    session.profile.details.setQuestionYesNo(changed.newValue);
                    break;
            }
        }
    }

    @Override
    protected void onPostExecute(ApiResponse apiResponse) {
        try {
            // Local values change only on a success response; a null result or a failure leaves
            // the session as it was.
            if (apiResponse != null && apiResponse.isSuccess()) {
                saveFieldsLocally();
            }
        } catch (Exception e) {
            // A failure while saving is only logged; the callback and listeners below still run.
            MallcommApplication.logException(e);
        }

        if (listener != null) {
            listener.onResult(apiResponse);
        }
        // ProfileTaskBase listeners hear about update tasks too, after the caller's own callback.
        ProfileTaskBase.notifyListeners(apiResponse);
    }

    public interface ProfileUpdateCallback {
        void onResult(ApiResponse response);
    }

    /**
     * apiName is the request key used by the generic loop in doInBackground; null marks fields
     * that dedicated code there sends.
     */
    public enum ProfileField {

        FIRSTNAME("firstname"),
        LASTNAME("lastname"),
        PHONE("phone"),
        EMAIL,
        PASSWORD,
        SECURITYPHONE("security_phone"),

        GENDER("gender"),
        DOB("dob"),
        AGE_RANGE("age_range"),
        POSTCODE("postcode"),
        ACTIVITY("activity"),
        QUESTION_YES_NO("question_yes_no");

        final String apiName;

        ProfileField() {
            this.apiName = null;
        }

        ProfileField(String apiName) {
            this.apiName = apiName;
        }
    }
}
