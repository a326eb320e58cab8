/*
 * Applies the results of actions on NoticeListAdapter rows, which arrive as Messages on this
 * Handler. arg1 picks the action, and arg2 is zero on success. On failure, obj carries the text
 * shown as a toast. Each success path works on owner.items at owner.pendingPosition, so that index
 * must point at the acted-on row before the message is handled.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.entity.NoticeEntity;
import net.ralrivel.project.megrez.function.notice.list.NoticeReceivedDetailActivity;

/**
 * 处理通知操作结果的Handler
 */
class NoticeActionHandler extends Handler {

    final NoticeListAdapter owner;

    NoticeActionHandler(NoticeListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes other than the three below fall to default and are ignored.
        switch (msg.arg1) {
            case 589831:
                // On failure obj is cast to String, so a sender must put the message text there.
                if(msg.arg2 != 0){
                    String statusMsg = (String)msg.obj;
                    Toast.makeText(owner.context, statusMsg, Toast.LENGTH_SHORT).show();
                }else{
                    //更新标记为已读后的显示效果
                    owner.items.get(owner.pendingPosition).setReadFlag(BooleanEnum.True.getValue());
                    owner.notifyItemChanged(owner.pendingPosition);
                }
                break;
            case 589832:
                if (msg.arg2 != 0) {
                    String statusMsg = (String) msg.obj;
                    Toast.makeText(owner.context, statusMsg, Toast.LENGTH_SHORT).show();
                } else {
                    // The item is removed from owner.items before notifyItemRemoved so the
                    // adapter's count already matches when RecyclerView processes the removal.
                    owner.items.remove(owner.pendingPosition);
                    owner.notifyItemRemoved(owner.pendingPosition);
                }
                break;
            case 589833:
                if(msg.arg2 != 0){
                    String statusMsg = (String)msg.obj;
                    Toast.makeText(owner.context, statusMsg, Toast.LENGTH_SHORT).show();
                }else{
                    //更新列表已查看标记
                    owner.items.get(owner.pendingPosition).setReadFlag(BooleanEnum.True.getValue());
                    owner.notifyItemChanged(owner.pendingPosition);
                    //跳转到查看界面
                    Intent intent = new Intent(owner.context, NoticeReceivedDetailActivity.class);
                    // The item is read again after its read flag is set, so the detail screen gets
                    // the resId of that same row.
                    intent.putExtra("resId", owner.items.get(owner.pendingPosition).getResId());
                    owner.context.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
