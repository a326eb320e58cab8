/*
 * Holds the views of one draft-notice row. They are found once by id when the holder is created,
 * so bindHolder in NoticeUnreleasedAdapter can fill them on every bind without further lookups.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrezlib.widget.swipe.CustomSwipeLayout;

/**
 * 草稿箱列表项
 */
class NoticeUnreleasedViewHolder extends RecyclerView.ViewHolder {

    final NoticeUnreleasedAdapter adapter;

    /**
     * bindHolder sets its swipe mode again on each bind.
     */
    CustomSwipeLayout swipeLayout;

    RelativeLayout container;

    TextView titleView;
    TextView modifyTimeView;
    TextView releaseStateView;

    /**
     * bindHolder gives this view the adapter as its click listener and the position as its tag; a
     * tap opens the delete confirmation.
     */
    LinearLayout deleteButton;

    public NoticeUnreleasedViewHolder(NoticeUnreleasedAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;

        swipeLayout = (CustomSwipeLayout)v.findViewById(R.id.notice_unreleased_list_item_swipelayout);

        container = (RelativeLayout)v.findViewById(R.id.notice_unreleased_list_item_container);
        titleView = (TextView)v.findViewById(R.id.notice_unreleased_list_item_title);
        modifyTimeView = (TextView)v.findViewById(R.id.notice_unreleased_list_item_modify_time);
        releaseStateView = (TextView)v.findViewById(R.id.notice_unreleased_list_item_release_state);
        deleteButton = (LinearLayout)v.findViewById(R.id.notice_unreleased_list_item_delete);
    }
}
