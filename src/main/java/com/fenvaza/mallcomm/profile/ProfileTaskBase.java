package com.fenvaza.mallcomm.profile;

import android.os.AsyncTask;

import com.fenvaza.mallcomm.api.core.ApiResponse;

public class ProfileTaskBase extends AsyncTask<Void, Void, ApiResponse> {

    @Override
    protected ApiResponse doInBackground(Void... voids) {
        throw new AbstractMethodError();
    }

    public static void attachListener(ProfileTaskListener listener) {

    }

    public abstract static class ProfileTaskListener {

    }
}
