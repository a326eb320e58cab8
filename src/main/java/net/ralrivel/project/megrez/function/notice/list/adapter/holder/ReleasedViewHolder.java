/*
 * Finds and stores the child views of a released-notice row once, in the constructor, so the
 * adapter binds title, send time, content, voice and sign state through public fields. Each cast
 * must match the widget type the layout declares for that id, or construction throws
 * ClassCastException.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;

/**
 * 组合列表中已发布的通知行（notice_released_list_item）
 */
public class ReleasedViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout container;
    public RelativeLayout signStateParent;
    public TextView titleView;
    public TextView sendTimeView;
    public TextView contentView;
    public RelativeLayout voiceParent;
    public TextView voiceTimeView;
    public ImageView voiceImage;
    public TextView signStateView;

    public ReleasedViewHolder(View view) {
        // The item view goes to RecyclerView.ViewHolder first so it becomes this holder's
        // itemView.
        super(view);
        container = (RelativeLayout) view.findViewById(R.id.notice_released_list_item_container);
        // Here the sign-state parent is a RelativeLayout, while the received row's is a
        // LinearLayout, so code sharing both holders cannot treat the fields as one type.
        signStateParent = (RelativeLayout) view.findViewById(R.id.notice_released_list_item_sign_state_parent);
        titleView = (TextView) view.findViewById(R.id.notice_released_list_item_title);
        sendTimeView = (TextView) view.findViewById(R.id.notice_released_list_item_send_time);
        contentView = (TextView) view.findViewById(R.id.notice_released_list_item_content);
        voiceParent = (RelativeLayout) view.findViewById(R.id.notice_released_list_item_voice_parent);
        voiceTimeView = (TextView) view.findViewById(R.id.notice_released_list_item_voice_time);
        voiceImage = (ImageView) view.findViewById(R.id.notice_released_list_item_voice_img);
        signStateView = (TextView) view.findViewById(R.id.notice_released_list_item_sign_state);
    }
}
