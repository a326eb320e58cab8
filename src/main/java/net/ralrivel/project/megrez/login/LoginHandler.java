package net.ralrivel.project.megrez.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.easemob.chatuidemo.domain.User;

import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.school.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs one account in against the server of the org this build is for. On success UserManager
 * holds the user; the caller's handler then gets the reply (arg2 0 with the user, else the error text).
 */
public abstract class LoginHandler {
    public static final int LOGIN_CODE = 589825;

    protected final String account;

    protected LoginHandler(String account) {
        this.account = account;
    }

    public void login(String password, final Handler callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", account);
        params.put("password", password);
        params.put("orgaCode", AppConfig.getInstance().getOrgCode());
        RequestHelper.request(ApiMethods.login, ApiPaths.DEFAULT, params, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg2 == 0) {
                    UserManager.getInstance().setCurrentUser((User) msg.obj);
                }
                callback.sendMessage(Message.obtain(callback, msg.what, msg.arg1, msg.arg2, msg.obj));
            }
        }, LOGIN_CODE, User.class);
    }
}
