package net.ralrivel.project.megrez.function.team;

import android.app.Activity;
import android.content.Context;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.domain.User;

/**
 * Sends the friend request off the UI thread, then tells the outcome on it.
 */
class ContactRequestTask extends Thread {
    final Context context;
    private final User user;
    private final String reason;

    ContactRequestTask(Activity activity, User user, String reason) {
        this.context = activity;
        this.user = user;
        this.reason = reason;
    }

    @Override
    public void run() {
        try {
            EMContactManager.getInstance().addContact(user.getUsername(), reason);
            // Kept so the friend shows by name (notifications, the friend picker).
            HXSDKHelper.getInstance().saveContact(user);
            ((Activity) context).runOnUiThread(new SendSuccessRunnable(this));
        } catch (Exception e) {
            ((Activity) context).runOnUiThread(new AddBuddyFailureRunnable(this, e));
        }
    }
}
