/*
 * Receives the result of a contact-info lookup, closes the loading dialog, and updates the detail
 * activity's fields and views. Only messages whose arg1 matches the single case are acted on, and
 * a nonzero arg2 counts as failure. On success the received entity and its user info are stored on
 * the activity, a disabled account hides the actions and detail rows, the info is rendered, and
 * the add button is hidden when the viewed user is the logged-in one.
 */
package net.ralrivel.project.megrez.function.team;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.easemob.chatuidemo.DemoHXSDKHelper;

import net.ralrivel.project.megrez.entity.UserInfoReciverEntity;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * 查看联系人信息之后
 *
 */
class ContactDetailHandler extends Handler {
    final ActivityContactDetail activity;

    ContactDetailHandler(ActivityContactDetail inst) {
        activity = inst;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Dismissed before the switch, so the dialog closes for every message, including ones with
        // an unhandled arg1.
        LoadingDialog.dismiss();

        switch (msg.arg1) {
            case 589875: {

                // Any nonzero arg2 hides the add and operation controls and ends handling without
                // touching userInfoReceiver or userInfo.
                if (msg.arg2 != 0) {

                    activity.addContactButton.setVisibility(View.GONE);
                    activity.operationLayout.setVisibility(View.GONE);
                    return;
                }

                UserInfoReciverEntity receiver = (UserInfoReciverEntity) msg.obj;

                activity.userInfoReceiver = receiver;

                // Any state other than 1 shows the disabled view and hides the eight action and
                // detail views below; nothing here makes them visible again when the state is 1.
                if (activity.userInfoReceiver.getUserInfo().getState() == 1) {

                    activity.accountDisabledView.setVisibility(View.GONE);
                } else {

                    activity.accountDisabledView.setVisibility(View.VISIBLE);

                    activity.addContactButton.setVisibility(View.GONE);
                    activity.sendMessageButton.setVisibility(View.GONE);
                    activity.sendNoticeButton.setVisibility(View.GONE);
                    activity.callButton.setVisibility(View.GONE);
                    activity.deleteContactButton.setVisibility(View.GONE);
                    activity.phoneLayout.setVisibility(View.GONE);
                    activity.emailLayout.setVisibility(View.GONE);
                    activity.departmentLayout.setVisibility(View.GONE);
                }
                activity.userInfo = receiver.getUserInfo();

                if (activity.userInfo != null) {
                    activity.showUserInfo(activity.userInfo);
                }
                //查看的是当前登录用户自己时隐藏添加按钮
                String userName = DemoHXSDKHelper.getInstance(activity).getUserName();
                // Runs after rendering and compares usernames, so on the logged-in user's own
                // record the add button ends hidden whatever the state.
                if (userName.equals(activity.userInfoReceiver.getUserInfo().getUsername()))
                    activity.addContactButton.setVisibility(View.GONE);

                break;
            }
            default:
                break;
        }

    }
}
