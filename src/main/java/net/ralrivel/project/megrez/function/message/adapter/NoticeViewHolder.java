/*
 * Holds the views of one notice row, found once when the holder is created, so binding can set
 * them without looking them up again. The constructor calls init, which looks up each child view
 * by id, casts it to its layout type, and sets up the swipe layout's drag edge and show mode.
 */
package net.ralrivel.project.megrez.function.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrezlib.widget.RoundedImageView;
import net.ralrivel.project.megrezlib.widget.swipe.SwipeLayout;

class NoticeViewHolder extends RecyclerView.ViewHolder {
    /**
     * The adapter that created this holder, passed in by createNoticeViewHolder.
     */
    final NoticeNotReceivedAdapter adapter;

    SwipeLayout swipeLayout;                   //整行
    RelativeLayout contentContainer;        //主体部分
    RoundedImageView avatar;             //头像
    TextView realName;                      //真实姓名
    TextView title;                         //标题
    TextView sendTime;                      //发送时间
    TextView content;                       //文本形式的通知内容
    RelativeLayout voiceParent;                 //语音形式的通知内容
    ImageView voiceImage;                   //语音播放图标
    TextView voiceTime;                     //语音时间长
    LinearLayout signStateParent;              //签收按钮
    TextView signState;                     //签收按钮文字
    LinearLayout deleteButton;                    //删除按钮
    View divider;                           //分割线

    //------------------------------------------------------------------------------------------------------------------------
    //1.init
    public NoticeViewHolder(NoticeNotReceivedAdapter adapter, View itemView) {
        // The superclass stores itemView; init then searches that same view.
        super(itemView);
        this.adapter = adapter;
        // Runs in the constructor, so every view field is set before the adapter binds this
        // holder.
        init(itemView);
    }

    protected void init(View v) {
        //1.初始化控件
        swipeLayout = (SwipeLayout) v.findViewById(R.id.notice_not_received_list_item_swipelayout);
        // Swipe settings are applied once per holder; bindViewHolder never changes them, so they
        // hold for every row the holder is reused for.
        swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        contentContainer = (RelativeLayout) v.findViewById(R.id.notice_not_received_list_item_content_container_rel);
        avatar = (RoundedImageView) v.findViewById(R.id.notice_not_received_list_item_release_avatar);
        realName = (TextView) v.findViewById(R.id.notice_not_received_list_item_release_realname);
        title = (TextView) v.findViewById(R.id.notice_not_received_list_item_title);
        sendTime = (TextView) v.findViewById(R.id.notice_not_received_list_item_send_time);
        content = (TextView) v.findViewById(R.id.notice_not_received_list_item_content);
        voiceParent = (RelativeLayout) v.findViewById(R.id.notice_not_received_list_item_voice_parent);
        voiceImage = (ImageView) v.findViewById(R.id.notice_not_received_list_item_voice_img);
        voiceTime = (TextView) v.findViewById(R.id.notice_not_received_list_item_voice_time);
        signStateParent = (LinearLayout) v.findViewById(R.id.notice_not_received_list_item_sign_state_parent);
        signState = (TextView) v.findViewById(R.id.notice_not_received_list_item_sign_state);
        deleteButton = (LinearLayout) v.findViewById(R.id.notice_not_received_list_item_delete);
        // The divider is kept as a plain View since only its visibility is changed.
        divider = v.findViewById(R.id.notice_not_received_list_item_divide_line);
    }
    //------------------------------------------------------------------------------------------------------------------------
}
