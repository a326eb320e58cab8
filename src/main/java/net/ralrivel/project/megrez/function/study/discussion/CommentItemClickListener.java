/*
 * Opens the reply screen for the tapped comment, passing the three extras that
 * DiscussionReplyActivity reads in onCreate under the same keys.
 */
package net.ralrivel.project.megrez.function.study.discussion;

import android.content.Intent;

import net.ralrivel.project.megrez.function.study.discussion.adapter.ReplyClickListener;

class CommentItemClickListener implements ReplyClickListener {
    final CommentHandler handler;
    CommentItemClickListener(CommentHandler handler){
        this.handler = handler;
    }
    @Override
    public void onReplyClick(int position) {
        Intent intent = new Intent(handler.activity, DiscussionReplyActivity.class);
        intent.putExtra("resourceId", handler.activity.resourceId);
        intent.putExtra("assessmentId", handler.activity.assessmentId);
        // position is used directly as an index into activity.comments.
        intent.putExtra("postId", handler.activity.comments.get(position).getPostId());
        handler.activity.startActivity(intent);
    }
}
