package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stub server's notice methods: lists by type for the calling user, detail, read,
 * sign, delete, unread count and the sign/read user lists.
 * Data "notices" (notices.json): resId, title, createUser (sender userId), createTime, contentType,
 * content, url (voice file under /files/), voiceLength, needSign, location, attachList, and the
 * per-user state: receivers, readBy, signedBy, deletedBy (userIds), deletedBySender.
 */
class NoticeMethods {
    /** BooleanEnum values as the app reads them. */
    static final int TRUE = 1;
    static final int FALSE = 2;
    /** NoticeTypeEnum.Released: the list of the notices the user sent. */
    static final String RELEASED = "1";

    static void register(StubServer s) {
        s.register("megrez.notice.findNoticeList", p -> {
            String userId = s.user(p).get("userId").getAsString();
            return RELEASED.equals(p.get("type")) ? released(s, userId) : received(s, userId, false);
        });
        s.register("megrez.notice.findUnreadNoticeList", p -> received(s, s.user(p).get("userId").getAsString(), true));
        s.register("megrez.notice.findUnreadCount", p -> {
            JsonObject count = new JsonObject();
            count.addProperty("unreadNoticeCount", received(s, s.user(p).get("userId").getAsString(), true).size());
            return count;
        });
        s.register("megrez.notice.detail", p -> {
            String userId = s.user(p).get("userId").getAsString();
            JsonObject notice = notice(s, p.get("resId"));
            boolean receiver = isReceiver(notice, userId);
            if (!receiver && !userId.equals(notice.get("createUser").getAsString())) {
                throw new StubServer.Fail("通知不存在");
            }
            if (receiver) {
                mark(notice, "readBy", userId);
            }
            JsonObject detail = row(s, notice, userId);
            detail.add("attachList", notice.has("attachList") ? notice.get("attachList") : new JsonArray());
            return detail;
        });
        s.register("megrez.notice.read", p -> {
            mark(receivedNotice(s, p), "readBy", p.get("userId"));
            return new JsonObject();
        });
        s.register("megrez.notice.sign", p -> {
            JsonObject notice = receivedNotice(s, p);
            if (notice.get("needSign").getAsInt() != TRUE) {
                throw new StubServer.Fail("该通知无需签收");
            }
            mark(notice, "signedBy", p.get("userId"));
            mark(notice, "readBy", p.get("userId"));
            return new JsonObject();
        });
        s.register("megrez.notice.delete", p -> {
            String userId = s.user(p).get("userId").getAsString();
            JsonObject notice = notice(s, p.get("resId"));
            if (userId.equals(notice.get("createUser").getAsString())) {
                notice.addProperty("deletedBySender", true);
            } else {
                mark(receivedNotice(s, p), "deletedBy", userId);
            }
            return new JsonObject();
        });
        s.register("megrez.notice.signReadUserList", p -> {
            JsonObject notice = notice(s, p.get("resId"));
            JsonArray done = notice.get("needSign").getAsInt() == TRUE ? list(notice, "signedBy") : list(notice, "readBy");
            JsonArray doneUsers = new JsonArray();
            JsonArray notDoneUsers = new JsonArray();
            for (JsonElement id : list(notice, "receivers")) {
                JsonObject user = s.find("users", "userId", id.getAsString());
                JsonObject entry = new JsonObject();
                entry.add("userId", id);
                entry.add("id", id);
                entry.add("username", user.get("username"));
                entry.add("realName", user.get("realName"));
                entry.add("avatar", user.get("avatar"));
                (done.contains(id) ? doneUsers : notDoneUsers).add(entry);
            }
            JsonObject result = new JsonObject();
            result.addProperty("signReadCount", doneUsers.size());
            result.addProperty("notSignReadCount", notDoneUsers.size());
            // A flag picks one half: True the signed (read) users, False the others.
            String flag = p.get("signReadFlag");
            result.add("signReadUser", String.valueOf(FALSE).equals(flag) ? new JsonArray() : doneUsers);
            result.add("notSignReadUser", String.valueOf(TRUE).equals(flag) ? new JsonArray() : notDoneUsers);
            return result;
        });
    }

    static JsonObject notice(StubServer s, String resId) throws StubServer.Fail {
        JsonObject notice = s.find("notices", "resId", String.valueOf(resId));
        if (notice == null) {
            throw new StubServer.Fail("通知不存在");
        }
        return notice;
    }

    /** The notice named by resId, received and not deleted by the calling user. */
    static JsonObject receivedNotice(StubServer s, Map<String, String> p) throws StubServer.Fail {
        String userId = s.user(p).get("userId").getAsString();
        JsonObject notice = s.find("notices", "resId", String.valueOf(p.get("resId")));
        if (notice == null || !isReceiver(notice, userId)) {
            throw new StubServer.Fail("通知不存在");
        }
        return notice;
    }

    static boolean isReceiver(JsonObject notice, String userId) {
        JsonPrimitive id = new JsonPrimitive(userId);
        return list(notice, "receivers").contains(id) && !list(notice, "deletedBy").contains(id);
    }

    static JsonArray list(JsonObject notice, String key) {
        if (!notice.has(key)) {
            notice.add(key, new JsonArray());
        }
        return notice.getAsJsonArray(key);
    }

    static void mark(JsonObject notice, String key, String userId) {
        JsonPrimitive id = new JsonPrimitive(userId);
        if (!list(notice, key).contains(id)) {
            list(notice, key).add(id);
        }
    }

    /** The notices the user received, newest first; only the unread ones when asked. */
    static List<JsonObject> received(StubServer s, String userId, boolean unreadOnly) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.list("notices")) {
            JsonObject notice = e.getAsJsonObject();
            if (isReceiver(notice, userId) && !(unreadOnly && list(notice, "readBy").contains(new JsonPrimitive(userId)))) {
                rows.add(row(s, notice, userId));
            }
        }
        rows.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        return rows;
    }

    /** The notices the user sent and has not deleted, newest first. */
    static List<JsonObject> released(StubServer s, String userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.list("notices")) {
            JsonObject notice = e.getAsJsonObject();
            if (userId.equals(notice.get("createUser").getAsString())
                    && !(notice.has("deletedBySender") && notice.get("deletedBySender").getAsBoolean())) {
                rows.add(row(s, notice, userId));
            }
        }
        rows.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        return rows;
    }

    /** One notice as the lists and the detail read it, with the calling user's read and sign state. */
    static JsonObject row(StubServer s, JsonObject notice, String userId) {
        JsonObject row = notice.deepCopy();
        for (String key : new String[]{"receivers", "readBy", "signedBy", "deletedBy", "attachList", "deletedBySender"}) {
            row.remove(key);
        }
        JsonObject sender = s.find("users", "userId", notice.get("createUser").getAsString());
        row.addProperty("id", notice.get("resId").getAsString());
        row.add("author", sender.get("realName"));
        row.add("realName", sender.get("realName"));
        row.add("avatar", sender.get("avatar"));
        row.add("senderThumb", sender.get("avatar"));
        JsonPrimitive id = new JsonPrimitive(userId);
        row.addProperty("readFlag", list(notice, "readBy").contains(id) ? TRUE : FALSE);
        row.addProperty("signFlag", list(notice, "signedBy").contains(id) ? TRUE : FALSE);
        row.addProperty("sendNum", list(notice, "receivers").size());
        row.addProperty("readNum", list(notice, "readBy").size());
        row.addProperty("signNum", list(notice, "signedBy").size());
        row.addProperty("attachCount", list(notice, "attachList").size());
        return row;
    }
}
