/*
 * Lists the group manager's chat groups, with row 0 used to start a new group. Tapping row 0 opens
 * ChoosePeopleActivity for a result, and an OK result turns the chosen orgs, teams, people and
 * friends into a group name. A group with a random id is added under that name, and the list is
 * rebuilt. Tapping any other row opens ChatActivity in group mode for the group one index below
 * the tapped position.
 */
package net.ralrivel.project.megrez.function.chat.groupui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.ChoosePeopleResultEntity;
import net.ralrivel.project.megrez.entity.OrgEntity;
import net.ralrivel.project.megrez.entity.PeopleEntity;
import net.ralrivel.project.megrez.entity.TeamEntity;
import net.ralrivel.project.megrez.function.chat.ChatActivity;
import net.ralrivel.project.megrez.function.choosepeople.ChoosePeopleActivity;

/**
 * The group chats. The first row starts a new group with the people chosen in
 * ChoosePeopleActivity; a group's row opens its conversation.
 */
public class GroupsActivity extends SubFragmentActivity implements AdapterView.OnItemClickListener {
    /**
     * Ties onActivityResult to the ChoosePeopleActivity launch from row 0.
     */
    private static final int REQUEST_CHOOSE_PEOPLE = 1;

    private ListView groupListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups);
        setHeaderVisibility(8, 0, 8, 0, 8, 8);
        setHeaderTitle(getString(R.string.groups_title));
        groupListView = (ListView) findViewById(R.id.groups_list);
        groupListView.setOnItemClickListener(this);
        refresh();
    }

    /**
     * Builds a new adapter from the manager's current groups on each call, so a group added in
     * onActivityResult shows once this runs.
     */
    private void refresh() {
        groupListView.setAdapter(new GroupListAdapter(this, 1, EMGroupManager.getInstance().getAllGroups()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            startActivityForResult(new Intent(this, ChoosePeopleActivity.class), REQUEST_CHOOSE_PEOPLE);
        } else {
            // Positions are shifted by one because row 0 is the new-group row, so tapping position
            // 3 reads item 2.
            EMGroup group = (EMGroup) parent.getAdapter().getItem(position - 1);
            Intent intent = new Intent(this, ChatActivity.class);
            // ChatActivity gets the group id under userId, and chatType tells it that the id is a
            // group.
            intent.putExtra("userId", group.getGroupId());
            intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a cancelled pick leave the groups unchanged.
        if (requestCode != REQUEST_CHOOSE_PEOPLE || resultCode != RESULT_OK) {
            return;
        }
        // The group is named after whom it was started with.
        ChoosePeopleResultEntity result = (ChoosePeopleResultEntity) data.getSerializableExtra("result");
        // Names are collected in a fixed order: orgs, then teams, then people by real name, then
        // friend user names. A null list is skipped.
        List<String> names = new ArrayList<String>();
        if (result.getOrgs() != null) {
            for (OrgEntity org : result.getOrgs()) {
                names.add(org.getName());
            }
        }
        if (result.getTeams() != null) {
            for (TeamEntity team : result.getTeams()) {
                names.add(team.getName());
            }
        }
        if (result.getPeople() != null) {
            for (PeopleEntity people : result.getPeople()) {
                names.add(people.getRealName());
            }
        }
        if (result.getFriends() != null) {
            names.addAll(result.getFriends());
        }
        // If nothing was chosen, no group is created and the list is not rebuilt.
        if (!names.isEmpty()) {
            // The random UUID keeps groups with equal names distinct, and the names are joined
            // with '、', so A and B give 'A、B'.
            EMGroupManager.getInstance().addGroup(new EMGroup(UUID.randomUUID().toString(), android.text.TextUtils.join("、", names)));
            refresh();
        }
    }
}
