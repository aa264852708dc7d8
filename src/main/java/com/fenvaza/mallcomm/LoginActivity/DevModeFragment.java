/*
 * Shows developer details in a TextView with id dev_mode_info: the server base URL, the signed-in
 * user and session version, and the scheduled notification entries. The fragment inflates its own
 * layout and fills it. Any other screen can call the static bindDevMode with its own root view to
 * get the same text.
 */
package com.fenvaza.mallcomm.LoginActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvaza.mallcomm.Helpers.AppEnvironment;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.Helpers.DeveloperMode;
import com.mallcommapp.simon.R;

/**
 * Developer information (server, session, scheduled notifications), shown in a screen's view
 * R.id.dev_mode_info while developer mode is on.
 */
public class DevModeFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dev_mode_fragment, container, false);
		bindDevMode(view);
		return view;
	}

	/** Fills the view's R.id.dev_mode_info when developer mode is on, and hides it otherwise. */
	public static void bindDevMode(View root) {
		// Roots without the info view are skipped quietly, so callers need not check first.
		if (root == null) {
			return;
		}
		TextView info = root.findViewById(R.id.dev_mode_info);
		if (info == null) {
			return;
		}
		DeveloperMode devMode = DeveloperMode.getInstance();
		if (!devMode.isEnabled()) {
			info.setVisibility(View.GONE);
			return;
		}
		AppSession session = AppSession.getInstance();
		// Each part goes on its own line: the title, the server, and the session ("userId
		// (version)" when signed in, "-" otherwise). Then comes the scheduled count, followed by
		// one line per scheduled entry, so two entries give six lines.
		StringBuilder text = new StringBuilder(root.getContext().getString(R.string.dev_mode_title))
				.append('\n').append(root.getContext().getString(R.string.dev_mode_server, AppEnvironment.getInstance().getServer().getBaseUrl()))
				.append('\n').append(root.getContext().getString(R.string.dev_mode_session,
						session.isLoggedIn() ? session.getUserId() + " (" + session.getVersion() + ")" : "-"))
				.append('\n').append(root.getContext().getString(R.string.dev_mode_scheduled, devMode.getScheduled().size()));
		for (String line : devMode.getScheduled()) {
			text.append('\n').append(line);
		}
		info.setText(text);
		info.setVisibility(View.VISIBLE);
	}
}
