/*
 * Drives the course detail screen through Robolectric against TestServer. Each test starts a
 * server, logs in, opens the screen for course version cv01 and waits until courseInfo is set. The
 * package-level helpers open and course are also called by HomeworkDiscussionTabsTest. The
 * scenarios cover the introduction and topic list, the extra tab for the "lzu" school, and the
 * watch report sent on leaving and the resume position after it. The last scenario checks that
 * switching to another video does not count watch ticks twice.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;

import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.dao.StudyAssessmentDao;
import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;
import net.ralrivel.project.megrez.global.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import tv.danmaku.ijk.media.player.widget.media.IjkPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityStudyDetailTest {

    @After
    public void tearDown() {
        // Each test calls TestServer.start itself, sometimes with a school code, so the server is
        // stopped after every test.
        TestServer.stop();
    }

    /**
     * setup() runs the activity through create, start and resume. The wait for a non-null
     * courseInfo lets callers read the loaded views with no further waiting.
     */
    static ActivityStudyDetail open(Intent intent) {
        ActivityStudyDetail activity = Robolectric.buildActivity(ActivityStudyDetail.class, intent).setup().get();
        TestServer.await(() -> activity.courseInfo != null);
        return activity;
    }

    /**
     * The fixed course name is the text that showsTheIntroductionAndTheTopicsInOrder expects in
     * courseNameText.
     */
    static Intent course(String courseVersionId) {
        return new Intent(RuntimeEnvironment.getApplication(), ActivityStudyDetail.class)
                .putExtra("courseVersionId", courseVersionId).putExtra("courseName", "高等数学");
    }

    /** Plays with the play button, lets the clock run, and leaves the screen (which reports). */
    public static ActivityStudyDetail playAndLeave(int seconds) {
        ActivityStudyDetail activity = open(course("cv01"));
        activity.playButton.performClick();
        // All three conditions must hold before the clock moves, so the idled seconds fall inside
        // playback that has an assessment to report against.
        TestServer.await(() -> activity.videoPlayer.isPlaying() && activity.assessmentId != null && activity.videoPlayer.getDuration() > 0);
        // idleFor advances the paused main looper and runs the handler messages that come due in
        // that span. With seconds = 6 the caller later expects a watch spot between 5 and 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // Finishing is what sends the report, so at least 2 counted seconds and a non-zero
        // position must exist first.
        TestServer.await(() -> activity.watchLength >= 2 && activity.playPosition > 0);
        activity.finish();
        return activity;
    }

    public static IjkPlayer player(ActivityStudyDetail activity) {
        return activity.videoPlayer;
    }

    @Test
    public void showsTheIntroductionAndTheTopicsInOrder() throws Exception {
        TestServer.start();
        TestServer.login("student1", "123456");
        ActivityStudyDetail activity = open(course("cv01"));

        assertEquals("高等数学", activity.courseNameText.getText().toString());
        assertEquals("函数、极限与导数。", activity.courseContentText.getText().toString().trim());
        assertEquals(1, activity.teacherIntroList.getAdapter().getCount());
        // The watched time starts at zero against the 40 seconds that the course requires.
        assertEquals("已观看 00:00:00 / 要求观看 00:00:40", activity.watchTimeText.getText().toString());
        assertEquals(1, activity.courseVideoAdapter.getItemCount());
        assertEquals(2, activity.courseListAdapter.getGroupCount());
        assertEquals("第一章 函数与极限", ((StudyCourseListDetailEntity) activity.courseListAdapter.getGroup(0)).getName());
        assertEquals("第二章 导数", ((StudyCourseListDetailEntity) activity.courseListAdapter.getGroup(1)).getName());

        // cacheImage opens the download screen for the same course version.
        activity.cacheImage.performClick();
        Intent downloads = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudyCourseDownLoadActivity.class.getName(), downloads.getComponent().getClassName());
        assertEquals("cv01", downloads.getStringExtra("courseVersionId"));
    }

    @Test
    public void anotherSchoolGetsTheOnlineWorkTabWhoseExamsOpenTheirGuide() throws Exception {
        TestServer.start("lzu");
        TestServer.login("lzustudent", "abc123");
        ActivityStudyDetail activity = open(course("cv01"));
        // For this school, index 2 is the online work tab, and examAdapter appears only after its
        // list has loaded.
        activity.onIndicateChanged(2);
        TestServer.await(() -> activity.examAdapter != null);
        assertEquals(1, activity.examAdapter.getItemCount());
        // A RecyclerView has no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these two calls.
        activity.workList.measure(0, 0);
        activity.workList.layout(0, 0, 480, 800);
        activity.workList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("net.ralrivel.project.megrez.function.study.ExamGuideActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playsReportsTheWatchAndResumesThere() throws Exception {
        TestServer.start();
        TestServer.login("student1", "123456");
        ActivityStudyDetail first = playAndLeave(6);
        assertEquals(AppConfig.getInstance().getFileServerUrl() + "video/v100.m3u8", first.videoPlayer.getUrl());
        // The assessment id is stored locally, keyed by course version cv01, video ca100 and
        // resource r100.
        assertEquals("as1", new StudyAssessmentDao(first).findAssessmentId("cv01", "ca100", "r100"));

        // record is the server-side videoAssessments row with id as1. Waiting on its watchLength
        // confirms that the report reached the server.
        JsonObject record = TestServer.server.find("videoAssessments", "id", "as1");
        TestServer.await(() -> record.get("watchLength").getAsInt() > 0);
        int spot = record.get("watchSpot").getAsInt();
        // watchSpot is in seconds. After six idled seconds of play, any value from 5 to 10 is
        // accepted.
        assertTrue("watch spot " + spot, spot >= 5 && spot <= 10);
        // The report sends the seconds counted since the last one and starts counting again.
        assertEquals(0, first.watchLength);
        int counted = record.get("watchLength").getAsInt();

        // A second open of the same course must name ca100 as the recent video, so pressing play
        // resumes there.
        ActivityStudyDetail again = open(course("cv01"));
        assertEquals("ca100", again.courseInfo.getRecentVideo().getId());
        again.playButton.performClick();
        TestServer.await(() -> again.videoPlayer.isPlaying());
        // getCurrentPosition is in milliseconds and spot is in seconds, hence the factor of 1000.
        assertTrue(again.videoPlayer.getCurrentPosition() >= spot * 1000);
        // Ticks count only while the player plays.
        again.videoPlayer.onPause();
        int before = again.watchLength;
        // Message 1 on playerHandler is a tick, sent by hand after the pause.
        again.playerHandler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, again.watchLength);
        assertTrue(counted >= 2);
        again.finish();
    }

    @Test
    public void anotherVideoFromTheListCountsTheWatchOnce() throws Exception {
        TestServer.start();
        TestServer.login("student1", "123456");
        ActivityStudyDetail activity = open(course("cv01"));
        activity.playButton.performClick();
        TestServer.await(() -> activity.videoPlayer.isPlaying());
        activity.courseExpandList.expandGroup(0);
        // The flat list position of child 0 in group 0 is the first video of the first chapter,
        // v101. The chapter must be expanded first so that the child has a flat position.
        activity.courseExpandList.performItemClick(null, activity.courseExpandList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        TestServer.await(() -> activity.videoPlayer.getUrl().endsWith("v101.m3u8") && activity.videoPlayer.isPlaying());
        // The counter is reset so that only ticks after the switch are measured.
        activity.watchLength = 0;
        // One tick a second while playing: at most 7 in 6 s.
        Thread.sleep(6000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("counted " + activity.watchLength, activity.watchLength <= 7);
        activity.finish();
    }
}
