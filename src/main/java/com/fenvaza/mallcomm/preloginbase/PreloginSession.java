package com.fenvaza.mallcomm.preloginbase;

import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.Helpers.FieldValidators;
import com.fenvaza.mallcomm.Helpers.Preferences;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Policies.Policy;
import com.fenvaza.mallcomm.Policies.PolicyLinks;
import com.fenvaza.mallcomm.api.models.centres.entities.Centre;
import com.fenvaza.mallcomm.api.results.RegistrationConfig;
import com.fenvaza.mallcomm.callbacks.Callback;
import com.fenvaza.mallcomm.e0.g0.a0.a.ChannelConfig;
import com.fenvaza.mallcomm.e0.g0.a0.a.ChannelOption;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.FieldType;
import com.fenvaza.mallcomm.prelogin.fields.SelectionField;
import com.fenvaza.mallcomm.prelogin.fields.SelectionOption;
import com.mallcommapp.simon.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the screens before sign-in share: the values of their fields (kept by field name, so a value
 * typed on one screen comes back on the next), "remember my details" and the saved login, and the
 * state of a registration (the centre's registration settings, the chosen channel, whether an
 * unfinished account is being completed).
 */
public class PreloginSession {
	static final String KEY_EMAIL = "email";
	static final String KEY_PASSWORD = "password";
	static final String KEY_CENTRE = "centre";
	static final String KEY_CHANNEL = "channel";

	private static PreloginSession instance;
	private static MallcommApplication instanceOwner;

	private final Map<String, SelectionOption> values = new LinkedHashMap<>();
	private boolean rememberDetails;
	private RegistrationConfig registrationConfig;
	private ChannelOption.Channel selectedChannel;
	private boolean completingAccount;
	private SelectionField centreField;
	private Field optionalField;

	private PreloginSession() {
		Preferences preferences = Preferences.getInstance();
		rememberDetails = preferences.isRememberDetails();
		if (hasSavedLogin()) {
			values.put(KEY_EMAIL, new SelectionOption(preferences.getSavedEmail()));
			values.put(KEY_PASSWORD, new SelectionOption(preferences.getSavedPassword()));
		}
	}

	/** The session of the running app (a new app, e.g. after a restart, starts from what is saved). */
	public static synchronized PreloginSession getInstance() {
		if (instance == null || instanceOwner != MallcommApplication.getInstance()) {
			instanceOwner = MallcommApplication.getInstance();
			instance = new PreloginSession();
		}
		return instance;
	}

	/** Starts over from what is saved on the device (after sign-out, or in tests). */
	public static synchronized void reset() {
		instance = null;
	}

	// ---- field values ----

	/** Keeps the field's current value under its name. */
	public void storeField(Field field) {
		values.put(field.getName(), field.getValue());
	}

	public void setStoredValue(Field field, SelectionOption value) {
		values.put(field.getName(), value != null ? value : SelectionOption.empty());
	}

	/** Whether a non-empty value is kept for the field. */
	public boolean hasStoredValue(Field field) {
		SelectionOption value = values.get(field.getName());
		return value != null && value.value != null && !value.value.isEmpty();
	}

	/** The value kept for the field ("" when none). */
	public String getStoredValue(Field field) {
		return getStoredValue(field.getName());
	}

	String getStoredValue(String name) {
		SelectionOption value = values.get(name);
		return value != null && value.value != null ? value.value : "";
	}

	/** The option kept for the field, or the field's own value when none is kept; never null. */
	public SelectionOption getFieldValue(Field field) {
		SelectionOption value = values.get(field.getName());
		if (value != null) {
			return value;
		}
		SelectionOption current = field.getValue();
		return current != null ? current : SelectionOption.empty();
	}

	/** Every kept value by field name (the values a registration sends). */
	Map<String, String> getStoredValues() {
		Map<String, String> result = new LinkedHashMap<>();
		for (Map.Entry<String, SelectionOption> entry : values.entrySet()) {
			result.put(entry.getKey(), entry.getValue().value != null ? entry.getValue().value : "");
		}
		return result;
	}

	void putValue(String name, String value) {
		values.put(name, new SelectionOption(value == null ? "" : value));
	}

	// ---- login ----

	public boolean isRememberDetails() {
		return rememberDetails;
	}

	public void setRememberDetails(boolean remember) {
		rememberDetails = remember;
	}

	/** Whether a login (email and password) is saved on the device. */
	public boolean hasSavedLogin() {
		Preferences preferences = Preferences.getInstance();
		return preferences.isRememberDetails() && notEmpty(preferences.getSavedEmail()) && notEmpty(preferences.getSavedPassword());
	}

	/** After a sign-in: saves the login when "remember my details" is on, else forgets any saved one. */
	public void onSignedIn(String email, String password) {
		Preferences preferences = Preferences.getInstance();
		preferences.setRememberDetails(rememberDetails);
		if (rememberDetails) {
			preferences.setSavedEmail(email);
			preferences.setSavedPassword(password);
		}
		endRegistration();
	}

