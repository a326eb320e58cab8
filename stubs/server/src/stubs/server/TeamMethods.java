package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stub server's contact and team methods: a user's detail, the platform status of
 * phone numbers, the members of a unit or study group, the user's units and teams, and the
 * receivers to choose from.
 * Data (team.json): "orgs" (id, code, name, parentCode), "teams" (id, name, managers and members:
 * userIds; a team counts its members), and more "users" (with mobile, email, state: 1 active).
 * The org tree and the receivers hold teachers; a department (findOrganizationUsers) everyone.
 */
class TeamMethods {
    /** BooleanEnum values as the app reads them. */
    static final int TRUE = 1;
    static final int FALSE = 2;
    static final int TEACHER = 2;

    static void register(StubServer s) {
        s.register("megrez.user.findUserDetail", p -> {
            JsonObject user = s.find("users", "username", p.get("username"));
            if (user == null) {
                throw new StubServer.Fail("用户不存在");
            }
            JsonObject reply = new JsonObject();
            reply.add("userInfo", person(user));
            return reply;
        });
        s.register("megrez.user.mobileContactState", p -> {
            JsonObject me = s.user(p);
            JsonArray states = new JsonArray();
            for (String mobile : p.get("mobiles").split(",")) {
                if (mobile.isEmpty()) {
                    continue;
                }
                JsonObject state = new JsonObject();
                state.addProperty("phoneNumber", mobile);
                JsonObject user = s.find("users", "mobile", mobile);
                state.addProperty("status", user == null ? 0 : 1);
                state.addProperty("sameGroup", user != null && str(user, "orgaCode").equals(str(me, "orgaCode")) ? 1 : 0);
                if (user != null) {
                    state.addProperty("userId", str(user, "userId"));
                    state.addProperty("username", str(user, "username"));
                }
                states.add(state);
            }
            return states;
        });
        s.register("megrez.team.findOrganizationUsers", p -> {
            String code = p.get("orgaCode") != null ? p.get("orgaCode") : str(s.user(p), "orgaCode");
            JsonArray users = new JsonArray();
            for (JsonElement e : s.list("users")) {
                if (code.equals(str(e.getAsJsonObject(), "orgaCode"))) {
                    users.add(person(e.getAsJsonObject()));
                }
            }
            return users;
        });
        s.register("megrez.team.findTeamUsers", p -> {
            // Without a teamId: the user's first study group; a user in none gets empty lists.
            JsonObject team = p.get("teamId") != null ? s.find("teams", "id", p.get("teamId")) : firstTeam(s, str(s.user(p), "userId"));
            if (team == null && p.get("teamId") != null) {
                throw new StubServer.Fail("学习组不存在");
            }
            JsonObject reply = new JsonObject();
            reply.add("managerList", team == null ? new JsonArray() : people(s, team.getAsJsonArray("managers")));
            reply.add("studentList", team == null ? new JsonArray() : people(s, team.getAsJsonArray("members")));
            return reply;
        });
        s.register("megrez.team.findMyTeamAndOrganizations", p -> {
            JsonObject me = s.user(p);
            JsonObject reply = level(s, str(me, "orgaCode"));
            reply.add("teamList", teamsOf(s, str(me, "userId")));
            return reply;
        });
        s.register("megrez.team.findNextLevelOrganizationAndUsers", p -> level(s, p.get("code")));
        s.register("megrez.team.findReceiverForSendNotice", p -> {
            JsonObject me = s.user(p);
            JsonObject reply = level(s, str(me, "orgaCode"));
            JsonArray others = new JsonArray();
            for (JsonElement e : reply.getAsJsonArray("userList")) {
                if (!str(e.getAsJsonObject(), "userId").equals(str(me, "userId"))) {
                    others.add(e);
                }
            }
            reply.add("userList", others);
            reply.add("teamList", teamsOf(s, str(me, "userId")));
            return reply;
        });
        s.register("megrez.team.findAllTeacherUnderOrg", p -> teachersUnder(s, p.get("orgaCode")));
    }

