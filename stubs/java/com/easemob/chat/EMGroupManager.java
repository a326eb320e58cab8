package com.easemob.chat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the chat SDK's group manager (the SDK is not served): the groups in memory, by id.
 */
public class EMGroupManager {
    private static EMGroupManager instance;

    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();

    public static synchronized EMGroupManager getInstance() {
        if (instance == null) {
            instance = new EMGroupManager();
        }
        return instance;
    }

    public synchronized void addGroup(EMGroup group) {
        groups.put(group.getGroupId(), group);
    }

    /**
     * Null for an unknown id.
     */
    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<EMGroup>(groups.values());
    }
}
