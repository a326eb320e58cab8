/*
 * Cancel button of the draft delete confirmation (a ConfirmDialog2): a click only dismisses the
 * dialog, so no request is made and the draft list and its data stay as they were.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.view.View;

import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

/**
 * 草稿删除对话框的取消按钮
 */
class CancelDialogClickListener implements View.OnClickListener {
    final NoticeUnreleasedAdapter adapter;
    final ConfirmDialog2 dialog;

    CancelDialogClickListener(NoticeUnreleasedAdapter adapter, ConfirmDialog2 dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