	/**
	 * The centre the user signs in to or registers with: the one chosen at registration, else the
	 * app's own centre (null when the app has none).
	 */
	public Centre getCentre() {
		String chosen = getStoredValue(KEY_CENTRE);
		if (registrationConfig != null && !chosen.isEmpty()) {
			for (Centre centre : registrationConfig.centres) {
				if (String.valueOf(centre.getId()).equals(chosen)) {
					return centre;
				}
			}
		}
		int centreId = MallcommApplication.getInteger(R.integer.centreid);
		return centreId > 0 ? new Centre(centreId, MallcommApplication.getStringResource(R.string.app_name)) : null;
	}

	// ---- registration ----

	/** Begins a registration with the centre's settings; an unfinished account keeps its password. */
	void beginRegistration(RegistrationConfig config, boolean completingAccount) {
		this.registrationConfig = config;
		this.completingAccount = completingAccount;
		this.selectedChannel = null;
		this.centreField = null;
		this.optionalField = null;
	}

	RegistrationConfig getRegistrationConfig() {
		return registrationConfig;
	}

	boolean isCompletingAccount() {
		return completingAccount;
	}

	/** Forgets the registration's answers; the email (and a remembered password) stay. */
	void endRegistration() {
		Map<String, SelectionOption> kept = new HashMap<>();
		kept.put(KEY_EMAIL, values.get(KEY_EMAIL));
		if (hasSavedLogin()) {
			kept.put(KEY_PASSWORD, values.get(KEY_PASSWORD));
		}
		values.clear();
		for (Map.Entry<String, SelectionOption> entry : kept.entrySet()) {
			if (entry.getValue() != null) {
				values.put(entry.getKey(), entry.getValue());
			}
		}
		registrationConfig = null;
		selectedChannel = null;
		completingAccount = false;
		centreField = null;
		optionalField = null;
	}

	/** Registering while someone is already signed in (not as a guest): an extra account. */
	public boolean isForAnotherAccount() {
		AppSession session = AppSession.getInstance();
		return session.isLoggedIn() && !session.isGuest();
	}

	/** The choice of centre, when the registration offers more than one; else null. */
	public Field getCentreField() {
		if (centreField == null && registrationConfig != null && registrationConfig.centres.size() > 1) {
			List<Centre> centres = registrationConfig.centres;
			SelectionOption[] options = new SelectionOption[centres.size()];
			for (int i = 0; i < options.length; i++) {
				Centre centre = centres.get(i);
				options[i] = new SelectionOption(centre.getName(), String.valueOf(centre.getId()), centre);
			}
			centreField = new SelectionField(KEY_CENTRE,
					MallcommApplication.getStringResource(R.string.prelogin_field_centre_label),
					MallcommApplication.getStringResource(R.string.prelogin_field_centre_hint),
					FieldValidators::isNotEmpty, options);
		}
		return centreField;
	}

	/** The channels the registration offers, or null. */
	public ChannelConfig getChannelConfig() {
		return registrationConfig != null ? registrationConfig.channels : null;
	}

	public void selectChannel(ChannelOption.Channel channel) {
		selectedChannel = channel;
		if (channel != null) {
			putValue(KEY_CHANNEL, channel.name);
		}
	}

	public ChannelOption.Channel getSelectedChannel() {
		return selectedChannel;
	}

	/** The registration asks for a new password (a new account; an unfinished one already has one). */
	public boolean hasPasswordRules() {
		return !completingAccount;
	}

	/** The policies step asks for the marketing opt-in. */
	public boolean hasMarketingOptIn() {
		return registrationConfig != null && registrationConfig.marketingOptIn;
	}

	/** The policies step asks to agree to the terms and the privacy policy. */
	public boolean hasPoliciesAgreement() {
		return registrationConfig == null || registrationConfig.policiesAgreement;
	}

	/** The centre's extra profile question, or null. */
	public Field getOptionalField() {
		if (optionalField == null && hasOptionalField()) {
			JSONObject json = registrationConfig.optionalField;
			optionalField = new Field(FieldType.Text, json.optString("name"), json.optString("label"),
					json.optString("hint"), FieldValidators::acceptAny);
		}
		return optionalField;
	}

	public boolean hasOptionalField() {
		return registrationConfig != null && registrationConfig.optionalField != null
				&& !registrationConfig.optionalField.optString("name").isEmpty();
	}

	// ---- policies ----

	/** The centre's policy of that type, from the server (or as last known); null when there is none. */
	public void getPolicy(PolicyLinks.PolicyType type, Callback<Policy> callback) {
		PolicyLinks.load(type, callback);
	}

	private static boolean notEmpty(String value) {
		return value != null && !value.isEmpty();
	}
}
