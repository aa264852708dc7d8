package com.fenvaza.mallcomm.prelogin.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.fenvaza.mallcomm.AppTestBase;
import com.fenvaza.mallcomm.Helpers.FragmentHolder;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.prelogin.login.CheckEmailActivity;
import com.mallcommapp.simon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterPromptTest extends AppTestBase {
	@Test
	public void promptActivityOpensTheEmailCheckOrCloses() {
		RegisterPromptActivity prompt = Robolectric.buildActivity(RegisterPromptActivity.class).setup().get();
		prompt.findViewById(R.id.prelogin_continue).performClick();
		assertNext(prompt, CheckEmailActivity.class);
		prompt.findViewById(R.id.prelogin_register_prompt_back).performClick();
		assertTrue(prompt.isFinishing());
	}

	@Test
	public void promptScreenInTheAppOpensTheEmailCheckAndGoesBack() {
		signIn("anna.smith@example.com", "Sunflower#2024");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> main.getActualFragment() != null);
		Object first = main.getActualFragment();
		new FragmentHolder().setFragment(new ContinueRegisterFragment());
		waitFor(() -> main.getActualFragment() instanceof ContinueRegisterFragment);
		main.findViewById(R.id.prelogin_continue).performClick();
		assertNext(main, CheckEmailActivity.class);
		main.findViewById(R.id.prelogin_register_prompt_back).performClick();
		waitFor(() -> main.getActualFragment() == first);
	}

	private static void assertNext(Activity activity, Class<?> next) {
		assertEquals(next.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
