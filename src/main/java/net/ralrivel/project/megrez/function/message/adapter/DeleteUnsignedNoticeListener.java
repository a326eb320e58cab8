/*
 * Handles the delete choice of the dialog shown for a notice that must be signed but is not yet
 * signed. It shows a loading dialog, sends the same delete request as the plain delete path, and
 * closes the confirm dialog; NoticeHandler dismisses the loading dialog when the reply comes back.
 */
package net.ralrivel.project.megrez.function.message.adapter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.entity.CommonEntity;
import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog;

class DeleteUnsignedNoticeListener implements View.OnClickListener {
    final int position;
    final ConfirmDialog dialog;
    final NoticeNotReceivedAdapter adapter;

    //------------------------------------------------------------------------------------------------------------------------
    DeleteUnsignedNoticeListener(NoticeNotReceivedAdapter adapter, int position, ConfirmDialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The loading dialog stays up until NoticeHandler.handleMessage calls
        // LoadingDialog.dismiss for the reply.
        LoadingDialog.show(adapter.context, "执行操作中,请稍后...");
        Map<String, String> params = new HashMap<>();
        // The position is read at click time, and the notice object found there is the one handed
        // to the handler below.
        params.put("resId", adapter.notices.get(position).getResId());
        params.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
        // On a successful 589832 reply, this request's own NoticeHandler removes this notice, even
        // if rows were removed or opened in the meantime.
        RequestHelper.send(ApiMethods.deleteNotice, ApiPaths.notice, params, new NoticeHandler(adapter, adapter.notices.get(position)), 589832, CommonEntity.class);
        dialog.dismiss();
    }
    //------------------------------------------------------------------------------------------------------------------------
}
