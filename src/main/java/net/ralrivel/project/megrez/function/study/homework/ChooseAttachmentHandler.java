/*
 * Receives the result of listing candidate files to attach and sets up either the photo grid or
 * the file list. The message's arg1 tells the two results apart, and msg.obj carries the list of
 * paths. Each case counts the entries already in activity.selectedList of its own kind by suffix
 * and subtracts that count from a fixed cap: 9 images or 10 other files. It then builds the
 * matching adapter, or shows an empty-state tip, and enables or disables the confirm button. The
 * adapter and totalSelectable are written back onto the activity, where the select listeners and
 * the "已选择" counter read them.
 */
package net.ralrivel.project.megrez.function.study.homework;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.FileTypeEnum;
import net.ralrivel.project.megrez.function.study.homework.adapter.DatabaseFileAdapter;
import net.ralrivel.project.megrez.function.study.homework.adapter.DatabasePhotoAdapter;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * Runs on the thread of the Looper it was created on, so it may touch the activity's views
 * directly.
 */
class ChooseAttachmentHandler extends Handler {
    final HomeworkDataBaseChooseAttachmentActivity activity;

    ChooseAttachmentHandler(HomeworkDataBaseChooseAttachmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissed before the switch, so any message, including one with an unknown arg1, ends
        // the loading state.
        LoadingDialog.dismiss();
        switch (msg.arg1) {
            case 629144:
                // The cast assumes the sender put a list of path strings in obj.
                List<String> imagePathList = (List<String>) msg.obj;
                // number of images already selected
                int hasSaved = 0;
                if (activity.selectedList != null && !activity.selectedList.isEmpty()) {
                    for (String selected : activity.selectedList) {
                        // endsWith is case-sensitive, so only paths whose suffix matches exactly
                        // are counted as already-chosen images.
                        if (selected.endsWith(FileTypeEnum.Jpg.getSuffix()) || selected.endsWith(FileTypeEnum.Jpeg.getSuffix()) || selected.endsWith(FileTypeEnum.Png.getSuffix())) {
                            hasSaved++;
                        }
                    }
                }
                if (imagePathList != null && !imagePathList.isEmpty()) {
                    activity.photoGridView.setVisibility(View.VISIBLE);
                    activity.photoNoDataView.setVisibility(View.GONE);
                    activity.sureButton.setImageResource(R.mipmap.blue_sure);
                    activity.sureButton.setClickable(true);
                    // With three images already chosen, 9 - 3 = 6 more can be picked in the grid.
                    int photoSelectable = 9 - hasSaved;
                    activity.photoAdapter = new DatabasePhotoAdapter(
                            activity,
                            imagePathList,
                            photoSelectable,
                            activity.selectedAttachTotalSize,
                            R.layout.notice_database_choose_photo_list_item,
                            activity.imageTotalNum,
                            new PhotoSelectListener(this));
                    // The grid shows the new adapter, and the activity keeps the same instance for
                    // later use.
                    activity.photoGridView.setAdapter(activity.photoAdapter);
                    activity.totalSelectable = photoSelectable;
                    // For example, 2 picked out of 6 allowed reads "已选择(2/6)".
                    activity.selectedCountText.setText("已选择(" + (activity.imageTotalNum + activity.selectedCount) + "/" + activity.totalSelectable + ")");
                } else {
                    activity.photoGridView.setVisibility(View.GONE);
                    activity.photoNoDataView.setVisibility(View.VISIBLE);
                    // With nothing chosen yet, the download tip is shown; otherwise a tip says no
                    // further image can be chosen.
                    activity.photoNoDataView.setText(hasSaved == 0 ? activity.getString(R.string.notice_choose_attachment_download_tip) : activity.getString(R.string.notice_choose_attachment_no_choice_img_tip));
                    activity.sureButton.setImageResource(R.mipmap.sure_unclickable);
                    activity.sureButton.setClickable(false);
                    // Zero tells the rest of the activity that nothing can be selected in this
                    // tab.
                    activity.totalSelectable = 0;
                }
                break;
            case 629145:
                // Here the cast assumes an ArrayList of path strings.
                ArrayList<String> fileList = (ArrayList<String>) msg.obj;
                // number of non-image files already selected
                hasSaved = 0;
                if (activity.selectedList != null && !activity.selectedList.isEmpty()) {
                    for (String selected : activity.selectedList) {
                        // This is the complement of the image test, so any path without an exact
                        // image suffix counts as an already-chosen file.
                        if (!selected.endsWith(FileTypeEnum.Jpg.getSuffix()) && !selected.endsWith(FileTypeEnum.Jpeg.getSuffix()) && !selected.endsWith(FileTypeEnum.Png.getSuffix())) {
                            hasSaved++;
                        }
                    }
                }
                if (fileList != null && !fileList.isEmpty()) {
                    activity.fileRecyclerView.setVisibility(View.VISIBLE);
                    activity.fileNoDataView.setVisibility(View.GONE);
                    activity.sureButton.setImageResource(R.mipmap.blue_sure);
                    activity.sureButton.setClickable(true);
                    // With four files already chosen, 10 - 4 = 6 more can be picked.
                    int fileSelectable = 10 - hasSaved;
                    // Unlike the photo adapter, this one takes attachTotalNum and no item layout.
                    activity.fileAdapter = new DatabaseFileAdapter(
                            activity,
                            fileList,
                            fileSelectable,
                            activity.selectedAttachTotalSize,
                            activity.attachTotalNum,
                            new FileSelectListener(this));
                    activity.fileRecyclerView.setAdapter(activity.fileAdapter);
                    activity.totalSelectable = fileSelectable;
                    // The counter adds attachTotalNum, not imageTotalNum, to selectedCount.
                    activity.selectedCountText.setText("已选择(" + (activity.attachTotalNum + activity.selectedCount) + "/" + activity.totalSelectable + ")");
                } else {
                    activity.fileRecyclerView.setVisibility(View.GONE);
                    activity.fileNoDataView.setVisibility(View.VISIBLE);
                    // The same tip rule as for photos applies, but with the file-specific text.
                    activity.fileNoDataView.setText(hasSaved == 0 ? activity.getString(R.string.notice_choose_attachment_download_tip) : activity.getString(R.string.notice_choose_attachment_no_choice_file_tip));
                    activity.sureButton.setImageResource(R.mipmap.sure_unclickable);
                    activity.sureButton.setClickable(false);
                    activity.totalSelectable = 0;
                }
                break;
        }
    }
}
