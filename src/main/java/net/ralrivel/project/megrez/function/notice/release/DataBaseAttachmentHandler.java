/*
 * Receives the photo-list and file-list results for DataBaseChooseAttachmentActivity and fills the
 * matching grid. For each kind it counts how many already-selected paths are images or non-images,
 * subtracts that from a fixed cap, and builds the adapter with the room left. It writes straight
 * into the activity's fields (adapter, maxCount, count label, sure button) and reads
 * selectedPaths, selectedItems and selectedCount from it. A null or empty list switches that kind
 * to its empty-state text and disables the sure button.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.FileTypeEnum;
import net.ralrivel.project.megrez.function.notice.release.adapter.DataBaseFileAdapter;
import net.ralrivel.project.megrez.function.notice.release.adapter.DataBasePhotoAdapter;
import net.ralrivel.project.megrez.widget.loading.LoadingDialog;

/**
 * 处理数据库图片和文件列表请求的结果
 */
class DataBaseAttachmentHandler extends Handler {

    /**
     * Activity whose views and selection fields each result writes into directly.
     */
    final DataBaseChooseAttachmentActivity activity;


    DataBaseAttachmentHandler(DataBaseChooseAttachmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Closes the loading indicator before dispatching, so it goes away for either result code
        // and for any other code too.
        LoadingDialog.dismiss();
        // arg1 carries the request code; 629144 selects the photo branch and 629145 the file
        // branch, and other codes change nothing beyond the dismiss above.
        switch (message.arg1) {
            case 629144:
                List photos = (List) message.obj;
                int selectedImageCount = 0;
                // Counts already-chosen image paths by suffix; endsWith is case-sensitive, and a
                // null or empty selectedPaths leaves the count at 0.
                if (this.activity.selectedPaths != null && !this.activity.selectedPaths.isEmpty()) {
                    Iterator iterator = this.activity.selectedPaths.iterator();
                    while (iterator.hasNext()) {
                        String path = (String) iterator.next();
                        if (path.endsWith(FileTypeEnum.Jpg.getSuffix())
                                || path.endsWith(FileTypeEnum.Jpeg.getSuffix())
                                || path.endsWith(FileTypeEnum.Png.getSuffix())) {
                            ++selectedImageCount;
                        }
                    }
                }
                if (photos != null && !photos.isEmpty()) {
                    this.activity.photoGrid.setVisibility(View.VISIBLE);
                    this.activity.photoEmptyText.setVisibility(View.GONE);
                    this.activity.sureButton.setImageResource(R.mipmap.blue_sure);
                    this.activity.sureButton.setClickable(true);
                    // Images are capped at 9 in total, so the room left shrinks by those already
                    // chosen: with 2 image paths selected, photoLimit is 9 - 2 = 7.
                    int photoLimit = 9 - selectedImageCount;
                    this.activity.photoAdapter = new DataBasePhotoAdapter(this.activity, photos, photoLimit, this.activity.selectedItems, R.layout.notice_database_choose_photo_list_item, new PhotoSelectCallback(this));
                    this.activity.photoGrid.setAdapter(this.activity.photoAdapter);
                    // maxCount follows the limit given to the adapter, so the label reads 已选择(0/7)
                    // when selectedCount is 0 and the limit is 7.
                    this.activity.maxCount = photoLimit;
                    this.activity.selectedCountText.setText("已选择(" + this.activity.selectedCount + "/" + this.activity.maxCount + ")");
                } else {
                    this.activity.photoGrid.setVisibility(View.GONE);
                    this.activity.photoEmptyText.setVisibility(View.VISIBLE);
                    // The text depends on whether images were already selected: none gives the
                    // download tip, some gives the no-choice image tip.
                    this.activity.photoEmptyText.setText(selectedImageCount == 0 ? this.activity.getString(R.string.notice_choose_attachment_download_tip) : this.activity.getString(R.string.notice_choose_attachment_no_choice_img_tip));
                    this.activity.sureButton.setImageResource(R.mipmap.sure_unclickable);
                    this.activity.sureButton.setClickable(false);
                    // maxCount drops to 0 in the empty case, replacing any earlier limit.
                    this.activity.maxCount = 0;
                }
                break;
            case 629145:
                ArrayList files = (ArrayList) message.obj;
                int selectedFileCount = 0;
                if (this.activity.selectedPaths != null && !this.activity.selectedPaths.isEmpty()) {
                    Iterator iterator = this.activity.selectedPaths.iterator();
                    while (iterator.hasNext()) {
                        String path = (String) iterator.next();
                        // The complement of the image test: every selected path without a jpg,
                        // jpeg or png suffix counts as a file.
                        if (!path.endsWith(FileTypeEnum.Jpg.getSuffix())
                                && !path.endsWith(FileTypeEnum.Jpeg.getSuffix())
                                && !path.endsWith(FileTypeEnum.Png.getSuffix())) {
                            ++selectedFileCount;
                        }
                    }
                }

                if (files != null && !files.isEmpty()) {
                    this.activity.fileGrid.setVisibility(View.VISIBLE);
                    this.activity.fileEmptyText.setVisibility(View.GONE);
                    this.activity.sureButton.setImageResource( R.mipmap.blue_sure);
                    this.activity.sureButton.setClickable(true);
                    // Files are capped at 10 in total: with one non-image path already selected,
                    // fileLimit is 10 - 1 = 9.
                    int fileLimit = 10 - selectedFileCount;
                    this.activity.fileAdapter = new DataBaseFileAdapter(this.activity, files, fileLimit, this.activity.selectedItems, new FileSelectCallback(this));
                    this.activity.fileGrid.setAdapter(this.activity.fileAdapter);
                    this.activity.maxCount = fileLimit;
                    this.activity.selectedCountText.setText("已选择(" + this.activity.selectedCount + "/" + this.activity.maxCount + ")");
                } else {
                    this.activity.fileGrid.setVisibility(View.GONE);
                    this.activity.fileEmptyText.setVisibility(View.VISIBLE);
                    // As with photos, no prior file selection shows the download tip, otherwise
                    // the no-choice file tip.
                    this.activity.fileEmptyText.setText(selectedFileCount == 0 ? this.activity.getString(R.string.notice_choose_attachment_download_tip) : this.activity.getString(R.string.notice_choose_attachment_no_choice_file_tip));
                    this.activity.sureButton.setImageResource( R.mipmap.sure_unclickable);
                    this.activity.sureButton.setClickable(false);
                    this.activity.maxCount = 0;
                }
        }
    }
}
