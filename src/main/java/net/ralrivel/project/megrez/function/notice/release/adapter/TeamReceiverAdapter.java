/*
 * Lists study groups as notice receivers, each with a name, member count and checkbox. A tap on
 * the row flips the group's isChecked flag in place, redraws the row and informs the optional
 * listener; groups with zero members only show a tip. A tap on the count opens a screen for
 * choosing individual members of that group. Both clickable views carry the row position in their
 * tag, rewritten on each bind so recycled rows stay correct.
 */
package net.ralrivel.project.megrez.function.notice.release.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.function.notice.release.NoticeChooseReceiverStudyGroupDetailActivity;

public class TeamReceiverAdapter extends RecyclerView.Adapter implements View.OnClickListener
{
    private Context                          context;

    private List<NoticeChooseReceiverEntity> receivers;

    private TeamCheckListener                selectionListener;

    public TeamReceiverAdapter(Context context, List<NoticeChooseReceiverEntity> receivers,
            TeamCheckListener selectionListener)
    {
        this.context = context;
        this.receivers = receivers;
        this.selectionListener = selectionListener;
    }

    public TeamViewHolder createTeamViewHolder(ViewGroup parent, int viewType)
    {
        return new TeamViewHolder(this, LayoutInflater.from(context).inflate(
                R.layout.notice_choose_receiver_detail_team_list_item, parent, false));
    }

    public void bindTeamItem(TeamViewHolder holder, int position)
    {
        // Reads the entity at this position on every bind, so changes made by onClick show after
        // notifyItemChanged.
        NoticeChooseReceiverEntity receiver = receivers.get(position);

        holder.container.setOnClickListener(this);
        holder.container.setTag(position);

        holder.nameText.setText(receiver.getName());

        holder.numText.setText(String.valueOf(receiver.getUserCount()));

        holder.checkBox.setChecked(receiver.getIsChecked() == BooleanEnum.True.getValue());

        // The count text gets its own listener and tag, so a tap on it takes the member-picking
        // path instead of toggling the row.
        holder.numText.setOnClickListener(this);
        holder.numText.setTag(position);
    }

    /**
     * 
     * @see android.support.v7.widget.RecyclerView.Adapter#getItemCount()
     */
    @Override
    public int getItemCount()
    {
        return this.receivers.size();
    }

    /**
     * 
     * @see android.support.v7.widget.RecyclerView.Adapter#onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder,
     *      int)
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindTeamItem((TeamViewHolder) holder, position);
    }

    /**
     * 
     * @see android.support.v7.widget.RecyclerView.Adapter#onCreateViewHolder(android.view.ViewGroup,
     *      int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createTeamViewHolder(parent, viewType);
    }

    /**
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        // Both tags are Integer positions set in bindTeamItem.
        int position = (int) v.getTag();
        switch (v.getId())
        {
        case R.id.notice_choose_receiver_detail_team_list_item_container:
            NoticeChooseReceiverEntity receiver = receivers.get(position);
            // Example: a group with a user count of 0 shows the team tip and keeps its checked
            // flag unchanged.
            if (receiver.getUserCount() == 0)
            {
                Toast.makeText(context, context.getString(R.string.notice_choose_team_receiver_tip),
                        Toast.LENGTH_SHORT).show();
            }
            else
            {
                // Flips the checked flag.
                receiver.setIsChecked(receiver.getIsChecked() == BooleanEnum.True.getValue() ? BooleanEnum.False.getValue()
                        : BooleanEnum.True.getValue());
                // Only this row is rebound, which redraws its checkbox from the flipped flag.
                notifyItemChanged(position);
                if (this.selectionListener != null)
                {
                    // Passes true once the group is checked, false once it is unchecked.
                    this.selectionListener.onCheckChanged(position, receiver.getIsChecked() != BooleanEnum.True.getValue() ? false
                            : true);
                }
            }

            break;
        case R.id.notice_choose_receiver_detail_team_list_item_num:
            // 选择学习组中的成员
            Intent intent = new Intent(context, NoticeChooseReceiverStudyGroupDetailActivity.class);
            // Passes the group's id. The context must be an Activity, and the result returns to it
            // under request code 1209.
            intent.putExtra("teamId", receivers.get(position).getId());
            ((Activity) context).startActivityForResult(intent, 1209);
            break;
        }
    }

}
