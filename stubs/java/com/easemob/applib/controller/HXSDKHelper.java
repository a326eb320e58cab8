package com.easemob.applib.controller;

import com.easemob.applib.model.HXSDKModel;
import com.easemob.chatuidemo.domain.User;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the chat SDK's app helper (the SDK is not served): holds the alert settings and
 * the chat contacts in memory, keyed by user name.
 */
public class HXSDKHelper {
    private static HXSDKHelper instance;

    private final HXSDKModel model = new HXSDKModel();
    private final Map<String, User> contacts = new HashMap<String, User>();

    protected HXSDKHelper() {
    }

    public static synchronized HXSDKHelper getInstance() {
        if (instance == null) {
            instance = new com.easemob.chatuidemo.DemoHXSDKHelper();
        }
        return instance;
    }

    public HXSDKModel getModel() {
        return model;
    }

    public synchronized Map<String, User> getContactList() {
        return contacts;
    }

    public synchronized void saveContact(User user) {
        contacts.put(user.getUsername(), user);
    }
}
