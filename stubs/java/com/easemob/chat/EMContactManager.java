package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the chat SDK's contact manager (the SDK is not served): the user names of the chat
 * friends, in memory. A friend request is taken as accepted at once.
 */
public class EMContactManager {
    private static EMContactManager instance;

    private final Set<String> contacts = new LinkedHashSet<String>();

    public static synchronized EMContactManager getInstance() {
        if (instance == null) {
            instance = new EMContactManager();
        }
        return instance;
    }

    /**
     * Fails for an empty name or one that is already a friend.
     */
    public synchronized void addContact(String username, String reason) throws EaseMobException {
        if (username == null || username.length() == 0) {
            throw new EaseMobException("username is empty");
        }
        if (!contacts.add(username)) {
            throw new EaseMobException(username + " is already a contact");
        }
    }

    public synchronized void deleteContact(String username) throws EaseMobException {
        if (!contacts.remove(username)) {
            throw new EaseMobException(username + " is not a contact");
        }
    }

    public synchronized List<String> getContactUserNames() {
        return new ArrayList<String>(contacts);
    }
}
