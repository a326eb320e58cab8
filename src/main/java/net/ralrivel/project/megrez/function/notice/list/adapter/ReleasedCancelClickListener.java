/*
 * Cancel button of the ConfirmDialog2 shown before deleting a released notice; a click only
 * dismisses the dialog, so no delete request goes out and the list is not touched.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.view.View;

import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

/**
 * 已发布通知删除对话框的取消按钮
 */
class ReleasedCancelClickListener implements View.OnClickListener {
    final NoticeReleasedAdapter adapter;
    final ConfirmDialog2 dialog;

    ReleasedCancelClickListener(NoticeReleasedAdapter adapter, ConfirmDialog2 dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
