package net.ralrivel.project.megrez.function.study.discussion.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one reply line under a comment.
 */
class ReplyItemViewHolder {
    final ReplyAdapter adapter;
    LinearLayout containerLayout;
    TextView nameContentView;
    TextView replyTimeView;

    ReplyItemViewHolder(ReplyAdapter adapter) {
        this.adapter = adapter;
    }
}
