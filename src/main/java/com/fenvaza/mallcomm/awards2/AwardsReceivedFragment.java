/*
 * Lists the award entries received by one person: the receiver held in an AwardCount. That count
 * comes from the fragment arguments as JSON, or is loaded when the arguments have none. loadData
 * moves through three steps: resolve the AwardsContext, load the count if it is missing, then
 * fetch that receiver's awards and pass them to renderReceived. Each step re-enters loadData when
 * it finishes. The empty state differs depending on whether the receiver is the current profile,
 * and getHeaderText picks the header wording by the same test. Every AwardEvent reloads the list
 * while the fragment is registered.
 */
package com.fenvaza.mallcomm.awards2;

import android.graphics.Color;
import android.os.Bundle;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.awards.AwardsApi;
import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.awards.AwardsContextManager;
import com.fenvaza.mallcomm.events.AwardEvent;
import com.fenvaza.mallcomm.awards.items.ActionButtonItem;
import com.fenvaza.mallcomm.awards.items.ActionButtonItem.ActionType;
import com.fenvaza.mallcomm.awards.items.ActionButtonItem.ButtonStyle;
import com.fenvaza.mallcomm.awards.items.AwardRecipientItem;
import com.fenvaza.mallcomm.awards.items.GroupRow;
import com.fenvaza.mallcomm.awards.items.HeaderRow;
import com.fenvaza.mallcomm.awards.models.AwardCount;
import com.fenvaza.mallcomm.awards.models.AwardsReceived;
import com.fenvaza.mallcomm.api.list.ItemList;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.data.model.Session;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.feed.filter.ItemViewFactory;
import com.fenvaza.mallcomm.feed.filter.SectionBuilder;
import com.fenvaza.mallcomm.itemlist.DrawableHolder;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ItemFragment;
import com.fenvaza.mallcomm.items.lists.FooterListFragment;
import com.fenvaza.mallcomm.items.views.PixelSize;
import com.fenvaza.mallcomm.feed.Row;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AwardsReceivedFragment extends FooterListFragment {
    private final ItemViewFactory adapter = new ItemViewFactory();
    private AwardsContext dataStore;
    /**
     * Its getReceiver session drives the fetch, the header and the choice of empty state. It is
     * null until readArguments parses it or the count load returns.
     */
    private AwardCount receiverAwards;

    public AwardsReceivedFragment() {
        super(new DrawableHolder(Color.WHITE), "AWARDS_RECEIVED_AWARDS_TYPES");
    }

    @Override
    protected ItemFactory getItemStore() {
        return adapter;
    }

    public static AwardsReceivedFragment newInstance(Category category, AwardCount awards) {
        AwardsReceivedFragment instance = new AwardsReceivedFragment();

        Bundle args = ItemFragment.createArguments(category, null);
        // awards must be non-null, because toJson is called on it directly. Its JSON text goes
        // into the bundle and is parsed back in readArguments.
        args.putString("receiverAwardsCount", awards.toJson().toString());
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void readArguments(Bundle args) {
        super.readArguments(args);

        try {
            String awardsCountJson = args.getString("receiverAwardsCount");
            if (awardsCountJson != null)
                receiverAwards = new AwardCount(new JSONObject(awardsCountJson), null);
        } catch (JSONException e) {
            MallcommApplication.logException(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void loadData() {
        startRefreshing();

        // The first pass only resolves the context; setDataStore then re-enters.
        if (dataStore == null) {
            AwardsContextManager.getInstance().runForTeamId(getCategory().id, this::setDataStore);
            return;
        }

        // When no count was passed in, it is loaded first. If the load yields nothing, refreshing
        // stops and the current rows stay as they were. Otherwise loadData runs again, this time
        // reaching the fetch.
        if (receiverAwards == null) {
            dataStore.loadAwardCountAsync(false).then(response -> {
            receiverAwards = response.getData();

            if (receiverAwards == null) {
                stopRefreshing();
                return;
            }
            loadData();
            });
            return;
        }

        // Only reached with receiverAwards set, so renderReceived can call getReceiver without a
        // null check.
        AwardsApi.getAwards(dataStore, receiverAwards.getReceiver()).then(this::renderReceived);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AwardEvent event) {
        if (event != null) {
            loadData();
        }
    }

    @Override
    public String getScreenName() {
        return "AWARDS_RECEIVED_AWARDS_TYPES/" + this.getCategory().id;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    private void setDataStore(AwardsContext dataStore) {
        this.dataStore = dataStore;

        loadData();
    }

    private void renderReceived(ApiResponse<ItemList<AwardsReceived>> response) {
        if (getContext() == null) return; // the screen was closed before the answer came
        ItemList<AwardsReceived> receivedList;
        // A failed call and a null payload both become an empty list, which leads to the empty
        // state.
        if (!response.isSuccessful() || response.getData() == null) {
            receivedList = new ItemList<>();
        } else {
            receivedList = response.getData();
        }

        // The header wording depends on whose awards these are; see getHeaderText.
        HeaderRow headerRow = new HeaderRow(dataStore, getHeaderText(dataStore, receiverAwards.getReceiver()));

        SectionBuilder sectionBuilder = new SectionBuilder(this, adapter);
        sectionBuilder.begin();

        if (receivedList.size() == 0) {
            List<Row> ctas = new ArrayList<>();
            ctas.add(new ActionButtonItem(dataStore, ActionType.GiveAnAward, MallcommApplication.getStringResource(R.string.awards_give_button_text)));

            // For the user's own list, the empty state offers only the give button. For someone
            // else's list, a spacer and an outlined invite-team button follow it.
            if (dataStore.isCurrentProfile(receiverAwards.getReceiver())) {
                GroupRow groupRow = new GroupRow(
                        headerRow,
                        MallcommApplication.getStringResource(R.string.awards_received_mine_empty_title),
                        MallcommApplication.getStringResource(R.string.awards_received_mine_empty_message),
                        R.drawable.awards_empty_my_list,
                        ctas
                );

                sectionBuilder.add(groupRow);
            } else {
                ctas.add(new PixelSize(getContext(), 14));
                ctas.add(new ActionButtonItem(dataStore, ButtonStyle.createOutlined(), ActionType.InviteTeam, MallcommApplication.getStringResource(R.string.awards_received_team_button_invite_team)));

                GroupRow groupRow = new GroupRow(
                        headerRow,
                        MallcommApplication.getStringResource(R.string.awards_received_team_empty_title),
                        MallcommApplication.getStringResource(R.string.awards_received_team_empty_message),
                        R.drawable.awards_empty_my_list,
                        ctas
                );

                sectionBuilder.add(groupRow);
            }
        } else {
            // Entries are shown in the order the API returned them; nothing is sorted here.
            sectionBuilder.addSection(headerRow);
            for (AwardsReceived received : receivedList.getItems()) {
                AwardRecipientItem row = new AwardRecipientItem(dataStore, received);
                sectionBuilder.add(row);
            }
        }

        sectionBuilder.commit();
        stopRefreshing();
    }

    /**
     * For the current profile, returns the fixed "mine" text. Otherwise String.replace puts the
     * session name in place of each {{receiver_name}} token in the "others" text.
     */
    public static String getHeaderText(AwardsContext dataStore, Session session) {
        if (dataStore.isCurrentProfile(session)) {
            return MallcommApplication.getStringResource(R.string.awards_received_mine_header_text);
        } else {
            return MallcommApplication.getStringResource(R.string.awards_received_others_header_text).replace("{{receiver_name}}", session.getName());
        }
    }
}
