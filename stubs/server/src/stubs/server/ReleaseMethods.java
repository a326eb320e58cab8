package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The stub server's release methods (issues 5, 6): saving a notice for its receivers, and the
 * receiver chooser's lists. Data (release.json): "orgs" (code, name, parentCode; codes nest by
 * prefix), "teams" (id, name, createUser, members), and the users of users.json / release.json
 * (orgaCode, roleCode, batchId, levelId, specialtyId).
 * A saved notice is stored in "notices" in the shape NoticeMethods reads (issue 4).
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
            notice.addProperty("createTime", OffsetDateTime.now(ZoneOffset.ofHours(8)).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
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
    }

    /** The userIds the notice goes to: its orgs (with their sub-orgs), teams and users, less the inverted ones. */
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
        array(p, "receiveUserIds").forEach(id -> ids.add(id.getAsString()));
        array(p, "receiveInvertIds").forEach(id -> ids.remove(id.getAsString()));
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
