/*
 * Checks the notice's current attachments against size and count limits, then launches one of four
 * pickers: the album, the camera, the database chooser or the local file chooser. Each method
 * reads the attachment list from the activity's select dialog, sums the sizes, counts the types
 * its limit applies to and, except for the camera, collects local paths. When a limit is reached
 * it shows a toast and stops. Otherwise it starts its picker for a result under its own request
 * code. The camera path also stores the target file name in a static field of
 * NoticeReleaseActivity.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.FileTypeEnum;
import net.ralrivel.project.megrez.entity.NoticeAttachEntity;
import net.ralrivel.project.megrez.function.study.homework.HomeworkAlbumChooseAttachmentGroupActivity;
import net.ralrivel.project.megrez.function.study.homework.HomeworkDataBaseChooseAttachmentActivity;
import net.ralrivel.project.megrez.function.study.homework.HomeworkLocalFilesChooseAttachmentActivity;

class AttachmentChooserImpl implements AttachmentChooseListener {

    /**
     * Owning activity; it supplies the attachment dialog and oldNoticeId, and receives each
     * picker's result.
     */
    final NoticeReleaseActivity activity;

    AttachmentChooserImpl(NoticeReleaseActivity innerInstance) {
        this.activity = innerInstance;
    }

    /**
     * Album picker: only JPG, JPEG and PNG attachments count toward the limit of 9, while every
     * attachment's size counts toward 20 MB.
     */
    @Override
    public void chooseImageAttachment() {
        // Attachmet currently selected
        long totalSize = 0;
        // Counts image attachments only; day is the limit it is compared with.
        int mp3Count = 0;
        int day = 9;
        Intent localImageAttachmentIntent = new Intent(activity, HomeworkAlbumChooseAttachmentGroupActivity.class);
        List<NoticeAttachEntity> previouslySelectedAttachments = activity.attachSelectDialog.getAttachments();
        ArrayList<String> list = new ArrayList<String>();
        // A null or empty list skips the loop, leaving size and count at zero, so the picker opens
        // with nothing preselected.
        if (previouslySelectedAttachments != null && !previouslySelectedAttachments.isEmpty()) {
            for (NoticeAttachEntity previouslySelectedAttachment : previouslySelectedAttachments) {
                // Update total
                totalSize += previouslySelectedAttachment.getAttachSize();
                // Count images
                if (previouslySelectedAttachment.getFileType() == FileTypeEnum.Jpg.getValue() || previouslySelectedAttachment.getFileType() == FileTypeEnum.Jpeg.getValue() || previouslySelectedAttachment.getFileType() == FileTypeEnum.Png.getValue()) {
                    mp3Count++;
                }
                // Attachments whose isLocal is any value but False add their local path to the
                // list passed on; all attachments, local or not, still count toward the size and
                // image limits.
                if (previouslySelectedAttachment.getIsLocal() != BooleanEnum.False.getValue()) {
                    list.add(previouslySelectedAttachment.getLocalUrl());
                }

            }
        }
        // compare total size with limit (20M)
        if (totalSize >= 20 * 1024 * 1024L) {
            Toast.makeText(activity, "附件总大小不能超过20M，不能再选择了！", Toast.LENGTH_SHORT).show();
        } else {
            // compare image count with limit
            if (mp3Count >= day) {
                Toast.makeText(activity, "最多只能选择" + 9 + "张图片！，不能再选择了！", Toast.LENGTH_SHORT).show();
            } else {
                // AlbumImageClickListener forwards these same three keys when an album folder is
                // opened.
                localImageAttachmentIntent.putExtra("selectedImgs", list);
                localImageAttachmentIntent.putExtra("selectedAttachTotalSize", totalSize);
                localImageAttachmentIntent.putExtra("oldNoticeId", activity.oldNoticeId);
                // Request code 1000 separates this picker's result from the others started here
                // (1002, 1004 and 1100).
                activity.startActivityForResult(localImageAttachmentIntent, 1000);
            }
        }
    }

    /**
     * Camera capture: applies the same size and image-count limits as the album picker, then asks
     * a camera app to write a new PNG into the screenshots directory.
     */
    @Override
    public void captureImageAttachment() {
        // Attachmet currently selected
        long totalSize = 0;
        int mp3Count = 0;
        int day = 9;
        List<NoticeAttachEntity> previouslySelectedAttachments = activity.attachSelectDialog.getAttachments();
        if (previouslySelectedAttachments != null && !previouslySelectedAttachments.isEmpty()) {
            for (NoticeAttachEntity previouslySelectedAttachment : previouslySelectedAttachments) {
                // Update total
                totalSize += previouslySelectedAttachment.getAttachSize();
                // Count images
                if (previouslySelectedAttachment.getFileType() == FileTypeEnum.Jpg.getValue() || previouslySelectedAttachment.getFileType() == FileTypeEnum.Jpeg.getValue() || previouslySelectedAttachment.getFileType() == FileTypeEnum.Png.getValue()) {
                    mp3Count++;
                }
                if (previouslySelectedAttachment.getIsLocal() == BooleanEnum.False.getValue()) {}

            }
        }
        // compare total size with limit (20M)
        if (totalSize >= 20 * 1024 * 1024L) {
            Toast.makeText(activity, "附件总大小不能超过20M，不能再选择了！", Toast.LENGTH_SHORT).show();
        } else {
            // compare image count with limit
            if (mp3Count >= day) {
                Toast.makeText(activity, "最多只能选择" + 9 + "张图片！，不能再选择了！", Toast.LENGTH_SHORT).show();
            } else {
                // When external storage is not mounted, the method ends here without starting the
                // camera or showing a message.
                String status = Environment.getExternalStorageState();
                if (status.equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        // The name is the current time in milliseconds plus .png. Because the
                        // field is static, the name outlives this call and is overwritten by each
                        // capture.
                        NoticeReleaseActivity.photoFileName = String.valueOf((new Date()).getTime()) + ".png";
                        File files = NoticeReleaseActivity.screenshotsDir;
                        if (!files.exists()) {
                            files.mkdirs();
                        }
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File file = new File(files, NoticeReleaseActivity.photoFileName);
                        Uri imgUri = Uri.fromFile(file);
                        intent.putExtra("orientation", 0);
                        // EXTRA_OUTPUT makes the camera save the full image to this file URI
                        // rather than return a thumbnail.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);

                        activity.startActivityForResult(intent, 1100);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "没有可用的相机应用，无法拍照！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Database picker: its limit of 19 counts every attachment regardless of type, matching the 9
     * images plus 10 files named in the toast.
     */
    @Override
    public void chooseDatabaseAttachment() {
        // Attachmet currently selected
        long totalSize = 0;
        int mp3Count = 0;
        int day = 19;
        Intent dataBaseAttachmentIntent = new Intent(activity, HomeworkDataBaseChooseAttachmentActivity.class);
        List<NoticeAttachEntity> previouslySelectedAttachments = activity.attachSelectDialog.getAttachments();
        ArrayList list = new ArrayList();
        if (previouslySelectedAttachments != null && !previouslySelectedAttachments.isEmpty()) {
            for (NoticeAttachEntity previouslySelectedAttachment : previouslySelectedAttachments) {
                // Update total
                totalSize += previouslySelectedAttachment.getAttachSize();
                // Count all attachments
                mp3Count++;
                if (previouslySelectedAttachment.getIsLocal() != BooleanEnum.False.getValue()) {
                    list.add(previouslySelectedAttachment.getLocalUrl());
                }
            }
        }
        // compare total size with limit (20M)
        if (totalSize >= 20 * 1024 * 1024L) {
            Toast.makeText(activity, "附件总大小不能超过20M，不能再选择了！", Toast.LENGTH_SHORT).show();
        } else {
            // compare attachment count with limit
            if (mp3Count >= day) {
                Toast.makeText(activity, "最多只能选择" + 9 + "张图片和" + 10 + "个文件！，不能再选择了！", Toast.LENGTH_SHORT).show();
            } else {
                // Local paths go under selectedList here, not under selectedImgs as in the album
                // picker.
                dataBaseAttachmentIntent.putExtra("selectedList", list);
                dataBaseAttachmentIntent.putExtra("selectedAttachTotalSize", totalSize);
                dataBaseAttachmentIntent.putExtra("oldNoticeId", activity.oldNoticeId);
                activity.startActivityForResult(dataBaseAttachmentIntent, 1002);
            }
        }
    }

    /**
     * Local file picker: only DOC, DOCX, PPT, PPTX, XLS, XLSX, TXT and PDF attachments count
     * toward its limit of 10. Images and other types are left out of the count but not out of the
     * size total.
     */
    @Override
    public void chooseLocalFileAttachment() {
        // Attachmet currently selected
        long totalSize = 0;
        int mp3Count = 0;
        int day = 10;
        Intent localFileAttachmentIntent = new Intent(activity, HomeworkLocalFilesChooseAttachmentActivity.class);
        List<NoticeAttachEntity> previouslySelectedAttachments = activity.attachSelectDialog.getAttachments();
        ArrayList list = new ArrayList();
        if (previouslySelectedAttachments != null && !previouslySelectedAttachments.isEmpty()) {
            for (NoticeAttachEntity previouslySelectedAttachment : previouslySelectedAttachments) {
                // Update total
                totalSize += previouslySelectedAttachment.getAttachSize();
                // Count document files
                if (previouslySelectedAttachment.getFileType() == FileTypeEnum.Doc.getValue() || previouslySelectedAttachment.getFileType() == FileTypeEnum.Docx.getValue() || previouslySelectedAttachment.getFileType() == FileTypeEnum.Ppt.getValue() || previouslySelectedAttachment.getFileType() == FileTypeEnum.Pptx.getValue() || previouslySelectedAttachment.getFileType() == FileTypeEnum.Xls.getValue() || previouslySelectedAttachment.getFileType() == FileTypeEnum.Xlsx.getValue() || previouslySelectedAttachment.getFileType() == FileTypeEnum.Txt.getValue() || previouslySelectedAttachment.getFileType() == FileTypeEnum.Pdf.getValue()) {
                    mp3Count++;
                }
                if (previouslySelectedAttachment.getIsLocal() != BooleanEnum.False.getValue()) {
                    list.add(previouslySelectedAttachment.getLocalUrl());
                }
            }
        }
        // compare total size with limit (20M)
        if (totalSize >= 20 * 1024 * 1024L) {
            Toast.makeText(activity, "附件总大小不能超过20M，不能再选择了！", Toast.LENGTH_SHORT).show();
        } else {
            // compare file count with limit
            if (mp3Count >= day) {
                Toast.makeText(activity, "最多只能选择" + 10 + "个文件！，不能再选择了！", Toast.LENGTH_SHORT).show();
            } else {
                localFileAttachmentIntent.putExtra("selectedList", list);
                localFileAttachmentIntent.putExtra("selectedAttachTotalSize", totalSize);
                localFileAttachmentIntent.putExtra("oldNoticeId", activity.oldNoticeId);
                activity.startActivityForResult(localFileAttachmentIntent, 1004);
            }
        }
    }
}
