/*
 * Looks up each child view of a received-notice row once, when the holder is built, and keeps it
 * in a public field so the list adapter can bind data without repeated findViewById calls. Each
 * cast assumes the layout gives that id that widget type; a mismatch throws ClassCastException at
 * construction, and an id absent from the inflated view leaves its field null.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrezlib.widget.RoundedImageView;

/**
 * 组合列表中收到的通知行（notice_received_list_item）
 */
public class ReceivedViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout contentContainer;
    public RoundedImageView avatar;
    public TextView releaseName;
    public TextView title;
    public TextView sendTime;
    public TextView content;
    public RelativeLayout voiceParent;
    public TextView voiceTime;
    public ImageView voiceImage;
    public LinearLayout deleteButton;
    public LinearLayout signStateParent;
    public View dividerLine;
    public TextView signStateText;

    public ReceivedViewHolder(View view) {
        // RecyclerView.ViewHolder requires the item view to be passed up first; it is then
        // available as itemView.
        super(view);
        contentContainer = (RelativeLayout) view.findViewById(R.id.notice_received_list_item_content_container);
        avatar = (RoundedImageView) view.findViewById(R.id.notice_received_list_item_release_avatar);
        releaseName = (TextView) view.findViewById(R.id.notice_received_list_item_release_realname);
        title = (TextView) view.findViewById(R.id.notice_received_list_item_title);
        sendTime = (TextView) view.findViewById(R.id.notice_received_list_item_send_time);
        content = (TextView) view.findViewById(R.id.notice_received_list_item_content);
        voiceParent = (RelativeLayout) view.findViewById(R.id.notice_received_list_item_voice_parent);
        voiceTime = (TextView) view.findViewById(R.id.notice_received_list_item_voice_time);
        voiceImage = (ImageView) view.findViewById(R.id.notice_received_list_item_voice_img);
        deleteButton = (LinearLayout) view.findViewById(R.id.notice_received_list_item_delete);
        signStateParent = (LinearLayout) view.findViewById(R.id.notice_received_list_item_sign_state_parent);
        // Kept as a plain View without a cast, so the divider can be any widget type in the
        // layout.
        dividerLine = view.findViewById(R.id.notice_received_list_item_divide_line);
        signStateText = (TextView) view.findViewById(R.id.notice_received_list_item_sign_state);
    }
}
