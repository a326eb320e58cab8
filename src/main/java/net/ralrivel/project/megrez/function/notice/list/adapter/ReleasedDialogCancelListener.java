/*
 * Cancel button of the titled ConfirmDialog asked before deleting a released notice; a click only
 * dismisses it, so the notice stays in the list and nothing is sent.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.view.View;

import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog;

/**
 * 已发布通知删除对话框（带标题）的取消按钮
 */
class ReleasedDialogCancelListener implements View.OnClickListener {
    final NoticeReleasedAdapter adapter;
    final ConfirmDialog dialog;

    ReleasedDialogCancelListener(NoticeReleasedAdapter adapter, ConfirmDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
