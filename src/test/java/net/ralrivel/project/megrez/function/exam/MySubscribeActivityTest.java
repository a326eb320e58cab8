/*
 * Checks exam booking. The booking list nests dates, bouts and courses, and a course's state label
 * opens SubscribeExamPlanActivity, where the student books or cancels. open builds the list screen
 * and waits until it has either a date adapter or its empty view, and stateOf builds the nested
 * rows on demand to read one label. The booking test drives the plan screen, then pauses and
 * resumes the list controller so it loads again and shows the new state. Each test starts the
 * server with the data it needs, and tearDown stops it.
 */
package net.ralrivel.project.megrez.function.exam;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.dictionary.HomeMenuEnum;
import net.ralrivel.project.megrez.school.OrgProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySubscribeActivityTest {

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private ActivityController<MySubscribeActivity> open() {
        ActivityController<MySubscribeActivity> c = Robolectric.buildActivity(MySubscribeActivity.class).setup();
        // Either outcome ends the wait, so the empty-data test does not poll for an adapter that
        // is never set.
        TestServer.await(() -> c.get().groupAdapter != null || c.get().noDataView.getVisibility() == View.VISIBLE);
        return c;
    }

    /** The state label of course row (date, bout, course), as the nested lists show it. */
    private static TextView stateOf(MySubscribeActivity a, int date, int bout, int course) {
        View dateRow = a.groupAdapter.getView(date, null, a.subscribeListView);
        ListAdapter bouts = ((ListView) dateRow.findViewById(R.id.exam_subscribe_group_listview)).getAdapter();
        View boutRow = bouts.getView(bout, null, a.subscribeListView);
        ListAdapter courses = ((ListView) boutRow.findViewById(R.id.exam_subscribe_child_listview)).getAdapter();
        return courses.getView(course, null, a.subscribeListView).findViewById(R.id.subscribe_state);
    }

    @Test
    public void listsDatesBoutsAndCoursesWithTheStudentsStates() throws Exception {
        TestServer.start();
        TestServer.login("student1", "123456");
        // The stub school's home menus must include the exam booking, my exam and thesis entries
        // before the list is opened.
        assertTrue(OrgProvider.getInstance().getHomeMenus().containsAll(Arrays.asList(HomeMenuEnum.EXAM_SUBSCRIBE, HomeMenuEnum.MY_EXAM, HomeMenuEnum.THESIS)));
        MySubscribeActivity a = open().get();
        // The batch title and the 2 date rows come from the stub data; the first course of the
        // first bout of the first date is open for booking.
        assertEquals("2027年1月考试", a.examBatchText.getText().toString());
        assertEquals(2, a.groupAdapter.getCount());
        assertEquals("可预约", stateOf(a, 0, 0, 0).getText().toString());
        // the English slot is full (its one seat is student2's)
        assertEquals("不可预约", stateOf(a, 0, 0, 1).getText().toString());
        // booked while open would be 2; this slot is closed: booked and the label hidden
        assertEquals(View.GONE, stateOf(a, 1, 0, 0).getVisibility());
    }

    @Test
    public void subscribesToASlotThenCancelsIt() throws Exception {
        StubServer server = TestServer.start();
        TestServer.login("student1", "123456");
        ActivityController<MySubscribeActivity> list = open();
        // Tapping the state label opens the plan for that course.
        stateOf(list.get(), 0, 0, 0).performClick();
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        assertEquals("高等数学", intent.getStringExtra("courseResourceName"));
        SubscribeExamPlanActivity plan = Robolectric.buildActivity(SubscribeExamPlanActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, plan.subscribeLayout.getVisibility());

        // After booking, the booked layout appears, the booking layout is hidden and the label
        // reads 已预约,可取消.
        plan.subscribeButton.performClick();
        TestServer.await(() -> plan.subscribedLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, plan.subscribeLayout.getVisibility());
        assertEquals("已预约,可取消", ((TextView) plan.findViewById(R.id.subscribe_plan_state)).getText().toString());
        // Pausing and resuming the list makes it load again, so the first course shows the booked
        // label once that load lands.
        list.pause().resume();
        TestServer.await(() -> "已预约,可取消".equals(stateOf(list.get(), 0, 0, 0).getText().toString()));
        // one bout per course: the afternoon bout of the same course can no longer be booked
        assertEquals("不可预约", stateOf(list.get(), 0, 1, 0).getText().toString());

        // retryButton cancels the booking and brings the plan back to 可预约; the server's booking
        // list is counted only after the cancel.
        plan.retryButton.performClick();
        TestServer.await(() -> plan.subscribeLayout.getVisibility() == View.VISIBLE);
        assertEquals("可预约", ((TextView) plan.findViewById(R.id.subscribe_plan_state)).getText().toString());
        assertEquals(2, server.list("examBookings").size());
    }

    @Test
    public void withoutSlotsShowsTheEmptyView() throws Exception {
        // Loads the stub server data from disk and empties examSlots before starting under cjjsdx,
        // so the list has no dates to show.
        JsonObject data = StubServer.loadData(new File("stubs/server/data"));
        data.add("examSlots", new JsonArray());
        TestServer.start(data, "cjjsdx");
        TestServer.login("student1", "123456");
        MySubscribeActivity a = open().get();
        assertEquals(View.VISIBLE, a.noDataView.getVisibility());
        assertEquals(View.GONE, a.subscribeListView.getVisibility());
        // With no dates the group adapter is never set, so the list is hidden and the empty view
        // is shown.
        assertNull(a.groupAdapter);
    }
}
