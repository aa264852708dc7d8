/*
 * Builds one team's awards and profile requests as deferred ApiRequest objects, so nothing reaches
 * the network until a returned request is executed. Each public factory pairs an endpoint and its
 * parameters with a parser. The parameters always start with the team id read from the
 * AwardsContext. The parser turns the JSON reply into an Award, AwardCount, AwardType,
 * AwardsReceived or Session, or a list of them. requestApi is the single place where a request is
 * sent and its response run through that parser. A missing receiver or flag reason is sent as an
 * empty string rather than left out.
 */
package com.fenvaza.mallcomm.awards;

import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.awards.models.Award;
import com.fenvaza.mallcomm.awards.models.AwardCount;
import com.fenvaza.mallcomm.awards.models.AwardDraft;
import com.fenvaza.mallcomm.awards.models.AwardType;
import com.fenvaza.mallcomm.awards.models.AwardsReceived;
import com.fenvaza.mallcomm.backend.http.Endpoint;
import com.fenvaza.mallcomm.backend.http.HttpMethod;
import com.fenvaza.mallcomm.backend.params.RequestParam;
import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.data.model.Session;
import com.fenvaza.mallcomm.api.list.ItemList;
import com.fenvaza.mallcomm.backend.parsing.ResponseParser;
import com.fenvaza.mallcomm.backend.parsing.ResponseParsers;

import org.json.JSONObject;

public class AwardsApi {

    /**
     * The reply is parsed as one JSON object into the updated Award. award must not be null,
     * because its id is read while the request is built.
     */
    public static ApiRequest<Award> unflagAward(AwardsContext context, Award award) {
        return requestApi(ResponseParsers.parse(response -> new Award(response.getJsonObject())),
                HttpMethod.GET, null, false,
                Endpoint.of("awards", "unflag"),
                RequestParam.teamId(context.getTeamId()),
                RequestParam.of("award", award.getId()));
    }

    /**
     * This is the shared sender. The lambda given to ApiRequest runs only when the request is
     * executed, so each execution makes a fresh call. The parser is applied to the same
     * ApiResponse that is returned, which is how the loaders in AwardsContext can read the parsed
     * value with getResult.
     */
    private static <T> ApiRequest<T> requestApi(ResponseParser<T> parser, HttpMethod method, JSONObject body, boolean cached, Endpoint endpoint, RequestParam...params) {
        return new ApiRequest<>(() -> {
            // The server address is read at send time, not when the request was built. The
            // values travel as form fields of ApiClient's POST, which adds the session token.
            String path = endpoint.getPath();
            ApiResponse response = ApiClient.request(path, null, RequestParam.toFields(params)).execute();
            // Parsing runs inside the deferred lambda, on whichever thread executes the request.
            ResponseParsers.apply(response, parser);
            return response;
        });
    }

    /**
     * The receiver, type and reason are read from the draft when this method is called. Editing
     * the draft afterwards does not change a request that was already built.
     */
    public static ApiRequest<Award> createAward(AwardsContext context, AwardDraft draft) {
        return requestApi(ResponseParsers.parse(response -> new Award(response.getJsonObject())),
                HttpMethod.GET, null, false,
                Endpoint.of("awards", "create_award"),
                RequestParam.teamId(context.getTeamId()),
                RequestParam.of("receiver", draft.getReceiverId()),
                RequestParam.of("type", draft.getTypeId()),
                RequestParam.of("reason", draft.getReason()));
    }

    /**
     * A null flagReason goes out as an empty reason, so the reason field is always present.
     */
    public static ApiRequest<Award> flagAward(AwardsContext context, Award award, String flagReason) {
        return requestApi(ResponseParsers.parse(response -> new Award(response.getJsonObject())),
                HttpMethod.GET, null, false,
                Endpoint.of("awards", "flag"),
                RequestParam.teamId(context.getTeamId()),
                RequestParam.of("award", award.getId()),
                RequestParam.of("reason", flagReason != null ? flagReason : ""));
    }

    /**
     * AwardsContext.loadAward uses the same awardKey as its cache key.
     */
    public static ApiRequest<Award> getAward(AwardsContext context, String awardKey) {
        return requestApi(ResponseParsers.parse(response -> new Award(response.getJsonObject())),
                HttpMethod.GET, null, true,
                Endpoint.of("awards", "get_award"),
                RequestParam.teamId(context.getTeamId()),
                RequestParam.of("award", awardKey));
    }

    /**
     * The reply is a JSON array, and each element becomes one AwardType.
     */
    public static ApiRequest<ItemList<AwardType>> getAwardTypes(AwardsContext context) {
        return requestApi(ResponseParsers.parse(response -> new ItemList<>(response.getJsonArray(), AwardType::new)),
                HttpMethod.GET, null, true,
                Endpoint.of("awards", "get_award_types"),
                RequestParam.teamId(context.getTeamId()));
    }

