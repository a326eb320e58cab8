/*
 * Handles the reply to a subscribe request sent from SubscribeExamPlanActivity. It closes the
 * loading dialog, makes the subscribe button clickable again, and shows a toast with the error
 * text on failure. When the reply succeeds with return code "0", it sets the activity to
 * subscribedState and shows the subscribed layout in place of the subscribe layout. Any other code
 * hands the server's message to the activity's failure display.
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
class SubscribeExamPlanHandler extends Handler {

    private final SubscribeExamPlanActivity activity;

    SubscribeExamPlanHandler(SubscribeExamPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LoadingDialog.dismissLoading();
        switch (msg.arg1) {
            case 589929:
                // Set before the outcome is checked, so the button can be tapped again after both
                // failure and success.
                activity.subscribeButton.setClickable(true);
                if (msg.arg2 != 0) {//失败消息处理
                    String errors = (String) msg.obj;
                    Toast.makeText(MegrezApplication.getInstance(), errors, Toast.LENGTH_SHORT).show();
                } else {//成功消息处理
                    // A successful transport still needs return code "0" inside the entity for the
                    // subscription to count.
                    SubscribeStateEntity state = (SubscribeStateEntity) msg.obj;
                    String returnCode = state.getReturnCode();
                    String returnMessage = state.getReturnMessage();
                    if ("0".equals(returnCode)) {
                        // State changes first, then the layouts swap. The tip uses INVISIBLE, not
                        // GONE, so it keeps its space in the layout.
                        activity.updateSubscribeState(activity.subscribedState);
                        activity.subscribeLayout.setVisibility(View.GONE);
                        activity.subscribedLayout.setVisibility(View.VISIBLE);
                        activity.tipView.setVisibility(View.INVISIBLE);
                    } else {
                        // Any code other than "0" counts as a refusal, and the server's own
                        // message is what the user sees.
                        activity.showFailureMessage(returnMessage);
                    }
                }
                break;
            default:
                break;
        }
    }
}
