package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The stub server's exam and paper methods: the user's exam arrangements and results, a course's
 * practice papers with the user's submissions and best score, a practice's assessment, the papers
 * (with their solutions) opened as answer records, and the submit, which keeps the answers and
 * scores them against the paper's solutions.
 */
class PaperMethods {

    static void register(StubServer s) {
        s.register("megrez.exam.list", p -> arrangements(s, p));
        s.register("megrez.exam.courseList", p -> {
            String userId = s.user(p).get("userId").getAsString();
            JsonArray results = new JsonArray();
            for (JsonElement e : s.list("examResults")) {
                if (userId.equals(e.getAsJsonObject().get("userId").getAsString())) {
                    results.add(e);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("dataList", results);
            return reply;
        });
        s.register("megrez.ots.examList", p -> {
            String userId = s.user(p).get("userId").getAsString();
            JsonArray exams = new JsonArray();
            for (JsonElement e : s.list("otsResources")) {
                JsonObject r = e.getAsJsonObject();
                if (!r.get("courseVersionId").getAsString().equals(p.get("courseVersionId"))) {
                    continue;
                }
                JsonObject exam = r.deepCopy();
                exam.addProperty("id", r.get("courseActivityId").getAsString());
                int commits = 0;
                float best = 0;
                for (JsonElement a : s.list("answerRecords")) {
                    JsonObject record = a.getAsJsonObject();
                    if (record.has("score") && userId.equals(record.get("userId").getAsString())
                            && r.get("resourcePackageId").equals(record.get("resourcePackageId"))) {
                        commits++;
                        best = Math.max(best, record.get("score").getAsFloat());
                    }
                }
                exam.addProperty("commitNum", commits);
                exam.addProperty("score", best);
                exams.add(exam);
            }
            return exams;
        });
        s.register("megrez.ots.assessment", p -> {
            s.user(p);
            for (JsonElement e : s.list("otsResources")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("courseActivityId").getAsString().equals(p.get("courseActivityId"))
                        && r.get("courseVersionId").getAsString().equals(p.get("courseVersionId"))) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("id", r.get("resourcePackageId").getAsString());
                    return reply;
                }
            }
            throw new StubServer.Fail("没有找到考核");
        });
        s.register("megrez.exam.paper", p -> {
            JsonObject arrangement = s.find("examArrangements", "id", p.get("resourceId"));
            if (arrangement == null || !arrangement.getAsJsonArray("userIds").contains(s.user(p).get("userId"))) {
                throw new StubServer.Fail("没有找到考试");
            }
            return open(s, p, arrangement.get("paperid").getAsString(), arrangement.get("id").getAsString());
        });
        s.register("megrez.ots.paper", p -> {
            JsonObject resource = s.find("otsResources", "resourcePackageId", p.get("resourcePackageId"));
            if (resource == null) {
                resource = s.find("otsResources", "resourceId", p.get("resourceId"));
            }
            if (resource == null) {
                throw new StubServer.Fail("没有试题信息");
            }
            return open(s, p, resource.get("paperId").getAsString(), null);
        });
        s.register("megrez.ots.submit", p -> submit(s, p));
        s.register("megrez.exam.submit", p -> submit(s, p));
    }

