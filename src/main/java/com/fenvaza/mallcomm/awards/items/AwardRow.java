/*
 * A list row for one award. The constructor builds a styled sentence once from a string template.
 * The static helper turns an award date into a relative label. The template depends on whether the
 * current profile received the award, and the award type short name, giver name and receiver name
 * are each inserted with the same color and flags. Clicking opens an award information dialog in
 * the main activity, but only while that activity is still live.
 */
package com.fenvaza.mallcomm.awards.items;

import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.View;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.awards.models.Award;
import com.fenvaza.mallcomm.time.DateTime;
import com.fenvaza.mallcomm.core.text.StringUtils;
import com.fenvaza.mallcomm.dialogs.DialogController;

import java.util.TimeZone;

public class AwardRow extends AwardsListItem {

    private final CharSequence text;
    private final Award award;

    public AwardRow(AwardsContext host, Award award)
    {
        super(host);
        this.award = award;
        String template = host.isCurrentProfile(award.getReceiver().getSession())
                ? MallcommApplication.getStringResource(R.string.awards_history_row_mine)
                : MallcommApplication.getStringResource(R.string.awards_history_row_others);
        int color = Color.parseColor("#591C69");
        StringUtils.HighlightStyle style = new StringUtils.HighlightStyle(color, true, false);
        StringUtils.HighlightStyle style2 = new StringUtils.HighlightStyle(color, true, false);
        StringUtils.Highlight typeNameHighlight = new StringUtils.Highlight(style, "{{award_type_name}}", award.getAwardType().getShortName());
        StringUtils.Highlight giverNameHighlight = new StringUtils.Highlight(style2, "{{giver_name}}", award.getGiver().getSession().getName());
        StringUtils.Highlight receiverNameHighlight = new StringUtils.Highlight(style2, "{{receiver_name}}", award.getReceiver().getSession().getName());
        // Each placeholder in the template is replaced by its highlighted value. The final field
        // is built only here, so later name changes do not show until the row is rebuilt.
        text = StringUtils.format(template, typeNameHighlight, giverNameHighlight, receiverNameHighlight);
    }

    public static String formatAwardDate(DateTime date, boolean pretty) {
        DateTime now = DateTime.now();
        // A date at or after the start of today shows its clock time when pretty, otherwise the
        // today string.
        if (date.isOnOrAfter(now.startOfDay())) {
            if (pretty)
                return date.format(TimeZone.getDefault(), "HH:mm");
            return MallcommApplication.getStringResource(R.string.awards_date_today);
        }
        // Yesterday counts from the start of the previous calendar day in the default time zone,
        // not from 24 hours ago.
        if (date.isOnOrAfter(now.plusDays(TimeZone.getDefault(), -1L).startOfDay()))
            return MallcommApplication.getStringResource(R.string.awards_date_day_ago);
        // Older dates use whole elapsed days, truncated. For example, at 00:30 a date at 23:00 two
        // days back is 25.5 hours old, which gives 1 day, and that is raised to 2 below.
        long milliseconds = now.getMillis() - date.getMillis();
        long days = milliseconds / DateUtils.DAY_IN_MILLIS;
        if (days < 7) {
            if (days <= 1)
                days = 2;
            return MallcommApplication.getStringResource(R.string.awards_date_days_ago).replace("{{days}}", String.valueOf(days));
        }
        // Here days is at least 7. Days 7–13 show a week ago, days 14–34 show 2–4 weeks, and
        // day 35 onward shows the older text.
        long weeks = days / 7;
        if (weeks < 5) {
            if (weeks <= 1)
                return MallcommApplication.getStringResource(R.string.awards_date_week_ago);
            return MallcommApplication.getStringResource(R.string.awards_date_weeks_ago).replace("{{weeks}}", String.valueOf(weeks));
        }
        return MallcommApplication.getStringResource(R.string.awards_date_older);
    }

    @Override
    public int getItemId() {
        // The id follows the hash of the award id, so the same award gets the same id across
        // rebuilds.
        return award.getId().hashCode();
    }

    public Award getAward() {
        return award;
    }

    public String getDateText() {
        return formatAwardDate(award.getDate(), true);
    }

    public String getAwardTypeName() {
        return award.getAwardType().getName();
    }

    public CharSequence getText() {
        return text;
    }

    public void onClick(View v) {
        MainActivity activity = MainActivity.getInstance();
        // If there is no live activity to show the dialog in, the click is dropped.
        if (activity == null || activity.isFinishing())
            return;
        DialogController.create(new AwardInformationDialog(host, award)).show(activity);
    }
}
