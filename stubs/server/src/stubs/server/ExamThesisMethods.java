/*
 * Stand-in for the school's server: exam subscriptions (a student books one
 * bout per course while its slot is open), exam rooms, and thesis choices (up to three papers in
 * order, while the batch's period is open). Data: stubs/server/data/exam_thesis.json.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ExamThesisMethods {

    static void register(StubServer s) {
        s.register("megrez.exam.arrangeList", p -> arrangeList(s, s.user(p).get("userId").getAsString()));
        s.register("megrez.exam.arrangeAdd", p -> arrangeAdd(s, p));
        s.register("megrez.exam.arrangeCancel", p -> arrangeCancel(s, p));
        s.register("megrez.exam.roomList", p -> roomList(s, s.user(p).get("userId").getAsString()));
        s.register("megrez.paper.entrance", p -> entrance(s, s.user(p)));
        s.register("megrez.paper.list", p -> papers(s, null));
        s.register("megrez.paper.edit", p -> {
            JsonObject choice = s.find("thesisChoices", "userId", s.user(p).get("userId").getAsString());
            if (choice == null) {
                throw new StubServer.Fail("尚未提交论文志愿");
            }
            return papers(s, choice);
        });
        s.register("megrez.paper.submit", p -> submit(s, p));
        s.register("megrez.paper.delete", p -> {
            String userId = openStudent(s, p).get("userId").getAsString();
            s.list("thesisChoices").remove(s.find("thesisChoices", "userId", userId));
            return new JsonObject();
        });
    }

    /** The user's booking of a course, or null. */
    private static JsonObject booking(StubServer s, String userId, String courseId) {
        for (JsonElement e : s.list("examBookings")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("userId").getAsString().equals(userId) && b.get("courseResourceID").getAsString().equals(courseId)) {
                return b;
            }
        }
        return null;
    }

    private static int booked(StubServer s, JsonObject slot) {
        int n = 0;
        for (JsonElement e : s.list("examBookings")) {
            JsonObject b = e.getAsJsonObject();
            n += b.get("examBoutID").equals(slot.get("examBoutID")) && b.get("courseResourceID").equals(slot.get("courseResourceID")) ? 1 : 0;
        }
        return n;
    }

    /** 0 can't book, 1 can book, 2 booked and can cancel, 3 booked and closed. */
    static int isCheck(StubServer s, JsonObject slot, String userId) {
        JsonObject b = booking(s, userId, slot.get("courseResourceID").getAsString());
        boolean open = slot.get("open").getAsBoolean();
        if (b != null && b.get("examBoutID").equals(slot.get("examBoutID"))) {
            return open ? 2 : 3;
        }
        return open && b == null && booked(s, slot) < slot.get("capacity").getAsInt() ? 1 : 0;
    }

    /** The slots by date, then by bout, with the user's state of each. */
    static JsonObject arrangeList(StubServer s, String userId) {
        Map<String, Map<String, JsonObject>> dates = new java.util.TreeMap<>();
        for (JsonElement e : s.list("examSlots")) {
            JsonObject slot = e.getAsJsonObject().deepCopy();
            slot.addProperty("studentID", userId);
            slot.addProperty("isCheck", isCheck(s, e.getAsJsonObject(), userId));
            Map<String, JsonObject> bouts = dates.computeIfAbsent(slot.get("examDate").getAsString(), k -> new LinkedHashMap<>());
            JsonObject bout = bouts.computeIfAbsent(slot.get("examBoutID").getAsString(), k -> {
                JsonObject o = new JsonObject();
                o.add("examBoutName", slot.get("examBoutName"));
                o.add("examDateTime", slot.get("examDateTime"));
                o.add("examArrangeList", new JsonArray());
                return o;
            });
            bout.getAsJsonArray("examArrangeList").add(slot);
        }
        JsonArray dataList = new JsonArray();
        for (Map.Entry<String, Map<String, JsonObject>> d : dates.entrySet()) {
            JsonObject date = new JsonObject();
            date.addProperty("examDate", d.getKey());
            JsonArray boutList = new JsonArray();
            d.getValue().values().forEach(boutList::add);
            date.add("boutList", boutList);
            dataList.add(date);
        }
        JsonObject batch = s.list("examBatches").size() > 0 ? s.list("examBatches").get(0).getAsJsonObject() : new JsonObject();
        JsonObject reply = new JsonObject();
        reply.add("examBatchCode", batch.get("examBatchCode"));
        reply.addProperty("returnCode", dataList.size() > 0 ? "0" : "-1");
        reply.addProperty("returnMessage", dataList.size() > 0 ? batch.get("returnMessage").getAsString() : "暂无考试安排");
        reply.add("dataList", dataList);
        return reply;
    }

    private static JsonObject slot(StubServer s, Map<String, String> p) throws StubServer.Fail {
        for (JsonElement e : s.list("examSlots")) {
            JsonObject slot = e.getAsJsonObject();
            if (slot.get("examBoutID").getAsString().equals(p.get("examBoutID"))
                    && slot.get("courseResourceID").getAsString().equals(p.get("courseResourceID"))) {
                return slot;
            }
        }
        throw new StubServer.Fail("考试场次不存在");
    }

    private static JsonObject state(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", code);
        o.addProperty("returnMessage", message);
        return o;
    }

    static JsonObject arrangeAdd(StubServer s, Map<String, String> p) throws StubServer.Fail {
        String userId = s.user(p).get("userId").getAsString();
        JsonObject slot = slot(s, p);
        switch (isCheck(s, slot, userId)) {
            case 1:
                JsonObject b = new JsonObject();
                b.addProperty("userId", userId);
                b.add("courseResourceID", slot.get("courseResourceID"));
                b.add("examBoutID", slot.get("examBoutID"));
                s.list("examBookings").add(b);
                return state("0", "预约成功");
            case 2:
            case 3:
                return state("-1", "您已预约该场次");
            default:
                return state("-2", !slot.get("open").getAsBoolean() ? "该场次不在预约时间内"
                        : booking(s, userId, slot.get("courseResourceID").getAsString()) != null ? "该课程已预约其他场次" : "该场次已约满");
        }
    }

    static JsonObject arrangeCancel(StubServer s, Map<String, String> p) throws StubServer.Fail {
        String userId = s.user(p).get("userId").getAsString();
        JsonObject slot = slot(s, p);
        int state = isCheck(s, slot, userId);
        if (state == 2) {
            s.list("examBookings").remove(booking(s, userId, slot.get("courseResourceID").getAsString()));
            return state("0", "已取消预约");
        }
        return state("-1", state == 3 ? "该场次已不可取消" : "您未预约该场次");
    }

    /** The user's exam rooms by date (sorted by date and start time). */
    static JsonArray roomList(StubServer s, String userId) {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonElement e : s.list("examRooms")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                rooms.add(e.getAsJsonObject());
            }
        }
        rooms.sort((a, b) -> (a.get("examDate").getAsString() + a.get("examStartAndEndTime").getAsString())
                .compareTo(b.get("examDate").getAsString() + b.get("examStartAndEndTime").getAsString()));
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject room : rooms) {
            JsonObject g = groups.computeIfAbsent(room.get("examDate").getAsString(), k -> {
                JsonObject o = new JsonObject();
                o.add("examDate", room.get("examDate"));
                o.add("examBatchCode", room.get("examBatchCode"));
                o.add("examPlaceAddress", room.get("examPlaceAddress"));
                o.add("examRoomList", new JsonArray());
                return o;
            });
            g.getAsJsonArray("examRoomList").add(room);
        }
        JsonArray reply = new JsonArray();
        groups.values().forEach(reply::add);
        return reply;
    }

    private static JsonObject batch(StubServer s) {
        return s.list("thesisBatches").get(0).getAsJsonObject();
    }

    private static boolean periodOpen(StubServer s) {
        String today = LocalDate.now().toString();
        return today.compareTo(batch(s).get("startTime").getAsString()) >= 0 && today.compareTo(batch(s).get("endTime").getAsString()) <= 0;
    }

    /** The calling student, when qualified and inside the period. */
    private static JsonObject openStudent(StubServer s, Map<String, String> p) throws StubServer.Fail {
        JsonObject student = s.find("thesisStudents", "userId", s.user(p).get("userId").getAsString());
        if (student == null || !student.get("qualified").getAsBoolean()) {
            throw new StubServer.Fail("您暂不具备论文申请资格");
        }
        if (!periodOpen(s)) {
            throw new StubServer.Fail("不在论文申请时间内");
        }
        return student;
    }

    /** 0 no thesis batch for the user, 1 not qualified, 2 qualified, 3 submitted, 4 submitted and closed. */
    static JsonObject entrance(StubServer s, JsonObject user) {
        JsonObject reply = new JsonObject();
        JsonObject student = s.find("thesisStudents", "userId", user.get("userId").getAsString());
        if (student == null) {
            reply.addProperty("state", 0);
            return reply;
        }
        JsonObject batch = batch(s);
        for (String key : new String[]{"batchCode", "startTime", "endTime", "middleMessage"}) {
            reply.add(key, batch.get(key));
        }
        reply.add("studentNumber", student.get("studentNumber"));
        JsonObject choice = s.find("thesisChoices", "userId", user.get("userId").getAsString());
        if (!student.get("qualified").getAsBoolean()) {
            reply.addProperty("state", 1);
            reply.add("headMessage", student.get("headMessage"));
        } else if (choice == null) {
            reply.addProperty("state", 2);
        } else {
            reply.addProperty("state", periodOpen(s) ? 3 : 4);
            reply.add("paperList", chosen(s, choice));
        }
        return reply;
    }

    private static JsonArray chosen(StubServer s, JsonObject choice) {
        JsonArray list = new JsonArray();
        for (JsonElement id : choice.getAsJsonArray("paperIds")) {
            JsonObject paper = s.find("thesisPapers", "id", id.getAsString()).deepCopy();
            paper.addProperty("isDefined", 1);
            list.add(paper);
        }
        return list;
    }

    /** All papers as candidates; with a saved choice also the chosen ones in order. */
    static JsonObject papers(StubServer s, JsonObject choice) {
        JsonObject reply = new JsonObject();
        reply.add("paperList", s.list("thesisPapers").deepCopy());
        if (choice != null) {
            reply.add("userPaperList", chosen(s, choice));
        }
        return reply;
    }

    static JsonObject submit(StubServer s, Map<String, String> p) throws StubServer.Fail {
        String userId = openStudent(s, p).get("userId").getAsString();
        Set<String> ids = new LinkedHashSet<>();
        for (String id : String.valueOf(p.get("paperIds")).split(",")) {
            if (s.find("thesisPapers", "id", id) == null) {
                throw new StubServer.Fail("请选择论文志愿");
            }
            ids.add(id);
        }
        if (ids.size() > 3) {
            throw new StubServer.Fail("最多选择3个志愿！");
        }
        s.list("thesisChoices").remove(s.find("thesisChoices", "userId", userId));
        JsonObject choice = new JsonObject();
        choice.addProperty("userId", userId);
        JsonArray paperIds = new JsonArray();
        ids.forEach(paperIds::add);
        choice.add("paperIds", paperIds);
        s.list("thesisChoices").add(choice);
        return new JsonObject();
    }
}
