/*
 * Handles the reply to one delete request on the thread whose Looper it was built with. Every
 * message closes the loading dialog first; only a message whose arg1 matches the expected value
 * goes further, showing the error text or dropping the notice from the adapter's items and
 * redrawing.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.ralrivel.project.megrez.entity.NoticeEntity;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * 已发布通知删除结果处理：成功时移除所删除的通知，失败时提示错误
 */
class ReleasedMessageHandler extends Handler {
    final NoticeReleasedAdapter adapter;
    /** The notice a delete request was sent for; its reply removes this entry wherever it now is. */
    final NoticeEntity deleted;

    ReleasedMessageHandler(NoticeReleasedAdapter adapter, NoticeEntity deleted) {
        this.adapter = adapter;
        this.deleted = deleted;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LoadingDialog.dismiss();
        if (msg.arg1 == 589832) {
            // A non-zero arg2 marks failure, and obj must then hold the message text, since it is
            // cast to String for the toast.
            if (msg.arg2 != 0) {
                Toast.makeText(adapter.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
            } else {
                adapter.items.remove(deleted);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
