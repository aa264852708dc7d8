/*
 * Holds the award reason being typed as LiveData for two-way binding, along with its character
 * count and whether it fits the draft's character limit. Each change to the reason is written
 * straight back to the host and recomputes the count and limit flag.
 */
package com.fenvaza.mallcomm.awards.items;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.awards.models.AwardDraft;

public class AwardReasonItem extends AwardsListItem {
    private final androidx.lifecycle.MutableLiveData<String> reason = new androidx.lifecycle.MutableLiveData<>();
    private final androidx.lifecycle.MutableLiveData<String> characterCount = new androidx.lifecycle.MutableLiveData<>();
    private final androidx.lifecycle.MutableLiveData<Boolean> withinLimit = new androidx.lifecycle.MutableLiveData<>();

    public AwardReasonItem(AwardsContext host) {
        super(host);

        final var existingReason = host.getAwardReason();

        reason.setValue(existingReason);

        // The count is in Java chars. For example, a 12-char reason with a limit of 200 gives
        // count "12" and withinLimit true.
        final var characterLength = existingReason.length();

        characterCount.setValue(String.valueOf(characterLength));

        withinLimit.setValue(characterLength <= AwardDraft.getReasonCharacterLimit());

        // observeForever delivers the current value straight away, so onReasonChanged runs once
        // here and writes the existing reason back to the host.
        reason.observeForever(this::onReasonChanged);
    }


    private void onReasonChanged(String reason)
    {
        host.setAwardReason(reason);
        final var length = reason.length();
        // postValue applies later on the main thread, so the count and limit flag can briefly lag
        // the reason.
        characterCount.postValue(String.valueOf(length));
        withinLimit.postValue(length <= AwardDraft.getReasonCharacterLimit());
    }

    @Override
    public int getStableId() {
        return 0;
    }

    public androidx.lifecycle.MutableLiveData<String> getCharacterCount(){
        return characterCount;
    }

    public String getCharacterLimitText(){
        // Reads like " / 200 <suffix>" when the limit is 200; the suffix comes from the localized
        // strings.
        return " / "+AwardDraft.getReasonCharacterLimit()+" "+MallcommApplication.getLocalizedString(R.string.awards_give_step3_reason_character_limit_suffix);
    }
    public androidx.lifecycle.MutableLiveData<Boolean> getWithinLimit(){
        return withinLimit;
    }

    public androidx.lifecycle.MutableLiveData<String> getReason() {
        return reason;
    }
}
