/*
 * Click handler for the cancel button of the delete-notice confirm dialog.
 */
package net.ralrivel.project.megrez.function.message.adapter;

import android.view.View;

import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog;

/**
 * 删除通知对话框的取消按钮
 */
class CancelDeleteListener implements View.OnClickListener {
    final NoticeNotReceivedAdapter adapter;
    final ConfirmDialog dialog;

    CancelDeleteListener(NoticeNotReceivedAdapter adapter, ConfirmDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancelling deletes nothing; it only closes the dialog passed in at construction.
        dialog.dismiss();
    }
}
