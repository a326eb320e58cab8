/*
 * An ArrayAdapter over chat groups that puts one fixed "create group" row ahead of the groups
 * themselves. Position 0 is drawn from row_add_group with a fixed icon and label. Every later
 * position is drawn from row_group and shows the name of the group one index earlier in the
 * backing list. The two view types keep list recycling from handing a view of one layout to a row
 * of the other.
 */
package net.ralrivel.project.megrez.function.chat.groupui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;

/**
 * Adapter for group list
 */
public class GroupListAdapter extends ArrayAdapter<EMGroup> {

    private LayoutInflater inflater;
    private String addPublicGroupText;
    private String newGroupText;

    /**
     * Both labels are read from resources once here rather than on every getView call.
     */
    public GroupListAdapter(Context context, int textViewResourceId, List<EMGroup> objects) {
        super(context, textViewResourceId, objects);

        inflater = LayoutInflater.from(context);
        newGroupText = context.getResources().getString(R.string.The_new_group_chat);
        addPublicGroupText = context.getResources().getString(R.string.add_public_group_chat);
    }

    @Override
    public int getCount() {
        // The first row is the "new group" entry
        return super.getCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the header row has type 0, and every group row shares type 1.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct values getItemViewType returns, or a recycled
        // convertView could arrive with the wrong layout.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_add_group, null);
            }
            // The icon and label are set again on reused views as well, so the header row never
            // keeps stale content.
            ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
            avatar.setImageResource(R.drawable.create_group);
            TextView textView = (TextView) convertView.findViewById(R.id.name);
            textView.setText(newGroupText);
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_group, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.name);
            // The index is shifted by one to skip the header, so position 3 shows the group at
            // index 2.
            EMGroup group = getItem(position - 1);
            textView.setText(group.getGroupName());

        }
        return convertView;
    }
}
