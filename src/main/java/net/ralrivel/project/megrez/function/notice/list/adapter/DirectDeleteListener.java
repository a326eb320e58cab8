package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrezlib.entity.CommonEntity;
import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

/**
 * Confirm button of the plain delete dialog. Unlike DeleteConfirmListener, it shows no loading
 * dialog, but the handler still calls LoadingDialog.dismiss when the reply arrives. The reply
 * (589832) removes the notice at position as it was when the button was pressed.
 */
class DirectDeleteListener implements View.OnClickListener {
    final NoticeReceivedAdapter adapter;
    final int position;
    final ConfirmDialog2 dialog;

    DirectDeleteListener(NoticeReceivedAdapter adapter,
                         int position,
                         ConfirmDialog2 dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        //删除
        Map<String, String> delparams = new HashMap<String, String>();
        delparams.put("resId", adapter.items.get(position).getResId());
        delparams.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
        RequestHelper.request(ApiMethods.deleteNotice, ApiPaths.SERVICE_PATH, delparams, new ReceivedMessageHandler(adapter, adapter.items.get(position)), 589832, CommonEntity.class);
        dialog.dismiss();
    }
}
