/*
 * Lists teams as checkable rows for the people picker. bindItem draws the name and check state and
 * stores the position on the row container. onClick finds the team by that position and refuses a
 * team with no users, showing a toast. Otherwise it flips isChecked, sets available to the
 * reverse, redraws the row, and tells the listener the position and new state.
 */
package net.ralrivel.project.megrez.function.choosepeople.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.entity.TeamEntity;

/**
 * 班级适配器
 */
public class TeamAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private List<TeamEntity> teams;
    private OnTeamCheckedListener listener;

    public TeamAdapter(Context context, List<TeamEntity> teams, OnTeamCheckedListener listener) {
        this.context = context;
        this.teams = teams;
        this.listener = listener;
    }

    public TeamViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.choose_people_team_list_item, parent, false);
        return new TeamViewHolder(this, view);
    }

    public void bindItem(TeamViewHolder holder, int position) {
        TeamEntity team = teams.get(position);
        holder.container.setOnClickListener(this);
        // The position goes into the tag so onClick can look up the team from the clicked view
        // alone.
        holder.container.setTag(position);
        holder.name.setText(team.getName());
        holder.checkBox.setChecked(team.getIsChecked() == BooleanEnum.True.getValue());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TeamViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.choose_people_team_list_item_container: {
                TeamEntity team = teams.get(position);
                // A team of zero users would add nobody, so it stays unchecked and the user sees
                // why.
                if (team.getUserCount() == 0) {
                    Toast.makeText(context, context.getString(R.string.notice_choose_team_receiver_tip), Toast.LENGTH_SHORT).show();
                } else {
                    team.setIsChecked(team.getIsChecked() == BooleanEnum.True.getValue() ? BooleanEnum.False.getValue() : BooleanEnum.True.getValue());
                    // available is the reverse of checked, the same rule OrgAdapter uses.
                    team.setAvailable(team.getIsChecked() != BooleanEnum.True.getValue());
                    // Redraws the row before the listener runs so the row already shows the new
                    // state.
                    notifyItemChanged(position);
                    if (listener != null) {
                        listener.onCheckedChanged(position, team.getIsChecked() == BooleanEnum.True.getValue());
                    }
                }
                break;
            }
        }
    }
}
