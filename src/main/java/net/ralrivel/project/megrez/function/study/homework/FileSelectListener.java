/*
 * Selection listener of the datum-base file list. On every change, whatever isNew says, it
 * recounts the selected files and rewrites the label as already attached plus newly selected over
 * the limit.
 */
package net.ralrivel.project.megrez.function.study.homework;

import net.ralrivel.project.megrez.function.study.homework.adapter.OnDatabaseFileChooseListener;

/**
 * Keeps the datum-base picker's "已选择(n/max)" label in step with the file selection.
 */
class FileSelectListener implements OnDatabaseFileChooseListener {
    final ChooseAttachmentHandler handler;

    FileSelectListener(ChooseAttachmentHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSelectChanged(boolean isNew) {
        HomeworkDataBaseChooseAttachmentActivity activity = handler.activity;
        activity.selectedCount = activity.fileAdapter.getSelectedFiles().size();
        // With 2 attached, 3 selected and a limit of 9, the label reads 已选择(5/9).
        activity.selectedCountText.setText("已选择(" + (activity.attachTotalNum + activity.selectedCount) + "/" + activity.totalSelectable + ")");
    }
}