    /** The arrangements the calling user takes part in. */
    private static Object arrangements(StubServer s, Map<String, String> p) throws StubServer.Fail {
        JsonElement userId = s.user(p).get("userId");
        JsonArray mine = new JsonArray();
        for (JsonElement e : s.list("examArrangements")) {
            if (e.getAsJsonObject().getAsJsonArray("userIds").contains(userId)) {
                mine.add(e);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("arrangements", mine);
        reply.addProperty("total", mine.size());
        return reply;
    }

    /** Opens a new answer record of the user on the paper and returns the paper with it. */
    private static Object open(StubServer s, Map<String, String> p, String paperId, String arrangementId) throws StubServer.Fail {
        JsonObject user = s.user(p);
        JsonObject paper = s.find("papers", "paperId", paperId);
        if (paper == null) {
            throw new StubServer.Fail("没有试题信息");
        }
        JsonArray records = s.list("answerRecords");
        JsonObject record = new JsonObject();
        record.addProperty("id", "ar" + (records.size() + 1));
        record.addProperty("userId", user.get("userId").getAsString());
        record.addProperty("paperId", paperId);
        record.addProperty("resourcePackageId", p.get("resourcePackageId"));
        records.add(record);
        JsonObject reply = new JsonObject();
        reply.addProperty("answerPaperRecordId", record.get("id").getAsString());
        reply.addProperty("arrangementId", arrangementId);
        reply.addProperty("resourcePackageId", p.get("resourcePackageId"));
        reply.addProperty("paperTime", paper.get("answerTimeLength").getAsInt());
        reply.addProperty("useTime", 0);
        reply.add("paper", paper);
        return reply;
    }

    /** Keeps the answers on the user's record and scores them. */
    private static Object submit(StubServer s, Map<String, String> p) throws StubServer.Fail {
        JsonObject user = s.user(p);
        JsonObject answers = JsonParser.parseString(p.get("data")).getAsJsonObject();
        JsonObject record = s.find("answerRecords", "id", answers.get("answerPaperRecordId").getAsString());
        if (record == null || !record.get("userId").equals(user.get("userId"))) {
            throw new StubServer.Fail("答题记录不存在");
        }
        float score = score(s.find("papers", "paperId", record.get("paperId").getAsString()),
                answers.getAsJsonArray("questionAnswerList"));
        record.add("questionAnswerList", answers.getAsJsonArray("questionAnswerList"));
        record.addProperty("score", score);
        JsonObject reply = new JsonObject();
        reply.addProperty("currentScore", String.valueOf(score));
        reply.addProperty("returnAchievement", true);
        reply.addProperty("answerPaperRecordId", record.get("id").getAsString());
        reply.addProperty("resourcePackageId", record.has("resourcePackageId") && !record.get("resourcePackageId").isJsonNull()
                ? record.get("resourcePackageId").getAsString() : null);
        return reply;
    }

    /**
     * The score of the answers: each single, judgement and multiple choice question (a composite's
     * sub-questions alike) whose picked options are exactly its solution's adds its score; other
     * questions and unanswered ones add nothing.
     */
    static float score(JsonObject paper, JsonArray answerList) {
        float score = 0;
        for (JsonElement section : paper.getAsJsonArray("psOutputDto")) {
            for (JsonElement q : section.getAsJsonObject().getAsJsonArray("paperQuestionList")) {
                JsonObject question = q.getAsJsonObject();
                JsonObject answer = answerOf(answerList, question.get("questionId").getAsString());
                if (question.has("subqustionList") && answer != null && answer.has("subQuestionAnswerList")) {
                    for (JsonElement sub : question.getAsJsonArray("subqustionList")) {
                        JsonObject child = sub.getAsJsonObject();
                        if (isRight(child, answerOf(answer.getAsJsonArray("subQuestionAnswerList"),
                                child.get("questionId").getAsString()))) {
                            score += child.get("score").getAsFloat();
                        }
                    }
                } else if (isRight(question, answer)) {
                    score += question.get("score").getAsFloat();
                }
            }
        }
        return score;
    }

    private static JsonObject answerOf(JsonArray answerList, String questionId) {
        if (answerList != null) {
            for (JsonElement e : answerList) {
                if (questionId.equals(e.getAsJsonObject().get("questionId").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The answer's content ({"id":...} or {"idList":[...]}) picks exactly the solution's options. */
    private static boolean isRight(JsonObject question, JsonObject answer) {
        if (answer == null || !answer.has("content") || !question.has("answer")) {
            return false;
        }
        String mode = question.get("answerMode").getAsString();
        JsonObject solution = question.getAsJsonObject("answer");
        JsonObject picked = JsonParser.parseString(answer.get("content").getAsString()).getAsJsonObject();
        if (mode.equals("SingleSelection") || mode.equals("Judgement")) {
            return picked.has("id") && solution.has("id") && picked.get("id").equals(solution.get("id"));
        }
        if (mode.equals("MultiSelection")) {
            return picked.has("idList") && solution.has("idList")
                    && ids(picked.getAsJsonArray("idList")).equals(ids(solution.getAsJsonArray("idList")));
        }
        return false;
    }

    private static Set<String> ids(JsonArray list) {
        Set<String> ids = new HashSet<String>();
        for (JsonElement e : list) {
            ids.add(e.getAsString());
        }
        return ids;
    }
}
