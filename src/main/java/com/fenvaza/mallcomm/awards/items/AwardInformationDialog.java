/*
 * Backs the award information dialog, exposing award text for binding and LiveData for the flag
 * text, flag state and whether actions are enabled. Flag state comes from the award: reportable
 * takes precedence over revocable, and anything else is reviewed. An observer on the flag state
 * rewrites the flag text whenever the state changes. A flag click disables actions and calls the
 * awards API to flag or unflag. The response, or a reload of the award when the response has no
 * data, replaces the award and re-enables actions.
 */
package com.fenvaza.mallcomm.awards.items;

import android.view.View;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.Helpers.BrandingConfig;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.awards.AwardsApi;
import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.awards.models.Award;
import com.fenvaza.mallcomm.api.core.ApiResponse;

import java.util.TimeZone;

public class AwardInformationDialog extends AwardDialogBase {

    private final CharSequence title;
    private Award award;
    private final androidx.lifecycle.MutableLiveData<Boolean> actionsEnabled;
    private final androidx.lifecycle.MutableLiveData<CharSequence> flagText;
    private final androidx.lifecycle.MutableLiveData<FlagState> flagState;

    public AwardInformationDialog(AwardsContext container, Award award) {
        super(container,R.layout.dialog_awards_award_information);
                // Built once from the award type name plus the localized word for award; later
                // award updates do not change it.
                this.title =  award.getAwardType().getName() + " " + MallcommApplication.getLocalizedString(R.string.awards_award);

       this.award = award;
       actionsEnabled = new androidx.lifecycle.MutableLiveData<>();
       flagText = new androidx.lifecycle.MutableLiveData<>();
       flagState = new androidx.lifecycle.MutableLiveData<>();
       // Registered before any value is set, so the first setValue below is what produces the
       // initial flag text.
       flagState.observeForever(this::updateFlagText);
       var initialState = resolveFlagState(award);
       flagState.setValue(initialState);

       // Actions start enabled for Reportable and Revocable states and disabled for Reviewed.
       actionsEnabled.setValue(initialState != FlagState.Reviewed || initialState == FlagState.Revocable);

    }


    /**
     * Shared by both flag and unflag. With no data it reloads the award by id through the context,
     * and the reload result goes to onRevokeResult, which re-enables the button if that also gives
     * no award.
     */
    private void onReportResult(ApiResponse<Award> response)
    {
        if(response.getData()!=null){
            updateAward(response.getData());
        }
        else{


            //reload the award instead
            container.loadAwardAsync(true,award.getId()).then(
                    this::onRevokeResult
            );
        }
    }

    /**
     * Order matters: an award that is both reportable and revocable resolves to Reportable.
     */
    private static FlagState resolveFlagState(Award award)
    {
        if(award.isReportable())
            return FlagState.Reportable;
        else if(award.isRevocable())
            return FlagState.Revocable;
        else
            return FlagState.Reviewed;
    }
    /**
     * A response with no data leaves the award unchanged and enables the button again.
     */
    private void onRevokeResult(ApiResponse<Award> response)
    {
        if(response.getData()!=null){
            updateAward(response.getData());
        }
        else{
            // Neither the action nor the reload gave an award: the button is usable again.
            actionsEnabled.setValue(Boolean.TRUE);
        }
    }


    /**
     * Revocable text ends with a " | " separator after the submitted message; a null state clears
     * the text to an empty string.
     */
    private void updateFlagText(FlagState flagState)
    {

       if(flagState!=null) {

           switch (flagState) {
               case Reportable:
                   flagText.setValue(MallcommApplication.getLocalizedString(R.string.awards_award_flag_report));

                   break;
               case Revocable:
                   flagText.setValue(MallcommApplication.getLocalizedString(R.string.awards_award_flag_report_submitted) + " | ");
                   break;
               case Reviewed:
                   flagText.setValue(MallcommApplication.getLocalizedString(R.string.awards_award_flag_already_reviewed));
                   break;
           }
       }
       else
       {
           flagText.setValue("");
       }
    }
    /**
     * Ids are compared with contentEquals. A response for a different award is dropped, and
     * actions stay as they were, which is disabled after a flag click.
     */
    private void updateAward(Award award)
    {
        //only apply the update when it is for the same award

        if(this.award.getId().contentEquals(award.getId())) {
            this.award = award;

            // setValue notifies the observer registered in the constructor synchronously, so the
            // flag text is updated before actions are re-enabled.
            flagState.setValue(resolveFlagState(award));

            actionsEnabled.setValue(Boolean.TRUE);

        }
    }

    public CharSequence getAwardTitle()
    {
       return award.getTitle().getText();
    }
    public CharSequence getSubtitle()
    {
       return award.getAwardType().getDescription();
    }
    public String getGiverName()
    {
       return award.getGiver().getSession().getName();
    }
    public CharSequence getReceiverName()
    {
       return award.getReceiver().getSession().getName();
    }
    /**
     * Formatted in the device's default time zone using the branding date format.
     */
    public CharSequence getDateText()
    {
       return award.getDate().format(TimeZone.getDefault(), BrandingConfig.getDateFormat());
    }


    public androidx.lifecycle.MutableLiveData<CharSequence> getFlagText(){
        return flagText;
    }
    public androidx.lifecycle.MutableLiveData<Boolean> getActionsEnabled(){
        return actionsEnabled;
    }
    public androidx.lifecycle.MutableLiveData<FlagState> getFlagState() {

        return flagState;
    }

    public CharSequence getTitle() {

        return title;
    }

    public boolean hasAwardTitle()
    {
        return !getAwardTitle().toString().isEmpty();
    }

    /**
     * setValue is used for the Reportable and Revocable cases, so this must run on the main
     * thread. The Reviewed case uses postValue, which applies later on the main thread.
     */
    public void onFlagButtonClick(View view)
    {
        if(flagState.getValue()!=null) {
            switch (flagState.getValue()) {
                case Reportable:{
                    actionsEnabled.setValue(Boolean.FALSE);

                    AwardsApi.flagAward(container,award,null).then(
                        this::onReportResult
                    );

                }
                break;
                case Revocable: {
                    // In the Revocable state only the revoke button acts; clicks from any other
                    // view with this handler do nothing.
                    if (view.getId() == R.id.award_flag_revoke_button) {


                        actionsEnabled.setValue(Boolean.FALSE);

                        AwardsApi.unflagAward(container,award).then(
                                this::onReportResult
                        );


                    }
                }
                    break;
                case Reviewed:
                    actionsEnabled.postValue(Boolean.TRUE);

                    break;
            }

        }

    }

    public enum FlagState
    {
        Reportable,
        Revocable,
        Reviewed
    }

}
