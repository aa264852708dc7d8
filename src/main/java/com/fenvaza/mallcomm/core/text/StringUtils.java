package com.fenvaza.mallcomm.core.text;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.Comparator;
import java.util.Locale;

/**
 * Text helpers: padding, null-safe matching, and placeholders replaced by styled (highlighted) text.
 */
public final class StringUtils {

	/** Orders strings alphabetically, ignoring case; null sorts first. */
	public static final Comparator<String> comparator = (a, b) -> {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		int result = a.compareToIgnoreCase(b);
		return result != 0 ? result : a.compareTo(b);
	};

	private StringUtils() {
	}

	/** The text right-padded with spaces to at least width characters ("null" for null). */
	public static String pad(String text, int width) {
		StringBuilder sb = new StringBuilder(String.valueOf(text));
		while (sb.length() < width) {
			sb.append(' ');
		}
		return sb.toString();
	}

	/** True when text contains query, ignoring case; false when either is null. */
	public static boolean containsIgnoreCase(String text, String query) {
		if (text == null || query == null) {
			return false;
		}
		return text.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
	}

	/**
	 * Search match: a null or blank query matches everything; otherwise text must contain the
	 * trimmed query, ignoring case (a null text matches nothing).
	 */
	public static boolean matches(String text, String query) {
		if (query == null || query.trim().isEmpty()) {
			return true;
		}
		return containsIgnoreCase(text, query.trim());
	}

	/** Every occurrence of placeholder in text replaced by value (null value gives ""). */
	public static String replacePlaceholder(String text, String placeholder, String value) {
		if (text == null) {
			return null;
		}
		return text.replace(placeholder, value != null ? value : "");
	}

	/** Every occurrence of placeholder replaced by value drawn bold in the given colour. */
	public static CharSequence replaceHighlighted(String text, String placeholder, String value, int color) {
		return format(text, new Highlight(new HighlightStyle(color, true, false), placeholder, value));
	}

	/** The template with each highlight's token replaced by its value, styled by its style. */
	public static CharSequence format(String template, Highlight... highlights) {
		SpannableStringBuilder sb = new SpannableStringBuilder(template != null ? template : "");
		for (Highlight highlight : highlights) {
			String value = highlight.value != null ? highlight.value : "";
			int start;
			while ((start = sb.toString().indexOf(highlight.token)) >= 0) {
				sb.replace(start, start + highlight.token.length(), value);
				highlight.style.apply(sb, start, start + value.length());
			}
		}
		return sb;
	}

	/**
	 * The text with each part between the spec's open and close tags styled by its style; the tags
	 * are removed. An open tag without a close tag styles the rest of the text.
	 */
	public static CharSequence highlight(String text, HighlightSpec spec) {
		SpannableStringBuilder sb = new SpannableStringBuilder(text != null ? text : "");
		int start;
		while ((start = sb.toString().indexOf(spec.open)) >= 0) {
			sb.delete(start, start + spec.open.length());
			int end = sb.toString().indexOf(spec.close, start);
			if (end < 0) {
				end = sb.length();
			} else {
				sb.delete(end, end + spec.close.length());
			}
			spec.style.apply(sb, start, end);
		}
		return sb;
	}

	/** How highlighted text is drawn: a colour (0 keeps the text colour), bold, underline. */
	public static class HighlightStyle {
		private final int color;
		private final boolean bold;
		private final boolean underline;

		public HighlightStyle(int color, boolean bold, boolean underline) {
			this.color = color;
			this.bold = bold;
			this.underline = underline;
		}

		/** The default highlight: bold and underlined, in the text's own colour. */
		public static HighlightStyle create() {
			return new HighlightStyle(0, true, true);
		}

		void apply(SpannableStringBuilder sb, int start, int end) {
			if (end <= start) {
				return;
			}
			if (color != 0) {
				sb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (bold) {
				sb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (underline) {
				sb.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	/** A placeholder token and the value that replaces it, drawn in a style. */
	public static class Highlight {
		final HighlightStyle style;
		final String token;
		final String value;

		public Highlight(HighlightStyle style, String token, String value) {
			this.style = style;
			this.token = token;
			this.value = value;
		}
	}

	/** An opening and a closing tag around the parts of a text to draw in a style. */
	public static class HighlightSpec {
		final HighlightStyle style;
		final String open;
		final String close;

		public HighlightSpec(HighlightStyle style, String open, String close) {
			this.style = style;
			this.open = open;
			this.close = close;
		}
	}
}
