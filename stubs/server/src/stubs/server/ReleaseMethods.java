package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The stub server's release methods: saving a notice for its receivers, and the
 * receiver chooser's lists (the study groups the user leads, user search, the people under orgs
 * and groups, the tutor's students with their filters and paging). Data (release.json): "orgs"
 * (id, code, name, parentCode; codes nest by prefix), "teams" (id, name, managers, members),
 * "tutorScopes" and "studentScopes" (batchId, levelId, specialtyId of each student), and the
 * users of every data file. The org tree and a group's members come from TeamMethods.
 * A saved notice is stored in "notices" in the shape NoticeMethods reads.
 */
class ReleaseMethods {

    static void register(StubServer s) {
        s.register("megrez.notice.saveNotice", p -> {
            JsonObject sender = s.user(Map.of("userId", String.valueOf(p.get("createUserId"))));
            String senderId = sender.get("userId").getAsString();
            Set<String> receivers = receivers(s, p);
            receivers.remove(senderId);
            if (receivers.isEmpty()) {
                throw new StubServer.Fail("请选择接收人");
            }
            JsonObject notice = new JsonObject();
            notice.addProperty("resId", "r" + (s.list("notices").size() + 1));
            notice.addProperty("title", p.get("title"));
            notice.addProperty("createUser", senderId);
            notice.addProperty("createTime", OffsetDateTime.now(ZoneOffset.ofHours(8)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")));
            notice.addProperty("contentType", Integer.parseInt(p.get("contentType")));
            notice.addProperty("content", p.getOrDefault("content", ""));
            if (p.get("voiceUrl") != null) {
                notice.addProperty("url", relative(p.get("voiceUrl")));
                notice.addProperty("voiceLength", Integer.parseInt(p.getOrDefault("voiceLength", "0")));
            }
            notice.addProperty("needSign", Integer.parseInt(p.getOrDefault("needSign", "2")));
            notice.addProperty("location", p.getOrDefault("location", ""));
            JsonArray ids = new JsonArray();
            receivers.forEach(ids::add);
            notice.add("receivers", ids);
            notice.add("readBy", new JsonArray());
            notice.add("signedBy", new JsonArray());
            JsonArray attachList = new JsonArray();
            if (p.get("attachments") != null) {
                for (JsonElement e : JsonParser.parseString(p.get("attachments")).getAsJsonArray()) {
                    JsonObject a = e.getAsJsonObject();
                    JsonObject attach = new JsonObject();
                    attach.addProperty("id", notice.get("resId").getAsString() + "_" + (attachList.size() + 1));
                    attach.add("attachName", a.get("attachName"));
                    attach.add("fileType", a.get("fileType"));
                    attach.add("attachSize", a.get("attachSize"));
                    attach.addProperty("url", relative(a.get("url").getAsString()));
                    if (a.has("thumbnail")) {
                        attach.addProperty("thumbnail", relative(a.get("thumbnail").getAsString()));
                    }
                    attachList.add(attach);
                }
            }
            notice.add("attachList", attachList);
            s.list("notices").add(notice);
            JsonObject result = new JsonObject();
            result.addProperty("resId", notice.get("resId").getAsString());
            return result;
        });
        s.register("megrez.team.findMyTeams", p -> {
            String userId = s.user(p).get("userId").getAsString();
            JsonArray teams = new JsonArray();
            for (JsonElement e : s.list("teams")) {
                JsonObject team = e.getAsJsonObject();
                if (team.getAsJsonArray("managers").contains(new JsonPrimitive(userId))) {
                    JsonObject row = new JsonObject();
                    row.add("id", team.get("id"));
                    row.add("name", team.get("name"));
                    row.addProperty("memberCount", team.getAsJsonArray("members").size());
                    teams.add(row);
                }
            }
            JsonObject result = new JsonObject();
            result.add("teamList", teams);
            return result;
        });
        s.register("megrez.user.findFuzzyUser", p -> {
            String org = String.valueOf(p.get("orgaCode"));
            String key = p.getOrDefault("param1", "");
            JsonArray users = new JsonArray();
            for (JsonElement e : s.list("users")) {
                JsonObject user = e.getAsJsonObject();
                if (TeamMethods.isTeacher(user) && user.get("orgaCode").getAsString().startsWith(org)
                        && (user.get("realName").getAsString().contains(key) || user.get("username").getAsString().contains(key))) {
                    users.add(person(user));
                }
            }
            return users;
        });
        // The people under the given orgs and study groups.
        s.register("megrez.team.findAllChildren", p -> {
            Map<String, String> q = new HashMap<>();
            q.put("receiveOrgaCodes", list(p.get("orgaCodes")));
            q.put("receiveTeamIds", list(p.get("teamIds")));
            JsonArray users = new JsonArray();
            receivers(s, q).forEach(id -> users.add(person(s.find("users", "userId", id))));
            JsonObject result = new JsonObject();
            result.add("userList", users);
            return result;
        });
        s.register("megrez.user.tutorScope", p -> {
            s.user(p);
            JsonObject result = new JsonObject();
            result.add("batchList", s.list("batches"));
            result.add("levelList", s.list("levels"));
            result.add("specialtyList", s.list("specialties"));
            return result;
        });
        // One page of the tutor's students, filtered by name and by batch, level and specialty.
        s.register("megrez.user.tutorUsers", p -> {
            JsonObject scope = s.find("tutorScopes", "tutor", s.user(p).get("userId").getAsString());
            String key = p.getOrDefault("param1", "");
            JsonArray matched = new JsonArray();
            if (scope != null) {
                for (JsonElement id : scope.getAsJsonArray("students")) {
                    JsonObject user = s.find("users", "userId", id.getAsString());
                    JsonObject filters = s.find("studentScopes", "userId", id.getAsString());
                    if (user != null && user.get("realName").getAsString().contains(key) && in(filters, "batchId", p.get("batchIds"))
                            && in(filters, "levelId", p.get("levelIds")) && in(filters, "specialtyId", p.get("specialtyIds"))) {
                        JsonObject row = new JsonObject();
                        row.add("id", user.get("userId"));
                        row.add("realName", user.get("realName"));
                        row.add("imgUrl", user.get("avatar"));
                        matched.add(row);
                    }
                }
            }
            int pageNo = Integer.parseInt(p.getOrDefault("pageNo", "1"));
            int pageSize = Integer.parseInt(p.getOrDefault("pageSize", "10"));
            JsonArray page = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i < Math.min(matched.size(), pageNo * pageSize); i++) {
                page.add(matched.get(i));
            }
            JsonObject result = new JsonObject();
            result.addProperty("userTotalCount", matched.size());
            result.add("appTutorScope", page);
            return result;
        });
    }

    /** A user as the receiver lists read one. */
    static JsonObject person(JsonObject user) {
        JsonObject row = new JsonObject();
        row.add("userId", user.get("userId"));
        row.add("userName", user.get("username"));
        row.add("username", user.get("username"));
        row.add("realName", user.get("realName"));
        row.add("avatar", user.get("avatar"));
        return row;
    }

    /** Whether the student's filter value is among the comma-joined ids (no ids: no filter). */
    static boolean in(JsonObject filters, String field, String ids) {
        return ids == null || ids.isEmpty() || java.util.Arrays.asList(ids.split(",")).contains(filters.get(field).getAsString());
    }

    /** A comma-joined list as a JSON array. */
    static String list(String joined) {
        JsonArray array = new JsonArray();
        if (joined != null && !joined.isEmpty()) {
            for (String item : joined.split(",")) {
                array.add(item);
            }
        }
        return array.toString();
    }

    /** The userIds the notice goes to: its orgs (with their sub-orgs) and teams less the inverted ones, and its users. */
    static Set<String> receivers(StubServer s, Map<String, String> p) {
        JsonArray orgCodes = array(p, "receiveOrgaCodes");
        JsonArray invertOrgCodes = array(p, "receiveInvertOrgaCodes");
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement e : s.list("users")) {
            JsonObject user = e.getAsJsonObject();
            String org = user.get("orgaCode").getAsString();
            // An org reaches its colleagues (teachers), as the colleague tab lists them.
            if (user.get("roleCode").getAsInt() == 2 && under(org, orgCodes) && !under(org, invertOrgCodes)) {
                ids.add(user.get("userId").getAsString());
            }
        }
        for (JsonElement teamId : array(p, "receiveTeamIds")) {
            JsonObject team = s.find("teams", "id", teamId.getAsString());
            if (team != null) {
                team.getAsJsonArray("members").forEach(m -> ids.add(m.getAsString()));
            }
        }
        array(p, "receiveInvertIds").forEach(id -> ids.remove(id.getAsString()));
        array(p, "receiveUserIds").forEach(id -> ids.add(id.getAsString()));
        return ids;
    }

    /** Whether the org code is one of the codes or nested under one. */
    static boolean under(String orgCode, JsonArray codes) {
        for (JsonElement code : codes) {
            if (orgCode.startsWith(code.getAsString())) {
                return true;
            }
        }
        return false;
    }

    static JsonArray array(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null || value.isEmpty() ? new JsonArray() : JsonParser.parseString(value).getAsJsonArray();
    }

    /** An uploaded file's address relative to the file folder, as the notice lists store it. */
    static String relative(String url) {
        return url.startsWith("/files/") ? url.substring("/files/".length()) : url;
    }
}
