/*
 * Builds the settings screen: info rows for app and user details, a location permission row,
 * policy buttons, a storage-management entry, a badge toggle, an app-settings button and
 * developer-mode binding. onCreateView sets up every row once, and onResume rebinds the location
 * row so a permission change made elsewhere shows on return. Tapping the device-id row tries to
 * turn on developer mode. clearCache and resetDatabase are static, so they need no fragment
 * instance.
 */
package com.fenvaza.mallcomm.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.DataBaseWithORM.DataBaseHelper;
import com.fenvaza.mallcomm.Helpers.AppDataCache;
import com.fenvaza.mallcomm.Helpers.BrandingConfig;
import com.fenvaza.mallcomm.Helpers.DeveloperMode;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.LoginActivity.DevModeFragment;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Policies.PolicyActivity;
import com.fenvaza.mallcomm.Policies.PolicyLinks;
import com.fenvaza.mallcomm.Badging.BadgeSettings;
import com.fenvaza.mallcomm.api.managers.MoreMenuManager;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.fenvaza.mallcomm.network.models.content.MenuQuery;
import com.fenvaza.mallcomm.settings.SettingsItem;
import com.fenvaza.mallcomm.storage.management.StorageManagement;

import java.io.File;

public class SettingsFragment extends MallcommFragment {

    /**
     * Set in onCreateView. permissionsSection must be assigned before the first bindPermissionRow
     * call, because that method makes the section visible.
     */
    ViewGroup locationPermission;
    ViewGroup permissionsSection;

    private void showPermissionHelp(View v) {
        // The switch is not clickable, so a tap on the row shows this toast instead of changing
        // the permission.
        Toast.makeText(getContext(), R.string.settings_how_to_change_permissions, Toast.LENGTH_LONG).show();
    }

    private void toggleDeveloperMode(View v) {
        DeveloperMode devMode = DeveloperMode.getInstance();
        Logger.debug("DeveloperMode", "devMode is enabled: " + devMode.isEnabled());
        // tryEnable is tried only when dev mode is off; the state is then read again, and the view
        // is bound only if it is now on.
        if (!devMode.isEnabled())
            devMode.tryEnable();
        if(devMode.isEnabled())
            DevModeFragment.bindDevMode(getView());
    }

    /**
     * Only top-level entries of the cache directory are deleted. File.delete fails on non-empty
     * directories, so their contents remain. AppDataCache.reset runs either way.
     */
    public static void clearCache() {
        File[] files = MallcommApplication.getAppContext().getCacheDir().listFiles();
        if (files != null)
            for (File f : files)
                f.delete();

        AppDataCache.reset();
    }

    public static void resetDatabase() {
        try {
            DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance();
            // If resetTables throws, close is skipped; the exception is logged and not rethrown.
            dataBaseHelper.resetTables(dataBaseHelper.getConnectionSource(), true, true);
            dataBaseHelper.close();
        } catch (Exception e) {
            MallcommApplication.logException(e);
        }
    }

    private void openTerms(View view) {
        PolicyActivity.open(getContext(), PolicyLinks.PolicyType.TermsAndConditions);
    }

    private void openPrivacyPolicy(View view) {
        PolicyActivity.open(getContext(), PolicyLinks.PolicyType.PrivacyPolicy);
    }


    private void openStorageManagement(View view) {
        Activity activity = getActivity();

        // A detached fragment has no activity, so nothing is started.
        if(activity != null) {
            Intent intent = new Intent(getActivity(), StorageManagement.class);
            activity.startActivity(intent);
        }
    }



    public void bindPermissionRow(ViewGroup row, SettingsItem setting) {
        boolean granted = setting.getPermission().isGranted(getBaseActivity());
        // A granted permission is always shown. A denied LOCATION permission is shown only if some
        // category has content and is location-based, so with location denied and no such category
        // the row is hidden.
        boolean showPermission = granted;
        if(setting == SettingsItem.LOCATION && !granted)
            showPermission = CategoryManager.getInstance().findCategory(category -> category.getContent() != null && category.getConfig().isLocationBased()) != null;

        if(showPermission) {
            String title = setting.getTitle();
            ((TextView)row.findViewById(R.id.titleTextView)).setText(title);
            SwitchCompat manageSwitch = row.findViewById(R.id.settings_switch);
            manageSwitch.setEnabled(true);
            // Enabled but not clickable, so the switch only mirrors the granted state and cannot
            // be flipped.
            manageSwitch.setClickable(false);
            manageSwitch.setChecked(granted);
            row.setOnClickListener(v -> showPermissionHelp(v));
            row.setVisibility(View.VISIBLE);
            // This only ever shows the section; when the row is hidden, the section keeps whatever
            // visibility it had.
            permissionsSection.setVisibility(View.VISIBLE);
        }
        else
            row.setVisibility(View.GONE);
    }

