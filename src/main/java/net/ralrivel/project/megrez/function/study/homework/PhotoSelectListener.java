/*
 * Refreshes the datum-base picker's count label whenever its photo selection changes, writing the
 * new count into the activity's shared selectedCount.
 */
package net.ralrivel.project.megrez.function.study.homework;

import net.ralrivel.project.megrez.function.study.homework.adapter.OnDatabasePhotoChooseListener;

/**
 * Keeps the datum-base picker's "已选择(n/max)" label in step with the photo selection.
 */
class PhotoSelectListener implements OnDatabasePhotoChooseListener {
    final ChooseAttachmentHandler handler;

    PhotoSelectListener(ChooseAttachmentHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSelectChanged(boolean isNew) {
        HomeworkDataBaseChooseAttachmentActivity activity = handler.activity;
        // The count is re-read from the adapter each time, so it stays right after picks and
        // unpicks alike. For example, imageTotalNum 2, 3 picked and totalSelectable 9 shows
        // 已选择(5/9).
        activity.selectedCount = activity.photoAdapter.getSelectedFiles().size();
        activity.selectedCountText.setText("已选择(" + (activity.imageTotalNum + activity.selectedCount) + "/" + activity.totalSelectable + ")");
    }
}
