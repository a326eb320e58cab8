/*
 * Plain holder for the views of one comment row, from the author header and text through the edit
 * and delete buttons to the reply button, reply count and nested reply list. It holds no logic,
 * and its only final field is the owning adapter.
 */
package net.ralrivel.project.megrez.function.study.discussion.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ralrivel.project.megrezlib.widget.ListViewForScrollView;
import net.ralrivel.project.megrezlib.widget.RoundedImageView;

/**
 * Views of one comment row with its nested replies.
 */
class CommentViewHolder {
    final CommentAdapter adapter;
    RelativeLayout containerLayout;
    RoundedImageView avatarView;
    ImageView identityView;
    TextView nameView;
    TextView contentView;
    TextView dateView;
    ImageButton editButton;
    ImageButton deleteButton;
    TextView replyCountView;
    LinearLayout replyButton;
    ListViewForScrollView replyListView;

    CommentViewHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }
}
