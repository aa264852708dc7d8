/*
 * Builds the About screen from its layout. It fills in the version text, makes the back button
 * close the screen, and binds the privacy policy and terms links, giving both the same footer
 * divider view.
 */
package com.fenvaza.mallcomm.LoginActivity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.fenvaza.mallcomm.BaseActivity;
import com.fenvaza.mallcomm.Policies.PolicyLinks;
import com.fenvaza.mallcomm.preloginbase.PreloginActivity;
import com.mallcommapp.simon.R;

/** About the app: what it is, its version, and links to the centre's policies. */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the findViewById calls below, which look up views in this layout.
		setContentView(R.layout.about_activity);
		((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, versionName()));
		findViewById(R.id.about_back).setOnClickListener(v -> finish());
		PreloginActivity.bindPolicyLink(this, findViewById(R.id.prelogin_privacy_policy), PolicyLinks.PolicyType.PrivacyPolicy,
				findViewById(R.id.prelogin_policy_footer_divider));
		PreloginActivity.bindPolicyLink(this, findViewById(R.id.prelogin_terms_and_conditions), PolicyLinks.PolicyType.TermsAndConditions,
				findViewById(R.id.prelogin_policy_footer_divider));
	}

	/**
	 * Reads the app's own package, and returns "1.0" when the lookup fails or the package has no
	 * version name.
	 */
	private String versionName() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			return info.versionName != null ? info.versionName : "1.0";
		} catch (PackageManager.NameNotFoundException e) {
			return "1.0";
		}
	}
}
