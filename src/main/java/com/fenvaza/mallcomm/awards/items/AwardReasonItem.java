package com.fenvaza.mallcomm.awards.items;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.awards.models.AwardDraft;

/**
 * Row holding the award reason text, its character count and whether it fits the reason limit. All
 * three are seeded from the host's current reason.
 */
public class AwardReasonItem extends AwardsListItem {
    private final androidx.lifecycle.n<String> reason = new androidx.lifecycle.n<>();
    private final androidx.lifecycle.n<String> characterCount = new androidx.lifecycle.n<>();
    private final androidx.lifecycle.n<Boolean> withinLimit = new androidx.lifecycle.n<>();

    public AwardReasonItem(AwardsContext host) {
        super(host);

        // The host must return a non-null reason here, because its length is read straight away.
        final var existingReason = host.getAwardReason();

        reason.o(existingReason);

        final var characterLength = existingReason.length();

        characterCount.o(String.valueOf(characterLength));

        // The limit is inclusive. With a limit of 200, a 200-character reason is within it and 201
        // is not.
        withinLimit.o(characterLength <= AwardDraft.getReasonCharacterLimit());

        reason.i(this::onReasonChanged);
    }


    /**
     * Each new reason is written back to the host first, then the count and limit flag are
     * recomputed from the same length, so all three stay in step.
     */
    private void onReasonChanged(String reason)
    {
        host.setAwardReason(reason);
        final var length = reason.length();
        characterCount.l(String.valueOf(length));
        withinLimit.l(length <= AwardDraft.getReasonCharacterLimit());
    }

    @Override
    public int getStableId() {
        return 0;
    }

    public androidx.lifecycle.n<String> getCharacterCount(){
        return characterCount;
    }

    /**
     * Shown after the live count. With a limit of 200 this gives " / 200 " followed by the
     * localized suffix.
     */
    public String getCharacterLimitText(){
        return " / "+AwardDraft.getReasonCharacterLimit()+" "+MallcommApplication.getLocalizedString(R.string.awards_give_step3_reason_character_limit_suffix);
    }
    public androidx.lifecycle.n<Boolean> getWithinLimit(){
        return withinLimit;
    }

    public androidx.lifecycle.n<String> getReason() {
        return reason;
    }
}
