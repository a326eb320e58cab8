/*
 * Keeps the container, checkbox and name views of one team row, found once when TeamAdapter
 * creates the holder.
 */
package net.ralrivel.project.megrez.function.choosepeople.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;

/**
 * 班级视图持有者
 */
public class TeamViewHolder extends RecyclerView.ViewHolder {

    final TeamAdapter adapter;

    RelativeLayout container;
    CheckBox checkBox;
    TextView name;

    public TeamViewHolder(TeamAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;

        // The ids must exist in choose_people_team_list_item, the layout TeamAdapter inflates, or
        // the fields stay null.
        container = (RelativeLayout) view.findViewById(R.id.choose_people_team_list_item_container);
        checkBox = (CheckBox) view.findViewById(R.id.choose_people_team_list_item_CheckBox);
        name = (TextView) view.findViewById(R.id.choose_people_team_list_item_name);
    }
}
