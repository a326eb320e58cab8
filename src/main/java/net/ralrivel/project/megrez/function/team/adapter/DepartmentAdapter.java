/*
 * Lists the department members in a ListView and opens a tapped member's profile. The adapter also
 * serves as the list's item-click listener and registers itself in the constructor. Rows are drawn
 * and profiles opened through the shared MemberRows helpers.
 */
package net.ralrivel.project.megrez.function.team.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.DepartmentEntity;
import net.ralrivel.project.megrez.function.team.ActivityDepartment;

/**
 * The members of the department; a tap opens the member's profile.
 */
public class DepartmentAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final ActivityDepartment activity;
    private final List<DepartmentEntity> members;

    /**
     * The list passed in gets this adapter as its item-click listener, replacing any listener set
     * before.
     */
    public DepartmentAdapter(ActivityDepartment activity, List<DepartmentEntity> members, ListView listView) {
        this.activity = activity;
        this.members = members;
        listView.setOnItemClickListener(this);
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public DepartmentEntity getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.member_list_item, parent, false);
        }
        // The row is rebound on every call; MemberRows.bind also resets the avatar, so recycled
        // rows show the right member.
        DepartmentEntity member = members.get(position);
        MemberRows.bind(convertView, member.getAvatar(), member.getRealName());
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes members directly, which holds only while the ListView has no
        // header rows.
        MemberRows.openProfile(activity, members.get(position).getUsername());
    }
}
