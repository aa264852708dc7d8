/*
 * Row holder pairing a caller-set type code with the item collection that a carousel shows.
 */
package com.fenvaza.mallcomm.items.views;

import com.fenvaza.mallcomm.feed.Row;

import java.util.Collection;

public class CarouselData implements Row {
    public int type;
    public Collection<?> items;

    @Override
    public int getType() {
        return type;
    }
}
