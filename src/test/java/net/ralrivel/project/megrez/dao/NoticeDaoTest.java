/*
 * Exercises notice draft storage through NoticeDao, NoticeReceiverDao and NoticeAttachDao, with
 * TestServer started and logged in before each test and stopped after it. One test saves five
 * drafts and checks which of them the listing, paging and keyword search calls return, and in what
 * order. The other stores a voice draft with its receivers and attachments, reads each back field
 * by field, and deletes all three kinds of row. The draft helper saves a notice and then re-reads
 * it, so tests work with the stored row.
 */
package net.ralrivel.project.megrez.dao;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.NoticeContentTypeEnum;
import net.ralrivel.project.megrez.dictionary.NoticeReceiveTypeEnum;
import net.ralrivel.project.megrez.dictionary.NoticeTypeEnum;
import net.ralrivel.project.megrez.dictionary.ReleaseStateEnum;
import net.ralrivel.project.megrez.entity.NoticeAttachEntity;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.entity.NoticeEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NoticeDaoTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit 4 builds a new instance for each test, so each test gets its own DAO; it is created
     * here, before setUp starts the server.
     */
    private final NoticeDao notices = new NoticeDao(context);

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("student1", "123456");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /**
     * Returns what findById reads back rather than the object built here, so callers get the
     * stored row with its sequence, which the paging calls take as their anchor.
     */
    private NoticeEntity draft(String id, String title, String content, int state, String user) throws Exception {
        NoticeEntity notice = new NoticeEntity();
        notice.setNoticeId(id);
        notice.setNoticeType(NoticeTypeEnum.UnReleased.getValue());
        notice.setTitle(title);
        notice.setContent(content);
        notice.setContentType(NoticeContentTypeEnum.Text.getValue());
        notice.setReleaseState(state);
        notice.setCreateUserId(user);
        notice.setCreateTime(new Date());
        notices.save(notice);
        return notices.findById(id);
    }

    /**
     * Turns a result into its ids in result order, so one assertEquals checks both membership and
     * ordering.
     */
    private static List<String> ids(List<NoticeEntity> list) {
        List<String> ids = new ArrayList<String>();
        for (NoticeEntity notice : list) {
            ids.add(notice.getId());
        }
        return ids;
    }

    @Test
    public void unsentDraftsOfTheUserArePagedAndSearchedNewestFirst() throws Exception {
        // Only d1 to d3 qualify: sent is ReleasedSuccess and other belongs to u1002, so both drop
        // out of every list below, while d2 is Releasing and is still listed.
        int failed = ReleaseStateEnum.ReleaseFailed.getValue();
        draft("d1", "期中考试安排", "周五上午", failed, "u1001");
        int middle = draft("d2", "运动会", "考试后举行", ReleaseStateEnum.Releasing.getValue(), "u1001").getSequence();
        draft("d3", "放假通知", "元旦", failed, "u1001");
        draft("sent", "考试已发", "", ReleaseStateEnum.ReleasedSuccess.getValue(), "u1001");
        draft("other", "考试", "", failed, "u1002");

        assertEquals(Arrays.asList("d3", "d2", "d1"), ids(notices.findAll()));
        // With d2's sequence as anchor, a second argument of 1 gives only the newer d3 and 2 only
        // the older d1; the anchor row itself is in neither page.
        assertEquals(Arrays.asList("d3"), ids(notices.findPage(middle, 1)));
        assertEquals(Arrays.asList("d1"), ids(notices.findPage(middle, 2)));
        // The keyword is matched in the title or the content: d1 has it in its title, d2 only in
        // its content, and d3 in neither; sent and other also contain it but stay excluded.
        assertEquals(Arrays.asList("d2", "d1"), ids(notices.search("考试")));
        assertEquals(Arrays.asList("d1"), ids(notices.searchPage(middle, 2, "考试")));
        // A null keyword filters nothing, and Integer.MAX_VALUE lies above every sequence, so the
        // older-than page is the whole list.
        assertEquals(Arrays.asList("d3", "d2", "d1"), ids(notices.searchPage(Integer.MAX_VALUE, 2, null)));

        // Saving a draft again replaces its row, which takes a new sequence: it moves to the top.
        draft("d1", "期中考试安排（改）", "周五上午", failed, "u1001");
        assertEquals(Arrays.asList("d1", "d3", "d2"), ids(notices.findAll()));
        // findById returns the new title while findAll still holds three ids, so no second d1 row
        // was added.
        assertEquals("期中考试安排（改）", notices.findById("d1").getTitle());
    }

    @Test
    public void aDraftKeepsItsVoiceReceiversAndAttachmentsUntilDeletedWithThem() throws Exception {
        NoticeEntity voice = new NoticeEntity();
        voice.setNoticeId("v1");
        voice.setNoticeType(NoticeTypeEnum.UnReleased.getValue());
        voice.setContentType(NoticeContentTypeEnum.Voice.getValue());
        voice.setVoiceUrl("v1.amr");
        voice.setVoiceLength(12);
        voice.setIsLocal(BooleanEnum.True.getValue());
        voice.setReleaseState(ReleaseStateEnum.Releasing.getValue());
        voice.setCreateUserId("u1001");
        // A fixed millisecond value lets the read-back time be compared exactly.
        voice.setCreateTime(new Date(1767225600000L));
        notices.save(voice);
        NoticeEntity saved = notices.findById("v1");
        assertEquals("v1.amr", saved.getVoiceUrl());
        assertEquals(12, saved.getVoiceLength());
        assertEquals(BooleanEnum.True.getValue(), saved.getIsLocal());
        assertEquals(1767225600000L, saved.getCreateTime().getTime());

        NoticeReceiverDao receivers = new NoticeReceiverDao(context);
        List<NoticeChooseReceiverEntity> chosen = Arrays.asList(
                receiver("org1", "教务处", NoticeReceiveTypeEnum.Org.getValue(), 8),
                receiver("u2001", "王老师", NoticeReceiveTypeEnum.OrgUser.getValue(), 0));
        // Saving the same two receivers twice still leaves two rows for v1, so a repeated save
        // replaces rather than appends.
        receivers.saveAll(chosen);
        receivers.saveAll(chosen);
        ArrayList<NoticeChooseReceiverEntity> back = receivers.findByNoticeId("v1");
        assertEquals(2, back.size());
        // indexOf and contains compare through equals, so the read-back receivers must equal the
        // ones built here.
        NoticeChooseReceiverEntity org = back.get(back.indexOf(chosen.get(0)));
        assertEquals("教务处", org.getName());
        assertEquals(NoticeReceiveTypeEnum.Org.getValue(), org.getReceiveType());
        assertEquals(8, org.getUserCount());
        assertTrue(back.contains(chosen.get(1)));

        NoticeAttachDao attaches = new NoticeAttachDao(context);
        attaches.save(attach("a.pdf", BooleanEnum.True.getValue(), "/sdcard/a.pdf"));
        attaches.save(attach("b.png", BooleanEnum.False.getValue(), "files/b.png"));
        ArrayList<NoticeAttachEntity> files = attaches.findByNoticeId("v1");
        // Attachments come back in save order; the local one carries only a local path and the
        // remote one only a url.
        assertEquals("/sdcard/a.pdf", files.get(0).getLocalUrl());
        assertNull(files.get(0).getUrl());
        assertEquals("files/b.png", files.get(1).getUrl());
        assertEquals(2048, files.get(1).getAttachSize());
        assertTrue(attaches.exists("v1", "b.png"));

        // Each DAO is cleared for v1 on its own before the checks.
        notices.delete("v1");
        receivers.deleteByNoticeId("v1");
        attaches.deleteByNoticeId("v1");
        assertFalse(notices.exists("v1"));
        assertTrue(receivers.findByNoticeId("v1").isEmpty());
        assertFalse(attaches.exists("v1", "b.png"));
    }

    private static NoticeChooseReceiverEntity receiver(String id, String name, int type, int users) {
        NoticeChooseReceiverEntity receiver = new NoticeChooseReceiverEntity();
        receiver.setId(id);
        receiver.setNoticeId("v1");
        receiver.setName(name);
        receiver.setReceiveType(type);
        receiver.setUserCount(users);
        receiver.setCreateUserId("u1001");
        return receiver;
    }

    private static NoticeAttachEntity attach(String name, int local, String path) {
        NoticeAttachEntity attach = new NoticeAttachEntity();
        attach.setNoticeId("v1");
        attach.setAttachName(name);
        attach.setIsLocal(local);
        // The path goes to the local url for a local file and to the url otherwise, never to both,
        // which is why the url of the local attachment is expected to be null.
        if (local == BooleanEnum.True.getValue()) {
            attach.setLocalUrl(path);
        } else {
            attach.setUrl(path);
        }
        attach.setAttachSize(2048);
        attach.setCreateTime(new Date());
        return attach;
    }
}
