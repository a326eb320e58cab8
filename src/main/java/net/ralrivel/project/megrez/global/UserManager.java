package net.ralrivel.project.megrez.global;

import com.easemob.chatuidemo.domain.User;

/**
 * The logged-in user. The login sets it with setCurrentUser and logout clears it; the getters
 * are one value under the names the screens use, null while nobody is logged in.
 */
public class UserManager {
    private static UserManager instance;

    private User currentUser;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public synchronized void setCurrentUser(User user) {
        currentUser = user;
    }

    public synchronized void logout() {
        currentUser = null;
    }

    public synchronized User getCurrentUser() {
        return currentUser;
    }

    public User getUser() {
        return getCurrentUser();
    }

    public User getCurrentLoginUser() {
        return getCurrentUser();
    }

    public User getUserInfo() {
        return getCurrentUser();
    }

    /**
     * The real name, else the user name.
     */
    public String getDisplayName(User user) {
        String realName = user.getRealName();
        return realName != null && realName.length() > 0 ? realName : user.getUsername();
    }
}
