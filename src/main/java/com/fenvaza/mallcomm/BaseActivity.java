package com.fenvaza.mallcomm;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvaza.mallcomm.alerts.AlertScheduler;
import com.fenvaza.mallcomm.preloginbase.PreloginSession;
import com.mallcommapp.simon.R;

/**
 * Base of the app's activities: a progress overlay shown over the content while work runs
 * (showLoading/hideLoading), the pre-login session, and the alert tasks this screen accepts.
 */
public class BaseActivity extends AppCompatActivity {
	private FrameLayout loadingOverlay;
	private int loadingCount;

	/** Shows the progress overlay; each call must be paired with hideLoading(). */
	public void showLoading() {
		loadingCount++;
		FrameLayout overlay = getLoadingOverlay();
		if (overlay != null) {
			overlay.setVisibility(View.VISIBLE);
			overlay.bringToFront();
		}
	}

	/** Hides the progress overlay once every showLoading() has been matched. */
	public void hideLoading() {
		loadingCount = Math.max(0, loadingCount - 1);
		if (loadingCount == 0 && loadingOverlay != null) {
			loadingOverlay.setVisibility(View.GONE);
		}
	}

	public boolean isLoading() {
		return loadingOverlay != null && loadingOverlay.getVisibility() == View.VISIBLE;
	}

	/** Whether this screen runs the given alert task; none by default. */
	public boolean canHandleEvent(AlertScheduler.AlertTask task) {
		return false;
	}

	/** The store of the pre-login screens' field values and choices. */
	public PreloginSession getSession() {
		return PreloginSession.getInstance();
	}

	private FrameLayout getLoadingOverlay() {
		if (loadingOverlay == null) {
			ViewGroup content = findViewById(android.R.id.content);
			if (content == null) {
				return null;
			}
			loadingOverlay = new FrameLayout(this);
			loadingOverlay.setId(R.id.loading_overlay);
			loadingOverlay.setBackgroundColor(Color.argb(96, 0, 0, 0));
			loadingOverlay.setClickable(true);
			ProgressBar progress = new ProgressBar(this);
			loadingOverlay.addView(progress, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			content.addView(loadingOverlay, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		return loadingOverlay;
	}
}
