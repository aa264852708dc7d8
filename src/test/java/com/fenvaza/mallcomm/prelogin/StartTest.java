/*
 * Checks where the splash screen sends the user: to the intro when no one is signed in, or
 * straight to the main screen once signIn has stored a session. Each test waits for the splash to
 * start its next activity, then compares that intent's target class.
 */
package com.fenvaza.mallcomm.prelogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.fenvaza.mallcomm.AppTestBase;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.prelogin.intro.IntroActivity;
import com.fenvaza.mallcomm.prelogin.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {
	@Test
	public void launcherOpensIntroWhenSignedOut() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Routing may finish after setup, so the test polls instead of reading at once.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(IntroActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void launcherOpensMainWhenASessionIsStored() {
		signIn("anna.smith@example.com", "Sunflower#2024");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
