/*
 * Base for main-screen tests. Before each test it clears all managers and the settings database,
 * so state left by earlier tests is gone. startMain() signs in and calls launch(). launch() builds
 * MainActivity and waits until NavigationController is bound to that activity and a fragment is
 * shown. The helpers read the shown fragment, action bar title, bottom-bar labels and the next
 * activity started.
 */
package com.fenvaza.mallcomm.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvaza.mallcomm.AppTestBase;
import com.fenvaza.mallcomm.Helpers.NavigationController;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.api.managers.BaseManager;
import com.fenvaza.mallcomm.fragments.MallcommFragment;
import com.fenvaza.mallcomm.fragments.SettingsFragment;
import com.fenvaza.mallcomm.views.ActionBarView;
import com.mallcommapp.simon.R;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** MainActivity started signed in, as after sign-in, from a fresh process state. */
abstract class MainScreenTestBase extends AppTestBase {
	/**
	 * Null until create() runs.
	 */
	protected MainActivity main;

	@Before
	public void resetProcessState() {
		BaseManager.clearAll();
		SettingsFragment.resetDatabase();
	}

	protected void startMain() {
		signIn("anna.smith@example.com", "Sunflower#2024");
		launch();
	}

	/**
	 * Builds the activity without waiting for start-up, for tests that watch start-up fail.
	 */
	protected void create() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	protected void launch() {
		create();
		waitFor(() -> NavigationController.getInstance() != null && NavigationController.getInstance().getActivity() == main
				&& current() != null);
	}

	protected MallcommFragment current() {
		return main.getActualFragment();
	}

	protected String screen() {
		return current().getClass().getSimpleName();
	}

	protected ActionBarView actionBar() {
		return main.findViewById(R.id.custom_action_bar_view);
	}

	protected String title() {
		return actionBar().getTitle().toString();
	}

	protected ViewGroup views(int id) {
		return main.findViewById(id);
	}

	protected List<String> tabs() {
		List<String> tabs = new ArrayList<>();
		ViewGroup bar = views(R.id.bottom_bar);
		for (int i = 0; i < bar.getChildCount(); i++) {
			// Each bottom-bar child is a group whose second child is the label TextView.
			tabs.add(((TextView) ((ViewGroup) bar.getChildAt(i)).getChildAt(1)).getText().toString());
		}
		return tabs;
	}

	protected static void click(View view) {
		view.performClick();
		waitFor(() -> true);
	}

	/**
	 * getNextStartedActivity() takes the intent from the queue, so each call reports a different
	 * start. Returns the class's simple name, or null if nothing was started.
	 */
	protected String started() {
		Intent next = shadowOf(main).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName().replaceAll(".*\\.", "");
	}
}
