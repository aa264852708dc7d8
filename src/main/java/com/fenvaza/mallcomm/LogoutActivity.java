package com.fenvaza.mallcomm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.fenvaza.mallcomm.Helpers.AlertsManager;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.api.managers.BaseManager;
import com.fenvaza.mallcomm.prelogin.intro.IntroActivity;
import com.mallcommapp.simon.R;

/**
 * Signs the user out: ends the session on the device, drops every cached content and pending
 * alert, and returns to the intro screen.
 */
public class LogoutActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, LogoutActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText(R.string.logout_in_progress);
        setContentView(message);

        signOut();
        IntroActivity.start(this);
        finish();
    }

    /**
     * Forgets the session and everything loaded for it.
     */
    static void signOut() {
        Logger.debug("LogoutActivity", "sign out");
        AlertsManager.resetAlerts();
        try {
            BaseManager.clearAll();
        } catch (Exception e) {
            MallcommApplication.logException(e);
        }
        AppSession.getInstance().logout();
    }
}
