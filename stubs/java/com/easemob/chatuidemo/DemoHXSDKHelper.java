package com.easemob.chatuidemo;

import android.content.Context;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chatuidemo.domain.User;

import net.ralrivel.project.megrez.global.UserManager;

/**
 * Stand-in for the chat demo's helper (the SDK is not served). The chat account is the app's
 * logged-in user.
 */
public class DemoHXSDKHelper extends HXSDKHelper {

    public static DemoHXSDKHelper getInstance(Context context) {
        return (DemoHXSDKHelper) HXSDKHelper.getInstance();
    }

    /**
     * Null when nobody is logged in.
     */
    public String getUserName() {
        User user = UserManager.getInstance().getCurrentUser();
        return user == null ? null : user.getUsername();
    }
}
