/*
 * Sign button of the unsigned-notice delete dialog. It shows a loading dialog, posts the notice's
 * resId and the current user's id to signNotice, and closes the dialog.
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

class SignConfirmListener implements View.OnClickListener {
    final NoticeReceivedAdapter adapter;
    final int position;
    final ConfirmDialog2 dialog;

    SignConfirmListener(NoticeReceivedAdapter adapter, int position, ConfirmDialog2 dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        LoadingDialog.show(adapter.context, "执行操作中,请稍后...");
        //签收
        Map<String, String> signparams = new HashMap<String, String>();
        signparams.put("resId", adapter.items.get(position).getResId());
        signparams.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
        // Unlike the delete path, this uses the shared adapter.handler, whose 589831 reply finds
        // the row through selectedPosition, set when the delete button was tapped, rather than
        // through this position field.
        RequestHelper.request(ApiMethods.signNotice, ApiPaths.SERVICE_PATH, signparams, adapter.handler, 589831, CommonEntity.class);
        dialog.dismiss();
    }
}
