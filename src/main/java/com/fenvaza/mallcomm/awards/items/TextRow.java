/*
 * A row that holds a title and a subtitle as given, nulls included, with a fixed id of 0. Both
 * fields are package-visible and not final.
 */
package com.fenvaza.mallcomm.awards.items;

import com.fenvaza.mallcomm.awards.AwardsContext;

public class TextRow extends AwardsListItem {

    String title;
    String subtitle;

    public TextRow(AwardsContext host, String title, String subtitle)
    {
        super(host);
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public String getTitle()
    {
        return title;
    }

    @Override
    public int getItemId() {
        return 0;
    }


}
