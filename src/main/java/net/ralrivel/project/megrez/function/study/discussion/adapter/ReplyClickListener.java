package net.ralrivel.project.megrez.function.study.discussion.adapter;

/**
 * Told by CommentAdapter which comment's reply button was tapped (index into its list).
 */
public interface ReplyClickListener {
    void onReplyClick(int position);
}
