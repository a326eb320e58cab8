/*
 * Drives the received-notice screens through Robolectric against TestServer. Each test starts the
 * server, logs in as student1, then stops the server afterwards. Most tests open a
 * NoticeReceivedDetailActivity through received, click views, and use TestServer.await until the
 * UI or the server's stored notice record has changed. A screen that a click would start is
 * rebuilt by hand from the Intent the previous activity recorded, because Robolectric records
 * startActivity calls instead of launching them. The last test feeds a CMD chat message into
 * EMChatManager and follows the notification it produces back to the detail screen.
 */
package net.ralrivel.project.megrez.function.notice.list;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.google.gson.JsonPrimitive;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.dao.DatumeBaseDao;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.function.common.NotifationRedirectActivity;
import net.ralrivel.project.megrez.function.team.ActivityContactDetail;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.NotificationHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notice details, sign/read lists, attachments, voice and the incoming notice message. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDetailTest {

    /**
     * Every test acts as student1, and the signedBy and readBy assertions expect that user's id to
     * be u1001.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("student1", "123456");
    }

    /**
     * Paired with setUp so that each test starts TestServer once and stops it once.
     */
    @After
    public void tearDown() {
        TestServer.stop();
    }

    /**
     * Builds the received-detail screen for resId through create, start and resume. It then blocks
     * until noticeDetail is set, which the tests take as the detail having loaded.
     */
    static NoticeReceivedDetailActivity received(String resId) {
        Intent intent = new Intent().putExtra("resId", resId);
        final NoticeReceivedDetailActivity detail = Robolectric.buildActivity(NoticeReceivedDetailActivity.class, intent).setup().get();
        // setup() can return before the detail has arrived, so without this wait the callers'
        // label and attachment checks could read views that are still empty.
        TestServer.await(() -> detail.noticeDetail != null);
        return detail;
    }

    /**
     * Checks both sides of signing n1001: the button label changes from the unsigned text to the
     * signed text, and the server's record lists u1001 under signedBy.
     */
    @Test
    public void signFromDetail() {
        final NoticeReceivedDetailActivity detail = received("n1001");
        assertEquals("签收", detail.signButton.getText().toString());
        detail.signButton.performClick();
        // The label only changes once the sign request answers, hence the polling wait before the
        // server check.
        TestServer.await(() -> "已签收".equals(detail.signButton.getText().toString()));
        assertTrue(TestServer.server.find("notices", "resId", "n1001").getAsJsonArray("signedBy").contains(new JsonPrimitive("u1001")));
    }

    /**
     * Notice n1003 with needSign true has one signed and one unsigned recipient, so each header
     * reads 1. Tapping the first unsigned cell must start ActivityContactDetail for student1. The
     * "more" screen for the signed side then lists student2 first.
     */
    @Test
    public void signReadListsOpenTheProfileAndTheFullList() {
        Intent intent = new Intent().putExtra("resId", "n1003").putExtra("needSign", BooleanEnum.True.getValue());
        final NoticeSignReadActivity signRead = Robolectric.buildActivity(NoticeSignReadActivity.class, intent).setup().get();
        TestServer.await(() -> signRead.unSignReadAdapter != null && signRead.signReadAdapter != null);
        assertEquals("未签收(1)", signRead.unSignReadNumText.getText().toString());
        assertEquals("已签收(1)", signRead.signReadNumText.getText().toString());
        // populateItems makes the grid create its child views without a real layout pass, so
        // getChildAt(0) is not null.
        shadowOf(signRead.unSignReadGrid).populateItems();
        signRead.unSignReadGrid.getChildAt(0).findViewById(R.id.notice_sign_read_list_item_container).performClick();
        Intent profile = shadowOf(signRead).getNextStartedActivity();
        assertEquals(ActivityContactDetail.class.getName(), profile.getComponent().getClassName());
        assertEquals("student1", profile.getStringExtra("username"));

        // The same Intent object is reused, so the more screen also gets resId n1003 and needSign,
        // plus signReadFlag to pick the signed list.
        intent.putExtra("signReadFlag", BooleanEnum.True.getValue());
        final NoticeSignReadMoreActivity more = Robolectric.buildActivity(NoticeSignReadMoreActivity.class, intent).setup().get();
        TestServer.await(() -> more.signReadAdapter != null);
        assertEquals("已签收(1)", more.titleText.getText().toString());
        assertEquals("student2", more.signReadAdapter.getSignReadMoreList().get(0).getUsername());
    }

    /**
     * Notice n1001 has two attachments, and row 1 is the text file. Saving it must write the file
     * under ApiPaths.DOWNLOAD_DIR, store a DatumeBaseDao record for a1002, and show savedLayout.
     */
    @Test
    public void fileAttachmentIsSavedToTheDatumBaseOnce() {
        NoticeReceivedDetailActivity detail = received("n1001");
        assertEquals("附件(2)", detail.attachTitleText.getText().toString());
        shadowOf(detail.attachListView).populateItems();
        detail.attachListView.getChildAt(1).findViewById(R.id.notice_detail_attachment_list_item_attachment_container).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        final NoticePreviewFileActivity preview = Robolectric.buildActivity(NoticePreviewFileActivity.class, next).setup().get();
        // Deleting the file first means the later isFile check can only pass if this save wrote
        // it.
        new File(ApiPaths.DOWNLOAD_DIR, "考试须知.txt").delete();
        preview.saveButton.performClick();
        TestServer.await(() -> preview.savedLayout.isShown());
        assertEquals("已保存到资料库！", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(ApiPaths.DOWNLOAD_DIR, "考试须知.txt").isFile());
        assertNotNull(new DatumeBaseDao(preview).findByResId("a1002"));
        // A second visit finds it in the library.
        NoticePreviewFileActivity again = Robolectric.buildActivity(NoticePreviewFileActivity.class, next).setup().get();
        // This second screen is built from the same Intent with no save click, so savedLayout
        // showing depends on the record stored by the first save.
        assertTrue(again.savedLayout.isShown());
    }

    /**
     * Row 0 is the image attachment. Its Intent carries attachIndex 0, and the preview pager is
     * expected to hold a single page.
     */
    @Test
    public void imageAttachmentPreviewSavesTheImage() {
        NoticeReceivedDetailActivity detail = received("n1001");
        shadowOf(detail.attachListView).populateItems();
        detail.attachListView.getChildAt(0).findViewById(R.id.notice_detail_attachment_list_item_attachment_container).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(0, next.getIntExtra("attachIndex", -1));
        NoticePreviewImageActivity preview = Robolectric.buildActivity(NoticePreviewImageActivity.class, next).setup().get();
        assertEquals(1, preview.viewPager.getAdapter().getCount());
        // The old copy is removed so that the isFile check proves this download.
        new File(ApiPaths.DOWNLOAD_DIR, "考场座位图.png").delete();
        // With only one page in the pager, this lookup can only find that page's download button.
        preview.viewPager.findViewById(R.id.preview_image_pager_item_download).performClick();
        TestServer.await(() -> "已保存到资料库！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(ApiPaths.DOWNLOAD_DIR, "考场座位图.png").isFile());
    }

    /**
     * ShadowMediaPlayer needs media info registered for a data source before it can play it. Here
     * the local clip path is registered with a duration of 1000 ms and no preparation delay.
     */
    @Test
    public void voiceIsFetchedThenPlayed() {
        final File clip = new File(ApiPaths.VOICE_PATH, "meeting.wav");
        // Removing the clip forces the screen to fetch it, and the final isFile check confirms the
        // fetch happened.
        clip.delete();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        final NoticeReceivedDetailActivity detail = received("n1002");
        assertEquals("1\"", detail.voiceLengthText.getText().toString());
        detail.voiceLayout.performClick();
        // The icon switching to the notice_voice_playing drawable is the sign that playback
        // started after the fetch.
        TestServer.await(() -> shadowOf(detail.voiceIcon.getDrawable()).getCreatedFromResId() == R.drawable.notice_voice_playing);
        assertTrue(clip.isFile());
    }

    /**
     * A CMD message carries a JSON notice attribute for n1002. The app is expected to raise the
     * unread count to 1 and post one notification whose text joins the sender's name and the
     * title. Tapping that notification goes through NotifationRedirectActivity, which opens the
     * detail for n1002 and clears the notification.
     */
    @Test
    public void incomingNoticeMessageIsNotifiedAndOpensTheDetail() {
        // A detail for a different notice, n1003, is already open when the message arrives.
        final NoticeReceivedDetailActivity current = received("n1003");
        NotificationHelper helper = NotificationHelper.getInstance();
        // Resetting to 0 means the expected count of 1 comes only from this message.
        helper.setUnreadCount(0);
        EMMessage message = new EMMessage(EMMessage.Type.CMD, EMMessage.ChatType.Chat, "teacher2", "student1", new CmdMessageBody("received"));
        message.setAttribute("notice", "{\"resId\":\"n1002\",\"title\":\"班会语音通知\",\"sendUserRealName\":\"王主任\"}");
        EMChatManager.getInstance().sendMessage(message);
        assertEquals(1, helper.getUnreadCount());
        NotificationManager manager = (NotificationManager) current.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("王主任发来通知：班会语音通知", shadowOf(notification).getContentText().toString());
        // The notification's PendingIntent is read back as the Intent a tap would send, and the
        // redirect screen is then built from it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        NotifationRedirectActivity redirect = Robolectric.buildActivity(NotifationRedirectActivity.class, tap).setup().get();
        Intent next = shadowOf(redirect).getNextStartedActivity();
        assertEquals(NoticeReceivedDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n1002", next.getStringExtra("resId"));
        // Once the redirect has run, the notification manager must hold no notifications.
        assertEquals(0, shadowOf(manager).size());
    }
}
