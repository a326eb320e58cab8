/*
 * Holds the views of one organisation row, found once at construction, for OrgReceiverAdapter to
 * fill and wire for clicks on each bind.
 */
package net.ralrivel.project.megrez.function.notice.release.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;

public class OrgViewHolder extends RecyclerView.ViewHolder
{
    /**
     * The whole row; a tap on it toggles the check, and it carries the row position as its tag.
     */
    RelativeLayout                    container;

    /**
     * Its button image is swapped between a gray checked image and the adapter's cached default.
     */
    CheckBox                          checkBox;

    TextView                          nameText;

    TextView                          numText;

    /**
     * The click target for opening child organisations; the adapter shows it only for parent rows
     * and tags it with the position.
     */
    LinearLayout                      arrowParent;

    ImageView                         arrow;

    private final OrgReceiverAdapter adapter;

    public OrgViewHolder(OrgReceiverAdapter adapter, View itemView)
    {
        super(itemView);
        this.adapter = adapter;
        
        this.container = (RelativeLayout) itemView
                .findViewById(R.id.notice_choose_receiver_detail_org_list_item_container);

        this.checkBox = (CheckBox) itemView
                .findViewById(R.id.notice_choose_receiver_detail_org_list_item_CheckBox);

        this.nameText = (TextView) itemView
                .findViewById(R.id.notice_choose_receiver_detail_org_list_item_name);

        this.numText = (TextView) itemView
                .findViewById(R.id.notice_choose_receiver_detail_org_list_item_num);

        this.arrowParent = (LinearLayout) itemView
                .findViewById(R.id.notice_choose_receiver_detail_org_list_item_arrow_parent);

        this.arrow = (ImageView) itemView
                .findViewById(R.id.notice_choose_receiver_detail_org_list_item_arrow);
    }

}
