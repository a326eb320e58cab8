/*
 * Handles the server's reply to ContactActivity's status request. On success it replaces the
 * stored statuses in ContactStatusDao. It then indexes them by phone number and starts
 * ContactLoadThread with that map and the activity's contactHandler, which later fills the list.
 */
package net.ralrivel.project.megrez.function.team;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

import net.ralrivel.project.megrez.dao.ContactStatusDao;
import net.ralrivel.project.megrez.entity.ContactEntity;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * Keeps the numbers' platform status in ContactStatusDao, then merges it into the phone book
 * (ContactLoadThread).
 */
class ContactStatusHandler extends Handler {
    final ContactActivity activity;

    ContactStatusHandler(ContactActivity inst) {
        activity = inst;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissed before any check, so the loading dialog closes even for an error or a message
        // with another code.
        LoadingDialog.dismiss();
        if (msg.arg1 != 589876) {
            return;
        }
        // A non-zero arg2 marks a failure; obj then holds the message text shown in the toast, and
        // nothing is stored.
        if (msg.arg2 != 0) {
            Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        List<ContactEntity> states = (List<ContactEntity>) msg.obj;
        ContactStatusDao dao = new ContactStatusDao(activity);
        // Clearing first makes the saved statuses exactly this reply, so numbers dropped from the
        // phone book do not linger.
        dao.clear();
        dao.saveAll(states);
        HashMap<String, ContactEntity> map = new HashMap<String, ContactEntity>();
        // Keyed by phone number; if the reply lists a number twice, the later entry wins.
        for (ContactEntity state : states) {
            map.put(state.getPhoneNumber(), state);
        }
        new ContactLoadThread(activity, activity.contactHandler, map).start();
    }
}
