package net.ralrivel.project.megrez.function.team;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.ContactEntity;
import net.ralrivel.project.megrez.function.team.adapter.ContactAdapter;

/**
 * Shows the merged phone book that ContactLoadThread posts: arg1 1 carries the list, arg1 0 means
 * the phone book is empty.
 */
class ContactHandler extends Handler {
    final ContactActivity activity;

    ContactHandler(ContactActivity inst) {
        activity = inst;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.arg1 == 1) {
            activity.contactListView.setAdapter(new ContactAdapter(activity, (List<ContactEntity>) msg.obj));
        } else {
            Toast.makeText(activity, R.string.contact_empty, Toast.LENGTH_SHORT).show();
        }
    }
}
