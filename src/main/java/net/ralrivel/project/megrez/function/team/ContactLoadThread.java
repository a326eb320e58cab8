/*
 * Background thread that reads the phone's contacts, merges in cloud fields looked up by phone
 * number, and posts the result to the contact handler. The message carries arg1 1 with the merged
 * list in obj, or arg1 0 with no obj when the phone list is empty.
 */
package net.ralrivel.project.megrez.function.team;

import android.os.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.megrez.entity.ContactEntity;

/**
 * 联系人已经存在，仅需处理与本地通讯录的合并
 *
 */
class ContactLoadThread extends Thread {
    final ContactActivity activity;
    final ContactHandler contactHandler;
    final HashMap contactMap;

    ContactLoadThread(ContactActivity inst, ContactHandler handler, HashMap map) {
        activity = inst;
        contactHandler = handler;
        contactMap = map;
    }

    /**
     * Copies status, same-group flag, user id and username onto each phone contact from the map
     * entry keyed by its phone number; every phone number must be a key in the map, since each
     * lookup result is used directly.
     */
    private void mergeContactInfo(List<ContactEntity> fullContactList, Map<String, ContactEntity> filledMap) {
        for (int i = 0; i < fullContactList.size(); i++) {
            ContactEntity ce = fullContactList.get(i);
            ce.setStatus(filledMap.get(ce.getPhoneNumber()).getStatus());
            ce.setSameGroup(filledMap.get(ce.getPhoneNumber()).getSameGroup());
            ce.setUserId(filledMap.get(ce.getPhoneNumber()).getUserId());
            ce.setUsername(filledMap.get(ce.getPhoneNumber()).getUsername());
        }
    }

    @Override
    public void run() {
        super.run();
        // Obtained from the pool already bound to the handler, so sendToTarget() below delivers it
        // to that handler's thread.
        Message messageSuccess = Message.obtain(contactHandler);
        //先获取手机通讯录数据
        List<ContactEntity> fullContactList = ContactActivity.getPhoneContacts(activity);

        //将手机通讯录信息与云通讯录信息统一

        if (!fullContactList.isEmpty()) {

            mergeContactInfo(fullContactList, contactMap);
            messageSuccess.arg1 = 1;
            messageSuccess.obj = fullContactList;
        } else {
            messageSuccess.arg1 = 0;
        }
        messageSuccess.sendToTarget();
    }
}
