package net.ralrivel.project.megrez.parser;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chatuidemo.domain.User;

/**
 * Finds a chat contact by user name.
 */
public class ContactHelper {
    /**
     * Null for a user name that is not a contact.
     */
    public static User getContact(String username) {
        return HXSDKHelper.getInstance().getContactList().get(username);
    }
}
