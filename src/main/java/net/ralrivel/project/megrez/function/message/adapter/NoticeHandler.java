/*
 * Applies request replies to the adapter's list, switching on msg.arg1: 589831 for sign replies,
 * 589832 for delete replies and 589833 for a reply that opens a notice and drops its row. In each
 * case a nonzero msg.arg2 means the request failed, and msg.obj is shown as a toast. The adapter
 * shares one instance without a target notice for sign requests, while each delete request gets
 * its own instance carrying the notice to remove.
 */
package net.ralrivel.project.megrez.function.message.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.entity.NoticeEntity;
import net.ralrivel.project.megrez.function.notice.list.NoticeReceivedDetailActivity;
import net.ralrivel.project.megrez.global.NotificationHelper;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

class NoticeHandler extends Handler {
    final NoticeNotReceivedAdapter adapter;
    /** The notice a delete request was sent for; its reply removes this entry wherever it now is. */
    NoticeEntity deleted;

    //------------------------------------------------------------------------------------------------------------------------
    NoticeHandler(NoticeNotReceivedAdapter adapter) {
        this.adapter = adapter;
    }

    NoticeHandler(NoticeNotReceivedAdapter adapter, NoticeEntity deleted) {
        this.adapter = adapter;
        this.deleted = deleted;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every reply closes the loading dialog first, whether or not one was shown for that
        // request.
        LoadingDialog.dismiss();
        NoticeEntity notice = null;
        switch (msg.arg1) {
            //签收通知
            case 589831:
                //出错
                if (msg.arg2 != 0) {
                    Toast.makeText(adapter.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                //签收成功，此处需要查找相应行数据，将签收字段设为已签收
                else {
                    // The row comes from selectedPosition, set by the adapter when the sign click
                    // happened, not from anything in the reply.
                    notice = adapter.notices.get(adapter.selectedPosition);
                    //更新总未读数
                    if (notice.getReadFlag() == BooleanEnum.False.getValue()) {
                        notice.setReadFlag(BooleanEnum.True.getValue());
                        int unreadCount = NotificationHelper.getInstance().getUnreadCount() - 1;
                        // The count is clamped at zero: a count of 0 gives -1, which is stored as
                        // 0.
                        NotificationHelper.getInstance().setUnreadCount(unreadCount < 0 ? 0 : unreadCount);
                    }
                    notice.setSignFlag(BooleanEnum.True.getValue());
                    // Only this row is redrawn, so its sign button switches to the signed look.
                    adapter.notifyItemChanged(adapter.selectedPosition);
                    //签收完毕后跳转至详情页
                    Intent intent = new Intent(adapter.context, NoticeReceivedDetailActivity.class);
                    intent.putExtra("resId", notice.getResId());
                    adapter.context.startActivity(intent);
                }
                break;
            //删除通知
            case 589832:
                //删除出错
                if (msg.arg2 != 0) {
                    Toast.makeText(adapter.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                //删除成功，此处需要查找相应行数据，删除该行
                else if (adapter.notices.contains(deleted)) {
                    int position = adapter.notices.indexOf(deleted);
                    adapter.notices.remove(position);
                    adapter.notifyItemRemoved(position);
                    // The full refresh rebinds the visible rows so the position tags stored on
                    // their buttons match the shifted indices.
                    adapter.notifyDataSetChanged();
                }
                break;
            // This branch finds its row through selectedPosition, the same way the sign branch
            // does.
            case 589833:
                //出错
                if (msg.arg2 != 0) {
                    Toast.makeText(adapter.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                //转向详情
                else {
                    //该通知当前为未读状态，点击进入详情后，该状态变为已读，所以总未读数减一
                    if (adapter.notices.get(adapter.selectedPosition).getReadFlag() == BooleanEnum.False.getValue()) {
                        int unreadCount = NotificationHelper.getInstance().getUnreadCount() - 1;
                        NotificationHelper.getInstance().setUnreadCount(unreadCount < 0 ? 0 : unreadCount);
                    }
                    adapter.notices.get(adapter.selectedPosition).setReadFlag(BooleanEnum.True.getValue());
                    Intent intent = new Intent(adapter.context, NoticeReceivedDetailActivity.class);
                    intent.putExtra("resId", adapter.notices.get(adapter.selectedPosition).getResId());
                    // The activity is started before the row is removed, so the notice is still
                    // read at selectedPosition.
                    adapter.context.startActivity(intent);
                    //删除本行记录，更新数据集合
                    adapter.notices.remove(adapter.selectedPosition);
                    adapter.notifyItemRemoved(adapter.selectedPosition);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
    //------------------------------------------------------------------------------------------------------------------------
}
