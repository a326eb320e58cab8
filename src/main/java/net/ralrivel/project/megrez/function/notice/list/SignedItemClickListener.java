/*
 * Handles taps in the unsigned/unread grid of NoticeSignReadActivity, reaching the activity
 * through its SignReadHandler. A tap on the last item of a full eight-item grid opens the full
 * list with signReadFlag False. Any other tap opens that user's contact detail by username.
 */
package net.ralrivel.project.megrez.function.notice.list;

import android.content.Intent;

import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.entity.NoticeSignReadEntity;
import net.ralrivel.project.megrez.function.notice.list.adapter.SignReadItemClickCallback;
import net.ralrivel.project.megrez.function.team.ActivityContactDetail;

class SignedItemClickListener implements SignReadItemClickCallback {
    final SignReadHandler handler;

    SignedItemClickListener(SignReadHandler handler) {
        this.handler = handler;
    }

    /**
     * Both conditions must hold. With 8 items, a tap at 7 opens the full list; with 5 items, a tap
     * at 4 opens a user, since 4 is not 7.
     */
    @Override
    public void onItemClick(int position) {
        // 未签收（未读）用户列表项点击事件
        Intent intent;
        // 判断是否点击了第8项“更多”
        if (position == handler.activity.unSignReadAdapter.getCount() - 1
                && position == 7) {
            // 点击“更多”跳转列表显示
            intent = new Intent(handler.activity,
                    NoticeSignReadMoreActivity.class);
            // resId and needSign are passed on so the full list requests the same notice and uses
            // the same wording.
            intent.putExtra("resId", handler.activity.resId);
            intent.putExtra("needSign", handler.activity.needSign);
            intent.putExtra("signReadFlag", BooleanEnum.False.getValue());

        } else {
            intent = new Intent(handler.activity,
                    ActivityContactDetail.class);
            // 获取用户名
            NoticeSignReadEntity data = handler.activity.unSignReadAdapter.getSignReadList()
                    .get(position);
            // The user is read from unSignReadAdapter at the tapped position, the same adapter
            // whose count the test above used.
            intent.putExtra("username", data.getUsername());
        }
        handler.activity.startActivity(intent);
    }

}
