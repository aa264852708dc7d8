/*
 * Drives the app from its launcher under Robolectric against the BackendServer that AppTestBase
 * starts. It builds SplashActivity, then keeps building whatever activity the current one starts,
 * until none is started within three seconds. It then prints the visible texts of that last screen
 * and draws its window into target/start.png. NATIVE graphics mode makes Robolectric render real
 * pixels for the drawing.
 */
package com.fenvaza.mallcomm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvaza.mallcomm.prelogin.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): the launcher under Robolectric against the server stand-in on a free local
 * port, following the screens it opens; prints the texts of the first screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {
	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Each started intent names the next activity by class name. That activity is built with
		// the intent itself, so the intent's extras reach it. The loop ends when waitForNext
		// returns null.
		for (Intent next; (next = waitForNext(activity)) != null; ) {
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		// Runs the main looper once more so pending server answers have reached the screen before
		// it is read.
		waitFor(() -> true);
		System.out.println("First screen: " + activity.getClass().getSimpleName());
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		// Math.max keeps the bitmap at least 1x1, because createBitmap refuses a zero width or
		// height, as on a window not yet laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	/**
	 * Polls for up to 3000 ms, running the main looper on each pass through waitFor(() -> true).
	 * It then takes and removes the next started intent, or returns null if there is none.
	 */
	private static Intent waitForNext(Activity activity) {
		long end = System.currentTimeMillis() + 3000;
		while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
			waitFor(() -> true);
		}
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void printTexts(View view) {
		// Returning here skips the whole subtree, so texts under a hidden parent are not printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
