/*
 * Handles replies to the received list's requests: it dismisses the loading dialog, then switches
 * on msg.arg1, and in each case a non-zero msg.arg2 shows msg.obj as a toast. Otherwise 589831
 * marks the notice at the adapter's selectedPosition signed and read and opens its detail. 589832
 * removes the deleted notice, and 589833 asks the server for the unread count. 589888 stores that
 * count, marks the selected notice read and opens its detail.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.entity.NoticeEntity;
import net.ralrivel.project.megrez.entity.NoticeUnReadDataEntity;
import net.ralrivel.project.megrez.function.notice.list.NoticeReceivedDetailActivity;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.NotificationHelper;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

class ReceivedMessageHandler extends Handler {
    final NoticeReceivedAdapter adapter;
    /** The notice a delete request was sent for; its reply removes this entry wherever it now is. */
    NoticeEntity deleted;

    /**
     * Used for the adapter's shared handler; deleted stays null here, so a 589832 reply through it
     * calls remove(null).
     */
    ReceivedMessageHandler(final NoticeReceivedAdapter adapter) {
        this.adapter = adapter;
    }

    ReceivedMessageHandler(NoticeReceivedAdapter adapter, NoticeEntity deleted) {
        this.adapter = adapter;
        this.deleted = deleted;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // This runs before the switch, so the loading dialog closes whatever the outcome, even for
        // codes with no case.
        LoadingDialog.dismiss();
        switch (msg.arg1) {
            case 589831:
                if (msg.arg2 != 0) {
                    String message = (String) msg.obj;
                    Toast.makeText(adapter.context, message, Toast.LENGTH_SHORT).show();
                } else {
                    // The row comes from selectedPosition, not from the message, so it must still
                    // point at the notice the sign request was sent for.
                    NoticeEntity itemEntity = adapter.items.get(adapter.selectedPosition);
                    //设置已读
                    if (itemEntity.getReadFlag() == BooleanEnum.False.getValue()) {
                        itemEntity.setReadFlag(BooleanEnum.True.getValue());
                        NotificationHelper helper = NotificationHelper.getInstance();
                        // Clamped as in the adapter's click path: an unread count of 0 stays 0
                        // rather than becoming -1.
                        int unread = helper.getUnreadCount() - 1;
                        helper.setUnreadCount(unread < 0 ? 0 : unread);
                    }
                    itemEntity.setSignFlag(BooleanEnum.True.getValue());
                    adapter.notifyItemChanged(adapter.selectedPosition);
                    //跳转到通知详情
                    Intent intent = new Intent(adapter.context, NoticeReceivedDetailActivity.class);
                    intent.putExtra("resId", itemEntity.getResId());
                    adapter.context.startActivity(intent);
                }
                break;
            case 589832:
                if (msg.arg2 != 0) {
                    String message = (String) msg.obj;
                    Toast.makeText(adapter.context, message, Toast.LENGTH_SHORT).show();
                } else {
                    //数据更新
                    adapter.items.remove(deleted);
                    // The preceding List.remove(Object) matches deleted by equals, not by index,
                    // so the right entry goes even if rows shifted; notifyDataSetChanged then
                    // rebinds every row and refreshes the position tags.
                    adapter.notifyDataSetChanged();
                }
                break;
            case 589833:
                if (msg.arg2 != 0) {
                    String message = (String) msg.obj;
                    Toast.makeText(adapter.context, message, Toast.LENGTH_SHORT).show();
                } else {
                    //更新通知未读数
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
                    // The follow-up goes to adapter.handler, so its 589888 reply is handled by the
                    // shared instance, not by this one.
                    RequestHelper.request(ApiMethods.findUnreadCount, ApiPaths.SERVICE_PATH, params, adapter.handler, 589888, NoticeUnReadDataEntity.class);
                }
                break;
            case 589888:
                if (msg.arg2 != 0) {
                    String message = (String) msg.obj;
                    Toast.makeText(adapter.context, message, Toast.LENGTH_SHORT).show();
                } else {
                    NoticeUnReadDataEntity unReadDataEntity = (NoticeUnReadDataEntity) msg.obj;
                    // A null entity leaves the count, the read flag and the screen untouched.
                    if (unReadDataEntity != null) {
                        int unReadNum = unReadDataEntity.getUnreadNoticeCount();
                        NotificationHelper helper = NotificationHelper.getInstance();
                        // The server count replaces the local one outright, unlike the clamped
                        // decrement used elsewhere.
                        helper.setUnreadCount(unReadNum);
                        adapter.items.get(adapter.selectedPosition).setReadFlag(BooleanEnum.True.getValue());
                        adapter.notifyItemChanged(adapter.selectedPosition);
                        //跳转到通知详情
                        Intent intent = new Intent(adapter.context, NoticeReceivedDetailActivity.class);
                        intent.putExtra("resId", adapter.items.get(adapter.selectedPosition).getResId());
                        adapter.context.startActivity(intent);
                    }
                }
                break;
        }
    }
}
