package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;

import com.fenvaza.mallcomm.MallcommApplication;
import com.mallcommapp.simon.R;

import java.util.HashMap;
import java.util.Map;

/**
 * What kind of app this build is: its id, its registration variant (which extra questions the sign-up
 * asks, from the setting app_variant) and its look (theme flags), plus the app's fonts.
 */
public final class AppIdentifiers {
	private static final Map<String, Typeface> TYPEFACES = new HashMap<>();

	private AppIdentifiers() {
	}

	public static String getAppId() {
		return MallcommApplication.getConfigString(R.string.app_id);
	}

	private static boolean isVariant(String variant) {
		return variant.equals(MallcommApplication.getConfigString(R.string.app_variant));
	}

	public static boolean isAgeGenderPostcodeApp() {
		return isVariant("age_gender_postcode");
	}

	public static boolean isSecondAgeGenderPostcodeApp() {
		return isVariant("age_gender_postcode_2");
	}

	public static boolean isThirdAgeGenderPostcodeApp() {
		return isVariant("age_gender_postcode_3");
	}

	public static boolean isFourthAgeGenderPostcodeApp() {
		return isVariant("age_gender_postcode_4");
	}

	public static boolean isFifthAgeGenderPostcodeApp() {
		return isVariant("age_gender_postcode_5");
	}

	/** Age, gender and postcode, with the terms and the privacy policy agreed to separately. */
	public static boolean isSplitPoliciesApp() {
		return isVariant("split_policies");
	}

	public static boolean isAgeRangePostcodeApp() {
		return isVariant("age_range_postcode");
	}

	public static boolean isPostcodeYesNoApp() {
		return isVariant("postcode_yes_no");
	}

	public static boolean isGenderDobPostcodeActivityApp() {
		return isVariant("gender_dob_postcode_activity");
	}

	public static boolean isGenderAgePostcodeYesNoApp() {
		return isVariant("gender_age_postcode_yes_no");
	}

	public static boolean isGenderAgeApp() {
		return isVariant("gender_age");
	}

	/** The profile questions may be left unanswered. */
	public static boolean isOptionalProfileApp() {
		return MallcommApplication.getBoolean(R.bool.app_optional_profile);
	}

	public static boolean isBoldEmailStyle() {
		return MallcommApplication.getBoolean(R.bool.app_bold_email_style);
	}

	public static boolean isLightTheme() {
		return MallcommApplication.getBoolean(R.bool.app_light_theme);
	}

	public static boolean usesStatusBar() {
		return MallcommApplication.getBoolean(R.bool.app_uses_status_bar);
	}

	public static boolean hasDarkBackground() {
		return MallcommApplication.getBoolean(R.bool.app_dark_background);
	}

	public static boolean hasImageBackground() {
		return MallcommApplication.getBoolean(R.bool.app_image_background);
	}

	public static boolean useInsetStreamRows() {
		return MallcommApplication.getBoolean(R.bool.app_inset_stream_rows);
	}

	public static boolean isLocalSearchEnabled() {
		return MallcommApplication.getBoolean(R.bool.app_local_search_enabled);
	}

	public static boolean isTablet() {
		Configuration configuration = MallcommApplication.getAppContext().getResources().getConfiguration();
		return configuration.smallestScreenWidthDp >= 600;
	}

	/**
	 * The named font: a file under assets/fonts when the app bundles one, else the system family of
	 * that name (the default family when there is none). Loaded fonts are kept.
	 */
	public static Typeface loadTypeface(Context context, String name) {
		synchronized (TYPEFACES) {
			Typeface typeface = TYPEFACES.get(name);
			if (typeface == null) {
				try {
					typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
				} catch (RuntimeException e) {
					typeface = Typeface.create(name, Typeface.NORMAL);
				}
				TYPEFACES.put(name, typeface);
			}
			return typeface;
		}
	}
}
