/*
 * Robolectric tests that drive the teacher's notice release flow end to end against an in-process
 * TestServer. The release screen collects receivers, text or voice and attachments; its header
 * button opens the settings step, and that step starts ReleaseService, whose result broadcast and
 * the server's stored notices are then checked. Receiver choices pass through the ImageUrlHelper
 * singleton, which setUp clears before each test. The helpers follow the flow's order:
 * chooseStudents before the release screen moves on, send only with the Intent the release screen
 * started, and lastNotice only after a successful send. Some tests then log in as a student and
 * open the received side.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;

import net.ralrivel.project.megrez.dao.DatumeBaseDao;
import net.ralrivel.project.megrez.dao.NoticeDao;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.HomeMenuEnum;
import net.ralrivel.project.megrez.dictionary.FileTypeEnum;
import net.ralrivel.project.megrez.dictionary.NoticeReceiveTypeEnum;
import net.ralrivel.project.megrez.dictionary.ReleaseStateEnum;
import net.ralrivel.project.megrez.dictionary.ReleasedNoticeTargetEnum;
import net.ralrivel.project.megrez.entity.DatumeBaseEntity;
import net.ralrivel.project.megrez.entity.NoticeAttachEntity;
import net.ralrivel.project.megrez.entity.ChooseReceiverResultEntity;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.entity.NoticeEntity;
import net.ralrivel.project.megrez.function.notice.ReleaseService;
import net.ralrivel.project.megrez.function.datumbase.DatumbaseActivity;
import net.ralrivel.project.megrez.function.notice.list.NoticeFragment;
import net.ralrivel.project.megrez.function.notice.list.NoticeReceivedDetailActivity;
import net.ralrivel.project.megrez.function.team.ActivityContactDetail;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.ImageUrlHelper;
import net.ralrivel.project.megrez.global.PathConfig;
import net.ralrivel.project.megrez.media.record.PeepListener;
import net.ralrivel.project.megrez.school.OrgProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test under Robolectric, so views, dialogs, toasts, the media player, started
 * activities and services, and sent broadcasts are shadows that the tests inspect and drive by
 * hand inside the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeReleaseTest {

    @Before
    public void setUp() throws Exception {
        // Paired with the stop in tearDown, so each test gets its own server run.
        TestServer.start();
        // teacher1 sends every notice here; tests that check the received side call login again
        // with a student account afterwards.
        TestServer.login("teacher1", "654321");
        // file() creates its files in the external storage directory, so storage is reported as
        // mounted before any of them is written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // chooseStudents stores its result in this shared singleton, so clearing it here keeps one
        // test's receivers from carrying into the next.
        ImageUrlHelper.getInstance().clearSelection();
    }

    @After
    public void tearDown() {
        // The failed-upload test stops its server mid-test and starts a new one, which this call
        // then stops.
        TestServer.stop();
    }

    /** Chooses the students as the chooser leaves them: in the result's user list. */
    static void chooseStudents(String... ids) {
        // Each id serves as both id and display name and counts as one student receiver;
        // chooseStudents("u1001", "u1002") yields two entries, which the picture test later finds
        // on the server as ["u1001","u1002"] in the same order.
        ArrayList<NoticeChooseReceiverEntity> users = new ArrayList<NoticeChooseReceiverEntity>();
        for (String id : ids) {
            NoticeChooseReceiverEntity user = new NoticeChooseReceiverEntity();
            user.setId(id);
            user.setName(id);
            user.setUserCount(1);
            user.setReceiveType(NoticeReceiveTypeEnum.Student.getValue());
            users.add(user);
        }
        ChooseReceiverResultEntity result = new ChooseReceiverResultEntity();
        result.setReceiveUserList(users);
        // The release screen picks up this result in place of a real chooser screen; without it,
        // the first check refuses to move on.
        ImageUrlHelper.getInstance().setChooseReceiverResult(result);
    }

    /**
     * Creates or resizes a file in external storage to exactly size bytes by setting its length,
     * without writing content; file("field.png", 1000) yields the file whose 1000-byte uploaded
     * copy the picture test measures.
     */
    static File file(String name, long size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            out.setLength(size);
        }
        return f;
    }

    /**
     * Each screen in the flow uses this header button to move on: the release screen opens the
     * settings step, the settings step sends, and the photo confirm screen returns its result.
     */
    static void next(Activity activity) {
        activity.findViewById(R.id.base_header_right_btn).performClick();
    }

    /** The release results broadcast so far. */
    static List<Intent> results() {
        List<Intent> results = new ArrayList<Intent>();
        // Robolectric keeps every broadcast the application has sent, so this list only grows
        // during a test; callers note its size before starting the service and read the entry at
        // that index afterwards.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("net.ralrivel.project.intent.action.RECEIVE_MESSAGE".equals(i.getAction())) {
                results.add(i);
            }
        }
        return results;
    }

    /** The settings step: sends, runs the release service it starts and returns its result. */
    static boolean send(Intent settings) {
        // setup() takes the settings screen through create, start and resume with the Intent the
        // release screen started, so it sees the same extras, such as noticeId.
        NoticeSettingAttachmentActivity step = Robolectric.buildActivity(NoticeSettingAttachmentActivity.class, settings).setup().get();
        next(step);
        // The test fails here unless the step finished its hand-off with result code 1204.
        assertEquals(1204, shadowOf(step).getResultCode());
        // Robolectric records started services but does not run them, so the Intent is taken here
        // and the service is built and started by hand.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        int before = results().size();
        Robolectric.buildService(ReleaseService.class, service).create().startCommand(0, 1);
        // Waits for both a new broadcast and an idle service, so a caller that goes on to read the
        // server or the local drafts does not overlap with the service's remaining work.
        TestServer.await(() -> results().size() > before && ReleaseService.isIdle());
        // A result broadcast without the sendSuccess extra reads as a failure.
        return results().get(before).getBooleanExtra("sendSuccess", false);
    }

    static JsonObject lastNotice() {
        // Assumes the notice just sent was appended last to the server's notices array; on an
        // empty array get(-1) throws.
        JsonArray notices = TestServer.server.data.getAsJsonArray("notices");
        return notices.get(notices.size() - 1).getAsJsonObject();
    }

    /**
     * Walks the release screen's checks in the order they fire: receiver first, then voice content
     * while the screen is still in its starting voice mode, then text content after switching to
     * text, then title length, and only then the move to the settings step.
     */
    @Test
    public void theChecksComeBeforeTheSettingsStep() {
        assertTrue(OrgProvider.getInstance().getHomeMenus().contains(HomeMenuEnum.NOTICE_RELEASE));
        NoticeReleaseActivity activity = Robolectric.buildActivity(NoticeReleaseActivity.class).setup().get();
        next(activity);
        assertEquals("请选择接收人！", ShadowToast.getTextOfLatestToast());

        chooseStudents("u1001");
        next(activity);
        assertEquals("请录入语音内容！", ShadowToast.getTextOfLatestToast());
        // Tapping this area switches the screen to text entry, so the next check asks for text
        // instead of voice.
        activity.findViewById(R.id.activity_release_notice_txt_img_llay).performClick();
        next(activity);
        assertEquals("请输入通知内容！", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.activity_release_notice_txt_content_et)).setText("明天停课");
        ((EditText) activity.findViewById(R.id.activity_release_notice_title_et)).setText("一二三四五六七八九十一二三四五六七八九十一");
        // The title set above has 21 characters, one over the 20 the screen allows, so it is
        // refused.
        next(activity);
        assertEquals("通知标题最多只能输入20个字哟~！", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.activity_release_notice_title_et)).setText("");
        // An empty title passes; the screen then fills in a default title that the pattern below
        // matches.
        next(activity);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertTrue(settings.getStringExtra("noticeTitle").matches("张老师.*发送的通知"));
        assertEquals("明天停课", settings.getStringExtra("noticeContent"));
    }

    @Test
    public void aTextNoticeWithAPictureReachesItsReceivers() throws Exception {
        // Two receivers, so the server's receiver list can be checked for both ids in order.
        chooseStudents("u1001", "u1002");
        NoticeReleaseActivity activity = Robolectric.buildActivity(NoticeReleaseActivity.class).setup().get();
        // Text mode, as in the checks test; otherwise the release would stop at the voice prompt.
        activity.findViewById(R.id.activity_release_notice_txt_img_llay).performClick();
        ((EditText) activity.findViewById(R.id.activity_release_notice_title_et)).setText("运动会");
        ((EditText) activity.findViewById(R.id.activity_release_notice_txt_content_et)).setText("周五运动会");

        activity.findViewById(R.id.activity_release_notice_add_attachment_ibtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notice_choose_attachment_album_ibtn).performClick();
        Intent album = shadowOf(activity).getNextStartedActivity();
        File picture = file("field.png", 1000);
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(picture.getAbsolutePath());
        // The album picker never runs; its result is fed back with code 1001 and the picture path
        // under imagePaths, after which the attachment counter reads 附件(1).
        shadowOf(activity).receiveResult(album, 1001, new Intent().putStringArrayListExtra("imagePaths", paths));
        assertEquals("附件(1)", ((TextView) activity.findViewById(R.id.activity_release_notice_attachment_tv)).getText().toString());

        next(activity);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertTrue(send(settings));

        JsonObject notice = lastNotice();
        assertEquals("运动会", notice.get("title").getAsString());
        // Receivers are stored as a JSON array of the chosen ids.
        assertEquals("[\"u1001\",\"u1002\"]", notice.get("receivers").toString());
        JsonObject attach = notice.getAsJsonArray("attachList").get(0).getAsJsonObject();
        assertEquals("field.png", attach.get("attachName").getAsString());
        // The stored url is relative to the server's file directory, and the uploaded copy keeps
        // the picture's 1000 bytes.
        assertTrue(new File(TestServer.server.fileDir, attach.get("url").getAsString()).length() == 1000);
        // The local record is found by the noticeId the release screen put into the settings
        // Intent, and is marked released.
        NoticeEntity sent = new NoticeDao(activity).findById(settings.getStringExtra("noticeId"));
        assertEquals(ReleaseStateEnum.ReleasedSuccess.getValue(), sent.getReleaseState());
        // findById still finds that record while findAll returns none, so findAll leaves out
        // notices released successfully.
        assertTrue(new NoticeDao(activity).findAll().isEmpty());

        // student2 is one of the two receivers: the contact test shows that student2's profile
        // sends to u1002.
        TestServer.login("student2", "123456");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its list view can be found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NoticeFragment()).commitNow();
        RecyclerView received = (RecyclerView) host.findViewById(R.id.fragment_notice_list);
        // The fragment loads its list from the server asynchronously, so the test waits for the
        // first row.
        TestServer.await(() -> received.getChildCount() > 0);
        assertEquals("运动会", ((TextView) received.getChildAt(0).findViewById(R.id.notice_received_list_item_title)).getText().toString());
    }

    /**
     * Records a voice of the given length from the 点击录音 prompt: the microphone's file is written
     * as the recording stops (a tap on the recording indicator).
     */
    static File record(NoticeReleaseActivity activity, int millis) throws Exception {
        // The record prompt must be showing, so a kept clip has to be removed before the helper is
        // called again, as the delete test does.
        assertTrue(activity.findViewById(R.id.activity_release_notice_start_record_tv).isShown());
        activity.findViewById(R.id.activity_release_notice_start_record_tv).performClick();
        assertTrue(activity.isRecording());
        assertTrue(!activity.findViewById(R.id.activity_release_notice_start_record_tv).isShown());
        // The activity names the clip after its private noticeId field, read here by reflection,
        // so the test writes exactly where the activity will look.
        File voice = new File(PeepListener.buildFilePath(PathConfig.VOICE_DIR, (String) ReflectionHelpers.getField(activity, "noticeId")));
        // No microphone runs under Robolectric, so the test writes the clip's six bytes itself;
        // the voice test later finds an uploaded file of the same 6-byte length.
        Files.write(voice.toPath(), new byte[]{35, 33, 65, 77, 82, 10});
        // The shadow media player needs media info registered for a source before it can open it;
        // the duration given here is what the activity reads as the clip length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(millis, 0));
        activity.findViewById(R.id.activity_release_notice_record_voice_llay).performClick();
        // Runs the work the stop posted to the main looper, such as the too-short toast or showing
        // the play area, before the helper returns.
        shadowOf(Looper.getMainLooper()).idle();
        // Returned even when the activity has deleted it, so callers can check that it is gone.
        return voice;
    }

    @Test
    public void aVoiceNoticeIsRecordedCappedAndSent() throws Exception {
        chooseStudents("u1002");
        NoticeReleaseActivity activity = Robolectric.buildActivity(NoticeReleaseActivity.class).setup().get();
        // A 500 ms clip is refused as too short, and its file is removed.
        File voice = record(activity, 500);
        assertEquals("说话时间太短", ShadowToast.getTextOfLatestToast());
        assertTrue(!voice.exists());

        activity.findViewById(R.id.activity_release_notice_start_record_tv).performClick();
        // Posting message 2010 to the activity's handler ends a recording without any tap, as the
        // next assertion confirms.
        activity.handler.sendEmptyMessage(2010);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!activity.isRecording());

        // 3400 ms shows as 3", whole seconds with the remainder dropped; the server later stores
        // voiceLength 3 for the same clip.
        record(activity, 3400);
        assertEquals("3\"", ((TextView) activity.findViewById(R.id.activity_release_notice_play_voice_time_tv)).getText().toString());
        // From here any source the player opens reports 3400 ms, not just the one registered in
        // record.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3400, 0));
        activity.findViewById(R.id.activity_release_notice_play_voice_rlay).performClick();
        // Advancing the clock 4 seconds, past the clip's 3.4, lets the player reach completion and
        // the screen show its finished toast.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(activity.mediaPlayer).getState());
        assertEquals("语音播放完毕!", ShadowToast.getTextOfLatestToast());
        next(activity);
        assertTrue(send(shadowOf(activity).getNextStartedActivity()));
        JsonObject notice = lastNotice();
        // The server stores this voice notice with contentType 2 and the clip length in whole
        // seconds.
        assertEquals(2, notice.get("contentType").getAsInt());
        assertEquals(3, notice.get("voiceLength").getAsInt());
        assertEquals(6, new File(TestServer.server.fileDir, notice.get("url").getAsString()).length());
    }

    @Test
    public void aDeletedClipIsRecordedAgainAndTheSecondIsSent() throws Exception {
        chooseStudents("u1002");
        NoticeReleaseActivity activity = Robolectric.buildActivity(NoticeReleaseActivity.class).setup().get();
        File voice = record(activity, 3400);
        // After the confirm button the file is removed and the play area hidden, which brings back
        // the record prompt the second record call needs.
        activity.findViewById(R.id.activity_release_notice_delete_voice_ibtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        assertTrue(!voice.exists());
        assertTrue(!activity.findViewById(R.id.activity_release_notice_play_voice_rlay).isShown());

        // 5200 ms gives voiceLength 5, so the second clip, not the deleted 3400 ms one, was sent.
        record(activity, 5200);
        next(activity);
        assertTrue(send(shadowOf(activity).getNextStartedActivity()));
        assertEquals(5, lastNotice().get("voiceLength").getAsInt());
    }

    @Test
    public void aTapOnTheVoiceTabWhileRecordingLeavesTheNextTapToStop() {
        NoticeReleaseActivity activity = Robolectric.buildActivity(NoticeReleaseActivity.class).setup().get();
        activity.findViewById(R.id.activity_release_notice_start_record_tv).performClick();
        assertTrue(activity.isRecording());
        // The voice tab is tapped mid-recording; the next tap on the indicator must still stop the
        // recording.
        activity.findViewById(R.id.activity_release_notice_voice_img_llay).performClick();
        activity.findViewById(R.id.activity_release_notice_record_voice_llay).performClick();
        assertTrue(!activity.isRecording());
    }

    @Test
    public void aFailedUploadLeavesAFailedDraftThatCanBeSentAgain() throws Exception {
        chooseStudents("u1001");
        NoticeReleaseActivity activity = Robolectric.buildActivity(NoticeReleaseActivity.class).setup().get();
        activity.findViewById(R.id.activity_release_notice_txt_img_llay).performClick();
        ((EditText) activity.findViewById(R.id.activity_release_notice_title_et)).setText("补考");
        ((EditText) activity.findViewById(R.id.activity_release_notice_txt_content_et)).setText("补考安排见附件");
        activity.findViewById(R.id.activity_release_notice_add_attachment_ibtn).performClick();
        // Local files come back with RESULT_OK and a list under filePaths, unlike the album's code
        // 1001 and imagePaths.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notice_choose_attachment_local_file_ibtn).performClick();
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(file("plan.pdf", 300).getAbsolutePath());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("filePaths", paths));
        next(activity);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // Only the running server instance is stopped, so the upload inside send fails and the
        // service reports failure.
        TestServer.server.stop();
        assertTrue(!send(settings));

        // The failed release stays as a local draft marked ReleaseFailed; it is the only draft,
        // read at index 0.
        NoticeEntity draft = new NoticeDao(activity).findAll().get(0);
        assertEquals(ReleaseStateEnum.ReleaseFailed.getValue(), draft.getReleaseState());
        TestServer.start();
        // Cleared again so the receivers on the second try must come from the draft, not from the
        // earlier chooseStudents.
        ImageUrlHelper.getInstance().clearSelection();
        // Reopens the release screen for the draft by its id with comTarget UnReleased; the title
        // and the attachment come back from it.
        NoticeReleaseActivity again = Robolectric.buildActivity(NoticeReleaseActivity.class, new Intent()
                .putExtra("noticeId", draft.getId()).putExtra("comTarget", ReleasedNoticeTargetEnum.UnReleased.getValue())).setup().get();
        assertEquals("补考", ((EditText) again.findViewById(R.id.activity_release_notice_title_et)).getText().toString());
        assertEquals("附件(1)", ((TextView) again.findViewById(R.id.activity_release_notice_attachment_tv)).getText().toString());
        next(again);
        assertTrue(send(shadowOf(again).getNextStartedActivity()));
        // The receiver and the attachment stored on the draft reach the server on the retry.
        assertEquals("[\"u1001\"]", lastNotice().get("receivers").toString());
        assertEquals("plan.pdf", lastNotice().getAsJsonArray("attachList").get(0).getAsJsonObject().get("attachName").getAsString());
        // Once released, the draft no longer appears in findAll.
        assertTrue(new NoticeDao(activity).findAll().isEmpty());
    }

    /** The release screen its control started, after checking that the Intent carries exactly these extras. */
    static NoticeReleaseActivity released(Activity from, String... extras) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(NoticeReleaseActivity.class.getName(), intent.getComponent().getClassName());
        // Key sets are compared as sorted sets, so order is ignored but any missing or additional
        // key fails; for the forward button the keys are comTarget and notice.
        assertEquals(new java.util.TreeSet<String>(java.util.Arrays.asList(extras)), new java.util.TreeSet<String>(intent.getExtras().keySet()));
        return Robolectric.buildActivity(NoticeReleaseActivity.class, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the received-notice detail for a server resId and waits until its private noticeDetail
     * field is loaded, so callers can read its views and press its buttons.
     */
    static NoticeReceivedDetailActivity received(String resId) {
        NoticeReceivedDetailActivity detail = Robolectric.buildActivity(NoticeReceivedDetailActivity.class,
                new Intent().putExtra("resId", resId)).setup().get();
        TestServer.await(() -> ReflectionHelpers.getField(detail, "noticeDetail") != null);
        return detail;
    }

    /**
     * Three controls outside the release screen open it pre-filled: forwarding a received notice,
     * sending to a contact from a profile, and sending saved files from the datum base list, each
     * checked by its extras and a successful send.
     */
    @Test
    public void forwardContactAndDatumBaseControlsFillTheForm() throws Exception {
        NoticeReceivedDetailActivity detail = received("n1001");
        detail.findViewById(R.id.activity_notice_received_detail_forward_btn).performClick();
        // The forward path brings no receivers, so they are chosen here before the release screen
        // is built.
        chooseStudents("u1002");
        NoticeReleaseActivity forward = released(detail, "comTarget", "notice");
        assertEquals("期末考试安排", ((EditText) forward.findViewById(R.id.activity_release_notice_title_et)).getText().toString());
        assertTrue(((EditText) forward.findViewById(R.id.activity_release_notice_txt_content_et)).getText().toString().startsWith("期末考试将于"));
        next(forward);
        assertTrue(send(shadowOf(forward).getNextStartedActivity()));
        // The forwarded attachment keeps its existing server url rather than a new upload path.
        assertEquals("notice/seat.png", lastNotice().getAsJsonArray("attachList").get(0).getAsJsonObject().get("url").getAsString());
        assertEquals(1, lastNotice().get("needSign").getAsInt());

        // Cleared so the contact path must supply its receiver through its own extras.
        ImageUrlHelper.getInstance().clearSelection();
        ActivityContactDetail profile = Robolectric.buildActivity(ActivityContactDetail.class, new Intent().putExtra("username", "student2")).setup().get();
        // The profile loads userInfo from the server asynchronously, so the test waits for it
        // before pressing send.
        TestServer.await(() -> ReflectionHelpers.getField(profile, "userInfo") != null);
        profile.findViewById(R.id.contact_detail_send_notice).performClick();
        NoticeReleaseActivity contact = released(profile, "comTarget", "receiverNames", "receiverRoleCode", "userId", "orgCode", "avatar");
        // The receiver line comes from the extras: one name and a count of 1.
        assertEquals("王同学 共1人", ((TextView) contact.findViewById(R.id.activity_release_notice_receiver_tv)).getText().toString());
        contact.findViewById(R.id.activity_release_notice_txt_img_llay).performClick();
        ((EditText) contact.findViewById(R.id.activity_release_notice_txt_content_et)).setText("请来办公室");
        next(contact);
        assertTrue(send(shadowOf(contact).getNextStartedActivity()));
        assertEquals("[\"u1002\"]", lastNotice().get("receivers").toString());

        for (String name : new String[]{"guide.pdf", "map.png"}) {
            // Each file is written under the download directory, and a matching DatumeBaseEntity
            // is saved with id, resId, name and path all set to the file name, for user u2001.
            Files.write(new File(ApiPaths.DOWNLOAD_DIR + name).toPath(), new byte[10]);
            DatumeBaseEntity saved = new DatumeBaseEntity();
            saved.setId(name);
            saved.setResId(name);
            saved.setUserId("u2001");
            saved.setName(name);
            saved.setPath(name);
            saved.setCreateTime(new java.util.Date());
            new DatumeBaseDao(detail).save(saved);
        }
        DatumbaseActivity datumBase = Robolectric.buildActivity(DatumbaseActivity.class).setup().get();
        ListView files = datumBase.findViewById(R.id.datumbase_lv);
        // Creates the ListView's row views, so getChildAt can reach rows and their checkboxes.
        shadowOf(files).populateItems();
        files.getChildAt(0).findViewById(R.id.datumbase_item_cb).performClick();
        files.getChildAt(1).findViewById(R.id.datumbase_item_cb).performClick();
        datumBase.findViewById(R.id.datumbase_send_notice_btn).performClick();
        chooseStudents("u1001");
        NoticeReleaseActivity attached = released(datumBase, "comTarget", "isFile", "filePaths");
        // Both checked files become attachments, and both reach the server.
        assertEquals("附件(2)", ((TextView) attached.findViewById(R.id.activity_release_notice_attachment_tv)).getText().toString());
        attached.findViewById(R.id.activity_release_notice_txt_img_llay).performClick();
        ((EditText) attached.findViewById(R.id.activity_release_notice_txt_content_et)).setText("资料见附件");
        next(attached);
        assertTrue(send(shadowOf(attached).getNextStartedActivity()));
        assertEquals(2, lastNotice().getAsJsonArray("attachList").size());
    }

    /** Attachments of the given type and size, as the dialog holds them. */
    static ArrayList<NoticeAttachEntity> attachments(int count, FileTypeEnum type, long size) {
        ArrayList<NoticeAttachEntity> list = new ArrayList<NoticeAttachEntity>();
        for (int i = 0; i < count; i++) {
            NoticeAttachEntity attach = new NoticeAttachEntity();
            // Ids join "a", the index and the type's string form, so calls with different types
            // give distinct ids; local urls take the type's label as extension, and no file is
            // created at them.
            attach.setId("a" + i + type);
            // Marked local with the given size, so each counts toward the dialog's type and size
            // limits.
            attach.setIsLocal(BooleanEnum.True.getValue());
            attach.setFileType(type.getValue());
            attach.setAttachSize(size);
            attach.setLocalUrl("/sdcard/a" + i + "." + type.getLabel());
            list.add(attach);
        }
        return list;
    }

    @Test
    public void theAttachmentLimits() {
        NoticeReleaseActivity activity = Robolectric.buildActivity(NoticeReleaseActivity.class).setup().get();
        activity.findViewById(R.id.activity_release_notice_add_attachment_ibtn).performClick();
        // Nine pictures fill the picture limit, so the album button is refused and the count stays
        // 附件(9).
        activity.attachSelectDialog.addAttachments(attachments(9, FileTypeEnum.Png, 10));
        activity.attachSelectDialog.findViewById(R.id.dialog_notice_choose_attachment_album_ibtn).performClick();
        assertEquals("最多只能选择9张图片！，不能再选择了！", ShadowToast.getTextOfLatestToast());
        assertEquals("附件(9)", ((TextView) activity.findViewById(R.id.activity_release_notice_attachment_tv)).getText().toString());

        // Ten PDFs fill the file limit; the local file button is refused, and with both limits
        // full the datum base button gets the combined message.
        activity.attachSelectDialog.addAttachments(attachments(10, FileTypeEnum.Pdf, 10));
        activity.attachSelectDialog.findViewById(R.id.dialog_notice_choose_attachment_local_file_ibtn).performClick();
        assertEquals("最多只能选择10个文件！，不能再选择了！", ShadowToast.getTextOfLatestToast());
        activity.attachSelectDialog.findViewById(R.id.dialog_notice_choose_attachment_database_ibtn).performClick();
        assertEquals("最多只能选择9张图片和10个文件！，不能再选择了！", ShadowToast.getTextOfLatestToast());

        // A fresh screen, so the size check is seen apart from the count limits.
        NoticeReleaseActivity big = Robolectric.buildActivity(NoticeReleaseActivity.class).setup().get();
        big.findViewById(R.id.activity_release_notice_add_attachment_ibtn).performClick();
        // 20 * 1024 * 1024 = 20971520 bytes in one PDF already meets the 20M total, so even the
        // camera button is refused.
        big.attachSelectDialog.addAttachments(attachments(1, FileTypeEnum.Pdf, 20 * 1024 * 1024));
        big.attachSelectDialog.findViewById(R.id.dialog_notice_choose_attachment_photograph_ibtn).performClick();
        assertEquals("附件总大小不能超过20M，不能再选择了！", ShadowToast.getTextOfLatestToast());
        // A refused choice starts no picker.
        assertEquals(null, shadowOf(big).getNextStartedActivity());
    }

    @Test
    public void picturesComeFromTheCameraAndTheDatumBase() throws Exception {
        NoticeReleaseActivity activity = Robolectric.buildActivity(NoticeReleaseActivity.class).setup().get();
        activity.findViewById(R.id.activity_release_notice_add_attachment_ibtn).performClick();
        activity.attachSelectDialog.findViewById(R.id.dialog_notice_choose_attachment_photograph_ibtn).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The test writes 100 bytes where the activity expects the camera's photo, at the path
        // built from its screenshotsDir and photoFileName.
        Files.write(new File(NoticeReleaseActivity.screenshotsDir, NoticeReleaseActivity.photoFileName).toPath(), new byte[100]);
        // The camera answers RESULT_OK with no data Intent; the activity then opens a confirm
        // screen for the photo.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        // The confirm screen is built from the Intent the activity started and accepted with its
        // header button; its result code and Intent are passed back by hand.
        PhotographChooseAttachmentActivity photo = Robolectric.buildActivity(PhotographChooseAttachmentActivity.class, confirm).setup().get();
        next(photo);
        shadowOf(activity).receiveResult(confirm, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());

        activity.attachSelectDialog.findViewById(R.id.dialog_notice_choose_attachment_database_ibtn).performClick();
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(file("saved.jpg", 50).getAbsolutePath());
        // The datum base picker answers with code 1003 and the image paths, so the camera photo
        // and saved.jpg make 附件(2).
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 1003, new Intent().putStringArrayListExtra("imagePaths", paths));
        assertEquals("附件(2)", ((TextView) activity.findViewById(R.id.activity_release_notice_attachment_tv)).getText().toString());
    }

    /**
     * Deletes an attachment's file after the settings step has handed off but before the service
     * runs, so send is not used: the deletion must fall between its steps.
     */
    @Test
    public void anAttachmentWhoseFileIsGoneFailsTheRelease() throws Exception {
        chooseStudents("u1001");
        NoticeReleaseActivity activity = Robolectric.buildActivity(NoticeReleaseActivity.class).setup().get();
        activity.findViewById(R.id.activity_release_notice_txt_img_llay).performClick();
        ((EditText) activity.findViewById(R.id.activity_release_notice_txt_content_et)).setText("见附件");
        activity.findViewById(R.id.activity_release_notice_add_attachment_ibtn).performClick();
        File gone = file("gone.pdf", 10);
        activity.attachSelectDialog.addAttachments(attachments(1, FileTypeEnum.Pdf, 10));
        // The helper's url is replaced with the path of the file created above.
        activity.attachSelectDialog.getAttachments().get(0).setLocalUrl(gone.getAbsolutePath());
        next(activity);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        NoticeSettingAttachmentActivity step = Robolectric.buildActivity(NoticeSettingAttachmentActivity.class, settings).setup().get();
        next(step);
        // Deleted only now, after the settings step has passed, so only the service meets the
        // missing file.
        gone.delete();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        int before = results().size();
        Robolectric.buildService(ReleaseService.class, service).create().startCommand(0, 1);
        TestServer.await(() -> results().size() > before && ReleaseService.isIdle());
        // The default is true, so the test passes only when the broadcast explicitly reports
        // failure.
        assertTrue(!results().get(before).getBooleanExtra("sendSuccess", true));
        assertEquals(ReleaseStateEnum.ReleaseFailed.getValue(), new NoticeDao(activity).findAll().get(0).getReleaseState());
    }

    @Test
    public void aForwardedVoiceIsFetchedToPlayAndSentWithTheAttachment() {
        // n1004 is a voice notice on the server with one attachment.
        NoticeReceivedDetailActivity detail = received("n1004");
        detail.findViewById(R.id.activity_notice_received_detail_forward_btn).performClick();
        chooseStudents("u1001");
        NoticeReleaseActivity forward = released(detail, "comTarget", "notice");
        // The forwarded clip shows as playable in place of the record prompt.
        assertTrue(forward.findViewById(R.id.activity_release_notice_play_voice_rlay).isShown());
        assertTrue(!forward.findViewById(R.id.activity_release_notice_start_record_tv).isShown());
        assertEquals("附件(1)", ((TextView) forward.findViewById(R.id.activity_release_notice_attachment_tv)).getText().toString());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Tapping play first fetches the clip from the server, so the test waits until it is
        // loaded and a player exists.
        forward.findViewById(R.id.activity_release_notice_play_voice_rlay).performClick();
        TestServer.await(() -> forward.voiceLoaded && forward.mediaPlayer != null);
        // The fetched clip is saved at the path built from the screen's noticeId, the same rule
        // record uses.
        assertTrue(new File(PeepListener.buildFilePath(PathConfig.VOICE_DIR, (String) ReflectionHelpers.getField(forward, "noticeId"))).length() > 0);
        next(forward);
        assertTrue(send(shadowOf(forward).getNextStartedActivity()));
        // The forwarded voice keeps its server url rather than being uploaded again.
        assertEquals("notice/meeting.wav", lastNotice().get("url").getAsString());

        // The receiver sees the title, the voice clip and the attachment; a student may not forward.
        TestServer.login("student1", "123456");
        // The new notice is opened by the resId the server assigned it.
        NoticeReceivedDetailActivity seen = received(lastNotice().get("resId").getAsString());
        assertEquals("教研会语音通知", text(seen, R.id.activity_notice_received_detail_title));
        assertEquals("1\"", text(seen, R.id.activity_notice_received_detail_voice_length));
        assertEquals("附件(1)", text(seen, R.id.activity_notice_received_detail_attach_title));
        ListView attachments = seen.findViewById(R.id.activity_notice_received_detail_attach_list);
        // The attachment list's adapter holds NoticeAttachEntity items, so the first one's name
        // can be read directly.
        assertEquals("教研会议程.txt", ((NoticeAttachEntity) attachments.getAdapter().getItem(0)).getAttachName());
        assertTrue(!seen.findViewById(R.id.activity_notice_received_detail_forward_btn).isShown());
    }
}
