/*
 * Shows the device phone book with each number's status on the platform. onCreate reads every
 * phone number from the contacts provider and joins them with commas. It sends them in a single
 * mobileContactState request whose reply goes to ContactStatusHandler. That handler stores the
 * statuses and starts ContactLoadThread, which posts to contactHandler to fill contactListView.
 * Tapping a row's contact button calls showContactDialog, whose buttons dial or text the number.
 */
package net.ralrivel.project.megrez.function.team;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.ContactEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * The phone book, each number marked with its platform status (the server's answer for the
 * numbers, kept in ContactStatusDao). A contact's dialog dials or texts the number.
 */
public class ContactActivity extends SubFragmentActivity {

    Context context;
    Dialog contactDialog;
    ListView contactListView;
    /**
     * Package-visible because ContactStatusHandler reads it to give ContactLoadThread the handler
     * that fills the list.
     */
    final ContactHandler contactHandler = new ContactHandler(this);
    private final Handler statusHandler = new ContactStatusHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the activity as a Context for code that reaches it through this field.
        context = this;
        setContentView(R.layout.activity_contact);
        setHeaderVisibility(8, 0, 8, 0, 8, 8);
        setHeaderTitle(getString(R.string.contact_title));
        contactListView = (ListView) findViewById(R.id.contact_list);
        contactListView.setOnItemClickListener(new ContactItemClickListener(this));

        // The server tells the status of every number of the phone book.
        StringBuilder mobiles = new StringBuilder();
        // The phone book is read on the UI thread, and only to build the comma list. For two
        // contacts with numbers "12 34" and "5-678" the result is "1234,5678". An empty phone book
        // sends an empty string.
        for (ContactEntity contact : getPhoneContacts(this)) {
            if (mobiles.length() > 0) {
                mobiles.append(',');
            }
            mobiles.append(contact.getPhoneNumber());
        }
        LoadingDialog.show(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userManager.getCurrentUser().getUserId());
        params.put("mobiles", mobiles.toString());
        // ContactStatusHandler ignores any message whose arg1 is not this same code, 589876.
        RequestHelper.request(ApiMethods.mobileContactState, ApiPaths.DEFAULT_PATH, params, statusHandler, 589876,
                new TypeToken<List<ContactEntity>>() {
                });
    }

    /**
     * Opens the dialog that dials or texts the contact.
     */
    public void showContactDialog(ContactEntity entity) {
        // Each call builds a new Dialog and overwrites the field, so only the latest dialog is
        // referenced.
        contactDialog = new Dialog(this);
        contactDialog.setContentView(R.layout.contact_dialog);
        ((TextView) contactDialog.findViewById(R.id.contact_dialog_name)).setText(entity.getName());
        // Both listeners get the activity and this entity, so the buttons act on the contact whose
        // row was tapped.
        contactDialog.findViewById(R.id.contact_dialog_dial).setOnClickListener(new DialClickListener(this, entity));
        contactDialog.findViewById(R.id.contact_dialog_sms).setOnClickListener(new SmsClickListener(this, entity));
        contactDialog.show();
    }

    /**
     * The phone book's numbers with their names; the number without spaces or dashes.
     */
    static List<ContactEntity> getPhoneContacts(Context context) {
        List<ContactEntity> contacts = new ArrayList<ContactEntity>();
        // Column order in the projection fixes the indexes read below: 0 is the display name, 1
        // the number. Rows come sorted by display name, and a contact with several numbers yields
        // one entity per number.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        // The provider can return no cursor; then the result is an empty list rather than an
        // exception.
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                ContactEntity contact = new ContactEntity();
                contact.setName(cursor.getString(0));
                // Removes all whitespace and hyphens so the number matches the form sent to the
                // server. For example, "12 34-56" becomes "123456".
                contact.setPhoneNumber(cursor.getString(1).replaceAll("[\\s-]", ""));
                contacts.add(contact);
            }
        } finally {
            // In finally so the cursor is released even when reading a row throws.
            cursor.close();
        }
        return contacts;
    }
}
