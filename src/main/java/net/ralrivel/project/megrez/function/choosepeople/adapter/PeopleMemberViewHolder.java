/*
 * Holds the container, checkbox, avatar and name views of one member row so PeopleMemberAdapter
 * can bind it; AvatarLoadCallback compares against the avatar view's tag.
 */
package net.ralrivel.project.megrez.function.choosepeople.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrezlib.widget.RoundedImageView;

/**
 * 成员视图持有者
 */
public class PeopleMemberViewHolder extends RecyclerView.ViewHolder {

    final PeopleMemberAdapter adapter;

    RelativeLayout container;
    CheckBox checkBox;
    RoundedImageView avatar;
    TextView name;

    public PeopleMemberViewHolder(PeopleMemberAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;

        // Each id must exist in choose_people_member_list_item, the layout PeopleMemberAdapter
        // inflates, or the field stays null.
        container = (RelativeLayout) view.findViewById(R.id.choose_people_member_list_item_container);
        checkBox = (CheckBox) view.findViewById(R.id.choose_people_member_list_item_CheckBox);
        avatar = (RoundedImageView) view.findViewById(R.id.choose_people_member_list_item_avatar);
        name = (TextView) view.findViewById(R.id.choose_people_member_list_item_name);
    }
}
