/*
 * Cancel button of the delete confirmation for a received notice: a click only dismisses the
 * ConfirmDialog2, so nothing is removed and the adapter's data stays unchanged.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.view.View;

import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

/**
 * 收到的通知删除对话框的取消按钮
 */
class CancelDialogListener implements View.OnClickListener {
    final NoticeReceivedAdapter adapter;
    final ConfirmDialog2 dialog;

    CancelDialogListener(NoticeReceivedAdapter adapter, ConfirmDialog2 dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
