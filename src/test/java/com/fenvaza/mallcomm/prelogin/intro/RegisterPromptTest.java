/*
 * Walks a guest from the intro into the main screen, opens the last bottom-bar tab, and follows
 * its Create an account entry to the register prompt, whose Continue starts the email check and
 * whose back returns to the very same options fragment. Managers and PreloginSession are cleared
 * first so nothing cached leaks in.
 */
package com.fenvaza.mallcomm.prelogin.intro;

import android.view.View;
import android.view.ViewGroup;

import com.fenvaza.mallcomm.AppTestBase;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.api.managers.BaseManager;
import com.fenvaza.mallcomm.fragments.options.main.OptionsFragment;
import com.fenvaza.mallcomm.prelogin.login.CheckEmailActivity;
import com.fenvaza.mallcomm.prelogin.login.Screens;
import com.fenvaza.mallcomm.preloginbase.PreloginSession;
import com.mallcommapp.simon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RegisterPromptTest extends AppTestBase {
	@Test
	public void aGuestOpensThePromptFromTheMoreMenuContinueOpensTheEmailCheckBackGoesBack() {
		BaseManager.clearAll();
		PreloginSession.reset();
		IntroActivity intro = Screens.open(IntroActivity.class);
		intro.findViewById(R.id.prelogin_intro_login_as_guest).performClick();
		MainActivity main = Screens.follow(intro, MainActivity.class);
		ViewGroup tabs = main.findViewById(R.id.bottom_bar);
		waitFor(() -> main.getActualFragment() != null && tabs.getChildCount() > 0);
		// The last tab is expected to open the OptionsFragment.
		tabs.getChildAt(tabs.getChildCount() - 1).performClick();
		waitFor(() -> main.getActualFragment() instanceof OptionsFragment && entry(main, "Create an account") != null);
		// Kept to prove that back returns to this same instance, not a new one.
		Object more = main.getActualFragment();
		entry(main, "Create an account").performClick();
		waitFor(() -> main.getActualFragment() instanceof ContinueRegisterFragment);
		main.findViewById(R.id.prelogin_continue).performClick();
		Screens.next(main, CheckEmailActivity.class);
		main.findViewById(R.id.prelogin_register_prompt_back).performClick();
		waitFor(() -> main.getActualFragment() == more);
	}

	/** The clickable row showing the title, or null. */
	private static View entry(MainActivity main, String title) {
		ArrayList<View> found = new ArrayList<>();
		// FIND_VIEWS_WITH_TEXT matches text containing the title, ignoring case; only the first
		// match is used.
		main.findViewById(R.id.contentFrame).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
		View view = found.isEmpty() ? null : found.get(0);
		// Climbs until a parent has a click listener; a parent that is not a View, at the top,
		// ends the climb with null.
		while (view != null && !view.hasOnClickListeners()) {
			view = view.getParent() instanceof View ? (View) view.getParent() : null;
		}
		return view;
	}
}
