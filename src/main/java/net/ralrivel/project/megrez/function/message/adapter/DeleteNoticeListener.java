/*
 * Handles the confirm button of the plain delete dialog: it sends a delete request for the notice
 * at the captured row, with the current user's id, and closes the dialog. The reply goes to a new
 * NoticeHandler that remembers which notice was targeted, so the adapter's list changes only when
 * that reply arrives.
 */
package net.ralrivel.project.megrez.function.message.adapter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrezlib.entity.CommonEntity;
import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog;

class DeleteNoticeListener implements View.OnClickListener {
    /**
     * Row index captured when the dialog was built; it is read again at click time, so the list
     * must still hold an entry at that index.
     */
    final int position;
    final ConfirmDialog dialog;
    final NoticeNotReceivedAdapter adapter;

    //------------------------------------------------------------------------------------------------------------------------
    DeleteNoticeListener(NoticeNotReceivedAdapter adapter, int position, ConfirmDialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> params = new HashMap<>();
        params.put("resId", adapter.notices.get(position).getResId());
        params.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
        // On a successful 589832 reply, this request's own NoticeHandler removes this notice, even
        // if rows were removed or opened in the meantime.
        RequestHelper.send(ApiMethods.deleteNotice, ApiPaths.notice, params, new NoticeHandler(adapter, adapter.notices.get(position)), 589832, CommonEntity.class);
        // The dialog closes right after sending, without waiting for the reply.
        dialog.dismiss();
    }
    //------------------------------------------------------------------------------------------------------------------------
}
