/*
 * Activity form of the register prompt: continue opens the email-check screen, and the back label
 * acts like the system back button through onBackPressed. It uses the same layout as the fragment
 * form, so both rely on the prelogin_continue and prelogin_register_prompt_back ids.
 */
package com.fenvaza.mallcomm.prelogin.intro;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.BaseActivity;
import com.fenvaza.mallcomm.preloginbase.PreloginSession;
import com.fenvaza.mallcomm.prelogin.login.CheckEmailActivity;

public class RegisterPromptActivity extends BaseActivity {
	private void onContinueClicked(View view) {
		PreloginSession.getInstance();
		CheckEmailActivity.start(this);
	}

	private void onBackClicked(View view) {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prelogin_register_prompt);
		findViewById(R.id.prelogin_continue)
				.setOnClickListener(this::onContinueClicked);
		((TextView)findViewById(R.id.prelogin_register_prompt_back))
				.setOnClickListener(this::onBackClicked);
	}
}
