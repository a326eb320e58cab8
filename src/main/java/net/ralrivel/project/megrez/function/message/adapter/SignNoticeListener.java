/*
 * Handles the sign choice of the delete dialog for an unsigned notice: it shows a loading dialog,
 * sends a sign request for that row with the current user's id, and closes the dialog. The reply
 * goes to the adapter's shared handler under 589831, the same path as tapping the row's sign
 * button.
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

class SignNoticeListener implements View.OnClickListener {
    final int position;
    final ConfirmDialog dialog;
    final NoticeNotReceivedAdapter adapter;

    //------------------------------------------------------------------------------------------------------------------------
    SignNoticeListener(NoticeNotReceivedAdapter adapter, int position, ConfirmDialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        LoadingDialog.show(adapter.context, "执行操作中,请稍后...");
        Map<String, String> params = new HashMap<>();
        params.put("resId", adapter.notices.get(position).getResId());
        params.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
        // The handler finds the row through adapter.selectedPosition, which the delete click
        // already set to this position.
        RequestHelper.send(ApiMethods.signNotice, ApiPaths.notice, params, adapter.handler, 589831, CommonEntity.class);
        dialog.dismiss();
    }
    //------------------------------------------------------------------------------------------------------------------------
}
