/*
 * Binds one contact per list row: name, number, a status label and a contact button. Rows are
 * inflated once and then reused. Each bind reads the entity at that position, and the button calls
 * back into ContactActivity.showContactDialog.
 */
package net.ralrivel.project.megrez.function.team.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.ContactEntity;
import net.ralrivel.project.megrez.function.team.ContactActivity;

/**
 * The phone book rows: name, number, platform status (1 on the platform, 2 also in the same
 * unit), and a button that opens the dial/text dialog.
 */
public class ContactAdapter extends ArrayAdapter<ContactEntity> {
    private final ContactActivity activity;

    public ContactAdapter(ContactActivity activity, List<ContactEntity> contacts) {
        // Resource id 0 is passed because getView inflates contact_list_item itself and never uses
        // ArrayAdapter's default row.
        super(activity, 0, contacts);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as is; every field below is rebound, so nothing from its
            // earlier contact stays.
            convertView = LayoutInflater.from(activity).inflate(R.layout.contact_list_item, parent, false);
        }
        final ContactEntity contact = getItem(position);
        ((TextView) convertView.findViewById(R.id.contact_list_item_name)).setText(contact.getName());
        ((TextView) convertView.findViewById(R.id.contact_list_item_phone)).setText(contact.getPhoneNumber());
        // Status not 1 gives "none". Status 1 with sameGroup 1 gives "same group". Status 1 with
        // any other sameGroup gives "joined". For example, status 1 and sameGroup 0 shows
        // "joined".
        int status = contact.getStatus() != 1 ? R.string.contact_status_none
                : contact.getSameGroup() == 1 ? R.string.contact_status_same_group : R.string.contact_status_joined;
        ((TextView) convertView.findViewById(R.id.contact_list_item_status)).setText(status);
        // A new listener is set on each bind and captures this position's contact, so a recycled
        // row never opens the previous contact.
        convertView.findViewById(R.id.contact_list_item_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showContactDialog(contact);
            }
        });
        return convertView;
    }
}
