/*
 * Handles the create-discussion reply. It closes the loading dialog and toasts the error text on
 * failure. On success it either shows a confirm dialog, when the reply has no resource id, or
 * opens the discussion comment screen. That screen gets the reply's resource and assessment ids
 * plus the course version and course activity ids. arg1 is not checked, so every message sent to
 * this handler is treated as that reply.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.DiscussionBeforeDataIdEntity;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.StringUtils2;
import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

class DiscussionResultHandler extends Handler {
    final DiscussionItemClickListener parent;
    final String courseActivityId;

    DiscussionResultHandler(DiscussionItemClickListener parent, String courseActivityId) {
        this.parent = parent;
        this.courseActivityId = courseActivityId;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LoadingDialog.dismiss();
        // A non-zero arg2 means failure, and obj holds the message text.
        if (msg.arg2 != 0) {
            String str = (String) msg.obj;
            Toast.makeText(MegrezApplication.getInstance(), str, Toast.LENGTH_SHORT)
                    .show();
        } else {
            // On success obj must be a non-null DiscussionBeforeDataIdEntity; a null obj would
            // throw on the next line.
            DiscussionBeforeDataIdEntity entity = (DiscussionBeforeDataIdEntity) msg.obj;
            String resourceId = entity.getResourceId();
            String assessmentId = entity.getAssessmentId();
            // An empty resource id means no screen is opened. The dialog's message asks the user
            // to get placed in a class, and its single button only closes it.
            if (StringUtils2.isEmpty(resourceId)) {
                ConfirmDialog2 dialog =
                        new ConfirmDialog2(
                                parent.detailHolder.detail,
                                "您还没有进入班级，请联系相关人员进行分班");
                dialog.setConfirmColor(R.color.gray);
                dialog.setConfirmText("确定");
                dialog.show();
            } else {
                // Opened by class name: the discussion screens are built apart from this one.
                Intent intent = new Intent().setClassName(
                        parent.detailHolder.detail,
                        "net.ralrivel.project.megrez.function.study.discussion.DiscussionCommentActivity");
                // The resource and assessment ids come from the reply, while the course activity
                // id comes from the tapped row.
                intent.putExtra("resourceId", resourceId);
                intent.putExtra("courseVersionId", parent.detailHolder.detail.courseVersionId);
                intent.putExtra("courseActivityId", courseActivityId);
                intent.putExtra("assessmentId", assessmentId);
                parent.detailHolder.detail.startActivity(intent);
            }
        }
    }
}
