/*
 * Robolectric tests for the thesis status screen and the volunteer chooser. status() builds
 * ThesisActivity and waits for its loading dialog to close, and chooser() builds
 * ChooseVolunteerActivity from the intent the status screen started. row() lays out a RecyclerView
 * so that view holders exist, and drag() drives the screen's own ItemTouchHelper callback in place
 * of touch events. names() turns adapter items into paper ids so that slot and candidate order can
 * be compared as strings. Some tests add a saved choice to the server's "thesisChoices" list
 * before login, so the chooser opens in edit mode.
 */
package net.ralrivel.project.megrez.function.thesis;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.entity.ThesisUserEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThesisActivityTest {

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private static ThesisActivity status() {
        ThesisActivity a = Robolectric.buildActivity(ThesisActivity.class).setup().get();
        // The loading dialog closes when the status request finishes, so fields read after this
        // reflect the server's answer.
        TestServer.await(() -> !a.loadingDialog.isShowing());
        return a;
    }

    private static ChooseVolunteerActivity chooser(Intent intent) {
        ChooseVolunteerActivity a = Robolectric.buildActivity(ChooseVolunteerActivity.class, intent).setup().get();
        // volunteerAdapter is assigned only after the chooser's data has loaded.
        TestServer.await(() -> a.volunteerAdapter != null);
        return a;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Width is fixed at 480 and height is capped at 2000, so the list measures to its content.
        // Without the layout pass that follows, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Drags slot from onto slot to through the ItemTouchHelper the screen attached, and drops it. */
    private static void drag(ChooseVolunteerActivity a, int from, int to) throws Exception {
        // ItemTouchHelper keeps its callback in a private field with no public getter, so it is
        // read through reflection.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        RecyclerView slots = a.volunteerRecyclerView;
        // ItemTouchHelper adds itself as an item decoration when attached, and here it is taken to
        // be decoration 0.
        ItemTouchHelper.Callback helper = (ItemTouchHelper.Callback) callback.get(slots.getItemDecorationAt(0));
        RecyclerView.ViewHolder dragged = row(slots, from);
        helper.onMove(slots, dragged, row(slots, to));
        // clearView ends the drag as a finger release would, after onMove has reordered the slots.
        helper.clearView(slots, dragged);
    }

    private static List<String> names(List<ThesisUserEntity> items) {
        List<String> names = new ArrayList<String>();
        for (ThesisUserEntity e : items) {
            names.add(e.getId());
        }
        return names;
    }

    @Test
    public void aStudentWithoutQualificationSeesWhy() throws Exception {
        TestServer.start();
        TestServer.login("student2", "123456");
        ThesisActivity a = status();
        assertEquals(View.VISIBLE, a.noQualificationLayout.getVisibility());
        assertEquals(View.GONE, a.qualificationLayout.getVisibility());
        // student2 has too few credits, so only the no-qualification layout shows, with the reason
        // and the current batch.
        assertEquals("学分未修满，暂不具备毕业论文申请资格", a.headMessageText.getText().toString());
        assertEquals("当前论文批次： 2026秋论文批次", a.batchCodeText.getText().toString());
    }

    @Test
    public void choosesThreeVolunteersReordersOneAndSubmits() throws Exception {
        TestServer.start();
        TestServer.login("student1", "123456");
        ThesisActivity status = status();
        assertEquals(View.VISIBLE, status.qualificationLayout.getVisibility());
        status.findViewById(R.id.thesis_choose_button).performClick();
        ((AlertDialog) status.selectDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog finishes the status screen and starts the chooser, whose intent is
        // picked up next.
        TestServer.await(status::isFinishing);
        ChooseVolunteerActivity a = chooser(shadowOf(status).getNextStartedActivity());
        for (int i = 0; i < 3; i++) {
            // Each tap moves the tapped candidate into a slot and removes it from the candidates,
            // so row 0 becomes the next paper each time: p1, p2, p3.
            row(a.candidateListView, 0).itemView.performClick();
        }
        assertEquals("[p1, p2, p3]", names(a.volunteerAdapter.getItems()).toString());
        assertEquals("[p4]", names(a.candidateAdapter.getItems()).toString());
        // A fourth pick is refused with a toast, because there are only three slots.
        row(a.candidateListView, 0).itemView.performClick();
        assertEquals("最多选择3个志愿！", ShadowToast.getTextOfLatestToast());

        // Dragging slot 0 onto slot 2 moves p1 to the end and shifts the others up, giving [p2,
        // p3, p1].
        drag(a, 0, 2);
        assertEquals("[p2, p3, p1]", names(a.volunteerAdapter.getItems()).toString());
        a.findViewById(R.id.choose_volunteer_submit).performClick();
        TestServer.await(a::isFinishing);
        // Submitting finishes the chooser and starts the status screen again; the rebuilt screen
        // shows the success view.
        ThesisActivity done = Robolectric.buildActivity(ThesisActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        TestServer.await(() -> done.volunteerListAdapter != null);
        assertEquals(View.VISIBLE, done.commitSuccessView.getVisibility());
        assertEquals("学号： 2025010001", done.studentNumberText.getText().toString());
        // The titles follow the submitted order p2, p3, p1.
        String[] expected = {"第一志愿:中小企业成本控制分析", "第二志愿:移动学习平台的设计与实现", "第三志愿:校园网络安全管理研究"};
        for (int i = 0; i < 3; i++) {
            View item = done.volunteerListAdapter.getView(i, null, done.volunteerListView);
            assertEquals(expected[i], ((TextView) item.findViewById(R.id.thesis_volunteer_txt)).getText().toString());
        }
    }

    @Test
    public void editingKeepsTheSavedOrderAndASlotTapGivesThePaperBack() throws Exception {
        StubServer server = TestServer.start();
        // u1001 is student1's user id; the seeded choice holds p2 then p1, in that order.
        JsonObject choice = new JsonObject();
        choice.addProperty("userId", "u1001");
        JsonArray ids = new JsonArray();
        ids.add("p2");
        ids.add("p1");
        choice.add("paperIds", ids);
        server.list("thesisChoices").add(choice);
        TestServer.login("student1", "123456");
        ThesisActivity status = status();
        status.findViewById(R.id.thesis_edit_button).performClick();
        ChooseVolunteerActivity a = chooser(shadowOf(status).getNextStartedActivity());
        // The saved order is kept, and the third slot is empty (null) because only two papers were
        // saved.
        assertEquals("[p2, p1, null]", names(a.volunteerAdapter.getItems()).toString());
        // both saved papers leave the candidates, also when they stand next to each other there
        assertEquals("[p3, p4]", names(a.candidateAdapter.getItems()).toString());

        drag(a, 1, 0);
        assertEquals("[p1, p2, null]", names(a.volunteerAdapter.getItems()).toString());
        // Tapping the first slot's image gives p1 back: it is appended to the candidates, and the
        // slot id becomes "" rather than null.
        row(a.volunteerRecyclerView, 0).itemView.findViewById(R.id.frist_volunteer_img).performClick();
        assertEquals("[, p2, null]", names(a.volunteerAdapter.getItems()).toString());
        assertEquals("[p3, p4, p1]", names(a.candidateAdapter.getItems()).toString());
        a.findViewById(R.id.choose_volunteer_submit).performClick();
        TestServer.await(a::isFinishing);
        // Only p2 reaches the server: the stored paperIds is exactly ["p2"], without the cleared
        // and empty slots.
        assertTrue(server.find("thesisChoices", "userId", "u1001").toString().contains("[\"p2\"]"));
    }

    @Test
    public void editingAChoiceWithoutPapersGivesThreeEmptySlotsToFill() throws Exception {
        StubServer server = TestServer.start();
        JsonObject choice = new JsonObject();
        choice.addProperty("userId", "u1001");
        choice.add("paperIds", new JsonArray());
        server.list("thesisChoices").add(choice);
        TestServer.login("student1", "123456");
        ThesisActivity status = status();
        status.findViewById(R.id.thesis_edit_button).performClick();
        ChooseVolunteerActivity a = chooser(shadowOf(status).getNextStartedActivity());
        // An empty paperIds list still gives three slots, and an empty slot shows its ordinal
        // label, here the third.
        assertEquals("第三志愿", ((TextView) row(a.volunteerRecyclerView, 2).itemView.findViewById(R.id.volunteer_content_txt)).getText().toString());

        row(a.candidateListView, 0).itemView.performClick();
        // The first pick fills slot 0 with p1; dragging it onto slot 1 leaves slot 0 empty again.
        drag(a, 0, 1);
        assertEquals("[null, p1, null]", names(a.volunteerAdapter.getItems()).toString());
    }
}
