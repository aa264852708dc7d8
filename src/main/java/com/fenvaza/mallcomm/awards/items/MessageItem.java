/*
 * Thank-you row whose message fills the receiver name into a localized template at construction.
 * Its id is the message hash.
 */
package com.fenvaza.mallcomm.awards.items;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.core.text.StringUtils;

public class MessageItem extends AwardsListItem {
    private final CharSequence message;
    public MessageItem(AwardsContext manager) {
        super(manager);
        // The receiver name is read once, so later changes to the awards state do not update this
        // row.
        message = StringUtils.replacePlaceholder(MallcommApplication.getLocalizedString(R.string.awards_give_step5_thanks_subtitle_received_text),
                "{{receiver_name}}",
                manager.getAwardsState().getReceiverName()
                );
    }

    @Override
    public int getStableId() {
        return message.hashCode();
    }

    public CharSequence getMessage()
    {
        return message;
    }
}
