/*
 * Follows a file from a received notice into the user's datum base. As student1, the test opens
 * notice n1001, previews its second attachment and saves it, adds a row pointing to a file for
 * user u1002, then opens DatumbaseActivity. The list must hold only the saved file and open it
 * with an ACTION_VIEW intent, and the send-notice button must stay hidden for a student.
 */
package net.ralrivel.project.megrez.function.datumbase;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.dao.DatumeBaseDao;
import net.ralrivel.project.megrez.entity.DatumeBaseEntity;
import net.ralrivel.project.megrez.function.notice.list.NoticePreviewFileActivity;
import net.ralrivel.project.megrez.function.notice.list.NoticeReceivedDetailActivity;
import net.ralrivel.project.megrez.global.ApiPaths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DatumbaseActivityTest {

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void listsTheFileSavedFromANoticeAndOpensIt() throws Exception {
        TestServer.start();
        TestServer.login("student1", "123456");
        NoticeReceivedDetailActivity notice = Robolectric.buildActivity(NoticeReceivedDetailActivity.class,
                new Intent().putExtra("resId", "n1001")).setup().get();
        ListView attachments = notice.findViewById(R.id.activity_notice_received_detail_attach_list);
        TestServer.await(() -> attachments.getAdapter() != null && attachments.getAdapter().getCount() == 2);
        // populateItems makes the ListView create its rows, so getChildAt can reach the second
        // attachment's container.
        shadowOf(attachments).populateItems();
        attachments.getChildAt(1).findViewById(R.id.notice_detail_attachment_list_item_attachment_container).performClick();
        NoticePreviewFileActivity preview = Robolectric.buildActivity(NoticePreviewFileActivity.class,
                shadowOf(notice).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.activity_notice_preview_file_save).performClick();
        TestServer.await(() -> preview.findViewById(R.id.activity_notice_preview_file_saved).isShown());

        // another user's saved file stays out of this user's datum base
        Files.write(new File(ApiPaths.DOWNLOAD_DIR + "别人的.txt").toPath(), new byte[1]);
        DatumeBaseEntity other = new DatumeBaseEntity();
        other.setId("x");
        other.setUserId("u1002");
        other.setName("别人的.txt");
        other.setPath("别人的.txt");
        other.setCreateTime(new Date());
        new DatumeBaseDao(preview).save(other);

        DatumbaseActivity activity = Robolectric.buildActivity(DatumbaseActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.datumbase_lv);
        assertEquals(1, list.getAdapter().getCount());
        // getView builds the row straight from the adapter, without laying the list out.
        TextView name = list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
        assertEquals("考试须知.txt", name.getText().toString());
        // A student may not release notices: no tick boxes, no 发通知.
        assertEquals(View.GONE, activity.findViewById(R.id.datumbase_send_notice_btn).getVisibility());
        // A null view at position 0 fires the item click for the first row, the saved file.
        list.performItemClick(null, 0, 0);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
