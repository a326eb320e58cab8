/*
 * Keeps the views of one org row, found once when OrgAdapter creates the holder: the row
 * container, its checkbox and name, and the two areas whose visibility OrgAdapter swaps.
 */
package net.ralrivel.project.megrez.function.choosepeople.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;

/**
 * 组织视图持有者
 */
public class OrgViewHolder extends RecyclerView.ViewHolder {

    final OrgAdapter adapter;

    LinearLayout container;
    CheckBox checkBox;
    TextView name;
    /**
     * arrowParent is the tap area for drilling into the next level, and showAllParent opens the
     * org's full member list; bindItem shows at most one of them.
     */
    LinearLayout arrowParent;
    ImageView arrow;
    LinearLayout showAllParent;

    public OrgViewHolder(OrgAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;

        container = (LinearLayout) view.findViewById(R.id.choose_org_list_item_container);
        checkBox = (CheckBox) view.findViewById(R.id.choose_org_list_item_CheckBox);
        name = (TextView) view.findViewById(R.id.choose_org_list_item_name);
        arrowParent = (LinearLayout) view.findViewById(R.id.choose_org_list_item_arrow_parent);
        arrow = (ImageView) view.findViewById(R.id.choose_org_list_item_arrow);
        showAllParent = (LinearLayout) view.findViewById(R.id.choose_org_list_item_show_all_parent);
    }
}
