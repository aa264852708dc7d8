/*
 * Fragment form of the register prompt: it inflates the prompt layout, sends the continue button
 * to the email-check screen and the back label to the shared navigation controller's back step.
 * Both refresh kinds are turned off, and the fragment reports a fixed analytics name and title.
 */
package com.fenvaza.mallcomm.prelogin.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.Helpers.NavigationController;
import com.fenvaza.mallcomm.fragments.MallcommFragment;
import com.fenvaza.mallcomm.preloginbase.PreloginSession;
import com.fenvaza.mallcomm.prelogin.login.CheckEmailActivity;

public class ContinueRegisterFragment extends MallcommFragment {
	private void onContinueClicked(View view) {
		PreloginSession.getInstance();
		CheckEmailActivity.start(getContext());
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
	                         final Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.prelogin_register_prompt, container, false);
		view.findViewById(R.id.prelogin_continue)
				.setOnClickListener(this::onContinueClicked);
		((TextView)view.findViewById(R.id.prelogin_register_prompt_back))
				.setOnClickListener((v) -> NavigationController.getInstance().navigateBack());
		return view;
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
	public String getAnalyticsName() {
		return "REGISTER_PROMPT";
	}

	@Override
	public String getTitle() {
		return "$LOGO$";
	}
}
