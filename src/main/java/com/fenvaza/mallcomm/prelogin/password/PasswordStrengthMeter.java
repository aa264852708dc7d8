/*
 * Drives live password feedback on a registration screen from two prelogin fields. Each change of
 * the new password runs PasswordRules.Checker and counts how many of five rules hold. That count
 * fills and colors a progress bar, and each rule's row in a requirements list is ticked or
 * revealed. A change of either field recolors the confirmation indicator. Focus changes on the
 * password field are debounced by 100 ms and then show or hide the list. All delayed work goes
 * through one Handler, and the callbacks share satisfiedCount, focused and password, so
 * updateProgress must zero the count before it re-evaluates the rows.
 */
package com.fenvaza.mallcomm.prelogin.password;

import android.animation.LayoutTransition;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.BaseActivity;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.PasswordRules;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.views.ToggleImageView;

/**
 * Provides the following behaviour to an activity with password and password confirm fields:
 *
 * i.   The progress bar next to the password and password confirm field changes color based on the
 *      password strength and confirmation status.
 *
 * ii.  When the password field is focused, the password requirements that are not yet met are
 *      listed below it.
 *
 * iii. Each requirement that becomes satisfied is ticked and hidden after a short delay; the list
 *      closes once all requirements are met.
 */
public class PasswordStrengthMeter {
    /**
     * Holds the result of the last update call. The has queries in updateProgress read from it, so
     * update must run first, as onPasswordChanged does.
     */
    private final PasswordRules.Checker strengthChecker = new PasswordRules.Checker();

    /**
     * Number of rules the current password meets, 0 to 5; it drives both the bar fill and the
     * color choice.
     */
    private int satisfiedCount = 0;
    private boolean focused = false;
    private String password;

    //  Elements
    private final BaseActivity activity;
    private final Field newField;
    private final Field confirmField;
    private final ProgressBar progressBar;
    private final View confirmIndicator;
    ViewGroup container;
    LinearLayout requirementsCloud;
    /**
     * The list's original top padding, reused for all four sides whenever the list is shown,
     * because hiding sets the padding to zero.
     */
    int cloudPaddingTop;

    RequirementRow upperCaseRow;
    RequirementRow lowerCaseRow;
    RequirementRow specialRow;
    RequirementRow numericRow;
    RequirementRow lengthRow;

    Handler handler;
    /**
     * Kept as one Runnable instance so removeCallbacks in updateProgress can cancel a hide posted
     * by an earlier edit.
     */
    private final Runnable hideAction = this::hideRequirements;

    public PasswordStrengthMeter(BaseActivity activity, Field newField, Field confirmField) {
        this.activity = activity;
        this.newField = newField;
        this.confirmField = confirmField;
        // Confirmation is valid only when its text equals the new password's current label, read
        // at validation time.
        confirmField.setValidator(t -> t.equals(newField.getValue().label));
        handler = new Handler();

        progressBar = activity.findViewById(R.id.progressBarPasswordNew);
        // Runs before any input, with satisfiedCount 0, which gives black. currentColor starts at
        // 0, which differs from Color.BLACK, so a drawable is set here.
        updateProgressColor();
        progressBar.setIndeterminate(false);
        // A max of 5 matches the five rules, so setProgress(satisfiedCount) fills one fifth of the
        // bar per rule met.
        progressBar.setMax(5);

        confirmIndicator = activity.findViewById(R.id.progressBarPasswordConfirm);

        requirementsCloud = activity.findViewById(R.id.passwordRequirementsCloud);
        cloudPaddingTop = requirementsCloud.getPaddingTop();

        upperCaseRow = new RequirementRow(MallcommApplication.getStringResource(R.string.password_requirement_upper_case), requirementsCloud);
        lowerCaseRow = new RequirementRow(MallcommApplication.getStringResource(R.string.password_requirement_lower_case), requirementsCloud);
        specialRow = new RequirementRow(MallcommApplication.getStringResource(R.string.password_requirement_special_character), requirementsCloud);
        numericRow = new RequirementRow(MallcommApplication.getStringResource(R.string.password_requirement_numeric_character), requirementsCloud);
        lengthRow = new RequirementRow(MallcommApplication.getStringResource(R.string.password_requirement_length), requirementsCloud);

        requirementsCloud.addView(upperCaseRow.rowView);
        requirementsCloud.addView(lowerCaseRow.rowView);
        requirementsCloud.addView(specialRow.rowView);
        requirementsCloud.addView(numericRow.rowView);
        requirementsCloud.addView(lengthRow.rowView);
        container = activity.findViewById(R.id.main_container);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            container.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }

