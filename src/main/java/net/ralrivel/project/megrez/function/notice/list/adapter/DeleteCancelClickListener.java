/*
 * Cancel button of the combined list's delete confirmation, which uses ConfirmDialog rather than
 * ConfirmDialog2; a click only dismisses it, leaving the list and its data untouched.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.view.View;

import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog;

/**
 * 组合列表删除对话框的取消按钮
 */
class DeleteCancelClickListener implements View.OnClickListener {
    final NoticeListAdapter adapter;
    final ConfirmDialog dialog;

    DeleteCancelClickListener(NoticeListAdapter adapter, ConfirmDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
