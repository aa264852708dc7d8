/*
 * Represents one answer, yes or no, to a reminder prompt on a StreamItem. The constructor takes
 * that answer's label and message from the item and gives it a one-letter code. sendReminder posts
 * the label and code for the item's id through the API client. After a successful reply it shows
 * the message in an information dialog; failures are logged.
 */
package com.fenvaza.mallcomm.feed.filter;

import android.app.Activity;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.Helpers.DialogHelper;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.data.model.StreamItem;
import com.fenvaza.mallcomm.feed.Row;

public class ReminderOption implements Row
{
    public final StreamItem item;
    public final ReminderChoice choice;
    public final String title;
    public final String message;
    public final char code;


    public ReminderOption(StreamItem item, ReminderChoice choice) {
        this.item = item;
        this.choice = choice;

        // NO takes the item's no label and message with code 'N', and YES takes the yes fields
        // with code 'Y'.
        switch (choice) {
            case NO:
                this.title = item.noLabel;
                this.message = item.noMessage;
                this.code = 'N';
                break;
            case YES:
                this.title = item.yesLabel;
                this.message = item.yesMessage;
                this.code = 'Y';
                break;
            default:
                this.title = "";
                this.message = "";
                this.code = ' ';
        }
    }

    @Override
    public int getId() { return (this.choice == ReminderChoice.NO) ? 0 : 1; }

    public void sendReminder() {
        Activity activity = MainActivity.getInstance();
        // Nothing is sent when there is no MainActivity instance.
        if (activity == null) return;

        // The answer is sent off the main thread; the dialog is shown once the server has it, and a
        // failure is logged instead.
        ApiClient.client.sendReminderResponse(item.id, this.title, this.code).then(response -> {
        try {
            if (!response.isSuccess()) {
                // Thrown so the catch below logs the server's error message and no dialog is
                // shown.
                throw new IllegalStateException("reminder answer not sent: " + response.getErrorMessage());
            }

            // Shows this answer's message with a single OK button that closes the dialog; passing
            // false with it is left to DialogHelper to interpret.
            DialogHelper.createDialog(
                            activity,
                            activity.getString(R.string.information),
                            this.message,
                            false,
                            activity.getString(R.string.ok),
                            (d, w) -> d.cancel())
                    .show();
        }
        catch (Exception ex) {
            MallcommApplication.logException(ex);
        }
        });
    }

    public static enum ReminderChoice
    {
        NO,
        YES
    }
}
