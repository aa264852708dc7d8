/*
 * Describes the settings rows that mirror a device permission: each constant pairs a title string
 * resource with a Permission holding one or more manifest permission names, and isGranted asks the
 * platform about each name in turn.
 */
package com.fenvaza.mallcomm.settings;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.fenvaza.mallcomm.BaseActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.mallcommapp.simon.R;

/**
 * The rows of the settings screen that mirror a device permission.
 */
public enum SettingsItem {
    LOCATION(R.string.settings_permission_location,
            new Permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION));

    private final int titleRes;
    private final Permission permission;

    SettingsItem(int titleRes, Permission permission) {
        this.titleRes = titleRes;
        this.permission = permission;
    }

    public Permission getPermission() {
        return permission;
    }

    /**
     * Looks the title up on every call instead of once when the enum is created.
     */
    public String getTitle() {
        return MallcommApplication.getLocalizedString(titleRes);
    }

    /**
     * A device permission; granted when any of its names is granted (fine or coarse location).
     */
    public static class Permission {
        private final String[] names;

        Permission(String... names) {
            this.names = names;
        }

        /**
         * Hands out a copy, so callers cannot change the names this check reads.
         */
        public String[] getNames() {
            return names.clone();
        }

        public boolean isGranted(BaseActivity activity) {
            // With no activity the application context is asked; permissions belong to the app, so
            // both give the same answer.
            Context context = activity != null ? activity : MallcommApplication.getAppContext();
            for (String name : names) {
                if (ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED)
                    return true;
            }
            return false;
        }
    }
}
