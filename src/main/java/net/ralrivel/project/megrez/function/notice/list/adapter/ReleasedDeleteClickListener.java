/*
 * Confirm-button handler for a released-notice delete dialog; it sends a delete request for the
 * row chosen when the dialog was built and then closes the dialog.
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
import net.ralrivel.project.megrezlib.widget.dialog.SimpleConfirmDialog;

class ReleasedDeleteClickListener implements View.OnClickListener {
    private final NoticeReleasedAdapter adapter;
    private final int position;
    private final SimpleConfirmDialog dialog;

    ReleasedDeleteClickListener(NoticeReleasedAdapter adapter, int position, SimpleConfirmDialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> parmMap = new HashMap<>();
        // position is fixed at construction, while items is read at click time.
        parmMap.put("resId", adapter.items.get(position).getResId());
        parmMap.put("userId", UserManager.getInstance().getUserInfo().getUserId());
        // The reply goes to a handler of its own under code 589832 and removes this notice.
        RequestHelper.request(ApiMethods.deleteNotice, ApiPaths.baseUrl, parmMap, new ReleasedMessageHandler(adapter, adapter.items.get(position)),
                589832, CommonEntity.class);
        // The dialog closes as soon as the request is sent, without waiting for the reply.
        dialog.dismiss();
    }
}
