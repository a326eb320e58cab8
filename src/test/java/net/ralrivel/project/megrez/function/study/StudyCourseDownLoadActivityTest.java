package net.ralrivel.project.megrez.function.study;

import android.content.Intent;
import android.widget.ExpandableListView;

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
    private StudyCourseDownLoadActivity activity;

    @Before
    public void openTheDownloadScreen() throws Exception {
        TestServer.start();
        TestServer.login("student1", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyCourseDownLoadActivity.class)
                .putExtra("courseVersionId", "cv01").putExtra("courseName", "高等数学");
        activity = Robolectric.buildActivity(StudyCourseDownLoadActivity.class, intent).setup().get();
        TestServer.await(() -> activity.downloadAdapter != null && activity.videoAdapter != null);
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** Confirms the download of the checked videos and runs the services it starts, as Android would. */
    static void downloadChecked(StudyCourseDownLoadActivity activity) {
        activity.findViewById(R.id.study_download_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        int[] started = {0};
        TestServer.await(() -> {
            Intent service;
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                Robolectric.buildService(StudyDownLoadService.class, service).create().startCommand(0, ++started[0]);
            }
            return started[0] == activity.downloadAdapter.getCheckedVideoIds().size() + activity.videoAdapter.getCheckedVideoIds().size();
        });
    }

    static int state(StudyCourseVideoListEntity video) {
        try {
            StudyCourseVideoListEntity row = new CourseCacheDao(RuntimeEnvironment.getApplication()).findVideo(video.getId(), video.getResourceId(), "cv01");
            return row == null ? 0 : row.getDownloadState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void downloadsTheCheckedVideosPlaylistAndSegments() throws Exception {
        activity.videoList.findViewHolderForAdapterPosition(0).itemView.performClick();
        ExpandableListView topics = activity.expandList;
        activity.downloadAdapter.onChildClick(topics, null, 0, 0, 0);
        StudyCourseVideoListEntity intro = activity.getVideoByKey("r100");
        StudyCourseVideoListEntity functions = activity.getVideoByKey("r101");
        downloadChecked(activity);

        CourseCacheDao dao = new CourseCacheDao(activity);
        TestServer.await(() -> state(intro) == DownloadStateEnum.Succeed.getValue() && state(functions) == DownloadStateEnum.Succeed.getValue());
        assertTrue(dao.isDownloadComplete("ca100", "r100", "cv01"));
        assertTrue(dao.isDownloadComplete("ca101", "r101", "cv01"));
        assertEquals(2, dao.getDownloadedTsCount("ca101", "r101", "cv01"));
    }

    @Test
    public void aMissingSegmentFailsTheDownload() throws Exception {
        activity.downloadAdapter.onChildClick(activity.expandList, null, 1, 0, 0);
        StudyCourseVideoListEntity derivative = activity.getVideoByKey("r103");
        downloadChecked(activity);

        TestServer.await(() -> state(derivative) == DownloadStateEnum.Failed.getValue());
        assertEquals(1, new CourseCacheDao(activity).getDownloadedTsCount("ca103", "r103", "cv01"));
    }
}
