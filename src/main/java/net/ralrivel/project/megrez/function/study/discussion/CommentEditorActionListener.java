/*
 * Editor-action listener for the comment box. Only the send action is handled: empty input is
 * blocked with a toast, and anything else is passed to submitComment.
 */
package net.ralrivel.project.megrez.function.study.discussion;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The comment box's send action posts the comment; an empty box only shows a toast.
 */
class CommentEditorActionListener implements TextView.OnEditorActionListener {

    final DiscussionCommentActivity activity;
    CommentEditorActionListener(DiscussionCommentActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEND) {
            // Returning false leaves other actions, such as done or next, to the default handling.
            return false;
        }
        if (activity.commentEdit.getText().toString().isEmpty()) {
            Toast.makeText(activity, "请输入内容", Toast.LENGTH_SHORT).show();
        } else {
            activity.submitComment();
        }
        // Send is consumed in both cases, empty or not.
        return true;
    }
}
