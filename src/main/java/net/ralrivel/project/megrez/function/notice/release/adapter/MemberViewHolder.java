/*
 * Holds the views of one member row in the receiver chooser, looked up once when the holder is
 * made, so that each bind by ReceiverMemberAdapter only sets the text, checked state and avatar.
 */
package net.ralrivel.project.megrez.function.notice.release.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrezlib.widget.RoundedImageView;

public class MemberViewHolder extends RecyclerView.ViewHolder
{
    /**
     * Fields are package-private, so the adapter in this package reads and fills them directly.
     */
    RelativeLayout                container;

    CheckBox                      checkBox;

    RoundedImageView              avatar;

    TextView                      nameText;

    private final ReceiverMemberAdapter adapter;


    public MemberViewHolder(ReceiverMemberAdapter adapter, View itemView)
    {
        super(itemView);
        this.adapter = adapter;
        
        this.container = (RelativeLayout) itemView
                .findViewById(R.id.notice_choose_receiver_detail_member_list_item_container);

        this.checkBox = (CheckBox) itemView
                .findViewById(R.id.notice_choose_receiver_detail_member_list_item_CheckBox);

        // A RoundedImageView whose tag carries the avatar URL that MemberAvatarCallback compares
        // against.
        this.avatar = (RoundedImageView) itemView
                .findViewById(R.id.notice_choose_receiver_detail_member_list_item_avatar);

        this.nameText = (TextView) itemView
                .findViewById(R.id.notice_choose_receiver_detail_member_list_item_name);
    }

}
