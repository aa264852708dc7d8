/*
 * Content for the award received dialog: congratulation text, a message naming the award type, and
 * a button label, all resolved once at construction. Tapping the button replaces this content with
 * the award information dialog in the same modal.
 */
package com.fenvaza.mallcomm.awards.items;

import android.view.View;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.awards.models.Award;
import com.fenvaza.mallcomm.core.text.StringUtils;

public class AwardReceivedDialog extends AwardDialogBase {

    private final Award award;
    private final CharSequence congratulations;

    private final CharSequence message;

    private final CharSequence buttonText;
    public AwardReceivedDialog(AwardsContext container,Award award) {
       super(container,  R.layout.dialog_awards_award_received);
       this.award = award;

       this.congratulations = MallcommApplication.getLocalizedString(R.string.awards_received_congratulations);

       // Passes the award type name as the replacement for the {{award_type_name}} placeholder,
       // along with the dialog's subtitle highlight colour.
       this.message = StringUtils.replaceHighlighted(MallcommApplication.getLocalizedString(R.string.awards_received_you_have_won),"{{award_type_name}}",
               award.getAwardType().getName(),MallcommApplication.getColorResource(R.color.dialog_text_subtitle_highlight_colour));

       this.buttonText = MallcommApplication.getLocalizedString(R.string.awards_received_see_my_award);
    }



    public String getAwardTypeName()
    {
        return award.getAwardType().getName();
    }

    public CharSequence getButtonText() {

        return buttonText;
    }

    public CharSequence getMessage() {

        return message;
    }

    public CharSequence getCongratulations() {
        return congratulations;
    }

    public void onSeeAwardClick(View view) {

        // Null when the content is not attached to a modal, in which case the click does nothing.
        final var modal = getOwner();



        if(modal != null)
        {
            // Swaps content rather than opening a second dialog, reusing the same context and
            // award.
            modal.swapContent(new AwardInformationDialog(container,award));
        }
    }
}
