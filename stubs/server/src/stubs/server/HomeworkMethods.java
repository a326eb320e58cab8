/*
 * Stand-in for the school server's homework, discussion and teaching-record methods,
 * working on the data of stubs/server/data/homework.json.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

class HomeworkMethods {

    private static final List<String> FILE_TYPES = Arrays.asList("", "jpg", "jpeg", "png", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "txt", "pdf", "wav");

    static void register(StubServer s) {
        s.register("megrez.homework.list", p -> homeworkList(s, p));
        s.register("megrez.homework.edit", p -> homeworkDetail(s, p));
        s.register("megrez.homework.submit", p -> submitHomework(s, p));
        s.register("megrez.discussion.list", p -> discussionList(s, p));
        s.register("megrez.discussion.create", p -> createDiscussion(s, p));
        s.register("megrez.user.discussionDetail", p -> discussionDetail(s, p));
        s.register("megrez.discussion.infoList", p -> commentPage(s, p));
        s.register("megrez.discussion.addPost", p -> addComment(s, p));
        s.register("megrez.discussion.singlePosts", p -> replyPage(s, p));
        s.register("megrez.discussion.addReplayPost", p -> addReply(s, p));
        s.register("megrez.study.findCourseSchedule", p -> byUsername(s, "courseSchedules", p, null));
        s.register("megrez.study.findSchoolRegisterInfo", p -> byUsername(s, "registerInfos", p, "暂无学籍信息"));
    }

    // ---- homework

    private static JsonObject answer(StubServer s, String userId, String homeworkId) {
        for (JsonElement e : s.list("homeworkAnswers")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("userId").getAsString().equals(userId) && a.get("homeworkId").getAsString().equals(homeworkId)) {
                return a;
            }
        }
        return null;
    }

    /** "未参与" without an answer, "已批阅" once graded, else "未批阅". */
    private static String condition(JsonObject answer) {
        if (answer == null) {
            return "未参与";
        }
        return answer.getAsJsonArray("grades").size() > 0 ? "已批阅" : "未批阅";
    }

    private static Object homeworkList(StubServer s, Map<String, String> p) throws Exception {
        String userId = s.user(p).get("userId").getAsString();
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.list("homeworks")) {
            JsonObject hw = e.getAsJsonObject();
            if (!hw.get("courseVersionId").getAsString().equals(p.get("courseVersionId"))) {
                continue;
            }
            JsonObject answer = answer(s, userId, hw.get("homeworkId").getAsString());
            JsonObject row = new JsonObject();
            for (String key : new String[]{"homeworkId", "courseActivityId", "courseTopicId", "activityId", "courseName", "promptMessage"}) {
                row.add(key, hw.get(key));
            }
            row.addProperty("condition", condition(answer));
            row.addProperty("assessmentStateLabel", condition(answer));
            JsonArray grades = answer == null ? new JsonArray() : answer.getAsJsonArray("grades");
            if (grades.size() > 0) {
                row.addProperty("score", grades.get(0).getAsJsonObject().get("displayScore").getAsString());
            }
            rows.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("userId", userId);
        reply.addProperty("trainId", p.get("trainId"));
        reply.addProperty("courseVersionId", p.get("courseVersionId"));
        reply.add("userHomeWrokList", rows);
        return reply;
    }

    private static JsonObject homework(StubServer s, Map<String, String> p) throws StubServer.Fail {
        JsonObject hw = s.find("homeworks", "homeworkId", p.get("homeworkId"));
        if (hw == null) {
            throw new StubServer.Fail("作业不存在");
        }
        return hw;
    }

    /** The homework with the user's answer: writable until graded, "write new" until answered. */
    private static Object homeworkDetail(StubServer s, Map<String, String> p) throws Exception {
        String userId = s.user(p).get("userId").getAsString();
        JsonObject hw = homework(s, p);
        JsonObject answer = answer(s, userId, hw.get("homeworkId").getAsString());
        JsonObject reply = new JsonObject();
        for (String key : new String[]{"textName", "introduction", "hasContent", "hasAttach", "passScore"}) {
            reply.add(key, hw.get(key));
        }
        reply.addProperty("homeAddress", s.data.get("baseUrl").getAsString());
        reply.addProperty("writeNewHomeWork", answer == null ? "1" : "2");
        reply.addProperty("canWriteHomeWork", "已批阅".equals(condition(answer)) ? "2" : "1");
        reply.addProperty("content", answer == null ? "" : answer.get("content").getAsString());
        reply.add("userTextAccessorys", answer == null ? new JsonArray() : answer.getAsJsonArray("attachments"));
        reply.add("teacherGradeTexts", answer == null ? new JsonArray() : answer.getAsJsonArray("grades"));
        return reply;
    }

    /** Stores the answer text and takes in the files this user uploaded for this homework. */
    private static Object submitHomework(StubServer s, Map<String, String> p) throws Exception {
        String userId = s.user(p).get("userId").getAsString();
        String homeworkId = homework(s, p).get("homeworkId").getAsString();
        JsonObject answer = answer(s, userId, homeworkId);
        if (answer == null) {
            answer = new JsonObject();
            answer.addProperty("userId", userId);
            answer.addProperty("homeworkId", homeworkId);
            answer.add("attachments", new JsonArray());
            answer.add("grades", new JsonArray());
            s.list("homeworkAnswers").add(answer);
        }
        answer.addProperty("content", p.get("contentTxt") == null ? "" : p.get("contentTxt"));
        for (JsonElement e : s.list("uploads")) {
            JsonObject up = e.getAsJsonObject();
            if (up.has("claimed") || !userId.equals(str(up, "userId")) || !homeworkId.equals(str(up, "homeworkId"))) {
                continue;
            }
            up.addProperty("claimed", true);
            String fileId = up.get("fileId").getAsString();
            String name = fileId.substring(fileId.indexOf('_') + 1);
            int dot = fileId.lastIndexOf('.');
            JsonObject attach = new JsonObject();
            attach.addProperty("id", dot < 0 ? fileId : fileId.substring(0, dot));
            attach.addProperty("name", name);
            attach.addProperty("fileType", Math.max(0, FILE_TYPES.indexOf(name.substring(name.lastIndexOf('.') + 1).toLowerCase())));
            attach.addProperty("attachSize", new File(s.fileDir, fileId).length());
            attach.addProperty("storeAddress", "/files/");
            answer.getAsJsonArray("attachments").add(attach);
        }
        return new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    // ---- discussions

    private static JsonObject discussion(StubServer s, Map<String, String> p) throws StubServer.Fail {
        JsonObject d = s.find("discussions", "resourceId", p.get("resourceId"));
        if (d == null) {
            throw new StubServer.Fail("讨论不存在");
        }
        return d;
    }

    private static List<JsonObject> posts(StubServer s, String resourceId, String userId) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement e : s.list("discussionPosts")) {
            JsonObject post = e.getAsJsonObject();
            if (post.get("resourceId").getAsString().equals(resourceId) && (userId == null || post.get("userId").getAsString().equals(userId))) {
                posts.add(post);
            }
        }
        // newest first
        posts.sort((a, b) -> b.get("postDate").getAsString().compareTo(a.get("postDate").getAsString()));
        return posts;
    }

    private static Object discussionList(StubServer s, Map<String, String> p) throws Exception {
        s.user(p);
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.list("discussions")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("courseVersionId").getAsString().equals(p.get("courseVersionId"))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"resourceId", "courseActivityId", "courseActivityName", "releaseTime"}) {
                    row.add(key, d.get(key));
                }
                row.addProperty("replyNum", posts(s, d.get("resourceId").getAsString(), null).size());
                rows.add(row);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("appDiscussionActivityPos", rows);
        return reply;
    }

    /** The user's entry into a discussion: an empty resourceId when the user is in no class of it. */
    private static Object createDiscussion(StubServer s, Map<String, String> p) throws Exception {
        String userId = s.user(p).get("userId").getAsString();
        JsonObject found = null;
        for (JsonElement e : s.list("discussions")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("courseActivityId").getAsString().equals(p.get("courseActivityId"))) {
                found = d;
            }
        }
        if (found == null) {
            throw new StubServer.Fail("讨论不存在");
        }
        boolean member = false;
        for (JsonElement m : found.getAsJsonArray("members")) {
            member |= m.getAsString().equals(userId);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("resourceId", member ? found.get("resourceId").getAsString() : "");
        reply.addProperty("assessmentId", member ? "as-" + found.get("resourceId").getAsString() + "-" + userId : "");
        return reply;
    }

    private static Object discussionDetail(StubServer s, Map<String, String> p) throws Exception {
        JsonObject d = discussion(s, p);
        JsonObject reply = new JsonObject();
        for (String key : new String[]{"subjectName", "subjectContent", "subjectDate", "picture"}) {
            reply.add(key, d.get(key));
        }
        reply.addProperty("subjectId", d.get("resourceId").getAsString());
        reply.addProperty("postsTotal", posts(s, d.get("resourceId").getAsString(), null).size());
        return reply;
    }

    private static int number(Map<String, String> p, String key, int fallback) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Identity 2 (a comment's) or service identity 2 (a reply's) marks a teacher; 1 a student. */
    private static void author(StubServer s, JsonObject row, String userId, String nameKey, String identityKey) {
        JsonObject user = s.find("users", "userId", userId);
        boolean isTeacher = user != null && user.get("roleCode").getAsInt() == 2;
        row.addProperty(nameKey, user == null ? "" : user.get("realName").getAsString());
        row.addProperty("imagePath", user == null || user.get("avatar").getAsString().isEmpty() ? "" : s.data.get("baseUrl").getAsString() + user.get("avatar").getAsString());
        row.addProperty(identityKey, isTeacher ? 2 : 1);
    }

    private static JsonArray replies(StubServer s, JsonObject post, int from, int count) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : post.getAsJsonArray("replies")) {
            all.add(e.getAsJsonObject());
        }
        all.sort((a, b) -> b.get("replyTime").getAsString().compareTo(a.get("replyTime").getAsString()));
        JsonArray rows = new JsonArray();
        for (JsonObject r : all.subList(Math.min(from, all.size()), Math.min(from + count, all.size()))) {
            JsonObject row = new JsonObject();
            row.add("replyId", r.get("replyId"));
            row.add("replyContent", r.get("replyContent"));
            row.add("replyTime", r.get("replyTime"));
            row.add("replyer", r.get("userId"));
            author(s, row, r.get("userId").getAsString(), "chineseName", "serviceIdentity");
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject postRow(StubServer s, JsonObject post, JsonArray subPosts) {
        JsonObject row = new JsonObject();
        row.add("postId", post.get("postId"));
        row.add("postContent", post.get("postContent"));
        row.add("postDate", post.get("postDate"));
        row.add("subjectId", post.get("resourceId"));
        row.add("userId", post.get("userId"));
        author(s, row, post.get("userId").getAsString(), "chineseUserName", "identity");
        row.add("subPosts", subPosts);
        return row;
    }

    /** One page of comments, newest first; only the user's own when userId is given. */
    private static Object commentPage(StubServer s, Map<String, String> p) throws Exception {
        JsonObject d = discussion(s, p);
        int size = number(p, "pageSize", 5);
        int page = number(p, "pageNo", 1);
        List<JsonObject> posts = posts(s, d.get("resourceId").getAsString(), p.get("userId"));
        JsonArray rows = new JsonArray();
        for (JsonObject post : posts.subList(Math.min((page - 1) * size, posts.size()), Math.min(page * size, posts.size()))) {
            rows.add(postRow(s, post, replies(s, post, 0, Integer.MAX_VALUE)));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("currentPageNum", String.valueOf(page));
        reply.addProperty("totalPageNum", (posts.size() + size - 1) / size);
        reply.addProperty("pageSize", String.valueOf(size));
        reply.add("list", rows);
        return reply;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String content(Map<String, String> p) throws StubServer.Fail {
        String content = p.get("content");
        if (content == null || content.trim().isEmpty()) {
            throw new StubServer.Fail("内容不能为空");
        }
        return content;
    }

    private static Object addComment(StubServer s, Map<String, String> p) throws Exception {
        String userId = s.user(p).get("userId").getAsString();
        JsonObject d = discussion(s, p);
        JsonObject post = new JsonObject();
        post.addProperty("postId", "p" + System.nanoTime());
        post.addProperty("resourceId", d.get("resourceId").getAsString());
        post.addProperty("userId", userId);
        post.addProperty("postContent", content(p));
        post.addProperty("postDate", now());
        post.add("replies", new JsonArray());
        s.list("discussionPosts").add(post);
        return new JsonObject();
    }

    private static JsonObject post(StubServer s, Map<String, String> p) throws StubServer.Fail {
        JsonObject post = s.find("discussionPosts", "postId", p.get("postId"));
        if (post == null) {
            throw new StubServer.Fail("评论不存在");
        }
        return post;
    }

    /** The comment with one page of its replies, newest first. */
    private static Object replyPage(StubServer s, Map<String, String> p) throws Exception {
        JsonObject post = post(s, p);
        int size = number(p, "pageSize", 5);
        int page = number(p, "pageNo", 1);
        return postRow(s, post, replies(s, post, (page - 1) * size, size));
    }

    private static Object addReply(StubServer s, Map<String, String> p) throws Exception {
        String userId = s.user(p).get("userId").getAsString();
        JsonObject reply = new JsonObject();
        reply.addProperty("replyId", "r" + System.nanoTime());
        reply.addProperty("userId", userId);
        reply.addProperty("replyContent", content(p));
        reply.addProperty("replyTime", now());
        post(s, p).getAsJsonArray("replies").add(reply);
        return new JsonObject();
    }

    // ---- teaching records

    /** The user's row of that list; without one an empty plan, or the failure message when given. */
    private static Object byUsername(StubServer s, String key, Map<String, String> p, String missing) throws Exception {
        JsonObject row = s.find(key, "username", p.get("username"));
        if (row == null && missing != null) {
            throw new StubServer.Fail(missing);
        }
        return row == null ? new JsonObject() : row;
    }
}
