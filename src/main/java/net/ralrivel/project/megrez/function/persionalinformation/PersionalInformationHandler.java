/*
 * Handles the user-info reply. It dismisses the loading dialog for every message and ignores codes
 * other than 589905. If arg2 is nonzero it shows msg.obj as a toast; otherwise it copies the name,
 * login, mobile, org, batch and specialty from the User into the activity's views.
 */
package net.ralrivel.project.megrez.function.persionalinformation;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.easemob.chatuidemo.domain.User;

import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * Fills PersionalInformationActivity from the user-info reply (589905); a failure shows its text.
 */
class PersionalInformationHandler extends Handler {
    final PersionalInformationActivity activity;

    PersionalInformationHandler(PersionalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The dialog is dismissed before the code check, so even a message with another code
        // closes it.
        LoadingDialog.dismiss();
        if (msg.arg1 != 589905) {
            return;
        }
        // A nonzero arg2 is treated as failure, with a String in obj; zero is treated as success,
        // with a User in obj.
        if (msg.arg2 != 0) {
            Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        User user = (User) msg.obj;
        activity.nameText.setText(user.getRealName());
        activity.accountText.setText(user.getLoginUsername());
        activity.mobileText.setText(user.getMobile());
        activity.orgText.setText(user.getOrgaName());
        activity.batchText.setText(user.getBatchName());
        activity.specialtyText.setText(user.getSpecialtyName());
    }
}
