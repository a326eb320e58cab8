/*
 * Exercises the screen that lists downloaded course videos, against the local test server. Each
 * test first seeds downloads through StudyCourseDownLoadActivityTest.download with a download
 * state and resource ids, then builds CourseCacheActivity and reads or taps rows in its nested
 * lists through videoRow. Playback tests hand the intent the screen starts to a real
 * ActivityStudyDetail, advance the main looper five seconds and poll the player. Download tests
 * set the shadow Wi-Fi state before tapping the begin button. setUp logs in as a student and
 * registers fixed storage figures, and tearDown stops the server so every test starts from a new
 * one.
 */
package net.ralrivel.project.megrez.function.educational;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.dao.CourseCacheDao;
import net.ralrivel.project.megrez.dao.StudyCourseHistoryDao;
import net.ralrivel.project.megrez.dictionary.DownloadStateEnum;
import net.ralrivel.project.megrez.entity.CourseCacheEntity;
import net.ralrivel.project.megrez.function.study.ActivityStudyDetail;
import net.ralrivel.project.megrez.function.study.ActivityStudyDetailTest;
import net.ralrivel.project.megrez.function.study.StudyCourseDownLoadActivityTest;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.webserver.ServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseCacheActivityTest {
    /**
     * Built by each test only after its downloads are seeded; videoRow and setWifi read it, so
     * neither may be called before it is set.
     */
    private CourseCacheActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("student1", "123456");
        // Registers 1000 total, 400 free and 250 available blocks for external storage, so the
        // storage progress bar has fixed input; the first test expects 25, which is 250 of the
        // 1000 blocks as a percentage.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 250);
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** The row view of the cached video with this name, built by the course row's own adapter. */
    private View videoRow(String name) {
        // Only the first course row is searched: its video list is reached by asking the course
        // adapter for row 0 with no view to reuse.
        ListView courses = activity.findViewById(R.id.course_cache_lv);
        ListView videos = courses.getAdapter().getView(0, null, courses).findViewById(R.id.video_name_lv);
        ListAdapter adapter = videos.getAdapter();
        // Rows are matched on their displayed name text and the first match wins; with no match
        // the search ends in an AssertionError that names the missing row.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, videos);
            if (name.equals(((TextView) row.findViewById(R.id.video_cache_item_txt)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void showsTheDownloadsDeletesOneAndPlaysTheOtherFromTheCache() throws Exception {
        // Seeds two finished downloads; the later checks find r101 under the row named 1.1 函数, the
        // one deleted, and r100 under 导学, the one played.
        StudyCourseDownLoadActivityTest.download(DownloadStateEnum.Succeed.getValue(), "r100", "r101");
        activity = Robolectric.buildActivity(CourseCacheActivity.class).setup().get();
        assertEquals("/已完成", ((TextView) videoRow("1.1 函数").findViewById(R.id.finish_du_txt)).getText().toString());
        assertFalse(((TextView) videoRow("1.1 函数").findViewById(R.id.video_size_txt)).getText().toString().isEmpty());
        assertEquals(25, ((android.widget.ProgressBar) activity.findViewById(R.id.course_cache_progressbar)).getProgress());

        // A header button click followed by a row tap marks the 1.1 函数 row for the delete icon;
        // the DAO and file checks run only after the confirm dialog's button has been tapped.
        activity.headerRightButton.performClick();
        videoRow("1.1 函数").findViewById(R.id.course_cache_lin).performClick();
        activity.findViewById(R.id.course_cache_delete_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        CourseCacheDao dao = new CourseCacheDao(activity);
        // After the delete, video cv01 of ca101 and r101 has no DAO record and no downloaded
        // segments, and its v101 directory is gone, while the other download's first segment is
        // still on disk.
        assertEquals(null, dao.findVideo("ca101", "r101", "cv01"));
        assertEquals(0, dao.getDownloadedTsCount("ca101", "r101", "cv01"));
        assertFalse(new File(ApiPaths.VIDEO_CACHE_DIR + "v101").exists());
        assertTrue(new File(ApiPaths.VIDEO_CACHE_DIR + "v100/v100_0.ts").exists());

        // The header button is clicked again before the row tap, and the tap that follows is then
        // expected to start the player, as getNextStartedActivity shows.
        activity.headerRightButton.performClick();
        videoRow("导学").findViewById(R.id.course_cache_lin).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // A cached video is expected to open with playType 3; the history screen's tests expect 2
        // for their rows.
        assertEquals(3, opened.getIntExtra("playType", 0));
        ActivityStudyDetail player = Robolectric.buildActivity(ActivityStudyDetail.class, opened).setup().get();
        // Playback is expected to start only after a five-second delay, so the main looper is
        // advanced that far before the player is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestServer.await(() -> ActivityStudyDetailTest.player(player).getDuration() == 10000);
        // The player is fed from the app's local web server on ServerConfig.port under /cache,
        // pointing at the cached v100 playlist.
        assertEquals("http://127.0.0.1:" + ServerConfig.port + "/cache/v100/v100.m3u8", ActivityStudyDetailTest.player(player).getUrl());
        // stops its report timer, which would otherwise report into a later test's server
        player.finish();
    }

    @Test
    public void aVideoPlayedFromTheCacheGoesIntoTheHistoryWithItsAddress() throws Exception {
        // Seeds a single finished download, r100, whose video is the 导学 row.
        StudyCourseDownLoadActivityTest.download(DownloadStateEnum.Succeed.getValue(), "r100");
        activity = Robolectric.buildActivity(CourseCacheActivity.class).setup().get();
        videoRow("导学").findViewById(R.id.course_cache_lin).performClick();
        ActivityStudyDetail player = Robolectric.buildActivity(ActivityStudyDetail.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The history row is read only after the player has played and been finished; its address
        // must equal the cache entry's video URL.
        TestServer.await(() -> ActivityStudyDetailTest.player(player).isPlaying());
        player.finish();
        assertEquals(new CourseCacheDao(activity).findVideo("ca100", "r100", "cv01").getVideoUrl(),
                new StudyCourseHistoryDao(activity).findHistory("ca100", "r100", "cv01").getUrl());
    }

    /**
     * Replaces the Wi-Fi entry in the shadow connectivity manager, setting both the detailed and
     * the plain state to connected or disconnected; it reads activity, so call it only after the
     * screen is built.
     */
    private void setWifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void resumesAFailedDownloadOnlyOnWifiAndRefreshesOnTheBroadcast() throws Exception {
        // Seeds r103 as a failed download, which the screen labels 下载失败 in its status text.
        StudyCourseDownLoadActivityTest.download(DownloadStateEnum.Failed.getValue(), "r103");
        activity = Robolectric.buildActivity(CourseCacheActivity.class).setup().get();
        assertEquals("/下载失败", ((TextView) videoRow("2.1 导数的定义").findViewById(R.id.finish_du_txt)).getText().toString());

        // With Wi-Fi off, tapping begin must not show the download-started toast.
        setWifi(false);
        activity.findViewById(R.id.course_cache_begin_txt).performClick();
        assertFalse(ShadowToast.showedToast("下载开始，请稍等。。。"));

        // Before the second tap, the server is given a v103_1.ts segment copied from the stub
        // v103_0.ts, so the resumed download has that file to fetch.
        File missing = new File(TestServer.server.fileDir, "video/v103_1.ts");
        missing.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/server/data/files/video/v103_0.ts"), missing.toPath());
        setWifi(true);
        activity.findViewById(R.id.course_cache_begin_txt).performClick();
        assertTrue(ShadowToast.showedToast("下载开始，请稍等。。。"));
        // Polls the first video of the first cached course until its state is Succeed, then checks
        // that the DAO also reports the download complete.
        TestServer.await(() -> {
            CourseCacheEntity video = activity.cacheCourses.get(0).getKnowledgeList().get(0);
            return video.getCacheState() == DownloadStateEnum.Succeed.getValue();
        });
        assertTrue(new CourseCacheDao(activity).isDownloadComplete("ca103", "r103", "cv01"));
    }

    @Test
    public void aResumedDownloadWhoseSegmentCannotBeReachedFails() throws Exception {
        StudyCourseDownLoadActivityTest.download(DownloadStateEnum.Failed.getValue(), "r103");
        // A port is taken from a server socket bound to port 0 and the socket is closed at once,
        // so nothing from this test is left listening on it.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The server's v103 playlist is overwritten with a single segment at that closed port, so
        // the resumed download is expected to fail its fetch and its stored state to return to
        // Failed.
        File playlist = new File(TestServer.server.fileDir, "video/v103.m3u8");
        playlist.getParentFile().mkdirs();
        Files.write(playlist.toPath(), ("#EXTM3U\n#EXTINF:10.0,\nhttp://127.0.0.1:" + closedPort + "/v103_2.ts\n#EXT-X-ENDLIST\n").getBytes());
        activity = Robolectric.buildActivity(CourseCacheActivity.class).setup().get();
        setWifi(true);
        activity.findViewById(R.id.course_cache_begin_txt).performClick();
        assertTrue(ShadowToast.showedToast("下载开始，请稍等。。。"));
        TestServer.await(() -> StudyCourseDownLoadActivityTest.state("ca103", "r103") == DownloadStateEnum.Failed.getValue());
    }
}