    public void bindInfoRow(View rootView, int viewId, int titleRes, String value) {
        LinearLayout root = rootView.findViewById(viewId);
        ((TextView)root.findViewById(R.id.titleTextView)).setText(titleRes);
        ((TextView)root.findViewById(R.id.valueTextView)).setText(value);

        // Only the device-id row gets a click listener.
        if(viewId == R.id.deviceId) {
            Logger.debug("DeveloperMode", "set on click listener");
            root.setOnClickListener(v -> toggleDeveloperMode(v));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds after onCreateView so a permission granted or revoked while away is reflected.
        bindPermissionRow(locationPermission, SettingsItem.LOCATION);
    }

    @Override
    public String getAnalyticsName() {
        return MenuQuery.SETTINGS.getKey();
    }


    @Override
    public String getTitle() {
        return getResources().getString(R.string.title_activity_settings);
    }



    @Override
    public boolean supportsLongRefresh() {
        return false;
    }

    @Override
    public boolean supportsShortRefresh() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Button termsButton;
        CheckBox badgesSwitcher;
        Button privacyButton;
        Button dataStorageUsageButton;
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);


        // roleid and deviceid come from this preference file; a missing key shows as "0".
        SharedPreferences prefs = MallcommApplication.getAppContext().getSharedPreferences(
                "UserPrefs", Context.MODE_PRIVATE);

        bindInfoRow(rootView, R.id.release, R.string.pref_title_release, "4.1.31a");

        bindInfoRow(rootView, R.id.appVersion, R.string.pref_title_version, "1.0.0");
        bindInfoRow(rootView, R.id.appBuild, R.string.pref_title_build, String.valueOf(3));
        bindInfoRow(rootView, R.id.uid, R.string.pref_title_uid, String.valueOf(BrandingConfig.getUserId()));
        bindInfoRow(rootView, R.id.roleId, R.string.pref_title_role_id, String.valueOf(prefs.getInt("roleid", 0)));
        bindInfoRow(rootView, R.id.deviceId, R.string.pref_title_device_id, String.valueOf(prefs.getInt("deviceid", 0)));

        permissionsSection = rootView.findViewById(R.id.sectionPermissions);

        locationPermission = rootView.findViewById(R.id.permissionLocation);
        bindPermissionRow(locationPermission, SettingsItem.LOCATION);

        // The terms button is shown only when the more menu has no terms item; otherwise it is
        // hidden.
        if (!MoreMenuManager.getInstance().hasItem(MenuQuery.TERMS_AND_CONDITIONS)) {
            termsButton = rootView.findViewById(R.id.termsButton);
            termsButton.setOnClickListener(v -> openTerms(v));
        }
        else
            rootView.findViewById(R.id.termsButton).setVisibility(View.GONE);

        // The privacy button needs both no privacy item in the more menu and an available policy
        // link; either failing hides it.
        if (!MoreMenuManager.getInstance().hasItem(MenuQuery.PRIVACY_POLICY)
                && PolicyLinks.isAvailable(PolicyLinks.PolicyType.PrivacyPolicy)) {
            privacyButton = rootView.findViewById(R.id.privacy_policy_button);
            privacyButton.setOnClickListener(v -> openPrivacyPolicy(v));
        }
        else
            rootView.findViewById(R.id.privacy_policy_button).setVisibility(View.GONE);

        dataStorageUsageButton = rootView.findViewById(R.id.data_storage_usage_button);
        dataStorageUsageButton.setOnClickListener(v -> openStorageManagement(v));

        badgesSwitcher = rootView.findViewById(R.id.badgesSwitcher);

        // When badges are unsupported the whole optionsLayout is hidden; otherwise each check
        // change goes straight to BadgeSettings.
        if(BadgeSettings.isSupported()) {
            badgesSwitcher.setChecked(BadgeSettings.isEnabled());

            badgesSwitcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
                BadgeSettings.setEnabled(isChecked);
            });
        } else
            rootView.findViewById(R.id.optionsLayout).setVisibility(View.GONE);

        View appSettingsButton = rootView.findViewById(R.id.button_app_settings);

        appSettingsButton.setOnClickListener(view -> MallcommApplication.openAppSettings());

        // Bound here on every view creation; toggleDeveloperMode binds again after dev mode is
        // turned on.
        DevModeFragment.bindDevMode(rootView);

        return rootView;
    }
}
