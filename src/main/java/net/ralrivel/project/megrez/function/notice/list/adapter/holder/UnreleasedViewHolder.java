/*
 * Holds the four views of a draft row, found once in the constructor and exposed as public fields
 * for the adapter to bind.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;

/**
 * 组合列表中的草稿行（notice_unreleased_list_item）
 */
public class UnreleasedViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout container;
    public TextView titleView;
    public TextView sendTimeView;
    public TextView statusView;

    public UnreleasedViewHolder(View view) {
        super(view);
        container = (RelativeLayout) view.findViewById(R.id.notice_unreleased_list_item_container);
        titleView = (TextView) view.findViewById(R.id.notice_unreleased_list_item_title);
        // Although named sendTimeView, this field holds the draft row's modify-time view.
        sendTimeView = (TextView) view.findViewById(R.id.notice_unreleased_list_item_modify_time);
        statusView = (TextView) view.findViewById(R.id.notice_unreleased_list_item_release_state);
    }
}
