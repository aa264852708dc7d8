/*
 * Labeled row that forwards clicks to a listener fixed at construction; notifyClick passes the
 * item itself to that listener.
 */
package com.fenvaza.mallcomm.items.views;

public class ClickableItem extends UpperCaseItem {
    public interface ClickListener {
        void onClick(ClickableItem item);
    }

    private final ClickListener listener;

    public ClickableItem(int type, String label, ClickListener listener) {
        super(type, label);
        this.listener = listener;
    }

    public void notifyClick() {
         listener.onClick(this);
     }
}
