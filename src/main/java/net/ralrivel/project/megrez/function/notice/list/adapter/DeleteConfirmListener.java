/*
 * Sends a notice delete from the unsigned-notice dialog. It shows a loading dialog, posts the
 * notice's resId and the current user's id to deleteNotice, and hands the reply to a new
 * ReceivedMessageHandler bound to that notice before closing the dialog.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.entity.CommonEntity;
import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

/**
 * Negative button of the "unsigned notice" delete dialog. It deletes without signing. The reply
 * (589832) removes the notice at position as it was when the button was pressed.
 */
class DeleteConfirmListener implements View.OnClickListener {
    final NoticeReceivedAdapter adapter;
    final int position;
    final ConfirmDialog2 dialog;

    DeleteConfirmListener(NoticeReceivedAdapter adapter, int position, ConfirmDialog2 dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        LoadingDialog.show(adapter.context, "执行操作中,请稍后...");
        //删除
        Map<String, String> delparams = new HashMap<String, String>();
        delparams.put("resId", adapter.items.get(position).getResId());
        delparams.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
        // A fresh handler carrying the entity is used instead of adapter.handler, which has no
        // deleted notice set, so the 589832 reply removes this exact notice even if rows have
        // shifted meanwhile.
        RequestHelper.request(ApiMethods.deleteNotice, ApiPaths.SERVICE_PATH, delparams, new ReceivedMessageHandler(adapter, adapter.items.get(position)), 589832, CommonEntity.class);
        dialog.dismiss();
    }
}
