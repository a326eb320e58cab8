/*
 * Handles the keyboard send action on the reply field: non-empty text is submitted through the
 * activity, and empty text raises a short toast.
 */
package net.ralrivel.project.megrez.function.study.discussion;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class ReplyEditorActionListener implements TextView.OnEditorActionListener {

    final DiscussionReplyActivity activity;
    ReplyEditorActionListener(DiscussionReplyActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            //先检验输入是否为空
            String input = activity.replyEdit.getText().toString();
            if (input != null && !input.isEmpty()) {
                activity.submitReply();
            } else {
                Toast.makeText(activity, "请输入内容", Toast.LENGTH_SHORT).show();
            }
            // Send is consumed even for empty input, so the editor does no further handling of it;
            // any other action returns false.
            handled = true;
        }
        return handled;
    }
}
