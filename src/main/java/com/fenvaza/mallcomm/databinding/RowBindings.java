package com.fenvaza.mallcomm.databinding;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvaza.mallcomm.Helpers.ImageLoader;

/**
 * What the list rows' binding expressions do, shared by the row bindings of the lists area:
 * texts that hide their view when empty, HTML text, remote images and visibility.
 */
final class RowBindings {

	private RowBindings() {
	}

	/** Shows the text; an empty or null text hides the view. */
	static void text(TextView view, CharSequence text) {
		if (view == null) return;
		view.setText(text != null ? text : "");
		view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
	}

	/** Shows HTML as styled text; empty HTML hides the view. */
	static void html(TextView view, String html) {
		if (view == null) return;
		if (html == null || html.isEmpty()) {
			view.setText("");
			view.setVisibility(View.GONE);
		} else {
			view.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
			view.setVisibility(View.VISIBLE);
		}
	}

	/** Loads the image at url into the view; no url hides it. */
	static void image(ImageView view, String url) {
		if (view == null) return;
		if (url == null || url.isEmpty()) {
			view.setImageDrawable(null);
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			if (!url.equals(view.getTag())) {
				view.setTag(url);
				ImageLoader.getInstance().load(url).into(view);
			}
		}
	}

	static void drawable(ImageView view, Drawable drawable) {
		if (view == null) return;
		view.setImageDrawable(drawable);
		view.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
	}

	static boolean isTrue(Boolean value) {
		return value != null && value;
	}

	static <T> T as(Object value, Class<T> type) {
		return type.isInstance(value) ? type.cast(value) : null;
	}

	/** Sets the view's height in pixels. */
	static void height(View view, int height) {
		if (view == null) return;
		android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			view.setMinimumHeight(height);
			return;
		}
		if (params.height != height) {
			params.height = height;
			view.setLayoutParams(params);
		}
	}
}
