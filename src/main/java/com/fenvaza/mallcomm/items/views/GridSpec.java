package com.fenvaza.mallcomm.items.views;

/**
 * How a grid row lays out its items: the row id (type) and the number of columns.
 */
public class GridSpec {
    private final int type;
    private final int columns;

    public GridSpec(int type, int columns) {
        this.type = type;
        this.columns = Math.max(1, columns);
    }

    public int getType() {
        return type;
    }

    public int getColumns() {
        return columns;
    }
}
