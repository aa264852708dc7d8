package com.fenvaza.mallcomm.items.lists;

import android.view.View;
import android.view.ViewStub;

import com.fenvaza.mallcomm.itemlist.DrawableHolder;

/**
 * A list with a footer (a button bar) floating over its bottom edge. The subclass inflates the
 * footer with inflateFooter and adds a footer spacer row (LayoutHeightObserver) so the last rows
 * can scroll clear of it. The footer is hidden while the empty state is shown.
 */
public abstract class FooterListFragment extends BaseListFragment {

	private View footerView;

	public FooterListFragment(DrawableHolder background, String screenName) {
		super(background, screenName);
	}

	@Override
	public View inflateFooter(View view, int layoutRes, ViewStub.OnInflateListener listener) {
		footerView = super.inflateFooter(view, layoutRes, listener);
		if (footerView != null) {
			emptyState.getVisible().observe(this, visible ->
					footerView.setVisibility(Boolean.TRUE.equals(visible) ? View.GONE : View.VISIBLE));
		}
		return footerView;
	}

	/**
	 * The inflated footer, or null before inflateFooter.
	 */
	public View getFooterView() {
		return footerView;
	}
}
