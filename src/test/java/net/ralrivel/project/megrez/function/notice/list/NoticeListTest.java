/*
 * Exercises the notice tab of MainTabActivity for student and teacher accounts, covering the
 * received, unread, released and draft lists. open logs in, builds the main screen, switches to
 * the notice tab and waits for the RecyclerView to show rows. The helpers row, frame and has then
 * let tests tap a row's child view, let pending layout run, and check the server's stored notice
 * arrays. Rows in the received and unread lists run n1003, n1002, n1001. Several tests tap a
 * second row before an earlier request answers, to check that replies act on their own notice and
 * not on a stale position.
 */
package net.ralrivel.project.megrez.function.notice.list;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.dao.NoticeDao;
import net.ralrivel.project.megrez.dictionary.NoticeTypeEnum;
import net.ralrivel.project.megrez.dictionary.ReleaseStateEnum;
import net.ralrivel.project.megrez.entity.NoticeCmdEntity;
import net.ralrivel.project.megrez.entity.NoticeEntity;
import net.ralrivel.project.megrez.function.main.MainTabActivity;
import net.ralrivel.project.megrez.function.notice.list.adapter.NoticeReceivedAdapter;
import net.ralrivel.project.megrez.function.notice.release.NoticeReleaseActivity;
import net.ralrivel.project.megrez.global.NotificationHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's notice tab: received, unread, released and drafts, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class NoticeListTest {
    /**
     * Set by open; tests read the Intents this activity records as started.
     */
    MainTabActivity host;

    @Before
    public void setUp() throws Exception {
        // Unlike the detail tests, no login happens here, because each test picks its own account
        // through open.
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** Logs in and opens the main screen's notice tab, as a user does from the start. */
    NoticeFragment open(String user, String password, int tab) {
        // The login must come before the activity is built, so the main screen starts with this
        // user's session.
        TestServer.login(user, password);
        host = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((ViewGroup) host.findViewById(R.id.main_tab_bar)).getChildAt(1).performClick();
        // The cast relies on child 1 of the tab bar being the notice tab, which the click above
        // selected.
        final NoticeFragment fragment = (NoticeFragment) host.getCurrentFragment();
        // The received tab is shown by default, so only the other tabs need a click.
        if (tab != NoticeFragment.TAB_RECEIVED) {
            fragment.tabs[tab].performClick();
        }
        // The wait requires at least one laid-out row, so open is only used where the chosen list
        // is expected to be non-empty.
        TestServer.await(() -> fragment.listView.getAdapter() != null && fragment.listView.getChildCount() > 0);
        return fragment;
    }

    /**
     * Returns the view with the given id inside the row at adapter position index. It returns null
     * when that position has no view holder, such as before layout has run.
     */
    static View row(NoticeFragment fragment, int index, int id) {
        android.support.v7.widget.RecyclerView.ViewHolder holder = fragment.listView.findViewHolderForAdapterPosition(index);
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    /** Lets the list's pending layout and item animations run. */
    static boolean frame() {
        // Advances the main looper clock by 500 ms and runs the tasks that fall due. It returns
        // true so it can sit inside an await condition joined with &&, running once on each poll.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        return true;
    }

    /**
     * True only when the server's notice has an array under key that contains userId; a missing
     * key gives false rather than an error. For example, has("n1001", "signedBy", "u1001") is
     * false until student1 signs.
     */
    static boolean has(String resId, String key, String userId) {
        JsonObject notice = TestServer.server.find("notices", "resId", resId);
        return notice.has(key) && notice.getAsJsonArray(key).contains(new JsonPrimitive(userId));
    }

    /**
     * Opening row 0 (n1003) lowers the unread count to 2, starts its detail, and records u1001 in
     * readBy. Tapping the same row again must leave the count unchanged.
     */
    @Test
    public void receivedListOpensDetailAndLowersUnreadCount() {
        final NoticeFragment fragment = open("student1", "123456", NoticeFragment.TAB_RECEIVED);
        TestServer.await(() -> "收到(3)".equals(fragment.tabs[0].getText().toString()));
        assertEquals(3, fragment.listView.getAdapter().getItemCount());
        // The count drops during the click itself, so the assertion follows without a wait.
        row(fragment, 0, R.id.notice_received_list_item_content_container).performClick();
        assertEquals(2, NotificationHelper.getInstance().getUnreadCount());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("n1003", next.getStringExtra("resId"));
        final NoticeReceivedDetailActivity detail = Robolectric.buildActivity(NoticeReceivedDetailActivity.class, next).setup().get();
        TestServer.await(() -> detail.noticeDetail != null);
        assertEquals("图书馆开放时间调整", detail.titleText.getText().toString());
        assertTrue(has("n1003", "readBy", "u1001"));
        // A notice that needs no sign has no sign panel; the count drops once per notice, never below 0.
        assertEquals(View.GONE, row(fragment, 1, R.id.notice_received_list_item_sign_state_parent).getVisibility());
        // n1003 is already read, so this second tap must keep the count at 2.
        row(fragment, 0, R.id.notice_received_list_item_content_container).performClick();
        assertEquals(2, NotificationHelper.getInstance().getUnreadCount());
        // With the count forced to 0, opening the still-unread row 1 checks that the count does
        // not go negative.
        NotificationHelper.getInstance().setUnreadCount(0);
        row(fragment, 1, R.id.notice_received_list_item_content_container).performClick();
        assertEquals(0, NotificationHelper.getInstance().getUnreadCount());
    }

    /**
     * Row 2 is n1001, which needs a sign. Tapping its sign panel must both sign it on the server
     * and start its detail.
     */
    @Test
    public void signFromListMarksRowSignedAndOpensDetail() {
        final NoticeFragment fragment = open("student1", "123456", NoticeFragment.TAB_RECEIVED);
        row(fragment, 2, R.id.notice_received_list_item_sign_state_parent).performClick();
        TestServer.await(() -> has("n1001", "signedBy", "u1001") && shadowOf(host).peekNextStartedActivity() != null);
        assertEquals("n1001", shadowOf(host).getNextStartedActivity().getStringExtra("resId"));
        // The row is rebound after the sign, so its view can be null until frame lets layout run;
        // both the null check and the label are polled.
        TestServer.await(() -> frame() && row(fragment, 2, R.id.notice_received_list_item_sign_state) != null
                && "已签收".equals(((android.widget.TextView) row(fragment, 2, R.id.notice_received_list_item_sign_state)).getText().toString()));
    }

    /**
     * Deleting the unsigned n1001 opens a confirm dialog whose confirm button offers to sign
     * first. Cancel instead deletes without signing: the list goes from 3 to 2, deletedBy gains
     * u1001, and signedBy does not.
     */
    @Test
    public void deleteUnsignedOffersSignFirstThenDeletes() {
        final NoticeFragment fragment = open("student1", "123456", NoticeFragment.TAB_RECEIVED);
        row(fragment, 2, R.id.notice_received_list_item_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("立即签收", ((android.widget.Button) dialog.findViewById(R.id.confirm_dialog_confirm)).getText().toString());
        dialog.findViewById(R.id.confirm_dialog_cancel).performClick();
        TestServer.await(() -> fragment.listView.getAdapter().getItemCount() == 2);
        assertTrue(has("n1001", "deletedBy", "u1001"));
        assertTrue(!has("n1001", "signedBy", "u1001"));
    }

    /**
     * teacher1 has one released notice, n1003, with one unsigned recipient, and its detail shows
     * one on each side. Tapping the sign-state area opens NoticeSignReadActivity. Confirming
     * delete empties the list and sets deletedBySender on the server's record.
     */
    @Test
    public void releasedListShowsCountsOpensDetailAndDeletes() {
        final NoticeFragment fragment = open("teacher1", "654321", NoticeFragment.TAB_RELEASED);
        assertEquals("1人未签收", ((android.widget.TextView) row(fragment, 0, R.id.notice_released_list_item_sign_state)).getText().toString());
        row(fragment, 0, R.id.notice_released_list_item_container).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        final NoticeReleasedDetailActivity detail = Robolectric.buildActivity(NoticeReleasedDetailActivity.class, next).setup().get();
        TestServer.await(() -> detail.noticeDetail != null);
        assertEquals("已签收(1)", detail.signReadNumText.getText().toString());
        assertEquals("未签收(1)", detail.unSignReadNumText.getText().toString());
        row(fragment, 0, R.id.notice_released_list_item_sign_state_parent).performClick();
        assertEquals(NoticeSignReadActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        row(fragment, 0, R.id.notice_released_list_item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        TestServer.await(() -> fragment.listView.getAdapter().getItemCount() == 0);
        assertTrue(TestServer.server.find("notices", "resId", "n1003").get("deletedBySender").getAsBoolean());
    }

    @Test
    public void draftsShowStateOpenForEditAndDelete() throws Exception {
        // The drafts are saved locally after logging in, and open logs in again with the same
        // account.
        TestServer.login("teacher1", "654321");
        NoticeDao dao = new NoticeDao(org.robolectric.RuntimeEnvironment.getApplication());
        for (ReleaseStateEnum state : new ReleaseStateEnum[]{ReleaseStateEnum.Releasing, ReleaseStateEnum.ReleaseFailed}) {
            NoticeEntity draft = new NoticeEntity();
            // Ids are built as "d" plus the state's value, and the assertions below expect the
            // failed draft to come out as d3 and sit at row 0.
            draft.setId("d" + state.getValue());
            draft.setTitle("草稿" + state.getValue());
            draft.setType(NoticeTypeEnum.UnReleased.getValue());
            draft.setReleaseState(state.getValue());
            draft.setCreateUser("u2001");
            draft.setCreateTime(new Date());
            dao.save(draft);
        }
        final NoticeFragment fragment = open("teacher1", "654321", NoticeFragment.TAB_DRAFT);
        // Row 0 is the failed draft, which opens NoticeReleaseActivity for editing. Row 1 is still
        // releasing, so tapping it only shows a toast.
        assertEquals("发布失败", ((android.widget.TextView) row(fragment, 0, R.id.notice_unreleased_list_item_release_state)).getText().toString());
        row(fragment, 0, R.id.notice_unreleased_list_item_container).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NoticeReleaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("d3", next.getStringExtra("noticeId"));
        assertEquals("发布中", ((android.widget.TextView) row(fragment, 1, R.id.notice_unreleased_list_item_release_state)).getText().toString());
        row(fragment, 1, R.id.notice_unreleased_list_item_container).performClick();
        assertEquals("通知正在发布中，请稍后...", ShadowToast.getTextOfLatestToast());
        row(fragment, 0, R.id.notice_unreleased_list_item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        // There is no wait here: deleting a local draft is expected to update the adapter and
        // remove it from NoticeDao at once.
        assertEquals(1, fragment.adapter.getItemCount());
        assertNull(dao.findById("d3"));
    }

    /**
     * Opening row 0 of the unread tab removes n1003 from that list immediately, taking it from 3
     * rows to 2. The test waits for layout before signing n1001, now at row 1, then deletes n1002
     * at row 0, leaving one row.
     */
    @Test
    public void unreadListOpensSignsAndDeletes() {
        final NoticeFragment fragment = open("student1", "123456", NoticeFragment.TAB_UNREAD);
        assertEquals(3, fragment.listView.getAdapter().getItemCount());
        row(fragment, 0, R.id.notice_not_received_list_item_content_container_rel).performClick();
        assertEquals(2, fragment.listView.getAdapter().getItemCount());
        assertEquals("n1003", shadowOf(host).getNextStartedActivity().getStringExtra("resId"));
        // The removal animates, so frame runs until the list really has two children before row 1
        // is tapped.
        TestServer.await(() -> frame() && fragment.listView.getChildCount() == 2);
        row(fragment, 1, R.id.notice_not_received_list_item_sign_state_parent).performClick();
        TestServer.await(() -> has("n1001", "signedBy", "u1001"));
        row(fragment, 0, R.id.notice_not_received_list_item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        TestServer.await(() -> fragment.listView.getAdapter().getItemCount() == 1);
        assertTrue(has("n1002", "deletedBy", "u1001"));
    }

    /**
     * Deleting n1002 at row 1 is followed, before the reply arrives, by opening n1003 at row 0,
     * which leaves [n1002, n1001]. A reply that removed by its old position 1 would remove n1001.
     * The check that n1001's title is the one left shows that the notice itself was removed.
     */
    @Test
    public void aDeleteReplyRemovesItsOwnNoticeAfterOtherRowsChanged() {
        final NoticeFragment unread = open("student1", "123456", NoticeFragment.TAB_UNREAD);
        row(unread, 1, R.id.notice_not_received_list_item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        row(unread, 0, R.id.notice_not_received_list_item_content_container_rel).performClick();
        TestServer.await(() -> has("n1002", "deletedBy", "u1001") && frame() && unread.listView.getAdapter().getItemCount() == 1);
        assertEquals("期末考试安排", ((android.widget.TextView) row(unread, 0, R.id.notice_not_received_list_item_title)).getText().toString());
    }

    /**
     * Row 1 (n1002) is deleted and confirmed, then row 0's delete is tapped, opening a dialog that
     * is never confirmed. Once the reply lands, only n1002 may be gone, so two rows remain and
     * n1003 is still first.
     */
    @Test
    public void aReceivedListDeleteReplyRemovesItsOwnNoticeAfterAnotherDeleteTap() {
        final NoticeFragment received = open("student1", "123456", NoticeFragment.TAB_RECEIVED);
        row(received, 1, R.id.notice_received_list_item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        row(received, 0, R.id.notice_received_list_item_delete).performClick();
        TestServer.await(() -> has("n1002", "deletedBy", "u1001") && received.listView.getAdapter().getItemCount() == 2);
        assertEquals("n1003", ((NoticeReceivedAdapter) received.listView.getAdapter()).getItems().get(0).getResId());
    }

    /**
     * When a notice arrives while the notice tab is showing, the app starts MainTabActivity again
     * with a NoticeCmdEntity for n1002 under notifationMessage, and posts no notification.
     */
    @Test
    public void incomingNoticeWhileTheNoticeTabIsOnTopReopensTheMainScreen() {
        open("student1", "123456", NoticeFragment.TAB_RECEIVED);
        EMMessage message = new EMMessage(EMMessage.Type.CMD, EMMessage.ChatType.Chat, "teacher2", "student1", new CmdMessageBody("received"));
        message.setAttribute("notice", "{\"resId\":\"n1002\",\"title\":\"班会语音通知\"}");
        EMChatManager.getInstance().sendMessage(message);
        Intent relaunch = shadowOf(host).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), relaunch.getComponent().getClassName());
        assertEquals("n1002", ((NoticeCmdEntity) relaunch.getSerializableExtra("notifationMessage")).getResId());
        assertEquals(0, shadowOf((NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
