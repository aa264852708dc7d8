/*
 * A plain holder that keeps one inflated search button view for ButtonAdapter.
 */
package com.fenvaza.mallcomm.search.buttons;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ButtonViewHolder extends RecyclerView.ViewHolder {

    public ButtonViewHolder(View view) {
        super(view);
    }
}
