/*
 * Holds the views of one study-group row, found once when the holder is made, for
 * TeamReceiverAdapter to fill and wire on each bind.
 */
package net.ralrivel.project.megrez.function.notice.release.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;

public class TeamViewHolder extends RecyclerView.ViewHolder
{
    /**
     * The row's container; a tap on it toggles the group's selection.
     */
    RelativeLayout                container;

    CheckBox                      checkBox;

    TextView                      nameText;

    /**
     * Shows the member count and is also a click target of its own, opening member selection for
     * the group.
     */
    TextView                      numText;
    
    private final TeamReceiverAdapter adapter;


    public TeamViewHolder(TeamReceiverAdapter adapter, View itemView)
    {
        super(itemView);
        this.adapter = adapter;
        
        this.container = (RelativeLayout) itemView
                .findViewById(R.id.notice_choose_receiver_detail_team_list_item_container);

        this.checkBox = (CheckBox) itemView
                .findViewById(R.id.notice_choose_receiver_detail_team_list_item_CheckBox);

        this.nameText = (TextView) itemView
                .findViewById(R.id.notice_choose_receiver_detail_team_list_item_name);

        this.numText = (TextView) itemView
                .findViewById(R.id.notice_choose_receiver_detail_team_list_item_num);
    }
}
