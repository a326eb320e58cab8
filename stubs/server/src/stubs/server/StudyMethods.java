package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stub server's study methods: the learner's study summary and course lists, non-degree
 * trainings, a course's topics and videos with the learner's progress, the video assessment id,
 * watch records (spot and length per user and video), video addresses and the play history.
 * Data: studyPlans, studyCourses, courseVersions, nonDegreeTrains, userProjects, videoAssessments.
 */
class StudyMethods {

    static void register(StubServer s) {
        s.register("megrez.study.findStudyInfo", p -> {
            JsonObject user = s.user(p);
            JsonObject plan = s.find("studyPlans", "userId", user.get("userId").getAsString());
            int[] counts = new int[4];
            float acquired = 0;
            for (JsonObject c : courses(s, p.get("userId"), 0)) {
                counts[c.get("state").getAsInt()]++;
                if (c.get("state").getAsInt() == 3) {
                    acquired += c.get("credit").getAsFloat();
                }
            }
            float total = plan == null ? 0 : plan.get("graduationTotalCredit").getAsFloat();
            JsonObject info = new JsonObject();
            info.addProperty("specialtyName", user.get("specialtyName").getAsString());
            info.addProperty("batchName", user.get("batchName").getAsString());
            info.addProperty("levelName", plan == null ? "" : plan.get("levelName").getAsString());
            info.addProperty("leraningCount", counts[1]);
            info.addProperty("notLearnCount", counts[2]);
            info.addProperty("leranedCount", counts[3]);
            info.addProperty("graduationTotalCredit", total);
            info.addProperty("acquiredCredit", acquired);
            info.addProperty("process", total == 0 ? 0 : acquired * 100 / total);
            return info;
        });
        s.register("megrez.study.findCourseList", p -> {
            s.user(p);
            int type = Integer.parseInt(p.get("type"));
            JsonArray list = new JsonArray();
            courses(s, p.get("userId"), type).forEach(list::add);
            JsonObject reply = new JsonObject();
            reply.add("courseList", list);
            reply.addProperty("allCount", list.size());
            reply.addProperty("type", type);
            return reply;
        });
        s.register("megrez.study.notDegreeList", p -> {
            s.user(p);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("nonDegreeTrains")) {
                if (e.getAsJsonObject().get("userId").getAsString().equals(p.get("userId"))) {
                    list.add(e);
                }
            }
            return list;
        });
        s.register("megrez.study.currentUserProject", p -> {
            s.user(p);
            JsonObject project = s.find("userProjects", "userProjectId", p.get("userProjectId"));
            if (project == null || !project.get("trainId").getAsString().equals(p.get("trainId"))) {
                throw new StubServer.Fail("培训项目不存在");
            }
            JsonObject current = project.deepCopy();
            int watched = 0;
            int length = 0;
            for (JsonElement c : project.getAsJsonArray("courseList")) {
                for (JsonObject video : videos(s, c.getAsJsonObject().get("courseVersionId").getAsString())) {
                    JsonObject record = assessment(s, p.get("userId"), video.get("id").getAsString());
                    watched += Math.min(video.get("videoLength").getAsInt(), record == null ? 0 : record.get("watchLength").getAsInt());
                    length += video.get("videoLength").getAsInt();
                }
            }
            current.addProperty("progress", length == 0 ? 0 : watched * 100 / length);
            JsonObject reply = new JsonObject();
            reply.add("currentProject", current);
            return reply;
        });
        s.register("megrez.user.courseinfo", p -> {
            s.user(p);
            JsonObject course = s.find("courseVersions", "courseVersionId", p.get("courseVersionId"));
            if (course == null) {
                throw new StubServer.Fail("课程不存在");
            }
            JsonObject info = course.deepCopy();
            int watched = 0;
            int length = 0;
            String recentTime = "";
            for (JsonElement t : info.getAsJsonArray("topicList")) {
                for (JsonElement v : t.getAsJsonObject().getAsJsonArray("videoList")) {
                    JsonObject video = v.getAsJsonObject();
                    JsonObject record = assessment(s, p.get("userId"), video.get("id").getAsString());
                    length += video.get("videoLength").getAsInt();
                    if (record != null) {
                        video.addProperty("watchSpot", record.get("watchSpot").getAsInt());
                        video.addProperty("watchLength", record.get("watchLength").getAsInt());
                        watched += record.get("watchLength").getAsInt();
                        if (record.get("modifyTime").getAsString().compareTo(recentTime) > 0) {
                            recentTime = record.get("modifyTime").getAsString();
                            info.add("recentVideo", video);
                        }
                    }
                }
            }
            info.addProperty("courseWatchLength", watched);
            info.addProperty("courseVideoLength", length);
            return info;
        });
        s.register("megrez.video.assessment", p -> {
            s.user(p);
            JsonObject record = assessment(s, p.get("userId"), p.get("courseActivityId"));
            if (record == null) {
                if (video(s, p.get("courseVersionId"), p.get("courseActivityId")) == null) {
                    throw new StubServer.Fail("视频不存在");
                }
                record = new JsonObject();
                record.addProperty("id", "as" + (s.list("videoAssessments").size() + 1));
                record.addProperty("userId", p.get("userId"));
                record.addProperty("courseVersionId", p.get("courseVersionId"));
                record.addProperty("courseActivityId", p.get("courseActivityId"));
                record.addProperty("watchSpot", 0);
                record.addProperty("watchLength", 0);
                record.addProperty("modifyTime", "");
                record.addProperty("inHistory", false);
                s.list("videoAssessments").add(record);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("id", record.get("id").getAsString());
            return reply;
        });
        s.register("megrez.video.record", p -> {
            JsonObject record = s.find("videoAssessments", "id", String.valueOf(p.get("assessmentId")));
            if (record == null || !record.get("userId").getAsString().equals(p.get("userId"))) {
                throw new StubServer.Fail("考核不存在");
            }
            record.addProperty("watchSpot", Integer.parseInt(p.get("watchSpot")));
            record.addProperty("watchLength", record.get("watchLength").getAsInt() + Integer.parseInt(p.get("watchLength")));
            record.addProperty("modifyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            record.addProperty("inHistory", true);
            return new JsonObject();
        });
        s.register("megrez.video.path", p -> {
            s.user(p);
            Map<String, String> paths = new LinkedHashMap<>();
            for (String resourceId : p.get("resourceIds").split(",")) {
                for (JsonObject video : videos(s, p.get("courseVersionId"))) {
                    if (video.get("resourceId").getAsString().equals(resourceId)) {
                        paths.put(resourceId, s.data.get("baseUrl").getAsString() + "/files/" + video.get("videoPath").getAsString());
                    }
                }
            }
            return paths;
        });
        s.register("megrez.video.history", p -> {
            s.user(p);
            List<JsonObject> history = new ArrayList<>();
            for (JsonElement e : s.list("videoAssessments")) {
                JsonObject record = e.getAsJsonObject();
                if (record.get("userId").getAsString().equals(p.get("userId")) && record.get("inHistory").getAsBoolean()) {
                    JsonObject course = s.find("courseVersions", "courseVersionId", record.get("courseVersionId").getAsString());
                    JsonObject video = video(s, record.get("courseVersionId").getAsString(), record.get("courseActivityId").getAsString());
                    JsonObject item = new JsonObject();
                    item.addProperty("name", video.get("name").getAsString());
                    item.addProperty("videoPath", video.get("videoPath").getAsString());
                    item.addProperty("videoId", video.get("videoId").getAsString());
                    item.addProperty("resourceId", video.get("resourceId").getAsString());
                    item.addProperty("videoLength", video.get("videoLength").getAsInt());
                    item.addProperty("courseActivityId", video.get("id").getAsString());
                    item.addProperty("courseVersionId", course.get("courseVersionId").getAsString());
                    item.addProperty("courseVersionName", course.get("courseName").getAsString());
                    item.addProperty("coverImage", "");
                    item.addProperty("assessmentId", record.get("id").getAsString());
                    item.addProperty("watchSpot", record.get("watchSpot").getAsInt());
                    item.addProperty("historyPosition", record.get("watchSpot").getAsInt() * 1000);
                    item.addProperty("watchLength", record.get("watchLength").getAsInt());
                    item.addProperty("modifyTime", record.get("modifyTime").getAsString());
                    history.add(item);
                }
            }
            history.sort((a, b) -> b.get("modifyTime").getAsString().compareTo(a.get("modifyTime").getAsString()));
            return history;
        });
        s.register("megrez.video.cleanRecord", p -> {
            s.user(p);
            int cleared = 0;
            for (JsonElement e : s.list("videoAssessments")) {
                JsonObject record = e.getAsJsonObject();
                if (record.get("userId").getAsString().equals(p.get("userId")) && record.get("inHistory").getAsBoolean()) {
                    record.addProperty("inHistory", false);
                    cleared++;
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("count", cleared);
            return reply;
        });
    }

    /** The user's courses in the given state (0: all). */
    static List<JsonObject> courses(StubServer s, String userId, int state) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("studyCourses")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userId").getAsString().equals(userId) && (state == 0 || c.get("state").getAsInt() == state)) {
                list.add(c);
            }
        }
        return list;
    }

    /** Every video of a course version, over all its topics. */
    static List<JsonObject> videos(StubServer s, String courseVersionId) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject course = s.find("courseVersions", "courseVersionId", courseVersionId);
        if (course != null) {
            for (JsonElement t : course.getAsJsonArray("topicList")) {
                t.getAsJsonObject().getAsJsonArray("videoList").forEach(v -> list.add(v.getAsJsonObject()));
            }
        }
        return list;
    }

    static JsonObject video(StubServer s, String courseVersionId, String courseActivityId) {
        for (JsonObject video : videos(s, courseVersionId)) {
            if (video.get("id").getAsString().equals(courseActivityId)) {
                return video;
            }
        }
        return null;
    }

    /** The user's assessment (watch record) of a video, or null. */
    static JsonObject assessment(StubServer s, String userId, String courseActivityId) {
        for (JsonElement e : s.list("videoAssessments")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("userId").getAsString().equals(userId) && record.get("courseActivityId").getAsString().equals(courseActivityId)) {
                return record;
            }
        }
        return null;
    }
}