    /**
     * A null receiver is sent as an empty parameter, and each AwardsReceived is given that same null
     * receiver.
     */
    public static ApiRequest<ItemList<AwardsReceived>> getAwards(AwardsContext context, Session receiver) {
        // Each array element is built together with the receiver passed in, so every entry carries
        // the profile whose awards were asked for.
        return requestApi(ResponseParsers.parse(response -> new ItemList<>(response.getJsonArray(), each -> new AwardsReceived(each, receiver))),
                HttpMethod.GET, null, true,
                Endpoint.of("awards", "get_awards"),
                RequestParam.teamId(context.getTeamId()),
                RequestParam.of("receiver", receiver != null ? receiver.getId() : ""));
    }

    /**
     * The receiver is both sent by id and handed to AwardCount.of with the reply, so the count is
     * tied to the profile it was requested for. A null receiver is sent as an empty id.
     */
    public static ApiRequest<AwardCount> getAwardCount(AwardsContext context, Session awardReceiver) {
        return requestApi(ResponseParsers.parse(response -> AwardCount.of(response.getJsonObject(), awardReceiver)),
                HttpMethod.GET, null, true,
                Endpoint.of("awards", "get_award_count"),
                RequestParam.teamId(context.getTeamId()),
                RequestParam.of("receiver", awardReceiver != null ? awardReceiver.getId() : ""));
    }

    /**
     * type must not be null, because its id is read here. A null receiver is sent as an empty id.
     */
    public static ApiRequest<ItemList<Award>> getAwardsForType(AwardsContext context, Session receiver, AwardType type) {
        return requestApi(ResponseParsers.parse(response -> new ItemList<>(response.getJsonArray(), Award::new)),
                HttpMethod.GET, null, true,
                Endpoint.of("awards", "get_awards_for_type"),
                RequestParam.teamId(context.getTeamId()),
                RequestParam.of("receiver", receiver != null ? receiver.getId() : ""),
                RequestParam.of("type", type.getId()));
    }

    /**
     * Makes the same request as getAwardCount, with the profile the context captured at
     * construction as the receiver.
     */
    public static ApiRequest<AwardCount> getLocalAwardCount(AwardsContext context) {
        return getAwardCount(context, context.getLocalProfile());
    }

    /**
     * Only the team id is sent, and the reply array is parsed into Awards.
     */
    public static ApiRequest<ItemList<Award>> getAwardHistory(AwardsContext context) {
        return requestApi(ResponseParsers.parse(response -> new ItemList<>(response.getJsonArray(), Award::new)),
                HttpMethod.GET, null, true,
                Endpoint.of("awards", "history"),
                RequestParam.teamId(context.getTeamId()));
    }

    /**
     * Delegates to getRecentAwards for the local profile and passes limit through unchanged.
     */
    public static ApiRequest<ItemList<Award>> getLocalRecentAwards(AwardsContext context, int limit) {
        return getRecentAwards(context, context.getLocalProfile(), limit);
    }

    /**
     * Each array element is parsed with AwardCount.fromJson, so unlike getAwardCount no receiver
     * is attached here.
     */
    public static ApiRequest<ItemList<AwardCount>> getAwardTeam(AwardsContext context) {
        return requestApi(ResponseParsers.parse(response -> new ItemList<>(response.getJsonArray(), AwardCount::fromJson)),
                HttpMethod.GET, null, true,
                Endpoint.of("awards", "team"),
                RequestParam.teamId(context.getTeamId()));
    }

    /**
     * Uses the profiles endpoint rather than the awards one, still scoped by team id. Each element
     * becomes a Session.
     */
    public static ApiRequest<ItemList<Session>> getProfilesInLocal(AwardsContext context) {
        return requestApi(ResponseParsers.parse(response -> new ItemList<>(response.getJsonArray(), Session::new)),
                HttpMethod.GET, null, true,
                Endpoint.of("profiles", "get_profiles_in_local"),
                RequestParam.teamId(context.getTeamId()));
    }

    /**
     * requestedRecordCount is sent as an integer limit parameter. AwardsContext asks for 10.
     */
    public static ApiRequest<ItemList<Award>> getRecentAwards(AwardsContext context, Session receiver, int requestedRecordCount) {
        return requestApi(ResponseParsers.parse(response -> new ItemList<>(response.getJsonArray(), Award::new)),
                HttpMethod.GET, null, true,
                Endpoint.of("awards", "get_recent_awards"),
                RequestParam.teamId(context.getTeamId()),
                RequestParam.of("receiver", receiver != null ? receiver.getId() : ""),
                RequestParam.ofInt("limit", requestedRecordCount));
    }

}
