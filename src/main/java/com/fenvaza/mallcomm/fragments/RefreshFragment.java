package com.fenvaza.mallcomm.fragments;

/**
 * A screen whose content can always be refreshed (MainActivity shows the refresh action for it).
 * Pull and refresh action both reload its content.
 */
public abstract class RefreshFragment extends MallcommFragment {

    @Override
    public boolean supportsShortRefresh() {
        return true;
    }

    @Override
    public boolean supportsLongRefresh() {
        return true;
    }

    @Override
    public void onShortRefresh() {
        super.onShortRefresh();
        reload();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        reload();
    }

    /**
     * Loads the content again; implementations call stopRefreshing() when done.
     */
    protected abstract void reload();
}
