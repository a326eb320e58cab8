/*
 * Confirm-button handler that sends a delete request for the notice at the adapter's
 * selectedPosition and then closes the dialog.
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

/**
 * Unlike ReleasedDeleteClickListener, no position is captured here; the row comes from
 * adapter.selectedPosition each time the button is clicked.
 */
class ReleasedSignClickListener implements View.OnClickListener {
    private final NoticeReleasedAdapter adapter;
    private final ConfirmDialog dialog;

    ReleasedSignClickListener(NoticeReleasedAdapter adapter, ConfirmDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> parmMap = new HashMap<>();
        // selectedPosition is read twice, here and when building the handler, so both uses point
        // to the same element only if it does not change in between.
        parmMap.put("resId", adapter.items.get(adapter.selectedPosition).getResId());
        parmMap.put("userId", UserManager.getInstance().getUserInfo().getUserId());
        // The result is delivered under code 589832 to a handler that removes this notice.
        RequestHelper.request(ApiMethods.deleteNotice, ApiPaths.baseUrl, parmMap, new ReleasedMessageHandler(adapter, adapter.items.get(adapter.selectedPosition)),
                589832, CommonEntity.class);
        // The dialog closes right after the request is sent.
        dialog.dismiss();
    }
}
