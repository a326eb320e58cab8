/*
 * Robolectric tests of the course-cache, video-segment, history and assessment DAOs. Before each
 * test the stub server is started and student1 is logged in, so the DAOs act for that user. The
 * helpers build entities with user u1001, resource r1 and course version cv1; the tests rely on
 * u1001 being student1's id in the stub data. The tests check download completion and sizes
 * derived from segment rows, isolation between users, history order and sync state.
 */
package net.ralrivel.project.megrez.dao;

import android.content.ContentValues;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.DownloadStateEnum;
import net.ralrivel.project.megrez.entity.CourseEntity;
import net.ralrivel.project.megrez.entity.PlayHistoryEntity;
import net.ralrivel.project.megrez.entity.StudyCourseAssessmentEntity;
import net.ralrivel.project.megrez.entity.StudyCourseHistoryEntity;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;
import net.ralrivel.project.megrez.entity.StudyVideoTSEntity;
import net.ralrivel.project.megrezlib.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CourseCacheDaoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // start stops any server still running and writes the new port and org into the app
        // settings; login idles the main looper until the reply arrives.
        TestServer.start();
        TestServer.login("student1", "123456");
    }

    @After
    public void tearDown() {
        // Stopping here means each test begins against a newly started server.
        TestServer.stop();
    }

    @Test
    public void cachedVideosGroupByCourseAndCompleteWhenEverySegmentSucceeded() throws Exception {
        CourseCacheDao courses = new CourseCacheDao(context);
        // v1 is Downloading, v2 Waiting and v3 Succeed, spread over two course names; each has
        // tsCount 2 from the helper.
        courses.save(video("v1", "高等数学", DownloadStateEnum.Downloading.getValue()));
        courses.save(video("v2", "高等数学", DownloadStateEnum.Waiting.getValue()));
        courses.save(video("v3", "大学英语", DownloadStateEnum.Succeed.getValue()));
        StudyVideoTSDao segments = new StudyVideoTSDao(context);
        // Two segments of v1, 100 and 50 bytes, neither marked succeeded yet.
        segments.save(segment("0.ts", 100));
        segments.save(segment("1.ts", 50));
        ContentValues done = new ContentValues();
        done.put("download_state", DownloadStateEnum.Succeed.getValue());
        // Only 0.ts is marked succeeded at this point.
        segments.updateTs("v1", "r1", "cv1", "0.ts", done);

        assertTrue(courses.isCourseCached("v1", "r1", "cv1"));
        assertFalse(courses.isCourseCached("v9", "r1", "cv1"));
        // Only succeeded segments count toward the size: 100 of the 150 bytes.
        assertEquals(100, courses.getDownloadedSize("v1", "r1"));
        // One of v1's two segments has succeeded, so the video is not complete.
        assertFalse(courses.isDownloadComplete("v1", "r1", "cv1"));
        segments.updateTs("v1", "r1", "cv1", "1.ts", done);
        assertTrue(courses.isDownloadComplete("v1", "r1", "cv1"));
        // Both segments have now succeeded: the video is complete and the size is 100 + 50 = 150.
        assertEquals(150, courses.getDownloadedSize("v1", "r1"));

        List<CourseEntity> cached = courses.getCourses();
        // Three videos group by course name into two courses; the order of the courses is not
        // asserted, so math is picked by name.
        assertEquals(2, cached.size());
        CourseEntity math = cached.get(0).getCourseName().equals("高等数学") ? cached.get(0) : cached.get(1);
        assertEquals(2, math.getKnowledgeList().size());
        // The first knowledge row of math is v1, whose 150 bytes are shown in FileUtils' formatted
        // size.
        assertEquals(FileUtils.formatSize(150), math.getKnowledgeList().get(0).getSize());

        // Waiting v2 becomes Failed, while the already succeeded v3 keeps Succeed.
        courses.failPendingCourses();
        assertEquals(DownloadStateEnum.Failed.getValue(), courses.findVideo("v2", "r1", "cv1").getDownloadState());
        assertEquals(DownloadStateEnum.Succeed.getValue(), courses.findVideo("v3", "r1", "cv1").getDownloadState());
        courses.delete("v3", "r1", "cv1");
        assertFalse(courses.isCourseCached("v3", "r1", "cv1"));
    }

    @Test
    public void anotherUsersCachedVideoIsNeitherTakenForNorChangedByTheCurrentUsers() throws Exception {
        CourseCacheDao courses = new CourseCacheDao(context);
        StudyCourseVideoListEntity theirs = video("v1", "高等数学", DownloadStateEnum.Succeed.getValue());
        // This row belongs to u1002, not the logged-in student1.
        theirs.setUserId("u1002");
        courses.save(theirs);
        // Another user's row does not count as cached for the current user.
        assertFalse(courses.isCourseCached("v1", "r1", "cv1"));
        ContentValues downloading = new ContentValues();
        downloading.put("download_state", DownloadStateEnum.Downloading.getValue());
        // An update made as student1 must leave the u1002 row as it is.
        courses.updateCourse("v1", "r1", "cv1", downloading);
        // Read as student2, the row must still show Succeed after student1's update attempt.
        TestServer.login("student2", "123456");
        assertEquals(DownloadStateEnum.Succeed.getValue(), courses.findVideo("v1", "r1", "cv1").getDownloadState());
    }

    @Test
    public void historyKeepsTheLastPositionAndSyncsUnsentRowsWithTheirAssessment() throws Exception {
        StudyCourseHistoryDao history = new StudyCourseHistoryDao(context);
        // v1 is unsynced with the earlier play date; v2 is synced and played later.
        history.save(history("v1", 30, BooleanEnum.False.getValue(), "2026-01-02 10:00:00"));
        history.save(history("v2", 5, BooleanEnum.True.getValue(), "2026-01-03 09:00:00"));
        StudyCourseAssessmentEntity assessment = new StudyCourseAssessmentEntity();
        assessment.setUserId("u1001");
        assessment.setCourseVersionId("cv1");
        assessment.setResourceId("r1");
        assessment.setVideoId("v1");
        assessment.setAssessmentId("as1");
        // The assessment carries the same user, course version, resource and video ids as v1's
        // history row.
        new StudyAssessmentDao(context).save(assessment);

        // findAssessmentId takes its ids in the order course version, video, resource, unlike the
        // other lookups.
        assertEquals("as1", new StudyAssessmentDao(context).findAssessmentId("cv1", "v1", "r1"));
        List<PlayHistoryEntity> played = history.getPlayHistory();
        // Play history lists the latest play date first, so v2 leads.
        assertEquals("v2", played.get(0).getName());
        assertEquals(30, history.getLastHistoryPosition("v1", "r1", "cv1"));
        // The only unsynced row is v1, and it comes back joined with its assessment id.
        StudyCourseAssessmentEntity pending = history.findPendingSyncHistory();
        assertEquals("v1", pending.getVideoId());
        assertEquals("as1", pending.getAssessmentId());

        ContentValues synced = new ContentValues();
        synced.put("history_position", 45);
        synced.put("sync_state", BooleanEnum.True.getValue());
        // Writes the new position and marks the row synced in one update.
        history.updateHistory("v1", "r1", "cv1", synced);
        assertEquals(45, history.getLastHistoryPosition("v1", "r1", "cv1"));
        // With no unsynced rows left, the lookup returns null.
        assertEquals(null, history.findPendingSyncHistory());

        history.clearHistory();
        assertFalse(history.hasAnyHistory());
    }

    private static StudyCourseVideoListEntity video(String id, String course, int state) {
        StudyCourseVideoListEntity video = new StudyCourseVideoListEntity();
        video.setUserId("u1001");
        video.setVideoId(id);
        video.setResourceId("r1");
        video.setCourseVersionId("cv1");
        video.setCourseName(course);
        video.setVideoName(id + ".mp4");
        // Two segments per video, matching the two saved for v1, which completeness is measured
        // against.
        video.setTsCount(2);
        video.setDownloadState(state);
        return video;
    }

    private static StudyVideoTSEntity segment(String name, long size) {
        StudyVideoTSEntity segment = new StudyVideoTSEntity();
        segment.setUserId("u1001");
        segment.setVideoId("v1");
        segment.setResourceId("r1");
        segment.setCourseVersionId("cv1");
        segment.setTsName(name);
        segment.setTsSize(size);
        return segment;
    }

    private static StudyCourseHistoryEntity history(String videoId, long position, int sync, String date) {
        StudyCourseHistoryEntity entry = new StudyCourseHistoryEntity();
        entry.setUserId("u1001");
        entry.setVideoId(videoId);
        entry.setResourceId("r1");
        entry.setCourseVersionId("cv1");
        // The name is the video id, which getPlayHistory returns as the entry's name.
        entry.setName(videoId);
        entry.setHistoryPosition(position);
        entry.setSyncState(sync);
        entry.setPlayDate(date);
        return entry;
    }
}
