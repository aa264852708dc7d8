/*
 * Shows one centre policy as a title and an HTML body. A caller can pass an already loaded policy
 * through the title and content extras, and it is shown at once. A caller can instead pass only
 * the policy type; the screen then shows that type's fixed title and a loading text, and asks
 * PolicyLinks for the policy. With neither content nor a known type, the screen shows the
 * unavailable message.
 */
package com.fenvaza.mallcomm.Policies;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.text.HtmlCompat;
import android.view.View;
import android.widget.TextView;

import com.fenvaza.mallcomm.BaseActivity;
import com.mallcommapp.simon.R;

/** Shows one of the centre's policies (terms and conditions, privacy policy). */
public class PolicyActivity extends BaseActivity {
	static final String EXTRA_TYPE = "policy_type";
	static final String EXTRA_TITLE = "policy_title";
	static final String EXTRA_CONTENT = "policy_content";

	private TextView titleView;
	private TextView contentView;

	/** Opens the policy of that type; it is loaded from the server when the screen opens. */
	public static void open(Context context, PolicyLinks.PolicyType type) {
		if (context == null) {
			return;
		}
		Intent intent = new Intent(context, PolicyActivity.class);
		intent.putExtra(EXTRA_TYPE, type.name());
		context.startActivity(intent);
	}

	/** Opens a policy already loaded. */
	public static void start(BaseActivity activity, Policy policy) {
		Intent intent = new Intent(activity, PolicyActivity.class);
		// A policy with no recognised type is sent without the type extra, and its content alone
		// is enough for onCreate.
		if (policy.getType() != null) {
			intent.putExtra(EXTRA_TYPE, policy.getType().name());
		}
		intent.putExtra(EXTRA_TITLE, policy.getTitle());
		intent.putExtra(EXTRA_CONTENT, policy.getContent());
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.policy_activity);
		titleView = findViewById(R.id.policy_title);
		contentView = findViewById(R.id.policy_content);
		findViewById(R.id.policy_back).setOnClickListener(v -> finish());

		Intent intent = getIntent();
		String content = intent.getStringExtra(EXTRA_CONTENT);
		PolicyLinks.PolicyType type = PolicyLinks.PolicyType.fromName(intent.getStringExtra(EXTRA_TYPE));
		// Content wins over type, so an intent carrying both is shown directly without asking the
		// server.
		if (content != null) {
			show(intent.getStringExtra(EXTRA_TITLE), content);
		} else if (type != null) {
			// This fixed title stays if the loaded policy has an empty title, since show() only
			// replaces a non-empty one.
			titleView.setText(type == PolicyLinks.PolicyType.PrivacyPolicy ? R.string.privacy_policy : R.string.terms_and_conditions);
			contentView.setText(R.string.policy_loading);
			showLoading();
			PolicyLinks.load(type, policy -> {
				hideLoading();
				// If the policy is missing, disabled or has empty content, the loading text is
				// replaced by the unavailable message.
				if (policy != null && policy.isEnabled()) {
					show(policy.getTitle(), policy.getContent());
				} else {
					contentView.setText(R.string.policy_unavailable);
				}
			});
		} else {
			contentView.setText(R.string.policy_unavailable);
		}
	}

	private void show(String title, String content) {
		if (title != null && !title.isEmpty()) {
			titleView.setText(title);
		}
		titleView.setVisibility(View.VISIBLE);
		contentView.setText(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY));
	}
}
