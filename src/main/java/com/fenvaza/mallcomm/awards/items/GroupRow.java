/*
 * A feed row that groups child rows under a title, subtitle and image resource, and keeps a link
 * to its parent header row. It implements Row directly, not the awards item base, so it holds no
 * host. A click opens the knowledge base, and every instance reports the same fixed id.
 */
package com.fenvaza.mallcomm.awards.items;

import android.view.View;

import com.fenvaza.mallcomm.awards.AwardsContextManager;
import com.fenvaza.mallcomm.feed.Row;

import java.util.List;

public class GroupRow implements Row {

    private final HeaderRow parent;
    private final String title;
    private final String subtitle;
    private final int imageRes;
    private final List<Row> children;

    public GroupRow(HeaderRow parent, String title, String subtitle, int imageRes, List<Row> children)
    {
        this.parent = parent;
        this.title = title;
        this.subtitle = subtitle;
        this.imageRes = imageRes;
        // The list is stored as given, not copied, so changes made by the caller show through
        // getChildren.
        this.children = children;
    }

    public int getImageRes()
    {
        return imageRes;
    }

    public HeaderRow getParent()
    {
        return parent;
    }

    public List<Row> getChildren()
    {
        return children;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public String getTitle()
    {
        return title;
    }

    public void onClick(View v)
    {
        AwardsContextManager.openKnowledgeBase();
    }

    @Override
    public int getItemId() {
        return 981414594;
    }
}
