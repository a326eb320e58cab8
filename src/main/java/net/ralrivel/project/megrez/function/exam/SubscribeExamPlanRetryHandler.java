/*
 * Handles the reply to the request sent through SubscribeExamPlanActivity's retry button. It
 * closes the loading dialog, makes the retry button clickable again, and shows a toast with the
 * error text on failure. On return code "0" it sets the activity to retryState and brings back the
 * subscribe layout and tip in place of the subscribed layout. Other codes hand the server's
 * message to the activity's failure display.
 */
package net.ralrivel.project.megrez.function.exam;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import net.ralrivel.project.megrez.entity.SubscribeStateEntity;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 *
 * 功能描述：我的预约考试安排消息处理器
 *
 */
class SubscribeExamPlanRetryHandler extends Handler {

    private final SubscribeExamPlanActivity activity;

    SubscribeExamPlanRetryHandler(SubscribeExamPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LoadingDialog.dismissLoading();
        switch (msg.arg1) {
            case 589928:
                // Set before the outcome is checked, so the retry button works again whatever the
                // result.
                activity.retryButton.setClickable(true);
                if (msg.arg2 != 0) {//失败消息处理
                    String errors = (String) msg.obj;
                    Toast.makeText(MegrezApplication.getInstance(), errors, Toast.LENGTH_SHORT).show();
                } else {//成功消息处理
                    SubscribeStateEntity state = (SubscribeStateEntity) msg.obj;
                    String returnCode = state.getReturnCode();
                    String returnMessage = state.getReturnMessage();
                    if ("0".equals(returnCode)) {
                        // This is the reverse of the subscribe success path: the subscribe layout
                        // and tip return, and the subscribed layout is removed.
                        activity.updateSubscribeState(activity.retryState);
                        activity.subscribeLayout.setVisibility(View.VISIBLE);
                        activity.subscribedLayout.setVisibility(View.GONE);
                        activity.tipView.setVisibility(View.VISIBLE);
                    } else {
                        // Any code other than "0" shows the server's message and leaves the
                        // layouts as they were.
                        activity.showFailureMessage(returnMessage);
                    }
                }
                break;
            default:
                break;
        }
    }
}
