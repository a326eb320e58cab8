/*
 * Covers choosing notice receivers as teacher1: study groups, students (paged, filtered by batch
 * and searched), colleagues from an org tree, the chosen-list review screen, and the handoff to
 * the release screen. The choices live in the ImageUrlHelper singleton, so later chooser instances
 * in the same test see earlier picks. Each child screen finishes with a result that the test
 * passes to its parent by hand, with receiveResult and the Intent that started the child. tap lays
 * a RecyclerView out at a fixed size before clicking a row, because rows only exist after layout.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.dao.NoticeReceiverDao;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.global.ImageUrlHelper;
import net.ralrivel.project.megrezlib.widget.tabindicator.ViewPagerIndicatorView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeChooseReceiverTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("teacher1", "654321");
        // The singleton outlives activities, so it is cleared to stop choices from an earlier test
        // raising these counts.
        ImageUrlHelper.getInstance().clearSelection();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /**
     * Measures at exactly 480 by 800 pixels and lays out in that frame, which makes a RecyclerView
     * create views for the rows that fit.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** Taps row i of a list, laid out first, on the view with the given id (the row itself when 0). */
    static void tap(RecyclerView list, int i, int id) {
        layout(list);
        // Only rows that fit in the 800-pixel height get views; a position outside that gives
        // null, and the click below would throw.
        View row = list.getLayoutManager().findViewByPosition(i);
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    /**
     * Reads the chooser's selected-count button, the value most assertions compare.
     */
    static String count(NoticeChooseReceiverActivity chooser) {
        return ((TextView) chooser.findViewById(R.id.activity_notice_choose_receiver_selected_num_btn)).getText().toString();
    }

    /**
     * Checking the first study group's row selects its members, which here makes the count 3.
     */
    @Test
    public void studyGroupsAreListedAndChecked() {
        NoticeChooseReceiverActivity chooser = Robolectric.buildActivity(NoticeChooseReceiverActivity.class).setup().get();
        TestServer.await(() -> chooser.teamAdapter != null);
        tap(chooser.studyGroupList, 0, R.id.notice_choose_receiver_detail_team_list_item_container);
        assertEquals("已选择 3", count(chooser));
    }

    /**
     * Tapping group 1's member count opens that group, where picking row 1 gives one person. The
     * chosen-detail screen lists that person. Confirming there and passing each result up leaves
     * the chooser with 1.
     */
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
        // Results are forwarded innermost first, detail to group and then group to chooser, each
        // with the Intent that opened the child.
        shadowOf(group).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        shadowOf(chooser).receiveResult(open, shadowOf(group).getResultCode(), shadowOf(group).getResultIntent());
        assertEquals("已选择 1", count(chooser));
    }

    /**
     * With the server stopped, the group screen loads no members. The chosen list therefore starts
     * empty, and confirming it shows the toast asking for a receiver.
     */
    @Test
    public void theChosenListAsksForAReceiverWhenItCouldNotLoad() {
        TestServer.server.stop();
        NoticeChooseReceiverStudyGroupDetailActivity group = Robolectric.buildActivity(NoticeChooseReceiverStudyGroupDetailActivity.class).setup().get();
        group.rightImageButton.performClick();
        NoticeChooseReceiverDetailActivity detail = Robolectric.buildActivity(NoticeChooseReceiverDetailActivity.class, shadowOf(group).getNextStartedActivity()).setup().get();
        detail.headerRightImageBtn.performClick();
        assertEquals("请选择接收人！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * On the student tab the first page holds 10 rows, and scrolling to the last row loads the
     * next page for 12. Choosing the second batch chip and applying the filter narrows the list to
     * 5 and shows the batch name. A name search then leaves 1 row, and tapping it selects one
     * student.
     */
    @Test
    public void studentsAreSearchedFilteredAndPaged() {
        NoticeChooseReceiverActivity chooser = Robolectric.buildActivity(NoticeChooseReceiverActivity.class).setup().get();
        ((ViewPagerIndicatorView) chooser.findViewById(R.id.activity_notice_choose_receiver_viewPagerIndicatorView)).setCurrentIndicator(1);
        TestServer.await(() -> chooser.studentAdapter != null);
        assertEquals(10, chooser.studentAdapter.getItemCount());
        // Layout must run before scrollToPosition so that the last row really appears and the next
        // page is requested.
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

    /**
     * Org row 1's arrow opens sub-org cj0105. Checking its first sub-org row gives 1, and adding
     * the first member gives 2. Going one level deeper makes three breadcrumb pages, and tapping
     * the second crumb returns to two. Confirming sends the result to the chooser, which then sets
     * its own result code 1206 with totalNum 2.
     */
    @Test
    public void colleaguesAreChosenFromTheOrgTreeAndBySearch() {
        NoticeChooseReceiverActivity chooser = Robolectric.buildActivity(NoticeChooseReceiverActivity.class).setup().get();
        ((ViewPagerIndicatorView) chooser.findViewById(R.id.activity_notice_choose_receiver_viewPagerIndicatorView)).setCurrentIndicator(2);
        TestServer.await(() -> chooser.orgAdapter != null);
        tap(chooser.orgsList, 1, R.id.notice_choose_receiver_detail_org_list_item_arrow_parent);
        Intent open = shadowOf(chooser).getNextStartedActivity();
        assertEquals("cj0105", open.getStringExtra("parentCode"));
        NoticeChooseReceiverOrgDetailActivity org = Robolectric.buildActivity(NoticeChooseReceiverOrgDetailActivity.class, open).setup().get();
        TestServer.await(() -> org.orgAdapter != null && org.memberAdapter != null);
        tap(org.parentList, 0, R.id.notice_choose_receiver_detail_org_list_item_container);
        assertEquals("已选择 1", ((TextView) org.findViewById(R.id.activity_notice_choose_receiver_org_detail_selected_num_btn)).getText().toString());
        tap(org.membersList, 0, 0);
        assertEquals("已选择 2", ((TextView) org.findViewById(R.id.activity_notice_choose_receiver_org_detail_selected_num_btn)).getText().toString());
        // both people of the sub-org are checked, so the sub-org's parent is checked and counts once
        assertEquals(BooleanEnum.True.getValue(), ImageUrlHelper.getInstance().getOrgList().get(findCode("cj0105")).getIsChecked());

        tap(org.parentList, 0, R.id.notice_choose_receiver_detail_org_list_item_arrow_parent);
        TestServer.await(() -> org.navigationView.getPageCount() == 3);
        // The breadcrumb row is the first child of the navigation view's first child; its second
        // entry is the middle level.
        ViewGroup breadcrumb = (ViewGroup) ((ViewGroup) org.navigationView.getChildAt(0)).getChildAt(0);
        breadcrumb.getChildAt(1).performClick();
        assertEquals(2, org.navigationView.getPageCount());
        org.findViewById(R.id.activity_notice_choose_receiver_org_detail_sure_btn).performClick();
        shadowOf(chooser).receiveResult(open, shadowOf(org).getResultCode(), shadowOf(org).getResultIntent());
        assertEquals(1206, shadowOf(chooser).getResultCode());
        assertEquals(2, shadowOf(chooser).getResultIntent().getIntExtra("totalNum", 0));

        // A fresh chooser starts from the two already chosen, and searching and tapping one more
        // colleague brings it to 3.
        NoticeChooseReceiverActivity again = Robolectric.buildActivity(NoticeChooseReceiverActivity.class).setup().get();
        ((ViewPagerIndicatorView) again.findViewById(R.id.activity_notice_choose_receiver_viewPagerIndicatorView)).setCurrentIndicator(2);
        EditText search = (EditText) again.findViewById(R.id.notice_choose_receiver_org_search_et);
        search.setText("林");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.await(() -> again.searchUserAdapter != null);
        tap(again.orgUsersList, 0, 0);
        assertEquals("已选择 3", count(again));
    }

    /**
     * Opens a chooser on the colleague tab and waits until the org list has loaded.
     */
    static NoticeChooseReceiverActivity openOnColleagues() {
        NoticeChooseReceiverActivity chooser = Robolectric.buildActivity(NoticeChooseReceiverActivity.class).setup().get();
        ((ViewPagerIndicatorView) chooser.findViewById(R.id.activity_notice_choose_receiver_viewPagerIndicatorView)).setCurrentIndicator(2);
        TestServer.await(() -> chooser.orgAdapter != null);
        return chooser;
    }

    /**
     * Org row 1 is checked and confirmed, giving 2. A second visit unchecks it, showing 0, and
     * then leaves by the back button. The third visit shows 2 again, so leaving by back must not
     * keep that visit's change.
     */
    @Test
    public void anOrgUncheckedAndLeftByBackStaysChosen() {
        NoticeChooseReceiverActivity chooser = openOnColleagues();
        tap(chooser.orgsList, 1, R.id.notice_choose_receiver_detail_org_list_item_container);
        chooser.findViewById(R.id.activity_notice_choose_receiver_sure_btn).performClick();

        NoticeChooseReceiverActivity again = openOnColleagues();
        tap(again.orgsList, 1, R.id.notice_choose_receiver_detail_org_list_item_container);
        assertEquals("已选择 0", count(again));
        again.findViewById(R.id.base_back_btn).performClick();

        NoticeChooseReceiverActivity third = openOnColleagues();
        assertEquals("已选择 2", count(third));
    }

    /**
     * Org row 1 is checked, then its detail and review screens are opened. Removing the department
     * entry and confirming must leave nothing chosen, because its members go with it.
     */
    @Test
    public void aDepartmentRemovedFromTheChosenListTakesItsMembersAlong() {
        NoticeChooseReceiverActivity chooser = openOnColleagues();
        tap(chooser.orgsList, 1, R.id.notice_choose_receiver_detail_org_list_item_container);
        tap(chooser.orgsList, 1, R.id.notice_choose_receiver_detail_org_list_item_arrow_parent);
        NoticeChooseReceiverOrgDetailActivity org = Robolectric.buildActivity(NoticeChooseReceiverOrgDetailActivity.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        TestServer.await(() -> org.orgAdapter != null && org.memberAdapter != null);
        org.findViewById(R.id.activity_notice_choose_receiver_org_detail_selected_num_btn).performClick();
        NoticeChooseReceiverResultActivity result = Robolectric.buildActivity(NoticeChooseReceiverResultActivity.class,
                shadowOf(org).getNextStartedActivity()).setup().get();
        tap((RecyclerView) result.findViewById(R.id.activity_notice_choose_receiver_result_org_team_RecyclerView), 0, R.id.notice_choose_receiver_result_list_item_remove);
        result.findViewById(R.id.activity_notice_choose_receiver_result_sure_btn).performClick();
        assertEquals("已选择 0", count(openOnColleagues()));
    }

    /**
     * Returns the index in the singleton's org list of the first entry with the given code, or -1
     * when none matches; callers then pass that index to get.
     */
    static int findCode(String code) {
        java.util.List<NoticeChooseReceiverEntity> list = ImageUrlHelper.getInstance().getOrgList();
        for (int i = 0; i < list.size(); i++) {
            if (code.equals(list.get(i).getOrgCode())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Puts text in the given search box and fires the IME search action, the path a keyboard
     * search key takes.
     */
    static void search(NoticeChooseReceiverActivity chooser, int id, String text) {
        EditText search = (EditText) chooser.findViewById(id);
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Starting from the release screen, the test chooses study group 0, two students found by name
     * after the batch filter, and org row 1, for 7 people. Removing the first user on the review
     * screen leaves 6. The release screen's label then names three entries with a total of 6. The
     * sent notice lists six receiver ids, and three NoticeReceiverDao rows are stored, one per
     * entry in the label.
     */
    @Test
    public void theChosenGroupStudentsAndSubOrgReachTheReleaseScreenLessTheRemovedOne() throws Exception {
        NoticeReleaseActivity release = Robolectric.buildActivity(NoticeReleaseActivity.class).setup().get();
        release.findViewById(R.id.activity_release_notice_add_receiver_ibtn).performClick();
        Intent open = shadowOf(release).getNextStartedActivity();
        NoticeChooseReceiverActivity chooser = Robolectric.buildActivity(NoticeChooseReceiverActivity.class, open).setup().get();
        ViewPagerIndicatorView tabs = (ViewPagerIndicatorView) chooser.findViewById(R.id.activity_notice_choose_receiver_viewPagerIndicatorView);
        TestServer.await(() -> chooser.teamAdapter != null);
        tap(chooser.studyGroupList, 0, R.id.notice_choose_receiver_detail_team_list_item_container);

        tabs.setCurrentIndicator(1);
        TestServer.await(() -> chooser.studentAdapter != null);
        chooser.findViewById(R.id.notice_choose_receiver_student_bls_rlay).performClick();
        ReceiverFilterDialog filter = (ReceiverFilterDialog) ShadowDialog.getLatestDialog();
        TestServer.await(() -> filter.batchAdapter != null);
        filter.batchFlowLayout.getChildAt(1).performClick();
        filter.findViewById(R.id.dialog_notice_choose_attachment_filter_btn).performClick();
        TestServer.await(() -> chooser.studentAdapter.getItemCount() == 5);
        for (String name : new String[]{"褚", "蒋"}) {
            search(chooser, R.id.notice_choose_receiver_student_search_et, name);
            // The wait checks the name as well as the count, so the tap does not hit a row left
            // over from the previous search.
            TestServer.await(() -> chooser.studentAdapter.getItemCount() == 1 && chooser.studentList.get(0).getName().startsWith(name));
            tap(chooser.studentUsersList, 0, 0);
        }

        // An empty search is run on the colleague tab's box before switching to that tab.
        search(chooser, R.id.notice_choose_receiver_org_search_et, "");
        tabs.setCurrentIndicator(2);
        TestServer.await(() -> chooser.orgAdapter != null);
        tap(chooser.orgsList, 1, R.id.notice_choose_receiver_detail_org_list_item_container);
        assertEquals("已选择 7", count(chooser));

        chooser.findViewById(R.id.activity_notice_choose_receiver_selected_num_btn).performClick();
        Intent review = shadowOf(chooser).getNextStartedActivity();
        NoticeChooseReceiverResultActivity result = Robolectric.buildActivity(NoticeChooseReceiverResultActivity.class, review).setup().get();
        assertEquals(2, result.orgTeamAdapter.getItemCount());
        tap((RecyclerView) result.findViewById(R.id.activity_notice_choose_receiver_result_user_RecyclerView), 0, R.id.notice_choose_receiver_result_list_item_remove);
        assertEquals("已选择 6", result.titleText.getText().toString());
        result.findViewById(R.id.activity_notice_choose_receiver_result_sure_btn).performClick();
        // The review screen's result goes back with no data Intent. The removal reaching the
        // release screen therefore comes through the shared selection, not through result data.
        shadowOf(chooser).receiveResult(review, shadowOf(result).getResultCode(), null);
        shadowOf(release).receiveResult(open, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("信息工程系,计算机学习一组,蒋同学 共6人",
                ((TextView) release.findViewById(R.id.activity_release_notice_receiver_tv)).getText().toString());

        release.findViewById(R.id.activity_release_notice_txt_img_llay).performClick();
        ((EditText) release.findViewById(R.id.activity_release_notice_txt_content_et)).setText("开会");
        // Moves to the settings screen with NoticeReleaseTest's helper and sends the notice with
        // its send helper; lastNotice reads back what was sent.
        NoticeReleaseTest.next(release);
        Intent settings = shadowOf(release).getNextStartedActivity();
        assertTrue(NoticeReleaseTest.send(settings));
        assertEquals("[\"u2104\",\"u2105\",\"u1001\",\"u1004\",\"u1005\",\"u1011\"]", NoticeReleaseTest.lastNotice().get("receivers").toString());
        assertEquals(3, new NoticeReceiverDao(release).findByNoticeId(settings.getStringExtra("noticeId")).size());
    }

    /**
     * Checking org row 1 selects its two people, for 2, and its detail screen shows the same
     * count. Unchecking one member drops the count to 1 and clears the check on cj0105, the
     * reverse of the case where checking both members checks the parent.
     */
    @Test
    public void aCheckedOrgChecksWhatIsUnderItAndCountsOnce() {
        NoticeChooseReceiverActivity chooser = Robolectric.buildActivity(NoticeChooseReceiverActivity.class).setup().get();
        ((ViewPagerIndicatorView) chooser.findViewById(R.id.activity_notice_choose_receiver_viewPagerIndicatorView)).setCurrentIndicator(2);
        TestServer.await(() -> chooser.orgAdapter != null);
        tap(chooser.orgsList, 1, R.id.notice_choose_receiver_detail_org_list_item_container);
        assertEquals("已选择 2", count(chooser));
        tap(chooser.orgsList, 1, R.id.notice_choose_receiver_detail_org_list_item_arrow_parent);
        NoticeChooseReceiverOrgDetailActivity org = Robolectric.buildActivity(NoticeChooseReceiverOrgDetailActivity.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        TestServer.await(() -> org.orgAdapter != null && org.memberAdapter != null);
        TextView orgCount = (TextView) org.findViewById(R.id.activity_notice_choose_receiver_org_detail_selected_num_btn);
        assertEquals("已选择 2", orgCount.getText().toString());
        tap(org.membersList, 0, 0);
        assertEquals("已选择 1", orgCount.getText().toString());
        assertEquals(BooleanEnum.False.getValue(), ImageUrlHelper.getInstance().getOrgList().get(findCode("cj0105")).getIsChecked());
    }
}
