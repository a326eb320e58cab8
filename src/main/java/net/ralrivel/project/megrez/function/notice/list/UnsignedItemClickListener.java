/*
 * Handles taps in the signed/read grid of NoticeSignReadActivity through its SignReadHandler,
 * reading signReadAdapter. The last item of a full eight-item grid opens the full list with
 * signReadFlag True. Any other tap opens that user's contact detail by username.
 */
package net.ralrivel.project.megrez.function.notice.list;

import android.content.Intent;

import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.entity.NoticeSignReadEntity;
import net.ralrivel.project.megrez.function.notice.list.adapter.SignReadItemClickCallback;
import net.ralrivel.project.megrez.function.team.ActivityContactDetail;

class UnsignedItemClickListener implements SignReadItemClickCallback{
    final SignReadHandler handler;
    //接口，响应点击item事件
    UnsignedItemClickListener(SignReadHandler handler){
        this.handler = handler;
    }
    /**
     * The "more" test needs both the last index and index 7. A full grid of 8 has last index 7, so
     * only that tap opens the full list.
     */
    @Override
    public void onItemClick(int position) {
        // 已签收（已读）用户列表项点击事件
        Intent intent;
        //判断是否点击了第8项“更多”
        if(position == handler.activity.signReadAdapter.getCount() - 1 && position == 7){
            //点击“更多”跳转列表显示
            intent = new Intent(handler.activity, NoticeSignReadMoreActivity.class);
            intent.putExtra("resId", handler.activity.resId);
            intent.putExtra("needSign", handler.activity.needSign);
            // True asks the full-list screen for signed or read users, which matches its title
            // choice.
            intent.putExtra("signReadFlag", BooleanEnum.True.getValue());
        }else{
            intent = new Intent(handler.activity, ActivityContactDetail.class);
            //获取用户名
            NoticeSignReadEntity data = handler.activity.signReadAdapter.getSignReadList().get(position);
            intent.putExtra("username", data.getUsername());
        }
        handler.activity.startActivity(intent);
    }
}
