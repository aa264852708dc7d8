/*
 * Row shown for an empty tray; a tap opens the knowledge base through a static call, so it needs
 * no host.
 */
package com.fenvaza.mallcomm.awards.items;

import android.view.View;

import com.fenvaza.mallcomm.awards.AwardsContextManager;
import com.fenvaza.mallcomm.feed.Row;

public class EmptyTrayRow implements Row {
    public void onClick(View view)
    {
        AwardsContextManager.openKnowledgeBase();
    }

    @Override
    public int getStableId() {
        // A fixed constant, so every empty tray row shares one id.
        return -1761955836;
    }
}
