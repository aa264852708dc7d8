package com.fenvaza.mallcomm.Badging;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.fenvaza.mallcomm.MallcommApplication;
import com.mallcommapp.simon.R;

/**
 * The two kinds of badge a category can have: a count of its new items, or a plain dot that says
 * there is something new. A category's "badge_style" setting ("count" or "dot") picks one.
 */
public class BadgeStyles {
	/** Counts above this show as "99+". */
	public static final int MAX_COUNT = 99;

	public static final Style COUNT = new Style(true);
	public static final Style DOT = new Style(false);

	private BadgeStyles() {
	}

	/** The counting style (true) or the dot style (false). */
	public static Style get(boolean counted) {
		return counted ? COUNT : DOT;
	}

	public static class Style {
		private final boolean counted;

		private Style(boolean counted) {
			this.counted = counted;
		}

		public boolean isCounted() {
			return counted;
		}

		public int getBackgroundColor() {
			return MallcommApplication.getColorResource(counted ? R.color.content_badge_count : R.color.content_badge_dot);
		}

		public int getTextColor() {
			return MallcommApplication.getColorResource(R.color.content_badge_text);
		}

		/** The badge's text for a count: the number (capped) for the counting style, none for a dot. */
		public String format(int count) {
			if (!counted || count <= 0) {
				return "";
			}
			return count > MAX_COUNT ? MAX_COUNT + "+" : String.valueOf(count);
		}

		/** Shows the badge for the count on a view (hidden at 0). */
		public void applyTo(TextView view, int count) {
			if (count <= 0) {
				view.setVisibility(View.GONE);
				return;
			}
			GradientDrawable background = new GradientDrawable();
			background.setShape(counted ? GradientDrawable.RECTANGLE : GradientDrawable.OVAL);
			background.setCornerRadius(counted ? 999f : 0f);
			background.setColor(getBackgroundColor());
			view.setBackground(background);
			view.setTextColor(getTextColor());
			view.setText(format(count));
			view.setVisibility(View.VISIBLE);
		}
	}
}
