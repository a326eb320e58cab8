/*
 * Holds one receiver row's views, looked up once by id so ReceiverChooseAdapter.bindItem can fill
 * them without searching again. bindItem sets the container and the arrow area as click targets
 * tagged with the row position, and the adapter's onClick tells them apart by these ids. The
 * adapter reference is kept alongside the views.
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

public class ReceiverViewHolder extends RecyclerView.ViewHolder {
    final ReceiverChooseAdapter adapter;
    RelativeLayout container;
    CheckBox checkBox;
    TextView nameView;
    TextView numView;
    LinearLayout arrowParent;
    /**
     * bindItem toggles the visibility of arrowParent, not of this icon directly.
     */
    ImageView arrow;

    public ReceiverViewHolder(ReceiverChooseAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        container = (RelativeLayout) itemView.findViewById(R.id.notice_choose_receiver_detail_org_list_item_container);
        checkBox = (CheckBox) itemView.findViewById(R.id.notice_choose_receiver_detail_org_list_item_CheckBox);
        nameView = (TextView) itemView.findViewById(R.id.notice_choose_receiver_detail_org_list_item_name);
        numView = (TextView) itemView.findViewById(R.id.notice_choose_receiver_detail_org_list_item_num);
        arrowParent = (LinearLayout) itemView.findViewById(R.id.notice_choose_receiver_detail_org_list_item_arrow_parent);
        arrow = (ImageView) itemView.findViewById(R.id.notice_choose_receiver_detail_org_list_item_arrow);
    }
}
