package com.fenvaza.mallcomm.preloginbase;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.BR;
import com.fenvaza.mallcomm.BaseActivity;
import com.fenvaza.mallcomm.Helpers.ActivityUtils;
import com.fenvaza.mallcomm.Helpers.AppIdentifiers;
import com.fenvaza.mallcomm.LoginActivity.AboutActivity;
import com.fenvaza.mallcomm.Policies.PolicyActivity;
import com.fenvaza.mallcomm.Policies.PolicyLinks;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.FieldsViewModel;
import com.fenvaza.mallcomm.views.ActionBarButton;
import com.fenvaza.mallcomm.views.ActionBarView;

import java.util.List;

/**
 * Base activity for the prelogin screens, which show a list of fields.
 */
public abstract class PreloginActivity extends BaseActivity {
	/**
	 * One model per activity instance; onCreate fills it with getFields() before the layout
	 * binding sees it.
	 */
	private FieldsViewModel fieldViewModel = new FieldsViewModel();

	/**
	 * Called when the user continues from this screen.
	 */
	public abstract void onContinue();

	/**
	 * Allows the user to skip this screen; does nothing by default.
	 */
	public void onSkip() {}

	/**
	 * Binds a {@link TextView} to the configured policy for
	 * ({@link PolicyLinks.PolicyType#PrivacyPolicy} and {@link
	 * PolicyLinks.PolicyType#TermsAndConditions}) such that it is visible or gone
	 * depending on whether the configuration specifies that a link
	 * should be displayed, and it will launch the
	 * {@link PolicyActivity} when clicked.
	 *
	 * @param activity the activity containing the View of the policy link
	 * @param view the view
	 * @param type the policy type
	 * @param divider if not <code>null</code>, shown when
	 * <code>view</code> is displayed
	 */
	public static void bindPolicyLink(final BaseActivity activity, TextView view,
			final PolicyLinks.PolicyType type, final View divider) {
		// A layout without this link passes null, so nothing is bound and no policy lookup runs.
		if (view != null) {

			// Visibility follows the configured policy: shown only when it exists and is enabled,
			// otherwise GONE.
			PreloginSession.getInstance().getPolicy(type, policy -> {
				if (policy != null && policy.isEnabled()) {
					view.setVisibility(View.VISIBLE);
					// The divider is only ever made visible here, never hidden. With two links
					// sharing it, it shows when either policy is enabled.
					if (divider != null) {
						divider.setVisibility(View.VISIBLE);
					}
				} else {
					view.setVisibility(View.GONE);
				}
			});

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The policy is fetched again on each click, so the screen opened reflects the
					// config at click time rather than at bind time.
					PreloginSession.getInstance().getPolicy(type, p -> {
						if (p != null) {
							PolicyActivity.start(activity, p);
						}
					});
				}
			});

		}
	}

	/**
	 * Copies saved values from the session into the current fields. It does nothing when
	 * the list has not been set.
	 */
	public void bindFieldValues() {
		PreloginSession session = PreloginSession.getInstance();
		List<Field> fieldsList = fieldViewModel.getFieldsList().getValue();
		if (fieldsList != null) {
			for (Field field : fieldsList) {
				field.setValue(session.getFieldValue(field));
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated through the binding before any findViewById below, or those
		// lookups return null.
		ViewDataBinding binding = DataBindingUtil.setContentView(this, getLayoutId());

		// The fields list must be set before the view model is bound, so the first bind already
		// has the fields.
		fieldViewModel.getFieldsList().setValue(getFields());
		// Without a lifecycle owner, LiveData changes in the view model would not reach the
		// layout.
		binding.setLifecycleOwner(this);
		binding.setVariable(BR.fields, fieldViewModel);
		binding.executePendingBindings();

		// Bind policy links (they will be GONE if not configured)
		PreloginActivity.bindPolicyLink(this, findViewById(R.id.prelogin_privacy_policy), PolicyLinks.PolicyType.PrivacyPolicy,
				findViewById(R.id.prelogin_policy_footer_divider));
		PreloginActivity.bindPolicyLink(this, findViewById(R.id.prelogin_terms_and_conditions), PolicyLinks.PolicyType.TermsAndConditions,
				findViewById(R.id.prelogin_policy_footer_divider));

		// The About, Continue and Skip buttons are optional in a layout; missing ones are skipped.
		final View aboutButton = findViewById(R.id.prelogin_about_button);
		if (aboutButton != null) {
			aboutButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onAboutClicked(v);
				}
			});
		}

		final View continueButton = findViewById(R.id.prelogin_continue);
		if (continueButton != null) {
			continueButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onContinueClicked(v);
				}
			});
		}

		final View skipButton = findViewById(R.id.prelogin_skip);
		if (skipButton != null) {
			skipButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onSkipClicked(v);
				}
			});
		}

		// This runs last, after the fields list exists, so saved values land on the same Field
		// objects the layout shows.
		bindFieldValues();
	}

	protected abstract List<Field> getFields();

	protected abstract int getLayoutId();

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				super.onBackPressed();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Saves every current field in the session and returns that session. An unset
	 * list saves nothing.
	 */
	public PreloginSession registerFields() {
		PreloginSession session = PreloginSession.getInstance();
		List<Field> fieldsList = fieldViewModel.getFieldsList().getValue();
		if (fieldsList != null) {
			for (Field field : fieldsList) {
				session.storeField(field);
			}
		}
		return session;
	}

	/**
	 * Sets up the action bar, or the status bar when there is no action bar view.
	 *
	 * @param title the title for the action bar; if null or empty then
	 * resource `prelogin_logo_res` and the app name are used instead
	 */
	public void setupActionBar(CharSequence title) {
		final ActionBarView actionBarView = findViewById(R.id.action_bar_view);
		// Fall back to status bar if action bar view not found
		if (actionBarView == null) {
			// Without an action bar view, nothing is drawn here unless the app uses the status
			// bar.
			if (AppIdentifiers.usesStatusBar()) {
				ActivityUtils.setupStatusBar(this, true);
			}
		}
		// Otherwise draw the action bar with a back button and insert the title
		else {
			actionBarView.setLeftButton(new ActionBarButton.Item(getString(R.string.action_back),
					R.drawable.ic_arrow_left,
					this::onBackClicked));

			// A null or empty title falls back to the logo plus app name.
			if (title != null && title.length() > 0) {
				actionBarView.setTitle(title);
			}
			else {
				actionBarView.setLogo(getString(R.string.prelogin_logo_res),
						getString(R.string.app_name));
			}
		}
	}

	/**
	 * Launches the 'About' activity.
	 *
	 * @param v the 'About' button that was clicked
	 */
	private void onAboutClicked(View v) {
		Intent aboutIntent = new Intent(this, AboutActivity.class);
		startActivity(aboutIntent);
	}

	private void onContinueClicked(View v) {
		onContinue();
	}

	private void onSkipClicked(View v) {
		onSkip();
	}

	private void onBackClicked(View v) {
		onBackPressed();
	}
}
