package com.fenvaza.mallcomm.common.registration;

import org.json.JSONObject;

/**
 * The registration details an account already has (for example those of an incomplete account
 * whose registration is continued). Keys are the registration field names.
 */
public class RegistrationData {
	private final String gender;
	private final String ageRange;
	private final String postcode;
	private final String yesNo;
	private final String dateOfBirth;
	private final String activity;

	public RegistrationData(String gender, String ageRange, String postcode, String yesNo, String dateOfBirth, String activity) {
		this.gender = gender != null ? gender : "";
		this.ageRange = ageRange != null ? ageRange : "";
		this.postcode = postcode != null ? postcode : "";
		this.yesNo = yesNo != null ? yesNo : "";
		this.dateOfBirth = dateOfBirth != null ? dateOfBirth : "";
		this.activity = activity != null ? activity : "";
	}

	/** Reads "gender", "age_range", "postcode", "question_yes_no", "dob" and "activity"; a missing key is "". */
	public static RegistrationData fromJson(JSONObject json) {
		if (json == null) {
			return new RegistrationData(null, null, null, null, null, null);
		}
		return new RegistrationData(json.optString("gender"), json.optString("age_range"), json.optString("postcode"),
				json.optString("question_yes_no"), json.optString("dob"), json.optString("activity"));
	}

	public String getGender() {
		return gender;
	}

	public String getAgeRange() {
		return ageRange;
	}

	public String getPostcode() {
		return postcode;
	}

	public String getYesNo() {
		return yesNo;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public String getActivity() {
		return activity;
	}
}
