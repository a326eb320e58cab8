package net.ralrivel.project.megrez.function.educational;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * Handles the clear-history reply (589907): once the server has cleared it, the local history is
 * cleared too and the confirm bar closes; a failure shows the server's message.
 */
class PlayHistoryClearHandler extends Handler {
    final PlayHistoryActivity activity;

    PlayHistoryClearHandler(PlayHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LoadingDialog.dismiss();
        if (msg.arg1 != 589907) {
            return;
        }
        activity.clearCancelLayout.setVisibility(View.GONE);
        if (msg.arg2 != 0) {
            Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.deleteLocalHistory();
    }
}
