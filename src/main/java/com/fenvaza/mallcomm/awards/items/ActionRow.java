/*
 * A list row with a title, optional subtext and hint, and an optional menu action that a click
 * passes to the host. A null subtext or hint reads back as an empty string.
 */
package com.fenvaza.mallcomm.awards.items;

import android.view.View;

import com.fenvaza.mallcomm.awards.AwardsContext;

public class ActionRow extends AwardsListItem {

    private final String text;
    private final String subtext;
    private final String hint;

    private final ActionButtonItem.ActionType action;

    public ActionRow(AwardsContext host, String text, String subtext, String hint, ActionButtonItem.ActionType action) {
        super(host);
        this.text = text;
        this.subtext = subtext;
        this.hint = hint;
        this.action = action;
    }

    public String getText() {
        return text;
    }

    public String getSubtext() {
        return subtext == null ? "" : subtext;
    }

    public String getHint() {
        return hint == null ? "" : hint;
    }

    public boolean hasHint() {
        return hint != null && hint.length() > 0;
    }

    public boolean hasText() {
        // Requires text to be non-null, since its length is read without a null check.
        return text.length() > 0;
    }

    public boolean hasSubtext() {
        return subtext != null && subtext.length() > 0;
    }

    public void onClick(View v) {
        // A row built with a null action does nothing on click.
        if (this.action != null) {
            getHost().handleMenuAction(action);
        }
    }

    @Override
    public int getItemId() {
        return 0;
    }
}
