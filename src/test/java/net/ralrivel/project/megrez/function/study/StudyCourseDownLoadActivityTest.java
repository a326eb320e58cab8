/*
 * Drives the course download screen and StudyDownLoadService for course cv01. download checks the
 * requested videos, confirms the dialog and then keeps polling. On each poll it creates and runs
 * every service intent the app has started, since Robolectric only records a started service. It
 * waits until the cached state of each video equals the expected one. state reads that cached row
 * through CourseCacheDao and gives 0 when no row exists. One scenario downloads two videos in
 * full; the other shows a missing segment leaving r103 failed after one stored segment.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Intent;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.dao.CourseCacheDao;
import net.ralrivel.project.megrez.dictionary.DownloadStateEnum;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudyCourseDownLoadActivityTest {

    @Before
    public void setUp() throws Exception {
        // Every test here starts the default server and logs in as student1.
        TestServer.start();
        TestServer.login("student1", "123456");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /**
     * Checks the videos of course cv01 with these resource ids on the download screen, confirms,
     * runs the services it starts (as Android would) and waits until each video ends in the state.
     */
    public static void download(int endState, String... resourceIds) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyCourseDownLoadActivity.class)
                .putExtra("courseVersionId", "cv01").putExtra("courseName", "高等数学");
        StudyCourseDownLoadActivity activity = Robolectric.buildActivity(StudyCourseDownLoadActivity.class, intent).setup().get();
        // Both adapters are built only after the video list has loaded, and getVideoByKey is used
        // right after.
        TestServer.await(() -> activity.downloadAdapter != null && activity.videoAdapter != null);
        for (String resourceId : resourceIds) {
            // When the resource is found in downloadAdapter, its flag is cleared again and the
            // adapter's own child click handler runs on that row. A resource absent from the
            // adapter just stays checked.
            activity.getVideoByKey(resourceId).setChecked(true);
            for (int group = 0; group < activity.downloadAdapter.getGroupCount(); group++) {
                for (int child = 0; child < activity.downloadAdapter.getChildrenCount(group); child++) {
                    if (((StudyCourseVideoListEntity) activity.downloadAdapter.getChild(group, child)).getResourceId().equals(resourceId)) {
                        activity.getVideoByKey(resourceId).setChecked(false);
                        activity.downloadAdapter.onChildClick(activity.expandList, null, group, child, 0);
                    }
                }
            }
        }
        // The download button asks for confirmation in a dialog, and nothing starts until it is
        // confirmed.
        activity.findViewById(R.id.study_download_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        // A one-element array lets the lambda count starts, so each service command gets its own
        // startId: 1, 2 and so on.
        int[] started = {0};
        TestServer.await(() -> {
            Intent service;
            // The queue is drained on every poll, because a download may start further services
            // between polls.
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                Robolectric.buildService(StudyDownLoadService.class, service).create().startCommand(0, ++started[0]);
            }
            for (String resourceId : resourceIds) {
                StudyCourseVideoListEntity video = activity.getVideoByKey(resourceId);
                // Any video not yet in endState makes await poll again.
                if (state(video.getId(), resourceId) != endState) {
                    return false;
                }
            }
            return true;
        });
    }

    public static int state(String videoId, String resourceId) {
        try {
            StudyCourseVideoListEntity row = new CourseCacheDao(RuntimeEnvironment.getApplication()).findVideo(videoId, resourceId, "cv01");
            return row == null ? 0 : row.getDownloadState();
        } catch (Exception e) {
            // Checked DAO exceptions become an AssertionError, so a database failure fails the
            // caller directly.
            throw new AssertionError(e);
        }
    }

    @Test
    public void downloadsTheCheckedVideosPlaylistAndSegments() throws Exception {
        download(DownloadStateEnum.Succeed.getValue(), "r100", "r101");
        CourseCacheDao dao = new CourseCacheDao(RuntimeEnvironment.getApplication());
        assertTrue(dao.isDownloadComplete("ca100", "r100", "cv01"));
        assertTrue(dao.isDownloadComplete("ca101", "r101", "cv01"));
        // Video ca101 must hold both of its segments.
        assertEquals(2, dao.getDownloadedTsCount("ca101", "r101", "cv01"));
    }

    @Test
    public void aMissingSegmentFailsTheDownload() throws Exception {
        download(DownloadStateEnum.Failed.getValue(), "r103");
        // Only one segment of ca103 is stored before the missing one fails the download.
        assertEquals(1, new CourseCacheDao(RuntimeEnvironment.getApplication()).getDownloadedTsCount("ca103", "r103", "cv01"));
    }
}