    /** The colleague tree: the sub-units of an org (with their teacher counts) and its own teachers. */
    static JsonObject level(StubServer s, String code) {
        JsonArray orgs = new JsonArray();
        for (JsonElement e : s.list("orgs")) {
            JsonObject org = e.getAsJsonObject();
            if (code.equals(str(org, "parentCode"))) {
                // An org is known by its code (the receiver chooser reads the id as one).
                JsonObject row = new JsonObject();
                row.add("id", org.get("code"));
                row.add("code", org.get("code"));
                row.add("name", org.get("name"));
                row.addProperty("leaf", hasChildren(s, str(org, "code")) ? FALSE : TRUE);
                row.addProperty("isParent", hasChildren(s, str(org, "code")) ? TRUE : FALSE);
                row.addProperty("userCount", teachersUnder(s, str(org, "code")).size());
                orgs.add(row);
            }
        }
        JsonArray users = new JsonArray();
        for (JsonElement e : s.list("users")) {
            JsonObject user = e.getAsJsonObject();
            if (code.equals(str(user, "orgaCode")) && isTeacher(user)) {
                users.add(person(user));
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("orgaList", orgs);
        reply.add("userList", users);
        return reply;
    }

    /** The teachers of an org and of the orgs under it. */
    static JsonArray teachersUnder(StubServer s, String code) {
        JsonArray users = new JsonArray();
        for (JsonElement e : s.list("users")) {
            JsonObject user = e.getAsJsonObject();
            if (isUnder(s, str(user, "orgaCode"), code) && isTeacher(user)) {
                users.add(person(user));
            }
        }
        return users;
    }

    static boolean isUnder(StubServer s, String orgCode, String ancestor) {
        for (String c = orgCode; c != null; ) {
            if (c.equals(ancestor)) {
                return true;
            }
            JsonObject org = s.find("orgs", "code", c);
            c = org == null || !org.has("parentCode") ? null : str(org, "parentCode");
        }
        return false;
    }

    static boolean hasChildren(StubServer s, String code) {
        return s.find("orgs", "parentCode", code) != null;
    }

    static boolean isTeacher(JsonObject user) {
        return user.get("roleCode").getAsInt() == TEACHER;
    }

    static JsonArray teamsOf(StubServer s, String userId) {
        JsonArray teams = new JsonArray();
        for (JsonElement e : s.list("teams")) {
            JsonObject team = e.getAsJsonObject();
            if (contains(team.getAsJsonArray("managers"), userId) || contains(team.getAsJsonArray("members"), userId)) {
                JsonObject row = new JsonObject();
                row.add("id", team.get("id"));
                row.add("name", team.get("name"));
                row.addProperty("memberCount", team.getAsJsonArray("members").size());
                teams.add(row);
            }
        }
        return teams;
    }

    static JsonObject firstTeam(StubServer s, String userId) {
        JsonArray teams = teamsOf(s, userId);
        return teams.size() == 0 ? null : s.find("teams", "id", str(teams.get(0).getAsJsonObject(), "id"));
    }

    static JsonArray people(StubServer s, JsonArray userIds) {
        JsonArray people = new JsonArray();
        for (JsonElement id : userIds) {
            JsonObject user = s.find("users", "userId", id.getAsString());
            if (user != null) {
                people.add(person(user));
            }
        }
        return people;
    }

    /** A user as other users see it: no password; an account is active unless its data says not. */
    static JsonObject person(JsonObject user) {
        JsonObject copy = UserMethods.withoutPassword(user);
        if (!copy.has("state")) {
            copy.addProperty("state", 1);
        }
        copy.add("userName", copy.get("username"));
        copy.add("nickName", copy.get("realName"));
        copy.add("nick", copy.get("realName"));
        return copy;
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