        // Starts with every row gone and the list invisible and unpadded until focus or typing
        // opens it.
        hideRequirements();

        newField.getValueLive().observe(activity, this::onPasswordChanged);
        // One Runnable instance is reused so each focus change can remove the refresh posted by
        // the previous one.
        Runnable refreshAction = this::refreshRequirements;

        newField.getFocusListenerLive().setValue((v, hasFocus) -> onFocusChanged(refreshAction, v, hasFocus));

        confirmField.getValueLive().observe(activity, this::onConfirmChanged);
    }

    private void hideRequirements() {
        upperCaseRow.setRowVisibility(View.GONE);
        lowerCaseRow.setRowVisibility(View.GONE);
        specialRow.setRowVisibility(View.GONE);
        numericRow.setRowVisibility(View.GONE);
        lengthRow.setRowVisibility(View.GONE);
        requirementsCloud.setVisibility(View.INVISIBLE);
        requirementsCloud.setPadding(0, 0, 0, 0);
        container.requestLayout();
    }

    private void onPasswordChanged(String value) {
        strengthChecker.update(value);
        this.password = value;
        updateProgress();
        updateConfirmColor();
    }

    /**
     * A burst of focus changes within 100 ms leaves a single refresh, which reads the last stored
     * focused value.
     */
    private void onFocusChanged(Runnable runnable, View view, boolean focused) {
        this.focused = focused;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 100);
    }

    private void onConfirmChanged(String t) {
        updateConfirmColor();
    }

    private void showRequirements() {

        // With all five rules met the list is left as it is, so focusing a fully valid password
        // does not reopen it.
        if (satisfiedCount < 5) {
            // toggle shows unchecked rows and hides checked ones, so only unmet rules end up
            // listed.
            upperCaseRow.toggle();
            lowerCaseRow.toggle();
            specialRow.toggle();
            numericRow.toggle();
            lengthRow.toggle();
            requirementsCloud.setPadding(cloudPaddingTop, cloudPaddingTop, cloudPaddingTop, cloudPaddingTop);
            requirementsCloud.setVisibility(View.VISIBLE);
            container.requestLayout();
        }
    }

    /**
     * Called once per rule by updateProgress after it zeroes satisfiedCount. A met rule is ticked
     * at once and hidden one second later through toggle. An unmet rule is unticked and shown
     * immediately.
     */
    private void updateRequirement(RequirementRow row, boolean requirementSatisfied) {
        if (requirementSatisfied) {
            satisfiedCount++;
            row.setChecked(true);
            // row::toggle creates a new Runnable each time, and toggle re-reads checked when it
            // runs. A rule that becomes unmet again within the second therefore stays visible.
            handler.postDelayed(row::toggle, 1000);
        } else {
            row.setChecked(false);
            row.toggle();
        }
    }

    public void refreshRequirements() {
        if (focused) {
            showRequirements();
        } else {
            hideRequirements();
        }
    }

    public void updateProgressColor() {
        // Using 5 colors here since the color will change when the progress changes, and the last
        // color code indicates that all requirements are satisfied.
        int strengthColor;
        // Example: if lower case, upper case and numeric are met, the count is 3 and the third
        // color is chosen. A count of 0, or any value outside 1 to 5, falls to black.
        switch (satisfiedCount) {
            case 1:
            case 2:
                strengthColor = Color.rgb(0x9f, 0x03, 0x32);
                break;
            case 3:
                strengthColor = Color.rgb(0xfe, 0xc9, 0x35);
                break;
            case 4:
                strengthColor = Color.rgb(0x2c, 0x93, 0xe9);
                break;
            case 5:
                strengthColor = Color.rgb(0x71, 0xbc, 0x60);
                break;
            default:
                strengthColor = Color.BLACK;
                break;
        }

        // The progress drawable is replaced only when the color changes, so repeated edits at the
        // same count build no new drawables.
        if (currentColor != strengthColor) {
            // Horizontal clipping from START lets the bar's level show as a partly filled solid
            // color.
            Drawable drawable = new ClipDrawable(new ColorDrawable(strengthColor), Gravity.START, ClipDrawable.HORIZONTAL);
            progressBar.setProgressDrawable(drawable);
            currentColor = strengthColor;
        }
    }

    private int currentColor;

    public void updateConfirmColor() {
        String confirm = confirmField.getValue().label;
        // An empty confirmation shows grey. A match uses the same color as five rules met, and a
        // mismatch uses the color of one or two rules.
        if (confirm.length() == 0) {
            confirmIndicator.setBackgroundColor(activity.getResources().getColor(R.color.colorGrey));
        } else if (confirm.equals(newField.getValue().label)){
            confirmIndicator.setBackgroundColor(Color.rgb(0x71, 0xbc, 0x60));
        } else {
            confirmIndicator.setBackgroundColor(Color.rgb(0x9f, 0x03, 0x32));
        }
    }

    public void updateProgress() {
        satisfiedCount = 0;
        updateRequirement(lowerCaseRow, strengthChecker.hasLowerCase());
        updateRequirement(upperCaseRow, strengthChecker.hasUpperCase());
        updateRequirement(specialRow, strengthChecker.hasSpecialCharacter());
        updateRequirement(numericRow, strengthChecker.hasNumeric());
        // A null password, before any value arrives, marks the length rule unmet without asking
        // the checker; the other four rules are still read from it.
        if(password != null) {
            Logger.log("TEXT", "lenght: " + password.length());
            updateRequirement(lengthRow, strengthChecker.hasMinimumLength());
        }
        else{
            updateRequirement(lengthRow, false);
        }

        Logger.log("TEXT", "progress: " + satisfiedCount);
        updateProgressColor();
        progressBar.setProgress(satisfiedCount);

        // With all five met, the whole list hides after the same 1 s delay as the rows; a hide
        // still pending from an earlier edit is dropped first. Otherwise a hidden list is
        // refreshed, which reopens it only while the field is focused.
        handler.removeCallbacks(hideAction);
        if (satisfiedCount == 5) {
            handler.postDelayed(hideAction, 1000);
        } else if(requirementsCloud.getVisibility() != View.VISIBLE){
            refreshRequirements();
        }
    }

    /**
     * One inflated row per rule, with a tick icon and a title. checked decides both the icon state
     * and, through toggle, whether the row is visible.
     */
    static class RequirementRow {
        private final RelativeLayout rowView;
        private final ToggleImageView toggleIcon;
        private final TextView titleView;
        private boolean checked;

        RequirementRow(String title, ViewGroup parent) {
            this.checked = false;
            // Inflated without attaching, so the meter adds rowView to the list itself, in its
            // chosen order.
            rowView = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.password_requirement_row, parent, false);
            toggleIcon = rowView.findViewById(R.id.iconImageView);
            toggleIcon.setToggled(checked);
            titleView = rowView.findViewById(R.id.titleTextView);
            titleView.setText(title);
        }

        public synchronized boolean isChecked() {
            return checked;
        }

        public synchronized void toggle() {
            // Checked rows become GONE and unchecked rows VISIBLE; it never flips the current
            // visibility.
            setRowVisibility(isChecked() ? View.GONE : View.VISIBLE);
        }

        public synchronized void setRowVisibility(int visibility) {
            rowView.setVisibility(visibility);
        }

        public synchronized void setChecked(boolean checked) {
            this.checked = checked;
            toggleIcon.setToggled(checked);
        }
    }
}
