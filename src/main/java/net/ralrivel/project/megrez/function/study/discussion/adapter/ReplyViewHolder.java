/*
 * Holds the views of one reply row, looked up once when the holder is made, so each bind only sets
 * values on them; it also keeps the adapter that created it.
 */
package net.ralrivel.project.megrez.function.study.discussion.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrezlib.widget.RoundedImageView;

class ReplyViewHolder extends RecyclerView.ViewHolder{

    final ReplyRecyclerAdapter owner;
    RoundedImageView avatarView;
    ImageView identityView;
    TextView nameView,contentView,dateView;
    ImageButton deleteButton;
    public ReplyViewHolder(ReplyRecyclerAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        // Each id must exist in the inflated row layout, since a missing one leaves its field null
        // and binding then fails on it.
        avatarView = (RoundedImageView) itemView.findViewById(R.id.study_discussion_reply_list_item_avatar);
        identityView = (ImageView) itemView.findViewById(R.id.study_discussion_reply_list_item_identity);
        nameView = (TextView) itemView.findViewById(R.id.study_discussion_reply_list_item_name);
        contentView = (TextView) itemView.findViewById(R.id.study_discussion_reply_list_item_content);
        dateView = (TextView) itemView.findViewById(R.id.study_discussion_reply_list_item_date);
        deleteButton = (ImageButton) itemView.findViewById(R.id.study_discussion_reply_list_item_delete_btn);
    }
}
