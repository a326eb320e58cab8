/*
 * Handles taps on a contact list row: the item at the tapped position is fetched from the list's
 * adapter, cast to a contact entity, and its name shown in a short toast on the application
 * context.
 */
package net.ralrivel.project.megrez.function.team;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import net.ralrivel.project.megrez.entity.ContactEntity;

/**
 * 列表项点击
 *
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final ContactActivity activity;

    ContactItemClickListener(ContactActivity inst) {
        activity = inst;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactEntity entity = (ContactEntity) parent.getAdapter().getItem(position);
        Toast.makeText(activity.getApplication(), entity.getName(), Toast.LENGTH_SHORT).show();
    }

}
