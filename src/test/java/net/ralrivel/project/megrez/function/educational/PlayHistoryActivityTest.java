/*
 * Checks the playback history screen against a history that setUp builds itself. setUp plays a
 * video through ActivityStudyDetailTest.playAndLeave, waits for the server's videoAssessments
 * record as1 to be marked inHistory, then edits that record's watch spot and modify time. Each
 * test opens PlayHistoryActivity through openHistory, which waits for its list adapter. The tests
 * then tap the single row and drive the started player by advancing the main looper five seconds,
 * clear the history, or compare the local DAO's saved positions.
 */
package net.ralrivel.project.megrez.function.educational;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.dao.StudyCourseHistoryDao;
import net.ralrivel.project.megrez.function.study.ActivityStudyDetail;
import net.ralrivel.project.megrez.function.study.ActivityStudyDetailTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayHistoryActivityTest {

    @Before
    public void watchAVideo() throws Exception {
        TestServer.start();
        TestServer.login("student1", "123456");
        ActivityStudyDetailTest.playAndLeave(3);
        // The record is edited in place in the running server's data, and the edits are made only
        // after the wait, once the playback has reached the server.
        JsonObject record = TestServer.server.find("videoAssessments", "id", "as1");
        TestServer.await(() -> record.get("inHistory").getAsBoolean());
        // The tests expect this watch spot of 8 to come back as position 8000, both in the resumed
        // player and in the local DAO.
        record.addProperty("watchSpot", 8);
        // The modify time is replaced along with it; the merge test expects the server's position
        // of 8000 to end up in local history.
        record.addProperty("modifyTime", "2030-01-01 10:00:00");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private PlayHistoryActivity openHistory() {
        PlayHistoryActivity activity = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
        // Waits for the history list to get an adapter, which marks the history as loaded.
        TestServer.await(() -> activity.historyListView.getAdapter() != null);
        return activity;
    }

    @Test
    public void listsTheHistoryResumesAnItemAndClearsIt() throws Exception {
        PlayHistoryActivity activity = openHistory();
        // One row is expected: the video played in setUp.
        assertEquals(1, activity.historyListView.getAdapter().getCount());
        shadowOf(activity.historyListView).performItemClick(0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // A history row opens the player with playType 2 and the course activity id ca100 as
        // videoId.
        assertEquals(2, opened.getIntExtra("playType", 0));
        assertEquals("ca100", opened.getStringExtra("videoId"));

        ActivityStudyDetail resumed = Robolectric.buildActivity(ActivityStudyDetail.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestServer.await(() -> ActivityStudyDetailTest.player(resumed).isPlaying());
        // The player must resume at or beyond 8000, the watch spot of 8 set on the server.
        assertTrue(ActivityStudyDetailTest.player(resumed).getCurrentPosition() >= 8000);

        // The header text opens the clear prompt and its confirm button clears the history;
        // afterwards the empty view shows, the server record is out of history and the local DAO
        // holds no entries.
        activity.headerRightText.performClick();
        activity.findViewById(R.id.course_cache_clear_sure_btn).performClick();
        TestServer.await(() -> activity.findViewById(R.id.play_history_no_data_lin).getVisibility() == View.VISIBLE);
        assertFalse(TestServer.server.find("videoAssessments", "id", "as1").get("inHistory").getAsBoolean());
        assertFalse(new StudyCourseHistoryDao(activity).hasAnyHistory());
        resumed.finish();
    }

    @Test
    public void opensALocalRowWithoutANetwork() throws Exception {
        // With the active network cleared, the row must still open and resume from the position
        // the local DAO saved.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PlayHistoryActivity activity = openHistory();
        // The saved position is read before the tap, and the assertion requires it to be positive,
        // so a zero position cannot pass trivially.
        int saved = new StudyCourseHistoryDao(activity).getLastHistoryPosition("ca100", "r100", "cv01");
        shadowOf(activity.historyListView).performItemClick(0);
        ActivityStudyDetail resumed = Robolectric.buildActivity(ActivityStudyDetail.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestServer.await(() -> ActivityStudyDetailTest.player(resumed).isPlaying());
        assertTrue(saved > 0 && ActivityStudyDetailTest.player(resumed).getCurrentPosition() >= saved);
        // stops its report timer, which would otherwise report into a later test's server
        resumed.finish();
    }

    @Test
    public void opensTheScreenAtOnceAndPlaysFiveSecondsLater() throws Exception {
        PlayHistoryActivity activity = openHistory();
        shadowOf(activity.historyListView).performItemClick(0);
        ActivityStudyDetail resumed = Robolectric.buildActivity(ActivityStudyDetail.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Right after setup, before the looper is advanced, the play button is shown; after five
        // seconds it is gone and the player is running.
        assertEquals(View.VISIBLE, resumed.findViewById(R.id.video_play_btn).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, resumed.findViewById(R.id.video_play_btn).getVisibility());
        TestServer.await(() -> ActivityStudyDetailTest.player(resumed).isPlaying());
        resumed.finish();
    }

    @Test
    public void mergesTheServerHistoryIntoTheLocalOne() throws Exception {
        // The copy keeps as1's watch spot of 8 and differs only in id and course activity, ca101,
        // so both local entries are expected at 8000 once the screen merges the server list.
        JsonObject other = TestServer.server.find("videoAssessments", "id", "as1").deepCopy();
        other.addProperty("id", "as2");
        other.addProperty("courseActivityId", "ca101");
        TestServer.server.list("videoAssessments").add(other);

        PlayHistoryActivity activity = openHistory();
        StudyCourseHistoryDao dao = new StudyCourseHistoryDao(activity);
        assertEquals(8000, dao.getLastHistoryPosition("ca100", "r100", "cv01"));
        assertEquals(8000, dao.getLastHistoryPosition("ca101", "r101", "cv01"));
    }
}
