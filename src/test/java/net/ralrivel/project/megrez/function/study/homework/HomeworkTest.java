/*
 * Drives the homework screens against the test server as student1: detail, write and submit, the
 * local-file, album and datum-base pickers, and file preview. External storage is marked mounted,
 * and helper files of exact sizes are created under it for the pickers to list and for the size
 * limit to reject. Pickers are built from the intent the caller started. Their result code and
 * intent are read from the picker's shadow and passed back by hand through receiveResult or
 * onActivityResult. Some tests skip the picker and call onActivityResult with the request code and
 * extra the write screen expects, then check the validation toasts and count limits.
 */
package net.ralrivel.project.megrez.function.study.homework;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.dao.DatumeBaseDao;
import net.ralrivel.project.megrez.entity.UserTextAccessorys;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("student1", "123456");
        // The mounted state is set so that code checking the storage state before listing or
        // writing files goes ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private static Intent homework(String id, String hasAttach) {
        // Every screen gets course version cv01 and hasContent "1". detail() passes a null
        // hasAttach, which putExtra stores as a null string.
        return new Intent().putExtra("homeworkId", id).putExtra("courseVersionId", "cv01")
                .putExtra("hasContent", "1").putExtra("hasAttach", hasAttach);
    }

    private static File file(String name, long size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            // setLength gives the file exactly size bytes without writing content. The 11 MB file
            // used for the size limit is made this way.
            out.setLength(size);
        }
        return f;
    }

    private static void layout(View view) {
        // An 800 px viewport is enough for the first picker rows to be laid out.
        // findViewHolderForAdapterPosition returns null for any row that is not.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private static HomeworkDetailActivity detail(String id) {
        HomeworkDetailActivity detail = Robolectric.buildActivity(HomeworkDetailActivity.class, homework(id, null)).setup().get();
        TestServer.await(() -> detail.homeworkDetail != null);
        return detail;
    }

    @Test
    public void detailShowsTheGradedAnswerAndOpensTheTeacherComments() {
        HomeworkDetailActivity detail = detail("hw2");
        // hw2 is already graded, so the detail shows its score, teacher comment and one
        // attachment, and the edit button is hidden.
        assertEquals("作业：第二章 导数作业", detail.homeworkNameText.getText().toString());
        assertEquals("85分", detail.scoreText.getText().toString());
        assertEquals("思路清楚，例子再多举一个。", detail.commentText.getText().toString());
        assertEquals("1", detail.attachCountText.getText().toString());
        assertEquals(View.GONE, detail.editButton.getVisibility());

        // The grade row starts the teacher comment screen. That intent is reused so the screen
        // gets the same extras, and it lists two comments.
        detail.gradeLayout.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        TeacherCommentActivity comments = Robolectric.buildActivity(TeacherCommentActivity.class, next).setup().get();
        RecyclerView list = comments.findViewById(R.id.teacher_comment_RecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void submitsTextWithTwoLocalFilesAndTheDetailShowsThem() throws Exception {
        file("notes.txt", 100);
        file("plan.pdf", 200);
        HomeworkWriteActivity write = Robolectric.buildActivity(HomeworkWriteActivity.class, homework("hw1", "1")).setup().get();
        GridView grid = write.findViewById(R.id.add_file_gridview);
        // With nothing attached yet, position 0 is the grid's only cell. Clicking it opens the
        // dialog that chooses an attachment source.
        grid.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.this_locality_uploading).performClick();
        Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;

        HomeworkLocalFilesChooseAttachmentActivity picker = Robolectric.buildActivity(HomeworkLocalFilesChooseAttachmentActivity.class, pick).setup().get();
        RecyclerView files = picker.findViewById(R.id.homework_local_files_recyclerView);
        layout(files);
        // Two rows are picked in the order the picker lists them. The test needs only that two
        // different files come back.
        files.findViewHolderForAdapterPosition(0).itemView.performClick();
        files.findViewHolderForAdapterPosition(1).itemView.performClick();
        picker.rightImageButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result is handed back to the write screen under the same intent it was
        // started with.
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // 3 cells means the two picked files plus one more cell.
        assertEquals(3, grid.getAdapter().getCount());

        ((EditText) write.findViewById(R.id.homework_answer_content)).setText("函数极限描述自变量趋近某值时函数的变化趋势。");
        write.findViewById(R.id.homework_submit_btn).performClick();
        // Submitting finishes the screen asynchronously with result code 1002.
        TestServer.await(write::isFinishing);
        assertEquals(1002, shadowOf(write).getResultCode());

        HomeworkDetailActivity detail = detail("hw1");
        // A fresh detail of hw1 now shows both uploaded files, and its edit button is visible
        // because the homework is not yet graded.
        assertEquals("2", detail.attachCountText.getText().toString());
        assertEquals(View.VISIBLE, detail.editButton.getVisibility());
        assertEquals(2, detail.attachmentListView.getAdapter().getCount());
    }

    @Test
    public void aPickedFileDeletedBeforeSubmitDoesNotHoldUpTheSubmission() throws Exception {
        HomeworkWriteActivity write = Robolectric.buildActivity(HomeworkWriteActivity.class, homework("hw1", "1")).setup().get();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file("gone.txt", 100).getPath());
        // 1004 is the request code the write screen treats as a local-file pick. Its paths arrive
        // in the filePaths list.
        write.onActivityResult(1004, Activity.RESULT_OK, new Intent().putExtra("filePaths", picked));
        // The file is deleted after it is picked, so the submission must go ahead with a path that
        // no longer exists.
        new File(picked.get(0)).delete();

        ((EditText) write.findViewById(R.id.homework_answer_content)).setText("答案");
        write.findViewById(R.id.homework_submit_btn).performClick();
        TestServer.await(write::isFinishing);
        assertEquals(1002, shadowOf(write).getResultCode());
    }

    @Test
    public void submitAndPickersKeepTheirLimits() throws Exception {
        HomeworkWriteActivity write = Robolectric.buildActivity(HomeworkWriteActivity.class, homework("hw1", "1")).setup().get();
        // The checks run in order: empty text first, then no attachment, then the size limit, as
        // the three toasts show.
        write.findViewById(R.id.homework_submit_btn).performClick();
        assertEquals("提交内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) write.findViewById(R.id.homework_answer_content)).setText("答案");
        write.findViewById(R.id.homework_submit_btn).performClick();
        assertEquals("附件不能为空", ShadowToast.getTextOfLatestToast());

        ArrayList<String> big = new ArrayList<>();
        // 11 * 1024 * 1024 = 11,534,336 bytes, which is above the 10M limit the toast names.
        big.add(file("big.pdf", 11 * 1024 * 1024).getPath());
        write.onActivityResult(1004, Activity.RESULT_OK, new Intent().putExtra("filePaths", big));
        write.findViewById(R.id.homework_submit_btn).performClick();
        assertEquals("图片大小不能超过10M！", ShadowToast.getTextOfLatestToast());

        // nine pictures attached: the camera is refused
        ArrayList<String> pictures = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            pictures.add(file("p" + i + ".png", 1).getPath());
        }
        // Request 1000 with result 1001 delivers pictures through the imagePaths list.
        write.onActivityResult(1000, 1001, new Intent().putStringArrayListExtra("imagePaths", pictures));
        GridView grid = write.findViewById(R.id.add_file_gridview);
        // The last grid cell is used, and the camera choice there is refused with the total-limit
        // toast.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.shoot_uploading).performClick();
        assertEquals("文件总数已达到上限", ShadowToast.getTextOfLatestToast());

        // nine files attached already: one more may be picked, not two
        file("a.txt", 1);
        file("b.txt", 1);
        // attachTotalNum 9 is the count already attached. The first pick makes 10 and the second
        // is refused, so the title stays at 10/10.
        HomeworkLocalFilesChooseAttachmentActivity picker = Robolectric.buildActivity(HomeworkLocalFilesChooseAttachmentActivity.class,
                new Intent().putExtra("attachTotalNum", 9)).setup().get();
        RecyclerView files = picker.findViewById(R.id.homework_local_files_recyclerView);
        layout(files);
        files.findViewHolderForAdapterPosition(0).itemView.performClick();
        files.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("最多只能选择10个文件", ShadowToast.getTextOfLatestToast());
        assertEquals("已选择(10/10)", picker.titleText.getText().toString());
    }

    @Test
    public void albumAndDatumBasePickersReturnTheChosenPictures() throws Exception {
        // The DCIM folder and two pictures in it give the album screen something to list.
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
        String photo = file("DCIM/a.png", 10).getPath();
        file("DCIM/b.jpg", 10);
        HomeworkAlbumChooseAttachmentGroupActivity albums = Robolectric.buildActivity(HomeworkAlbumChooseAttachmentGroupActivity.class).setup().get();
        TestServer.await(() -> albums.adapter != null);
        assertEquals("已选择(0/9)", albums.selectedText.getText().toString());
        albums.gridView.getAdapter().getView(0, null, albums.gridView).performClick();
        Intent open = shadowOf(albums).getNextStartedActivityForResult().intent;
        HomeworkAlbumChooseAttachmentActivity album = Robolectric.buildActivity(HomeworkAlbumChooseAttachmentActivity.class, open).setup().get();
        GridView grid = album.findViewById(R.id.activity_notice_album_choose_attachment_gridView);
        // The picture order in the album is not fixed, so the row index is looked up by path.
        int index = open.getStringArrayListExtra("imageDataList").indexOf(photo);
        grid.getAdapter().getView(index, null, grid).findViewById(R.id.notice_album_choose_attachment_list_item_img).performClick();
        album.finishButton.performClick();
        // The album returns 1099 and is passed back under request code 1098. The group screen then
        // finishes with 1001 and the chosen path in imagePaths.
        assertEquals(1099, shadowOf(album).getResultCode());
        albums.onActivityResult(1098, 1099, shadowOf(album).getResultIntent());
        assertEquals(1001, shadowOf(albums).getResultCode());
        assertEquals(photo, shadowOf(albums).getResultIntent().getStringArrayListExtra("imagePaths").get(0));

        // A 10-byte file in the download folder is what the datum-base picker lists as its first
        // photo.
        Files.write(new File(ApiPaths.DOWNLOAD_DIR + "saved.png").toPath(), new byte[10]);
        HomeworkDataBaseChooseAttachmentActivity bank = Robolectric.buildActivity(HomeworkDataBaseChooseAttachmentActivity.class).setup().get();
        TestServer.await(() -> bank.photoAdapter != null);
        bank.photoGridView.getAdapter().getView(0, null, bank.photoGridView)
                .findViewById(R.id.notice_database_choose_attachment_photo_list_item_img).performClick();
        assertEquals("已选择(1/9)", bank.titleText.getText().toString());
        bank.rightImageButton.performClick();
        // Confirming one chosen photo finishes the datum-base picker with result 1003.
        assertEquals(1003, shadowOf(bank).getResultCode());
    }

    @Test
    public void previewedFileIsSavedToTheDatumBase() {
        UserTextAccessorys attach = detail("hw2").homeworkDetail.getUserTextAccessorys().get(0);
        // The attachment URL is pointed at the test server's base URL so the download is served
        // locally.
        attach.setUrl(TestServer.server.data.get("baseUrl").getAsString() + "/files/hw-u1001-2.txt");
        HomeworkPreviewFileActivity preview = Robolectric.buildActivity(HomeworkPreviewFileActivity.class,
                new Intent().putExtra("attach", attach)).setup().get();
        preview.downloadButton.performClick();
        // The saved row becoming visible marks the end of the download. After that the file exists
        // under its attachment name, a datum-base row is recorded for the user, and a toast is
        // shown.
        TestServer.await(() -> preview.savedLayout.getVisibility() == View.VISIBLE);

        assertTrue(new File(ApiPaths.DOWNLOAD_DIR + "导数笔记.txt").exists());
        assertEquals("导数笔记.txt", new DatumeBaseDao(preview).findByUserId("u1001").get(0).getName());
        assertEquals("已保存到资料库！", ShadowToast.getTextOfLatestToast());
    }
}
