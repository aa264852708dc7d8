package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the server stand-in (see BackendServer). The server's awards side: award types, the awards a team's people give each other (received,
 * per type, recent, team, history), giving an award, reporting one (flag) and withdrawing the report
 * (unflag), the team's people, team invitations, and the app configuration the awards screens read
 * avatar addresses from. State under the seed key "awards": "config", "types", and "teams" by team
 * (awards category) id, each with "people", "awards" and "invites". The signed-in user (from the
 * request's "token", through AuthRoutes.userFor) joins the team they ask about.
 *
 * An award as the app gets it: {"id", "type": {..}, "reason", "giver": {..}, "receiver": {..},
 * "created" (ms), "flagged", "reviewed", "reportable", "revocable"}, the last two for the asking user.
 */
final class AwardsRoutes {

	private static final long DAY = 24L * 60 * 60 * 1000;
	private static final int REASON_LIMIT = 200;

	private AwardsRoutes() {
	}

	static void register(BackendServer server) {
		server.route("config/get_config", request -> BackendServer.ok(area(server).getJSONObject("config")));
		server.route("awards/get_award_types", request -> awardTypes(server, request));
		server.route("awards/get_awards", request -> receivedByType(server, request));
		server.route("awards/get_award_count", request -> awardCount(server, request));
		server.route("awards/get_awards_for_type", request -> awardsForType(server, request));
		server.route("awards/get_recent_awards", request -> recentAwards(server, request));
		server.route("awards/history", request -> history(server, request));
		server.route("awards/team", request -> teamAwards(server, request));
		server.route("awards/get_award", request -> getAward(server, request));
		server.route("awards/create_award", request -> createAward(server, request));
		server.route("awards/flag", request -> flag(server, request));
		server.route("awards/unflag", request -> unflag(server, request));
		server.route("awards/invite", request -> invite(server, request));
		server.route("profiles/get_profiles_in_local", request -> people(server, request));
	}

	/** A route's refusal: answered as {"success": false, "error": message}. */
	private static final class Refused extends Exception {
		Refused(String message) {
			super(message);
		}
	}

	/** One request's view of a team: its records and the asking user's person record. */
	private static final class Team {
		final JSONObject data;
		final JSONObject me;

		Team(JSONObject data, JSONObject me) {
			this.data = data;
			this.me = me;
		}

		JSONArray people() {
			return data.optJSONArray("people");
		}

		JSONArray awards() {
			return data.optJSONArray("awards");
		}

		String myId() {
			return me.optString("id");
		}
	}

	// region state

	private static JSONObject area(BackendServer server) throws JSONException {
		JSONObject area = server.data("awards");
		if (area == null) {
			throw new JSONException("no \"awards\" seed");
		}
		return area;
	}

	private static JSONObject wrap(BackendServer.Route route, BackendServer.Request request) throws Exception {
		try {
			return route.handle(request);
		} catch (Refused refused) {
			return BackendServer.fail(refused.getMessage());
		}
	}

	/**
	 * The team the request names (team_id) with the signed-in user in it; a user the team does not
	 * know yet joins it with their profile's name.
	 */
	private static Team team(BackendServer server, BackendServer.Request request) throws Exception {
		JSONObject user = AuthRoutes.userFor(server, request.param("token"));
		if (user == null) {
			throw new Refused("Please sign in again.");
		}
		JSONObject teams = area(server).getJSONObject("teams");
		JSONObject team = teams.optJSONObject(String.valueOf(request.intParam("team_id", -1)));
		if (team == null) {
			throw new Refused("This awards team does not exist.");
		}
		normalise(team);
		String userId = user.optString("id");
		String email = user.optString("email");
		JSONArray people = team.getJSONArray("people");
		for (int i = 0; i < people.length(); i++) {
			JSONObject person = people.getJSONObject(i);
			boolean sameEmail = !email.isEmpty() && email.equalsIgnoreCase(person.optString("email"));
			if (person.optString("id").equals(userId) || sameEmail) {
				adoptId(team, person, userId);
				return new Team(team, person);
			}
		}
		JSONObject me = new JSONObject()
				.put("id", userId)
				.put("name", nameOf(user))
				.put("avatar_id", user.optString("avatar_id", "user-" + userId))
				.put("email", email);
		people.put(me);
		return new Team(team, me);
	}

	/** A seeded person found by the user's e-mail takes the user's id, in their awards too. */
	private static void adoptId(JSONObject team, JSONObject person, String userId) throws JSONException {
		String oldId = person.optString("id");
		if (oldId.equals(userId)) {
			return;
		}
		person.put("id", userId);
		JSONArray awards = team.getJSONArray("awards");
		for (int i = 0; i < awards.length(); i++) {
			JSONObject award = awards.getJSONObject(i);
			for (String role : new String[]{"giver", "receiver"}) {
				if (award.optString(role).equals(oldId)) {
					award.put(role, userId);
				}
			}
			JSONArray flags = award.getJSONArray("flags");
			for (int j = 0; j < flags.length(); j++) {
				if (flags.getJSONObject(j).optString("by").equals(oldId)) {
					flags.getJSONObject(j).put("by", userId);
				}
			}
		}
	}

	private static String nameOf(JSONObject user) {
		String name = user.optString("name").trim();
		if (name.isEmpty()) {
			name = (user.optString("first_name") + " " + user.optString("last_name")).trim();
		}
		return name.isEmpty() ? user.optString("email") : name;
	}

	/** Seeded awards give their age in days; they get their time when the team is first used. */
	private static void normalise(JSONObject team) throws JSONException {
		if (team.optJSONArray("awards") == null) {
			team.put("awards", new JSONArray());
		}
		if (team.optJSONArray("invites") == null) {
			team.put("invites", new JSONArray());
		}
		JSONArray awards = team.getJSONArray("awards");
		long now = System.currentTimeMillis();
		for (int i = 0; i < awards.length(); i++) {
			JSONObject award = awards.getJSONObject(i);
			if (!award.has("created")) {
				double days = award.optDouble("days_ago", 0);
				award.put("created", now - (long) (days * DAY));
				award.remove("days_ago");
			}
			if (award.optJSONArray("flags") == null) {
				award.put("flags", new JSONArray());
			}
		}
	}

	private static JSONObject findPerson(Team team, String id) throws JSONException {
		JSONArray people = team.people();
		for (int i = 0; i < people.length(); i++) {
			if (people.getJSONObject(i).optString("id").equals(id)) {
				return people.getJSONObject(i);
			}
		}
		return null;
	}

	/** The person the request's "receiver" names; an empty receiver is the signed-in user. */
	private static JSONObject receiver(Team team, BackendServer.Request request) throws Exception {
		String id = request.param("receiver");
		if (id == null || id.isEmpty()) {
			return team.me;
		}
		JSONObject person = findPerson(team, id);
		if (person == null) {
			throw new Refused("This person is not in your team.");
		}
		return person;
	}

	private static JSONObject findType(BackendServer server, String id) throws JSONException {
		JSONArray types = area(server).getJSONArray("types");
		for (int i = 0; i < types.length(); i++) {
			if (types.getJSONObject(i).optString("id").equals(id)) {
				return types.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject findAward(Team team, String id) throws Exception {
		JSONArray awards = team.awards();
		for (int i = 0; i < awards.length(); i++) {
			if (awards.getJSONObject(i).optString("id").equals(id)) {
				return awards.getJSONObject(i);
			}
		}
		throw new Refused("This award no longer exists.");
	}

	private static List<JSONObject> awardsWhere(Team team, java.util.function.Predicate<JSONObject> test) throws JSONException {
		List<JSONObject> found = new ArrayList<>();
		JSONArray awards = team.awards();
		for (int i = 0; i < awards.length(); i++) {
			JSONObject award = awards.getJSONObject(i);
			if (test.test(award)) {
				found.add(award);
			}
		}
		found.sort(Comparator.comparingLong((JSONObject award) -> award.optLong("created")).reversed());
		return found;
	}

	// endregion

	// region what the app gets

	private static JSONObject personJson(JSONObject person) throws JSONException {
		return new JSONObject()
				.put("id", person.optString("id"))
				.put("name", person.optString("name"))
				.put("avatar_id", person.optString("avatar_id"));
	}

	private static JSONObject personJson(Team team, String id) throws JSONException {
		JSONObject person = findPerson(team, id);
		return person != null ? personJson(person) : new JSONObject().put("id", id).put("name", "").put("avatar_id", "");
	}

	private static boolean flaggedBy(JSONObject award, String personId) throws JSONException {
		JSONArray flags = award.getJSONArray("flags");
		for (int i = 0; i < flags.length(); i++) {
			if (flags.getJSONObject(i).optString("by").equals(personId)) {
				return true;
			}
		}
		return false;
	}

	/** The award as the asking user sees it. */
	private static JSONObject awardJson(BackendServer server, Team team, JSONObject award) throws JSONException {
		boolean reviewed = award.optBoolean("reviewed");
		boolean flaggedByMe = flaggedBy(award, team.myId());
		boolean isGiver = award.optString("giver").equals(team.myId());
		return new JSONObject()
				.put("id", award.optString("id"))
				.put("type", findType(server, award.optString("type")))
				.put("reason", award.optString("reason"))
				.put("giver", personJson(team, award.optString("giver")))
				.put("receiver", personJson(team, award.optString("receiver")))
				.put("created", award.optLong("created"))
				.put("flagged", award.getJSONArray("flags").length() > 0)
				.put("reviewed", reviewed)
				.put("reportable", !reviewed && !flaggedByMe && !isGiver)
				.put("revocable", !reviewed && flaggedByMe);
	}

	private static JSONArray awardList(BackendServer server, Team team, List<JSONObject> awards) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject award : awards) {
			list.put(awardJson(server, team, award));
		}
		return list;
	}

	// endregion

	// region routes

	private static JSONObject awardTypes(BackendServer server, BackendServer.Request request) throws Exception {
		return wrap(r -> {
			team(server, r);
			List<JSONObject> types = new ArrayList<>();
			JSONArray all = area(server).getJSONArray("types");
			for (int i = 0; i < all.length(); i++) {
				types.add(all.getJSONObject(i));
			}
			types.sort(Comparator.comparing((JSONObject type) -> type.optString("sort_key")));
			return BackendServer.ok(new JSONArray(types));
		}, request);
	}

	/** The receiver's awards counted by type: [{"type", "count", "receiver"}], in the types' order. */
	private static JSONObject receivedByType(BackendServer server, BackendServer.Request request) throws Exception {
		return wrap(r -> {
			Team team = team(server, r);
			JSONObject receiver = receiver(team, r);
			String receiverId = receiver.optString("id");
			Map<String, Integer> counts = new LinkedHashMap<>();
			for (JSONObject award : awardsWhere(team, a -> a.optString("receiver").equals(receiverId))) {
				counts.merge(award.optString("type"), 1, Integer::sum);
			}
			List<JSONObject> entries = new ArrayList<>();
			for (Map.Entry<String, Integer> count : counts.entrySet()) {
				JSONObject type = findType(server, count.getKey());
				if (type != null) {
					entries.add(new JSONObject().put("type", type).put("count", count.getValue()).put("receiver", personJson(receiver)));
				}
			}
			entries.sort(Comparator.comparing((JSONObject entry) -> entry.optJSONObject("type").optString("sort_key")));
			return BackendServer.ok(new JSONArray(entries));
		}, request);
	}

	private static JSONObject awardCount(BackendServer server, BackendServer.Request request) throws Exception {
		return wrap(r -> {
			Team team = team(server, r);
			JSONObject receiver = receiver(team, r);
			String receiverId = receiver.optString("id");
			int count = awardsWhere(team, a -> a.optString("receiver").equals(receiverId)).size();
			return BackendServer.ok(new JSONObject().put("receiver", personJson(receiver)).put("count", count));
		}, request);
	}

	private static JSONObject awardsForType(BackendServer server, BackendServer.Request request) throws Exception {
		return wrap(r -> {
			Team team = team(server, r);
			String receiverId = receiver(team, r).optString("id");
			String typeId = r.param("type");
			if (typeId == null || findType(server, typeId) == null) {
				throw new Refused("Unknown award type.");
			}
			return BackendServer.ok(awardList(server, team, awardsWhere(team,
					a -> a.optString("receiver").equals(receiverId) && a.optString("type").equals(typeId))));
		}, request);
	}

	private static JSONObject recentAwards(BackendServer server, BackendServer.Request request) throws Exception {
		return wrap(r -> {
			Team team = team(server, r);
			String receiverId = receiver(team, r).optString("id");
			int limit = Math.max(0, r.intParam("limit", 10));
			List<JSONObject> awards = awardsWhere(team, a -> a.optString("receiver").equals(receiverId));
			return BackendServer.ok(awardList(server, team, awards.subList(0, Math.min(limit, awards.size()))));
		}, request);
	}

	/** Every award the signed-in user gave or received, newest first. */
	private static JSONObject history(BackendServer server, BackendServer.Request request) throws Exception {
		return wrap(r -> {
			Team team = team(server, r);
			String me = team.myId();
			return BackendServer.ok(awardList(server, team, awardsWhere(team,
					a -> a.optString("giver").equals(me) || a.optString("receiver").equals(me))));
		}, request);
	}

	/**
	 * One row per team member who has received awards: {"user", "receiver", "count" (all their
	 * awards), "type" (the type they received most)}.
	 */
	private static JSONObject teamAwards(BackendServer server, BackendServer.Request request) throws Exception {
		return wrap(r -> {
			Team team = team(server, r);
			JSONArray rows = new JSONArray();
			JSONArray people = team.people();
			for (int i = 0; i < people.length(); i++) {
				JSONObject person = people.getJSONObject(i);
				String id = person.optString("id");
				List<JSONObject> received = awardsWhere(team, a -> a.optString("receiver").equals(id));
				if (received.isEmpty()) {
					continue;
				}
				Map<String, Integer> byType = new LinkedHashMap<>();
				for (JSONObject award : received) {
					byType.merge(award.optString("type"), 1, Integer::sum);
				}
				String topType = null;
				for (Map.Entry<String, Integer> entry : byType.entrySet()) {
					if (topType == null || entry.getValue() > byType.get(topType)) {
						topType = entry.getKey();
					}
				}
				rows.put(new JSONObject()
						.put("user", personJson(person))
						.put("receiver", personJson(person))
						.put("count", received.size())
						.put("type", findType(server, topType)));
			}
			return BackendServer.ok(rows);
		}, request);
	}

	private static JSONObject getAward(BackendServer server, BackendServer.Request request) throws Exception {
		return wrap(r -> {
			Team team = team(server, r);
			return BackendServer.ok(awardJson(server, team, findAward(team, r.param("award"))));
		}, request);
	}

	/** Gives an award from the signed-in user to a colleague; answers the new award. */
	private static JSONObject createAward(BackendServer server, BackendServer.Request request) throws Exception {
		return wrap(r -> {
			Team team = team(server, r);
			String receiverId = r.param("receiver");
			if (receiverId == null || receiverId.isEmpty() || findPerson(team, receiverId) == null) {
				throw new Refused("Please choose a colleague from your team.");
			}
			if (receiverId.equals(team.myId())) {
				throw new Refused("You cannot give an award to yourself.");
			}
			String typeId = r.param("type");
			if (typeId == null || findType(server, typeId) == null) {
				throw new Refused("Please choose an award.");
			}
			String reason = r.param("reason") != null ? r.param("reason").trim() : "";
			if (reason.length() > REASON_LIMIT) {
				throw new Refused("The reason can be at most " + REASON_LIMIT + " characters.");
			}
			JSONObject areaData = area(server);
			int next = areaData.optInt("next_award_id", 1000);
			areaData.put("next_award_id", next + 1);
			JSONObject award = new JSONObject()
					.put("id", "aw" + next)
					.put("type", typeId)
					.put("giver", team.myId())
					.put("receiver", receiverId)
					.put("reason", reason)
					.put("created", System.currentTimeMillis())
					.put("reviewed", false)
					.put("flags", new JSONArray());
			team.awards().put(award);
			return BackendServer.ok(awardJson(server, team, award));
		}, request);
	}

	/** Reports an award for review, with the user's reason; answers the award. */
	private static JSONObject flag(BackendServer server, BackendServer.Request request) throws Exception {
		return wrap(r -> {
			Team team = team(server, r);
			JSONObject award = findAward(team, r.param("award"));
			if (award.optBoolean("reviewed")) {
				throw new Refused("This award has already been reviewed.");
			}
			if (award.optString("giver").equals(team.myId())) {
				throw new Refused("You cannot report an award you gave.");
			}
			if (!flaggedBy(award, team.myId())) {
				String reason = r.param("reason") != null ? r.param("reason") : "";
				award.getJSONArray("flags").put(new JSONObject().put("by", team.myId()).put("reason", reason)
						.put("created", System.currentTimeMillis()));
			}
			return BackendServer.ok(awardJson(server, team, award));
		}, request);
	}

	/** Withdraws the user's report of an award, while it is not reviewed yet; answers the award. */
	private static JSONObject unflag(BackendServer server, BackendServer.Request request) throws Exception {
		return wrap(r -> {
			Team team = team(server, r);
			JSONObject award = findAward(team, r.param("award"));
			if (award.optBoolean("reviewed")) {
				throw new Refused("This award has already been reviewed.");
			}
			JSONArray flags = award.getJSONArray("flags");
			JSONArray kept = new JSONArray();
			boolean removed = false;
			for (int i = 0; i < flags.length(); i++) {
				JSONObject entry = flags.getJSONObject(i);
				if (entry.optString("by").equals(team.myId())) {
					removed = true;
				} else {
					kept.put(entry);
				}
			}
			if (!removed) {
				throw new Refused("You have not reported this award.");
			}
			award.put("flags", kept);
			return BackendServer.ok(awardJson(server, team, award));
		}, request);
	}

	/** Invites someone to the team by e-mail or phone; answers the invitation. */
	private static JSONObject invite(BackendServer server, BackendServer.Request request) throws Exception {
		return wrap(r -> {
			Team team = team(server, r);
			String contact = r.param("contact") != null ? r.param("contact").trim() : "";
			if (contact.isEmpty()) {
				throw new Refused("Please give an e-mail address or phone number.");
			}
			JSONArray invites = team.data.getJSONArray("invites");
			for (int i = 0; i < invites.length(); i++) {
				if (invites.getJSONObject(i).optString("contact").equalsIgnoreCase(contact)) {
					return BackendServer.ok(invites.getJSONObject(i));
				}
			}
			JSONObject invitation = new JSONObject()
					.put("contact", contact)
					.put("name", r.param("name") != null ? r.param("name") : "")
					.put("invited_by", team.myId())
					.put("created", System.currentTimeMillis());
			invites.put(invitation);
			return BackendServer.ok(invitation);
		}, request);
	}

	/** The team's people but the signed-in user, by name; "query" narrows them to matching names. */
	private static JSONObject people(BackendServer server, BackendServer.Request request) throws Exception {
		return wrap(r -> {
			Team team = team(server, r);
			String query = r.param("query") != null ? r.param("query").trim().toLowerCase(Locale.ROOT) : "";
			List<JSONObject> found = new ArrayList<>();
			JSONArray people = team.people();
			for (int i = 0; i < people.length(); i++) {
				JSONObject person = people.getJSONObject(i);
				if (person.optString("id").equals(team.myId())) {
					continue;
				}
				if (query.isEmpty() || person.optString("name").toLowerCase(Locale.ROOT).contains(query)) {
					found.add(personJson(person));
				}
			}
			found.sort(Comparator.comparing((JSONObject person) -> person.optString("name").toLowerCase(Locale.ROOT)));
			return BackendServer.ok(new JSONArray(found));
		}, request);
	}

	// endregion
}
