/*
 * Checks the exam arrangement screen. Its list groups rooms by date, with each date row holding a
 * nested room list, and tapping a room starts ExamPlanActivity with that room's details as extras.
 * Each test starts the server and logs in on its own, and tearDown stops the server.
 */
package net.ralrivel.project.megrez.function.exam;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyExamActivityTest {

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void listsRoomsByDateAndOpensARoomsDetail() throws Exception {
        TestServer.start();
        TestServer.login("student1", "123456");
        MyExamActivity a = Robolectric.buildActivity(MyExamActivity.class).setup().get();
        // Waits for the date list's adapter, which marks the arrangement as loaded; 2 dates are
        // expected, the first with 2 rooms.
        TestServer.await(() -> a.examListView.getAdapter() != null);
        assertEquals(2, a.examListView.getAdapter().getCount());
        View day = a.examListView.getAdapter().getView(0, null, a.examListView);
        assertEquals("2026-07-05", ((TextView) day.findViewById(R.id.exam_date)).getText().toString());
        ListView rooms = day.findViewById(R.id.child_listview);
        assertEquals(2, rooms.getAdapter().getCount());

        // Taps the second room of the first date; getNextStartedActivity consumes each started
        // intent, so the second date's tap below reads its own intent.
        rooms.performItemClick(null, 1, 1);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals("计算机基础", intent.getStringExtra("courseResourceName"));
        // the tapped room's own place, not the first room's
        assertEquals("青禾学院主校区", intent.getStringExtra("examPlaceName"));
        // The plan screen built from that intent shows the room and the seat number in its info
        // text.
        ExamPlanActivity plan = Robolectric.buildActivity(ExamPlanActivity.class, intent).setup().get();
        String info = ((TextView) plan.findViewById(R.id.exam_plan_info)).getText().toString();
        assertTrue(info, info.contains("考场：教学楼A201") && info.contains("座位号：12"));
        // each date's rooms carry their own date's batch
        assertEquals("2026年7月考试", intent.getStringExtra("examBatch"));
        ListView later = a.examListView.getAdapter().getView(1, null, a.examListView).findViewById(R.id.child_listview);
        later.performItemClick(null, 0, 0);
        assertEquals("2026年7月补考", shadowOf(a).getNextStartedActivity().getStringExtra("examBatch"));
    }

    @Test
    public void theIconFollowsTheStartTime() throws Exception {
        TestServer.start();
        TestServer.login("student1", "123456");
        MyExamActivity a = Robolectric.buildActivity(MyExamActivity.class).setup().get();
        TestServer.await(() -> a.examListView.getAdapter() != null);
        // Each entry is {date row, room row, expected icon}: the first date's two rooms show
        // morning and afternoon, and the second date's first room shows night.
        int[][] expected = {{0, 0, R.id.imageview_morning}, {0, 1, R.id.imageview_afternoon}, {1, 0, R.id.imageview_night}};
        for (int[] e : expected) {
            View day = a.examListView.getAdapter().getView(e[0], null, a.examListView);
            ListView rooms = day.findViewById(R.id.child_listview);
            View room = rooms.getAdapter().getView(e[1], null, rooms);
            for (int id : new int[]{R.id.imageview_morning, R.id.imageview_afternoon, R.id.imageview_night}) {
                // Only the expected icon is VISIBLE; the other two are INVISIBLE rather than GONE.
                assertEquals(id == e[2] ? View.VISIBLE : View.INVISIBLE, room.findViewById(id).getVisibility());
            }
        }
    }
}
