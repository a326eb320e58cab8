/*
 * Confirm-button handler for the received-list delete dialog; it sends a delete request for one
 * row's notice and then closes the dialog.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrezlib.entity.CommonEntity;
import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog;

class DeleteConfirmClickListener implements View.OnClickListener {
    private final NoticeListAdapter adapter;
    private final int position;
    private final ConfirmDialog dialog;

    DeleteConfirmClickListener(NoticeListAdapter adapter, int position, ConfirmDialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The row index is written to the adapter before the request goes out, so it is already
        // set when the reply reaches adapter.handler under code 589832.
        adapter.pendingPosition = position;
        Map<String,String> parmMap = new HashMap<>();
        // The position was fixed when the dialog was built, but items is read now, at click time.
        parmMap.put("resId", adapter.items.get(position).getResId());
        parmMap.put("userId", UserManager.getInstance().getUserInfo().getUserId());
        RequestHelper.request(ApiMethods.deleteNotice, ApiPaths.baseUrl, parmMap, adapter.handler,
                589832, CommonEntity.class);
        dialog.dismiss();
    }
}
