package com.fenvaza.mallcomm.auxiliary;

import com.fenvaza.mallcomm.fragments.content.WebFragment;

/**
 * An auxiliary page (a web module of the app) shown in the main screen. Its page is paused and
 * resumed with the app (MainActivity.notifyFragmentsPaused/Resumed), e.g. around the avatar
 * upload.
 */
public class AuxiliaryFragment extends WebFragment {

    public AuxiliaryFragment() {
    }

    public static AuxiliaryFragment newInstance(String url) {
        AuxiliaryFragment fragment = new AuxiliaryFragment();
        fragment.setArguments(createArguments(url));
        return fragment;
    }

    @Override
    public String getAnalyticsName() {
        return "AUXILIARY/" + getUrl();
    }

    public void onResumeFragment() {
        if (getWebView() != null)
            getWebView().onResume();
    }

    public void onPauseFragment() {
        if (getWebView() != null)
            getWebView().onPause();
    }
}
