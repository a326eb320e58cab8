/*
 * Keeps the finish button label of HomeworkAlbumChooseAttachmentActivity in step with the
 * adapter's selection. On every selection change it stores the adapter's selected count in
 * preselectedCount, then formats the label from that count plus imageTotalNum, and from
 * remainingCount.
 */
package net.ralrivel.project.megrez.function.study.homework;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.function.study.homework.adapter.OnAlbumChooseListener;

final class AlbumChooseListener implements OnAlbumChooseListener {
    final HomeworkAlbumChooseAttachmentActivity activity;

    AlbumChooseListener(HomeworkAlbumChooseAttachmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectChanged(boolean isNew) {
        activity.preselectedCount = activity.adapter.getSelectedFiles().size();
        activity.finishButton.setText(String.format(
                activity.getString(R.string.notice_album_choose_attachment_finished_btn), activity.preselectedCount
                        + activity.imageTotalNum, activity.remainingCount));
    }
}
