/*
 * Horizontal variant of ListView that keeps its parents from taking a touch gesture while a finger
 * is down, and unwraps CarouselData before the shared refresh path runs. The overridden
 * createPresenter makes refresh build a HorizontalListPresenter once data, factory and lifecycle
 * owner are all set.
 */
package com.fenvaza.mallcomm.items.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.itemlist.ListEntry;

import java.util.List;

public class CarouselView extends ListView {
    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        ViewParent parent = getParent();
        if (parent instanceof RecyclerView) ((RecyclerView)parent).setNestedScrollingEnabled(true);

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // From ACTION_DOWN until UP or CANCEL, ancestors may not intercept, so an
                // enclosing vertical list cannot take over a horizontal swipe.
                this.requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                this.requestDisallowInterceptTouchEvent(false);
                break;
        }

        return super.onTouchEvent(e);
    }

    @Override
    public void setData(Object data) {
        if (data instanceof CarouselData) {
            CarouselData carousel = (CarouselData)data;
            // The carousel's type is ignored and only its items are stored; other inputs fall back
            // to ListView's collection or single-object handling.
            this.data = carousel.items;
            refresh();
        }
        else {
            super.setData(data);
        }
    }

    @Override
    protected ListPresenter createPresenter(List<ListEntry> entries) {
        return new HorizontalListPresenter(getContext(), lifecycleOwner, this, factory, entries);
    }
}
