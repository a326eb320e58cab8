package net.ralrivel.project.megrez.function.notice.release;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.global.ImageUrlHelper;
import net.ralrivel.project.megrezlib.widget.tabindicator.ViewPagerIndicatorView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeChooseReceiverTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("teacher1", "654321");
        ImageUrlHelper.getInstance().clearSelection();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** Taps row i of a list, laid out first, on the view with the given id (the row itself when 0). */
    static void tap(RecyclerView list, int i, int id) {
        layout(list);
        View row = list.getLayoutManager().findViewByPosition(i);
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    static String count(NoticeChooseReceiverActivity chooser) {
        return ((TextView) chooser.findViewById(R.id.activity_notice_choose_receiver_selected_num_btn)).getText().toString();
    }

    @Test
    public void studyGroupsAreListedAndChecked() {
        NoticeChooseReceiverActivity chooser = Robolectric.buildActivity(NoticeChooseReceiverActivity.class).setup().get();
        TestServer.await(() -> chooser.teamAdapter != null);
        assertEquals(2, chooser.teamAdapter.getItemCount());
        tap(chooser.studyGroupList, 0, R.id.notice_choose_receiver_detail_team_list_item_container);
        assertEquals("已选择 3", count(chooser));
    }

    @Test
    public void membersOfOneStudyGroupArePicked() {
        NoticeChooseReceiverActivity chooser = Robolectric.buildActivity(NoticeChooseReceiverActivity.class).setup().get();
        TestServer.await(() -> chooser.teamAdapter != null);
        tap(chooser.studyGroupList, 1, R.id.notice_choose_receiver_detail_team_list_item_num);
        Intent open = shadowOf(chooser).getNextStartedActivity();
        NoticeChooseReceiverStudyGroupDetailActivity group = Robolectric.buildActivity(NoticeChooseReceiverStudyGroupDetailActivity.class, open).setup().get();
        TestServer.await(() -> group.memberAdapter != null);
        tap(group.recyclerView, 1, 0);
        assertEquals("已选择1人", group.numText.getText().toString());
        group.rightImageButton.performClick();
        Intent detailIntent = shadowOf(group).getNextStartedActivity();
        NoticeChooseReceiverDetailActivity detail = Robolectric.buildActivity(NoticeChooseReceiverDetailActivity.class, detailIntent).setup().get();
        TestServer.await(() -> detail.adapter != null);
        assertEquals("郑同学", detail.adapter.getUsers().get(0).getRealName());
        detail.headerRightImageBtn.performClick();
        shadowOf(group).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        shadowOf(chooser).receiveResult(open, shadowOf(group).getResultCode(), shadowOf(group).getResultIntent());
        assertEquals("已选择 1", count(chooser));
    }

    @Test
    public void studentsAreSearchedFilteredAndPaged() {
        NoticeChooseReceiverActivity chooser = Robolectric.buildActivity(NoticeChooseReceiverActivity.class).setup().get();
        ((ViewPagerIndicatorView) chooser.findViewById(R.id.activity_notice_choose_receiver_viewPagerIndicatorView)).setCurrentIndicator(1);
        TestServer.await(() -> chooser.studentAdapter != null);
        assertEquals(10, chooser.studentAdapter.getItemCount());
        layout(chooser.studentUsersList);
        chooser.studentUsersList.scrollToPosition(9);
        TestServer.await(() -> chooser.studentAdapter.getItemCount() == 12);

        chooser.findViewById(R.id.notice_choose_receiver_student_bls_rlay).performClick();
        ReceiverFilterDialog filter = (ReceiverFilterDialog) ShadowDialog.getLatestDialog();
        TestServer.await(() -> filter.specialtyAdapter != null);
        filter.batchFlowLayout.getChildAt(1).performClick();
        filter.findViewById(R.id.dialog_notice_choose_attachment_filter_btn).performClick();
        TestServer.await(() -> chooser.studentAdapter.getItemCount() == 5);
        assertEquals("2024秋", chooser.studentBlsName.getText().toString());

        EditText search = (EditText) chooser.findViewById(R.id.notice_choose_receiver_student_search_et);
        search.setText("吴");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.await(() -> chooser.studentAdapter.getItemCount() == 1);
        tap(chooser.studentUsersList, 0, 0);
        assertEquals("已选择 1", count(chooser));
    }
}
