/*
 * Shows the chat contact manager's user names as display names in a multi-choice list, pre-checks
 * those in the passed selection's friends, and returns the checked user names when the header's
 * right button is tapped. The usernames list fixes the row order, so row i of the adapter, its
 * check state and the returned name all index the same position in usernames and names.
 */
package net.ralrivel.project.megrez.function.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.domain.User;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.ChoosePeopleResultEntity;
import net.ralrivel.project.megrez.parser.ContactHelper;

/**
 * Picks chat friends. The friends of the selection passed in ("choosePeopleResultEntity") start
 * checked; the confirm button returns the checked user names as "newmembers" with RESULT_OK.
 */
public class GroupPickContactsActivity extends SubFragmentActivity {

    private ListView contactListView;
    private List<String> usernames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_pick_contacts);
        setHeaderVisibility(8, 0, 8, 0, 0, 8);
        headerRightButton.setImageResource(R.mipmap.blue_sure);
        headerRightButton.setOnClickListener(this);
        setHeaderTitle(getString(R.string.group_pick_contacts_title));

        // The order of this list is the order of the rows, and onClick reads it back by index.
        usernames = EMContactManager.getInstance().getContactUserNames();
        List<String> names = new ArrayList<String>();
        for (String username : usernames) {
            User user = ContactHelper.getContact(username);
            // A contact with no stored User falls back to the raw user name, so every user name
            // gets a row and the two lists stay aligned.
            names.add(user == null ? username : userManager.getDisplayName(user));
        }
        contactListView = (ListView) findViewById(R.id.group_pick_contacts_list);
        // Multiple choice makes isItemChecked report each row's own state when onClick collects
        // the result.
        contactListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        contactListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));

        ChoosePeopleResultEntity chosen = (ChoosePeopleResultEntity) getIntent().getSerializableExtra("choosePeopleResultEntity");
        // With no passed selection, or one with no friends list, every row starts unchecked.
        if (chosen != null && chosen.getFriends() != null) {
            for (int i = 0; i < usernames.size(); i++) {
                // false is set as well as true, so a row not in the friends list is cleared.
                contactListView.setItemChecked(i, chosen.getFriends().contains(usernames.get(i)));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the header's right button returns a result; other clicks go to the base class
        // alone.
        if (v.getId() == R.id.base_header_right_image_btn) {
            ArrayList<String> members = new ArrayList<String>();
            for (int i = 0; i < usernames.size(); i++) {
                if (contactListView.isItemChecked(i)) {
                    members.add(usernames.get(i));
                }
            }
            // Names come back in contact order, not in the order they were checked, and an empty
            // list is still returned with RESULT_OK.
            setResult(RESULT_OK, new Intent().putExtra("newmembers", members));
            finish();
        }
    }
}
